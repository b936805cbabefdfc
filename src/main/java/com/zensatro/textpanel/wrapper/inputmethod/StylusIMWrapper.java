/*
 * Mediates between an Android input method service and a TextPanelController handwriting view. The
 * service's lifecycle calls are forwarded to the view, and each startInputView replaces the
 * InputMethodController, which is then wired into the view as its piping, selection,
 * writing-session, text, cursor, delete, space and action listener. The shared state is the view,
 * the controller, the saved orientation and the last recognition message; most accessors return 0,
 * false, TEXT or empty values, or do nothing, while the view is null. The constructor registers a
 * broadcast receiver that only destroy unregisters, and StylusIMWrapperFactory calls
 * finishInputView then destroy on the previous instance before building a new one.
 */
package com.zensatro.textpanel.wrapper.inputmethod;

import android.app.AlertDialog;
import android.app.AlertDialog.Builder;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.inputmethodservice.InputMethodService.Insets;
import android.view.View;
import android.view.inputmethod.CompletionInfo;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

import com.zensatro.stylus.core.Char;
import com.zensatro.stylus.core.VoString;
import com.zensatro.textpanel.R;
import com.zensatro.textpanel.TextPanelController;
import com.zensatro.textpanel.TextPanelUtils;
import com.zensatro.textpanel.delegates.ActionBtListener;
import com.zensatro.textpanel.delegates.CursorListener;
import com.zensatro.textpanel.delegates.DeleteBtListener;
import com.zensatro.textpanel.delegates.PipingListener;
import com.zensatro.textpanel.delegates.QuitBtListener;
import com.zensatro.textpanel.delegates.RecognitionConfiguredListener;
import com.zensatro.textpanel.delegates.SpaceBtListener;
import com.zensatro.textpanel.delegates.TextSelectionListener;
import com.zensatro.textpanel.delegates.TextUpdateListener;
import com.zensatro.textpanel.delegates.WritingSessionListener;
import com.zensatro.textpanel.language.InputMode;
import com.zensatro.textpanel.settings.AppSettings;
import com.zensatro.textpanel.language.InputModeUtil;
import com.zensatro.textpanel.language.LanguageController;
import com.zensatro.textpanel.util.DialogQueue;
import com.zensatro.textpanel.wrapper.IStylusWrapper.OnQuitStylusListener;
import com.zensatro.textpanel.wrapper.inputmethod.controller.InputMethodController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * This class interacts with both the input method service and the stylus view by implementing a mediator role.
 */
