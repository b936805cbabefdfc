package com.zensatro.stylusmobile.v3_2;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.inputmethodservice.InputMethodService;
import android.os.Build;
import android.text.InputType;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.CompletionInfo;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.ExtractedText;
import android.view.inputmethod.ExtractedTextRequest;
import android.view.inputmethod.InputConnection;

import com.zensatro.myscript.certificate.MyCertificate;
import com.zensatro.resourcemanager.ui.activities.RMManageLanguagesActivity;
import com.zensatro.stylusmobile.v3_2.R;
import com.zensatro.stylusmobile.v3_2.banners.StylusBannersManager;
import com.zensatro.stylusmobile.v3_2.notification.StylusNotification;
import com.zensatro.textpanel.util.Probe;
import com.zensatro.textpanel.util.TextPanelConfiguration;
import com.zensatro.textpanel.wrapper.IStylusWrapper.OnQuitStylusListener;
import com.zensatro.textpanel.wrapper.inputmethod.IAndroidInputMethodService;
import com.zensatro.textpanel.wrapper.inputmethod.IStylusIMWrapper;
import com.zensatro.textpanel.wrapper.inputmethod.StylusIMWrapperFactory;

/**
 * StylusIMService defines an entry point in the IME feature of the Android
 * system.
 * <p>
 * When the user focuses an editable text view and opens the virtual keyboard,
 * the Android system calls this IME.<br>
 * <p>
 * This class only implements the interface for interacting with the Android
 * IME. Most of the actual job is done by the wrapper accessible through the
 * IStylusIMWrapper interface.
 * <p>
 * This class is also in charge of handling Android input method lifecycle
 * notifications by implementing the IAndroidInputMethodService interface.
 * <p>
 * To summarize, this class facilitates communications between Android and the
 * instance of the IStylusIMWrapper.
 */
public class StylusIMService extends InputMethodService implements IAndroidInputMethodService, OnQuitStylusListener {
	@SuppressWarnings("unused")
	private static final String TAG = StylusIMService.class.getSimpleName();

	@SuppressWarnings("unused")
	private static final boolean DBG = BuildConfig.DEBUG;

	/**
	 * Size ratio between the display height and the TextPanel height.
	 * If the value is superior or equal to the ratio, the fullscreen mode
	 * is not provided. Otherwise, it is provided on landscape mode.
	 */
	private static final double FULLSCREEN_RATIO = 1.25;

	private static final int MIN_EXTRACTED_CHAR = 1;

	private boolean mIsFlagNoExtractUI = false;

	private IStylusIMWrapper mStylusIMWrapper = null;

	private ExtractedText mExtractedText = null;

	private boolean mIsInputViewFinished = false;

	/**
	 * Class constructor.
	 */
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
	public StylusIMService() {
		super();

		// Hardware acceleration for the IME window exists from API 17 and has to be requested
		// before any window is created, hence in the constructor.
		if (Build.VERSION.SDK_INT >= 17) { // Build.VERSION_CODES.JELLY_BEAN_MR1
			enableHardwareAcceleration();
		}
	}

	@Override
	public void onCreate() {
		mStylusIMWrapper = StylusIMWrapperFactory.newInstance(this, this, MyCertificate.getBytes());
		mStylusIMWrapper.setOnQuitStylusListener(this);
		// The theme is applied before super.onCreate(), which builds the input window with the
		// current theme.
		setTheme(mStylusIMWrapper.getTheme());

		super.onCreate();

		StylusNotification.getInstance(this).clearAllNotifications();

		if (getResources().getBoolean(R.bool.vo_tp_banners_is_enabled)) {
			StylusBannersManager.register(this);
		}
				
		if (mStylusIMWrapper.isResourceUpdateAvailable()) {
			StylusNotification.getInstance(this).showNotification(
					RMManageLanguagesActivity.class,
					R.string.vo_tp_app_name_full,
					getString(R.string.vo_sm_notifications_update_resources));
		}
	}

	@Override
	public View onCreateInputView() {
		// The wrapper is null after onDestroy(); it is rebuilt here because createInputView()
		// needs it.
		if (mStylusIMWrapper == null) {
			onCreate();
		}

		return mStylusIMWrapper.createInputView();
	}

	@Override
	public void onComputeInsets(Insets insets) {
		super.onComputeInsets(insets);

		if (mStylusIMWrapper != null) {
			mStylusIMWrapper.computeInsets(insets);
		}

	}

	@Override
	public void onStartInput(EditorInfo attribute, boolean restarting) {
		super.onStartInput(attribute, restarting);

		if (mStylusIMWrapper != null) {
			mStylusIMWrapper.startInput(attribute, restarting);
		}
	}

