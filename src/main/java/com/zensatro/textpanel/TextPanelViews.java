/*
 * Owns the text panel's views: it inflates the root layout, finds the toolbar, watermark, text
 * widget and candidate list, and asks the delegate to wire their listeners. attachListeners must
 * run before methods that use those views, since the fields stay null until inflation and only
 * some methods check. The class shows the license, quit and no-language dialogs through
 * DialogQueue, using the root view's window token. When ink testing is enabled, it lays a replay
 * overlay over the text widget that saves to and replays timestamped .itf files in the debug
 * directory.
 */
package com.zensatro.textpanel;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.FrameLayout;

import com.zensatro.resourcemanager.data.StoragePaths;
import com.zensatro.textpanel.candidates.CandidatesLayout;
import com.zensatro.textpanel.candidates.CandidatesView;
import com.zensatro.textpanel.delegates.TextPanelViewDelegate;
import com.zensatro.textpanel.delegates.ViewStateListener;
import com.zensatro.textpanel.language.InputMode;
import com.zensatro.textpanel.settings.LicenseDlgPref;
import com.zensatro.textpanel.toolbar.ToolbarView;
import com.zensatro.textpanel.toolbar.WatermarkView;
import com.zensatro.textpanel.util.DialogQueue;
import com.zensatro.textpanel.util.Probe;
import com.zensatro.textpanel.util.TextPanelConfiguration;
import com.zensatro.textpanel.util.replay.SampleReplayView;
import com.zensatro.textpanel.wrapper.inputmethod.IAndroidInputMethodService;
import com.zensatro.textwidget.TextWidgetBase;
import com.zensatro.textwidget.TextWidgetListener;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class TextPanelViews
{
  // debug
  private static final String TAG = TextPanelViews.class.getSimpleName();

  /**
   * Receives the text widget and toolbar after inflation so it can attach their listeners.
   */
  private TextPanelViewDelegate delegate;

  /**
   * Also read by the dialog listeners in this package for preferences, system services and
   * starting activities.
   */
  Context  context = null;

  /**
   * Null until setInputMethodService; LegalQuitListener calls it when the quit button is pressed.
   */
  IAndroidInputMethodService inputMethodService = null;


  // Ink Test
  private SampleReplayView inkOverlay;

  private LayoutInflater inflater = null;

  // Views layout

  private TextWidgetListener textWidget = null;
  /**
   * These three fields, like textWidget and rootView, stay null until inflateViews runs.
   */
  private ToolbarView     toolbar       = null;
  private WatermarkView   watermark     = null;
  private CandidatesView  candidates    = null;

  /**
   * Its window token anchors every dialog shown here, so dialogs need attachListeners to have run.
   */
  private View rootView = null;


  /**
   * The ink overlay is made once here with a transparent background so the text widget shows
   * through; it is attached only when ink testing is enabled.
   */
  public TextPanelViews(final Context context, final TextPanelViewDelegate delegate) {
    super();
    this.context = context;
    this.inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    this.delegate = delegate;

    inkOverlay = new SampleReplayView(context);
    inkOverlay.setBackgroundColor(Color.TRANSPARENT);
  }

  public void flushInkToFile(int saveMode) {
    if (TextPanelConfiguration.getInstance().isInkTestEnabled()) {
      // Names have one-second precision, so two flushes in the same second map to the same path.
      SimpleDateFormat df = new SimpleDateFormat("yyyyMMddHHmmss");
      // The name is appended straight to debugDir with no separator added.
      File dest = new File(StoragePaths.debugDir + df.format(new Date()) + ".itf");

      inkOverlay.saveTikFile(context, dest, saveMode);
      // Replay is stopped after the save, whether or not one was running.
      inkOverlay.stopReplay();

    } else {
      // With ink testing disabled nothing is saved; only a warning is logged.
      Log.w(TAG, "flushInkToFile cancel");
    }
  }

  /**
   * Plays the most recently modified file ending in .itf. Nothing plays if the debug
   * directory is missing, unreadable, not a directory, or holds no such file.
   */
  public void playLatestInkFile(int saveMode) {
    if (TextPanelConfiguration.getInstance().isInkTestEnabled()) {
      File debugDir = new File(StoragePaths.debugDir);
      if (debugDir.exists() && debugDir.canRead() && debugDir.isDirectory()) {
        File[] list = debugDir.listFiles();
        if (list != null) {
          File latest = null;
          for (File f : list) {
            // A file replaces the pick only when strictly newer, so with equal times the first
            // listed wins; listFiles gives no guaranteed order.
            if (f.getName().endsWith(".itf") && (latest == null || f.lastModified() > latest.lastModified())) {
              latest = f;
            }
          }
          if (latest != null) {
            playInkFile(latest, saveMode);
          }
        }
      }

    } else {
      Log.w(TAG, "playInkFile cancel");
    }
  }

  private void playInkFile(File file,int saveMode) {
    // Any running replay is stopped before the new file is loaded.
    inkOverlay.stopReplay();
    try {
      inkOverlay.loadTikFile(context, file, saveMode);
      inkOverlay.startReplay();
    } catch (Exception e) {
      Log.e(TAG, e.getMessage(), e);
    }
  }

  /**
   * Toggles the toolbar buttons and candidates together; both must already be inflated.
   */
  public void setPanelVisible(final boolean b) {
    toolbar.setButtonsEnabled(b);
    candidates.setEnabledCandidate(b);
  }

  public void setSelectedCandidateColor(final int color) {
    candidates.setCustoColorSelectedCandidate(color);
  }

  /**
   * Give a new editor target.
   * @param attrs class describing a piece of text to be edited, together with keyboard parameters.
   */
  public void updateForEditor(final EditorInfo attrs)
  {
    // Unlike most setters here, this one is a no-op before inflation.
    if (toolbar != null) {
      toolbar.setActionButton(attrs);
      toolbar.setButtonsEnabled(true);
    }
  }

  /**
   * Setup the watermark
   * @param inputMode Input mode
   */
  public void setInputMode(InputMode inputMode) {
    // Updates the watermark's field parameters before recomputing its visibility from them.
    watermark.setFieldParameters(inputMode);
    watermark.updateVisibility();
  }

  public void setInputMethodService(IAndroidInputMethodService inputMethodService)
  {
    this.inputMethodService = inputMethodService;
  }

  public TextWidgetListener getTextWidget() {
    return textWidget;
  }

  public void attachListeners()
  {
    // Inflation must come first because every following call uses the views it creates; a second
    // call builds a new root and replaces all view references.
    inflateViews();
    delegate.setTextWidgetListeners(textWidget);
    attachToolbarListeners();
    watermark.bindViews();
    candidates.bindViews();
  }

  public CandidatesView getCandidatesView() {
    return candidates;
  }

  public void setCandidateListener(final CandidatesLayout.CandidateSelectedListener listener) {
    // Before inflation the listener is dropped, not stored for later.
    if (candidates != null) {
      candidates.setOnCandidateSelectedListener(listener);
    }
  }

  public void setDoubleTapSpaceEnabled(final boolean enableDoubleTapSpace) {
    Probe.traceUI("setEnableDoubleTapSpace(" + enableDoubleTapSpace + ")");
    toolbar.setDoubleTapSpaceEnabled(enableDoubleTapSpace);
  }

  public boolean isToolbarReady() {
    // The toolbar counts as ready only while in action icon mode.
    return toolbar.isActionIconMode();
  }

  public void updateWatermark(
      final Locale locale,
      final List<String> langList,
      final boolean fullScreen) {
    Probe.traceUI("updateWatermark(" + locale + ", " + langList + ", " + fullScreen + ")");
    watermark.showLocale(locale, langList, fullScreen);
  }

  public void setViewStateListener(final ViewStateListener candidateState) {
    // Before inflation the listener is dropped.
    if (watermark != null) {
      watermark.setViewStateListener(candidateState);
    }
  }

  private void inflateViews()
  {
    Probe.traceUI("inflateViews()");

    // Define root view
    rootView = inflater.inflate(R.layout.vo_tp_root, null);

    // Check root
    assert rootView != null;

    // Link widgets
    toolbar = (ToolbarView) rootView.findViewById(R.id.vo_tp_toolbar);
    watermark = (WatermarkView) rootView.findViewById(R.id.vo_tp_watermark);

    // The layout's widget must be a TextWidgetBase; it is kept through its listener type.
    textWidget = (TextWidgetBase) rootView.findViewById(R.id.vo_tp_textwidget);
    candidates = (CandidatesView) rootView.findViewById(R.id.vo_tp_candidates);

    // The overlay is attached only in ink test mode, right after the widget is found.
    if ( TextPanelConfiguration.getInstance().isInkTestEnabled() )
      attachInkView((TextWidgetBase) textWidget);
  }

  /**
   * The overlay is added to the widget's parent and fills it, so v must already sit in a
   * ViewGroup. A view can have only one parent, so the overlay is first removed from any earlier one.
   */
  private void attachInkView(View v) {
    // The overlay fills the widget's parent so it covers the same area as the widget.
    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
    inkOverlay.setDestView(v);
    if (inkOverlay.getParent() != null) {
      ((ViewGroup) inkOverlay.getParent()).removeView(inkOverlay);
    }
    ((ViewGroup) v.getParent()).addView(inkOverlay,params);
    // Focus goes to the overlay once it is in the hierarchy.
    inkOverlay.requestFocus();
  }

  /**
   * @return whether the candidates view or the root view has not been created yet.
   */
  public boolean isNotReady() {
    // True before attachListeners has run.
    return (candidates == null) || (rootView == null);
  }

  public View getRootView() {
    return rootView;
  }

  private void attachToolbarListeners() {
    delegate.setToolbarViewListeners(toolbar);
    // Set up button listeners
    toolbar.setUpButtons();
  }

  /**
   * Does nothing once acceptance is stored. Otherwise a still-set quit flag from an earlier cancel
   * reopens the quit dialog, so that choice persists until a button on it is pressed.
   */
  public void checkLicense() {
    if(!LicenseDlgPref.isLegalAccepted(context)) {
      if(LicenseDlgPref.isShowingQuitLegalAcceptance(context)){
        // Is already expecting quit confirmation, so return to that
        showQuitDialog();
      } else {
        // Create license acceptance dialog
        final AlertDialog.Builder builder =LicenseDlgPref.createLicenseDialogBuilder(context);

        // Cancelling leads to the quit dialog
        builder.setOnCancelListener(new LegalCancelListener(this));
        // Accepting stores acceptance through LegalAcceptListener; cancelling leads to the quit
        // dialog through LegalCancelListener.
        builder.setPositiveButton(
          com.zensatro.stylusmobile.v3_2.R.string.vo_tp_legal_acceptance, new LegalAcceptListener(this));

        // Needs rootView, so this must follow attachListeners.
        DialogQueue.show(getRootView().getApplicationWindowToken(), builder.create(), true);
      }
    }
  }

  @TargetApi(11)
  public void showQuitDialog() {
    // Display warning to quit
    // The themed builder constructor needs API 11
    AlertDialog.Builder builder = null;
    // Older releases fall back to the unthemed constructor.
    if (Build.VERSION.SDK_INT >= 11) {
      builder = new AlertDialog.Builder(context, 2);
    } else {
      builder = new AlertDialog.Builder(context);
    }
    // Ensure user really accepts license before continuing
    builder.setCancelable(false);
    builder.setTitle(R.string.vo_tp_legal_quit_title);
    builder.setMessage(context.getString(R.string.vo_tp_legal_quit_msg, context.getString(R.string.vo_tp_app_name_full)));
    final LegalQuitListener listener = new LegalQuitListener(this);
    builder.setPositiveButton(R.string.vo_tp_legal_quit_bt, listener);
    // One listener serves both buttons and tells them apart by the button index.
    builder.setNegativeButton(R.string.vo_tp_help_back_btn, listener);
    final IBinder windowToken = getRootView().getApplicationWindowToken();
    final AlertDialog dialog = builder.create();
    // Remember that the quit dialog is showing
    LicenseDlgPref.setShowingQuitLegalAcceptance(context, true);
    // The flag is stored before showing, and LegalQuitListener clears it on either button; while
    // it is set, checkLicense reopens this dialog.
    DialogQueue.show(windowToken, dialog, true);
  }

  public void showNoLanguageDialog() {
    final AlertDialog.Builder builder = new AlertDialog.Builder(context);
    builder.setTitle(R.string.vo_tp_dialog_nolang_title);
    builder.setMessage(R.string.vo_tp_dialog_nolang_msg);
    builder.setCancelable(true);
    // Unlike the license dialogs this one can be cancelled; only its button opens the language
    // download screen.
    builder.setPositiveButton(R.string.vo_tp_dialog_nolang_btn, new MoreLanguagesListener(this));
    DialogQueue.show(rootView.getApplicationWindowToken(), builder.create(), true);
  }

  public IBinder getWindowToken() {
    // Needs rootView, so it throws if called before attachListeners.
    return rootView.getApplicationWindowToken();
  }
}