public class StylusIMWrapper
		implements QuitBtListener, RecognitionConfiguredListener, IStylusIMWrapper
{
	/** The tag used to display logging. */
	private static final String TAG = StylusIMWrapper.class.getSimpleName();
	
	/** Contains packages for which piping is not allowed. */
	private final static List<String> excludedPackages = Arrays.asList("com.android.email", "com.android.browser", "cn.wps.moffice_eng",
			"com.infraware.polarisoffice", "com.quickoffice.android", "com.microsoft.office.onenote");

	/** The application context, use it to retrieve ressources. */
	Context context = null;
	
	/** The android input method service.*/
	IAndroidInputMethodService inputMethodService = null;
	
	/** The mediator controller between the input method service and the stylus view. */
	private InputMethodController controller = null;
	
	/** The stylus configuration data. */
	private byte[] configData = null;
	
	/** The listener waiting for Quit button clicks. */
	private OnQuitStylusListener quitListener = null;
	
	/** The current keyboard orientation. */
	private int orientation = Configuration.ORIENTATION_UNDEFINED;
	
	/** The recognition configuration message.*/
	private String recognitionConfig = null;
	
	/** The reference to the stylus view.*/
	private TextPanelController stylusView = null;
	
	/** The receiver used to detect if system dialogs need to be closed. */
	private BroadcastReceiver closeDialogsReceiver;
	
	/**
	 * Instantiates a new stylus wrapper.
	 *
	 * @param context the application context
	 * @param ims the android input method service
	 * @param configData the stylus configuration settings if any have been exported previously
	 */
	public StylusIMWrapper(Context context, IAndroidInputMethodService ims, byte[] configData)
	{
		// The context serves resources, system services, dialogs and the receiver registration;
		// configData is passed to every TextPanelController that createInputView builds.
		this.context = context;
		this.inputMethodService = ims;
		this.configData = configData;
		
		// Allow to detect if system dialogs need to be closed
		closeDialogsReceiver = new CloseDialogsReceiver(this);
		// Registered here and unregistered only in destroy, so every instance must be destroyed
		// before it is dropped.
		this.context.registerReceiver(closeDialogsReceiver, new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
	}

	/**
	 * @see com.zensatro.textpanel.wrapper.IStylusWrapper#getTheme()
	 */
	@Override
	public int getTheme()
	{
		// The theme is read from AppSettings through the context, so it does not depend on
		// stylusView existing.
		return AppSettings.getInstance(context).getThemeId();
	}
	
	/**
	 * @see com.zensatro.textpanel.wrapper.IStylusWrapper#isResourceUpdateAvailable()
	 */
	@Override
	public boolean isResourceUpdateAvailable()
	{
		// Like getTheme, this check needs only the context and works with no view.
		return LanguageController.hasLanguageUpdates(context);
	}
	
	/**
	 * @see com.zensatro.textpanel.wrapper.IStylusWrapper#setOnQuitStylusListener(com.zensatro.textpanel.wrapper.IStylusWrapper.OnQuitStylusListener)
	 */
	@Override
	public void setOnQuitStylusListener(OnQuitStylusListener quitListener)
	{
		// Only one listener is kept: a later call replaces it, and null makes onQuitBtClicked do
		// nothing.
		this.quitListener = quitListener;
	}
	
	/**
	 * @see com.zensatro.textpanel.wrapper.IStylusWrapper#createInputView()
	 */
	@Override
	public View createInputView()
	{
		// Create the stylus view
		stylusView = new TextPanelController(context, configData);
		// The text-handling listeners are not set here; attachController adds them in
		// startInputView, so a view built by this method has only the quit and recognition
		// listeners from this wrapper.
		stylusView.setInputMethodService(inputMethodService);
		stylusView.setQuitListener(this);
		stylusView.setRecognitionConfiguredListener(this);
		
		// Save the current orientation
		final Configuration conf = context.getResources().getConfiguration();
		// Saved so that startInputView can compare it with the current configuration. Example:
		// built in portrait, next start in landscape, so orientationChanged is true and the view
		// is rebuilt.
		orientation = conf.orientation;
		// stylusView is overwritten without releasing any previous view, so a caller replacing an
		// existing view must release it first, as startInputView does.
		return stylusView.getView(true);
	}
	
	/**
	 * @see com.zensatro.textpanel.wrapper.IStylusWrapper#startInput(android.view.inputmethod.EditorInfo, boolean)
	 */
	@Override
	public void startInput(EditorInfo editorInfo, boolean restarting)
	{
		// Starting input in any editor dismisses whatever DialogQueue is currently showing, so a
		// dialog raised for the previous editor is not left open.
		DialogQueue.dismissCurrent();
	}

	/**
	 * @see com.zensatro.textpanel.wrapper.IStylusWrapper#startInputView(android.view.inputmethod.EditorInfo, boolean)
	 */
	@Override
	public void startInputView(EditorInfo editorInfo, boolean restarting)
	{
		// Check configuration
		final Configuration conf = context.getResources().getConfiguration();
		// Rotation is detected only by this comparison; the orientation field is updated inside
		// createInputView, not here.
		final boolean orientationChanged = orientation != conf.orientation;
		
		// The view is also built lazily here if createInputView was never called or destroy has
		// set stylusView to null.
		if (orientationChanged || stylusView == null)
		{
			// Orientation has changed or StylusView is null: release any previous view and recreate it
			if (stylusView != null)
			{
				// The old view is released before createInputView replaces the reference;
				// otherwise it would be dropped without being released.
				stylusView.release();
			}
			createInputView();
		}
		
		stylusView.applyEditorInfo(editorInfo);
		stylusView.updateLanguageState();
		
		// The view, possibly a new one, is installed as the service's input view on every start,
		// so a rebuilt view takes the old one's place on screen.
		inputMethodService.setInputView(stylusView.getView(false));

		// Refresh shift state
		final InputConnection ic = inputMethodService.getCurrentInputConnection();
		if (ic != null)
		{
			// Any leftover composing span is finished before the character before the cursor is
			// read to set the shift and text-direction state.
			ic.finishComposingText();
			refreshShiftFromConnection(ic);
		}
		
		// Attach a new controller for this editor
		attachController(editorInfo);

		// When either support check fails, a cancelable dialog offers a change of input method:
		// its button opens the picker through ChangeImeClickListener, and any dismissal hides the
		// panel through HideImeDismissListener.
		if (!TextPanelUtils.isSupported() || !TextPanelUtils.isSupportedIn(context))
		{
			// Create dialog
			final Builder builder = new Builder(context);
			builder.setTitle(R.string.vo_tp_not_compliant_title);
			// The message resource takes the full application name as its format argument.
			builder.setMessage(context.getResources().getString(R.string.vo_tp_not_compliant_msg, context.getResources()
					.getString(R.string.vo_tp_app_name_full)));
			builder.setCancelable(true);
			builder.setPositiveButton(R.string.vo_tp_change_im, new ChangeImeClickListener(this));
			
			final AlertDialog alertDialog = builder.create();
			alertDialog.setOnDismissListener(new HideImeDismissListener(this));
			
			// A new dialog is built and queued on every startInputView while the check keeps
			// failing, using the view's application window token.
			DialogQueue.show(stylusView.getView(false)
					.getApplicationWindowToken(), alertDialog, false);
		}
		
		stylusView.setEditorInfo(editorInfo);
		
		// Shows the stored recognition message again on each start; it stays until
		// onRecognitionConfigured replaces it with null or an empty string.
		showRecognitionDialog();
	}
	
	/**
	 * The old controller is detached first, so its connection is released before a new
	 * InputMethodController, configured from the editor's package and input type, takes over all
	 * eight view listeners.
	 */
	private void attachController(final EditorInfo editorInfo) {
		detachController();
		
		// Composing location is skipped only for web e-mail fields in the com.android.chrome
		// package; packageName is read only after the variation test passes.
		final boolean skipComposingLocation = InputModeUtil.isWebEmailVariation(editorInfo)
				&& editorInfo.packageName.equals("com.android.chrome");
		
		// packageName must be non-null here, because equals is called on it unconditionally.
		final boolean gmailNonEmailInput = editorInfo.packageName.equals("com.google.android.gm")
				&& InputModeUtil.isEmailInputMode(editorInfo);
		
		// Piping is refused for Gmail fields in e-mail input mode, for visible-password fields and
		// for every package in excludedPackages. Example: a plain text field in com.android.email
		// gives false because of the list, while the same field in another unlisted package gives
		// true.
		final boolean allowPiping = !gmailNonEmailInput
				&& !InputModeUtil.isVisiblePasswordVariation(editorInfo)
				&& !excludedPackages.contains(editorInfo.packageName);
		
		// The literal is compared first, so a null packageName gives false here instead of
		// throwing.
		final boolean isFirefox = "org.mozilla.firefox".equals(editorInfo.packageName);

		controller = new InputMethodController(stylusView, inputMethodService, isFirefox, allowPiping);
		controller.setSkipComposingLocation(skipComposingLocation);

		stylusView.setPipingListener(controller);
		stylusView.setTextSelectionListener(controller);
		stylusView.setWritingSessionListener(controller);
		stylusView.setTextUpdateListener(controller);
		stylusView.setCursorListener(controller);
		stylusView.setDeleteListener(controller);
		stylusView.setSpaceListener(controller);
		stylusView.setActionListener(controller);
	}
	
	/**
	 * Does nothing when there is no controller. Otherwise it clears every listener that
	 * attachController set on the current stylusView and releases the controller's connection, but
	 * it leaves the field set; attachController then replaces it and destroy nulls it.
	 */
	private void detachController() {
		if (controller == null) {
			return;
		}

		stylusView.setPipingListener(null);
		stylusView.setTextSelectionListener(null);
		stylusView.setWritingSessionListener(null);
		stylusView.setTextUpdateListener(null);
		stylusView.setCursorListener(null);
		stylusView.setDeleteListener(null);
		stylusView.setSpaceListener(null);
		stylusView.setActionListener(null);

		controller.releaseConnection();
	}
	
	/**
	 * Fetch surrounding text to determine shift state
	 */
	private void refreshShiftFromConnection(InputConnection ic)
	{
		// Passing null makes the method fetch the service's current connection; with no connection
		// or no view it returns without changing anything.
		if (ic == null)
		{
			ic = inputMethodService.getCurrentInputConnection();
		}
		
		if (ic == null || stylusView == null)
		{
			return;
		}
		
		// Asks for at most one character before the cursor with no styling flags; the result may
		// be null or empty.
		final CharSequence surroundingText = ic.getTextBeforeCursor(1, 0);
		// Shift state is set before the direction logic below, which reads the same character.
		updateShiftFromText(surroundingText);
		
		// Check first character
		boolean updateUnknownText = true;
		// Null text keeps updateUnknownText true; empty or whitespace text makes it false; a
		// non-whitespace character lets updateFirstCharMode decide. Example: 'a' gives true, and a
		// space gives false.
		if (surroundingText != null)
		{
			if (surroundingText.length() > 0
					&& !Character.isWhitespace(surroundingText.charAt(0)))
			{
				updateUnknownText = updateFirstCharMode(surroundingText);
			}
			else
			{
				updateUnknownText = false;
			}
		}
		stylusView.updateTextDirection(updateUnknownText);
	}
	
	/**
	 * Update shift state from given text
	 */
	private void updateShiftFromText(CharSequence textBeforeCursor)
	{
		// The view is marked initialized when nothing, or only whitespace, precedes the cursor.
		// Example: null, "" or " " give true; "x" or "." give false.
		if (textBeforeCursor == null
				|| textBeforeCursor.length() == 0
				|| Character.isWhitespace(textBeforeCursor.charAt(0))
				|| textBeforeCursor.equals("\n"))
		{
			// No preceding non-whitespace character
			stylusView.setInitialized(true);
		}
		else
		{
			stylusView.setInitialized(false);
		}
	}
	
	/**
	 * Update mode character orientation from given text
	 */
	private boolean updateFirstCharMode(CharSequence textBeforeCursor)
	{
		// The single character is wrapped in VoString so that the core Char tests can classify it.
		final VoString surround = new VoString(textBeforeCursor.toString());
		final Char firstChar = surround.at(0);
		
		// A restore is requested for any character that is neither isCJCharacter nor a digit.
		// Example: 'a' gives true, '5' gives false.
		final boolean restoreRequested = !firstChar.isCJCharacter()
				&& !firstChar.isDigit();
		
		stylusView.setRestoreRequested(restoreRequested);
		
		// The result is false only when the character is CJ or a digit and the view's language is
		// not space-separated.
		return stylusView.isSpaceSeparatedLanguage() || restoreRequested;
	}
	
	/**
	 * @see com.zensatro.textpanel.wrapper.IStylusWrapper#finishInputView()
	 */
	@Override
	public void finishInputView()
	{
		// With no view nothing happens, not even the dialog dismissal; the controller stays
		// attached until the next startInputView or destroy.
		if (stylusView != null) {
			DialogQueue.dismissCurrent();
			stylusView.finishInput();
		}
	}
	
	/**
	 * @see com.zensatro.textpanel.wrapper.IStylusWrapper#updateSelection(int, int, int, int, int, int)
	 */
	@Override
	public void updateSelection(int oldSelStart, int oldSelEnd,
			int newSelStart, int newSelEnd,
			int candidatesStart, int candidatesEnd)
	{
		if (controller != null)
		{
			// The controller sees the selection change first; shift and direction are then
			// recomputed from the live connection, because the cursor may now follow a different
			// character.
			controller.onSelectionUpdated(oldSelStart, oldSelEnd,
					newSelStart, newSelEnd, candidatesStart, candidatesEnd);
		}
		refreshShiftFromConnection(null);
	}
	
	/**
	 * @see com.zensatro.textpanel.wrapper.IStylusWrapper#displayCompletions(android.view.inputmethod.CompletionInfo[])
	 */
	@Override
	public void displayCompletions(CompletionInfo[] completions)
	{
	}
	
	/**
	 * @see com.zensatro.textpanel.wrapper.IStylusWrapper#destroy()
	 */
	@Override
	public void destroy()
	{
		// The receiver is nulled after unregistering, so a second destroy does not unregister it
		// again.
		if (closeDialogsReceiver != null)
		{
			context.unregisterReceiver(closeDialogsReceiver);
			closeDialogsReceiver = null;
		}
		
		if (controller != null)
		{
			// Composing text is reset and the controller detached while stylusView is still set,
			// because detachController calls the view's setters.
			controller.resetComposing();
			detachController();
		}
		
		if (stylusView != null)
		{
			// The view's target text is set to empty at position 0 before release.
			stylusView.setTargetTextAt("", 0);
			stylusView.release();
			stylusView = null;
		}
		// Nulled here because detachController leaves the field set; afterwards onTextChanged and
		// updateSelection skip the controller.
		controller = null;
	}
	
	/**
	 * @see com.zensatro.textpanel.wrapper.IStylusWrapper#computeInsets(android.inputmethodservice.InputMethodService.Insets)
	 */
	@Override
	public void computeInsets(Insets outInsets)
	{
		// Outside fullscreen mode the content top is made equal to the visible top, so the
		// application's content area ends where the visible panel starts; in fullscreen the insets
		// are left unchanged.
		if (!inputMethodService.isFullscreenMode())
		{
			outInsets.contentTopInsets = outInsets.visibleTopInsets;
		}
	}

	/**
	 * @see com.zensatro.textpanel.wrapper.IStylusWrapper#getCandidatesView()
	 */
	@Override
	public View getCandidatesView()
	{
		return null;
	}

	/**
	 * @see com.zensatro.textpanel.delegates.QuitBtListener#onQuitBtClicked()
	 */
	@Override
	public void onQuitBtClicked()
	{
		// Without a quit listener the click is ignored entirely, including the composing reset;
		// with one, composing text is reset before the listener runs.
		if (quitListener != null)
		{
			if (controller != null)
			{
				// Reset any composing text
				controller.resetComposing();
			}
			quitListener.onQuitStylus();
		}
	}

	/**
	 * @see com.zensatro.textpanel.delegates.RecognitionConfiguredListener#onRecognitionConfigured(java.lang.String)
	 */
	@Override
	public void onRecognitionConfigured(String message)
	{
		// Replaces the stored message, so startInputView later shows the same message again, and
		// shows it now.
		recognitionConfig = message;
		showRecognitionDialog();
	}
	
	/**
	 * Shows the dialog which informs the user if the recognition engine is correctly configured or not.
	 */
	private void showRecognitionDialog()
	{
		// Shown only for a non-empty message. stylusView must be set for the window token below;
		// the callers are startInputView, after the view exists, and onRecognitionConfigured,
		// which is registered on the view in createInputView.
		if (recognitionConfig != null && !recognitionConfig.isEmpty())
		{
			// Create dialog
			final Builder builder = new Builder(context);
			builder.setTitle(R.string.vo_tp_app_name);
			builder.setMessage(recognitionConfig);
			builder.setCancelable(true);
			// The button and dismiss behaviour match the unsupported-device dialog, through the
			// recognition-specific listener classes.
			builder.setPositiveButton(R.string.vo_tp_change_im, new ChangeImeRecognitionClickListener(this));

			final AlertDialog alertDialog = builder.create();
			alertDialog.setOnDismissListener(new HideImeRecognitionDismissListener(this));
			
			DialogQueue.show(stylusView.getView(false)
					.getApplicationWindowToken(), alertDialog, false);
		}
	}
	
	/**
	 * @see com.zensatro.textpanel.wrapper.IStylusWrapper#setInkWidth(int)
	 */
	@Override
	public boolean setInkWidth(int width)
	{
		// Every configuration accessor below delegates to the view's configuration controller.
		// With no view, setters return false and getters return 0, so 0 can mean either no view or
		// a real zero value.
		return stylusView != null && stylusView.getConfigurationController().setInkWidth(width);
	}

	/**
	 * @see com.zensatro.textpanel.wrapper.IStylusWrapper#getInkWidth()
	 */
	@Override
	public int getInkWidth()
	{
		return stylusView != null ? stylusView.getConfigurationController().getInkWidth() : 0;
	}

	/**
	 * @see com.zensatro.textpanel.wrapper.IStylusWrapper#getInkWidthValue(int)
	 */
	@Override
	public int getInkWidthValue(int index)
	{
		// The value-by-index getters turn a list position into a value through the configuration
		// controller; the valid range of indexes is defined there.
		return stylusView != null ? stylusView.getConfigurationController().getInkWidthValue(index) : 0;
	}

	/**
	 * @see com.zensatro.textpanel.wrapper.IStylusWrapper#setTextSize(int)
	 */
	@Override
	public boolean setTextSize(int size)
	{
		return stylusView != null && stylusView.getConfigurationController().setTextSize(size);
	}

	/**
	 * @see com.zensatro.textpanel.wrapper.IStylusWrapper#getTextSize()
	 */
	@Override
	public int getTextSize()
	{
		return stylusView != null ? stylusView.getConfigurationController().getTextSize() : 0;
	}

	/**
	 * @see com.zensatro.textpanel.wrapper.IStylusWrapper#getTextSizeValue(int)
	 */
	@Override
	public int getTextSizeValue(int index)
	{
		return stylusView != null ? stylusView.getConfigurationController().getTextSizeValue(index) : 0;
	}

	/**
	 * @see com.zensatro.textpanel.wrapper.IStylusWrapper#setTextColor(int)
	 */
	@Override
	public boolean setTextColor(int color)
	{
		return stylusView != null && stylusView.getConfigurationController().setTextColor(color);
	}

	/**
	 * @see com.zensatro.textpanel.wrapper.IStylusWrapper#getTextColor()
	 */
	@Override
	public int getTextColor()
	{
		return stylusView != null ? stylusView.getConfigurationController().getTextColor() : 0;
	}

	/**
	 * @see com.zensatro.textpanel.wrapper.IStylusWrapper#setAutoScrollSpeed(int)
	 */
	@Override
	public boolean setAutoScrollSpeed(int speed)
	{
		return stylusView != null && stylusView.getConfigurationController().setAutoScrollSpeed(speed);
	}

	/**
	 * @see com.zensatro.textpanel.wrapper.IStylusWrapper#getAutoScrollSpeed()
	 */
	@Override
	public int getAutoScrollSpeed()
	{
		return stylusView != null ? stylusView.getConfigurationController().getAutoScrollSpeed() : 0;
	}

	/**
	 * @see com.zensatro.textpanel.wrapper.IStylusWrapper#getAutoScrollLeftSpeedValue(int)
	 */
	@Override
	public int getAutoScrollLeftSpeedValue(int index)
	{
		// Auto-scroll has separate indexed values for leftward and rightward speed, but only one
		// combined setting is set or read through setAutoScrollSpeed and getAutoScrollSpeed.
		return stylusView != null ? stylusView.getConfigurationController().getAutoScrollLeftSpeedValue(index) : 0;
	}

	/**
	 * @see com.zensatro.textpanel.wrapper.IStylusWrapper#getAutoScrollRightSpeedValue(int)
	 */
	@Override
	public int getAutoScrollRightSpeedValue(int index)
	{
		return stylusView != null ? stylusView.getConfigurationController().getAutoScrollRightSpeedValue(index) : 0;
	}

	/**
	 * @see com.zensatro.textpanel.wrapper.IStylusWrapper#getBaselinePos()
	 */
	@Override
	public int getBaselinePos()
	{
		return stylusView != null ? stylusView.getConfigurationController().getBaselinePos() : 0;
	}

	/**
	 * @see com.zensatro.textpanel.wrapper.IStylusWrapper#setBaselinePos(int)
	 */
	@Override
	public boolean setBaselinePos(int baseline)
	{
		return stylusView != null && stylusView.getConfigurationController().setBaselinePos(baseline);
	}

	/**
	 * @see com.zensatro.textpanel.wrapper.IStylusWrapper#getBaselinePosValue(int)
	 */
	@Override
	public int getBaselinePosValue(int index)
	{
		return stylusView != null ? stylusView.getConfigurationController().getBaselinePosValue(index) : 0;
	}

	/**
	 * @see com.zensatro.textpanel.wrapper.IStylusIMWrapper#getAvailableLanguageNames()
	 */
	@Override
	public List<String> getAvailableLanguageNames()
	{
		// With no view, a new empty list is returned on each call, not null.
		return stylusView != null ? stylusView.getAvailableLanguageNames() : new ArrayList<String>();
	}

	/**
	 * @see com.zensatro.textpanel.wrapper.IStylusIMWrapper#getCurrentLanguageName()
	 */
	@Override
	public String getCurrentLanguageName()
	{
		// With no view this returns an empty string, not null.
		return stylusView != null ? stylusView.getCurrentLanguageName() : "";
	}

	/**
	 * @see com.zensatro.textpanel.wrapper.IStylusIMWrapper#setCurrentLanguage(java.lang.String)
	 */
	@Override
	public void setCurrentLanguage(String name)
	{
		if (stylusView != null)
		{
			// With no view the name is not stored anywhere, so a view created later does not pick
			// it up.
			stylusView.setCurrentLanguage(name);
		}
	}

	/**
	 * @see com.zensatro.textpanel.wrapper.IStylusIMWrapper#setInputMode(com.zensatro.textpanel.language.InputMode, android.view.inputmethod.EditorInfo)
	 */
	@Override
	public void setInputMode(InputMode mode, EditorInfo editorInfo)
	{
		if (stylusView != null)
		{
			// As with setCurrentLanguage, the mode is not remembered when no view exists.
			stylusView.setInputMode(mode, editorInfo);
		}
	}
	
	/**
	 * @see com.zensatro.textpanel.wrapper.IStylusIMWrapper#getInputMode()
	 */
	@Override
	public InputMode getInputMode()
	{
		// InputMode.TEXT is reported whenever there is no view.
		return stylusView != null ? stylusView.getInputMode() : InputMode.TEXT;
	}
	
	/**
	 * @see com.zensatro.textpanel.wrapper.IStylusIMWrapper#onTextChanged(java.lang.String)
	 */
	@Override
	public void onTextChanged(String text)
	{
		if (controller != null) {
			// Piped text is dropped before the first startInputView and after destroy, because no
			// controller exists then.
			controller.onTextPiped(text);
		}
	}

	/**
	 * @see com.zensatro.textpanel.wrapper.IStylusIMWrapper#getMaxComposingLength()
	 */
	@Override
	public int getMaxComposingLength()
	{
		// The limit is fixed at 40, whatever the editor or language.
		return 40;
	}

	/**
	 * @see com.zensatro.textpanel.wrapper.IStylusIMWrapper#setCustoTextColor(int, int)
	 */
	@Override
	public void setCustoTextColor(int index, int color) {
		// This uses the same no-view guard as the other configuration setters, but returns
		// nothing, so callers cannot tell that the call was skipped.
		if (stylusView != null) {
			stylusView.getConfigurationController().setCustoTextColor(index, color);
		}
	}
}