	@Override
	public void onStartInputView(EditorInfo info, boolean restarting) {
		TextPanelConfiguration.getInstance().reloadConfig();
		Probe.cleanPreviousTraces();
		Probe.traceInputMethod("onStartInputView(" + info + ", " + restarting
				+ ")");
		super.onStartInputView(info, restarting);

		// Extract UI is allowed only for a text field that permits it and, from API 11, does not
		// set IME_FLAG_NO_FULLSCREEN. The flag feeds onEvaluateFullscreenMode().
		if (info.inputType != InputType.TYPE_NULL && (info.imeOptions & EditorInfo.IME_FLAG_NO_EXTRACT_UI) == 0) {
			mIsFlagNoExtractUI = (Build.VERSION.SDK_INT < 11)
					|| ((info.imeOptions & EditorInfo.IME_FLAG_NO_FULLSCREEN) == 0);

		} else {
			mIsFlagNoExtractUI = false;
		}

		if (mStylusIMWrapper != null) {
			InputConnection ic = getCurrentInputConnection();
			if (ic != null) {
				ExtractedTextRequest request = new ExtractedTextRequest();
				request.hintMaxChars = mStylusIMWrapper
						.getMaxComposingLength();
				// Asks the editor for at most one line, capped at the wrapper's maximum composing
				// length.
				request.hintMaxLines = MIN_EXTRACTED_CHAR;
				// Snapshot used as the baseline in onUpdateExtractedText(); null when the editor
				// returns none.
				mExtractedText = ic.getExtractedText(request, 1);
			}
			mStylusIMWrapper.startInputView(info, restarting);
			mIsInputViewFinished = false;
		}
	}

	@Override
	public void onFinishInputView(boolean finishingInput) {
		Probe.traceInputMethod("onFinishInputView (" + finishingInput + ")");
		super.onFinishInputView(finishingInput);
		if (mStylusIMWrapper != null) {
			mStylusIMWrapper.finishInputView();
		}
		// From here on onUpdateSelection() stops forwarding to the wrapper until the next
		// onStartInputView().
		mIsInputViewFinished = true;
	}

	@Override
	public void onUpdateExtractedText(int token, ExtractedText text) {
		super.onUpdateExtractedText(token, text);

		// Check if the update is required
		if (!(mExtractedText != null && text != null && mExtractedText.text != null && text.text
				.toString().contains(mExtractedText.text.toString()))) {
			// Notify that text has changed unless the selection has been
			// managed by the IME
			if (mStylusIMWrapper != null) {
				if (text.text != null) {
					mStylusIMWrapper.onTextChanged(text.text.toString());
				}
			}
		}
		// The snapshot is replaced on every update, whether the wrapper was told or not.
		mExtractedText = text;
	}

	@Override
	public void onUpdateSelection(int oldSelStart, int oldSelEnd, int newSelStart, int newSelEnd,
			int candidatesStart, int candidatesEnd) {
		Probe.traceInputMethod("onUpdateSelection(" + oldSelStart + ", " + oldSelEnd + ", " + newSelStart + ", "
				+ newSelEnd + ", " + candidatesStart + ", " + candidatesEnd + ")");
		super.onUpdateSelection(oldSelStart, oldSelEnd, newSelStart, newSelEnd, candidatesStart, candidatesEnd);

		if (!mIsInputViewFinished && mStylusIMWrapper != null) {
			mStylusIMWrapper.updateSelection(oldSelStart, oldSelEnd, newSelStart, newSelEnd, candidatesStart,
					candidatesEnd);
		}

	}

	@Override
	public void onDisplayCompletions(CompletionInfo[] completions) {
		Probe.traceInputMethod("onDisplayCompletions(" + completions + ")");
		super.onDisplayCompletions(completions);
		if (mStylusIMWrapper != null) {
			mStylusIMWrapper.displayCompletions(completions);
		}
	}

	@Override
	public boolean onEvaluateFullscreenMode() {
		Probe.traceInputMethod("onEvaluateFullscreenMode()");
		try {
			WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
			Display display = wm.getDefaultDisplay();
			DisplayMetrics displaymetrics = new DisplayMetrics();
			display.getMetrics(displaymetrics);
			int dispHeight = displaymetrics.heightPixels;

			Configuration config = getResources().getConfiguration();

			Resources res = this.getApplicationContext().getResources();
			float widgetHeight = res.getDimension(R.dimen.vo_tp_textpanel_height);

			boolean mFullscreenOverride = false;

			// Fullscreen is ruled out when the display is at least 1.25 times the computed panel
			// height. Example: 800 px over a 600 px panel gives 1.33, no fullscreen; over 700 px
			// gives 1.14, so fullscreen applies in landscape when mIsFlagNoExtractUI is set.
			if (dispHeight / widgetHeight >= FULLSCREEN_RATIO) {
				mFullscreenOverride = true;
			}

			boolean result = !mFullscreenOverride && mIsFlagNoExtractUI && config.orientation == Configuration.ORIENTATION_LANDSCAPE;

			return result;
		} catch (Exception e) {
			e.printStackTrace();
			return super.onEvaluateFullscreenMode();
		}
	}

	/**
	 * The quit (keyboard) button closes the handwriting keyboard.
	 */
	@Override
	public void onQuitStylus() {
		requestHideSelf(0);
	}

	@Override
	public void onDestroy() {
		Probe.traceInputMethod("onDestroy()");
		if (mStylusIMWrapper != null) {
			mStylusIMWrapper.destroy();
			// Cleared so a later onCreateInputView() rebuilds the wrapper through onCreate().
			mStylusIMWrapper = null;
		}

		StylusBannersManager.unregister();

		Probe.dismiss();

		super.onDestroy();
	}
}
