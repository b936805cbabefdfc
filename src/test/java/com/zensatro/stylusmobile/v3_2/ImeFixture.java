package com.zensatro.stylusmobile.v3_2;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.inputmethodservice.InputMethodService;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.ExtractedText;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.zensatro.resourcemanager.data.StoragePaths;
import com.zensatro.resourcemanager.download.DownloadController;
import com.zensatro.stylusmobile.v3_2.R;
import com.zensatro.stylusmobile.v3_2.notification.StylusNotification;
import com.zensatro.textpanel.settings.SettingsTesting;

import java.time.Duration;
import java.util.Arrays;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowInputMethodManager;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/**
 * An app screen with an EditText, and the IME started on it the way Android does: the service
 * created, its window given a token, input started on the editor's EditorInfo and InputConnection,
 * then its window shown (onCreateInputView, onStartInputView).
 */
public class ImeFixture {

	/**
	 * The system's input method manager, as far as it reaches the IME: the editor's selection, when
	 * it or the composing span changed, and extracted text go to the started IME on its looper, and
	 * the picker is counted.
	 */
	@Implements(InputMethodManager.class)
	public static class SystemImm extends ShadowInputMethodManager {
		public static int pickers;
		int[] selection = { -1, -1, -1, -1 };

		@Implementation
		protected void showInputMethodPicker() {
			pickers++;
		}

		@Implementation
		protected void restartInput(View view) {
			if (started != null && view == started.editor) {
				started.restartInput();
			}
		}

		@Implementation
		protected void updateSelection(View view, int selStart, int selEnd, int candidatesStart, int candidatesEnd) {
			final int[] old = selection;
			final int[] now = { selStart, selEnd, candidatesStart, candidatesEnd };
			if (started != null && !Arrays.equals(old, now)) {
				selection = now;
				final StylusIMService service = started.service;
				new Handler(Looper.getMainLooper()).post(() -> service.onUpdateSelection(old[0], old[1], selStart, selEnd, candidatesStart, candidatesEnd));
			}
		}

		@Implementation
		protected void updateExtractedText(View view, int token, ExtractedText text) {
			if (started != null) {
				final StylusIMService service = started.service;
				new Handler(Looper.getMainLooper()).post(() -> service.onUpdateExtractedText(token, text));
			}
		}
	}

	static ImeFixture started;

	public final ActivityController<Activity> app = Robolectric.buildActivity(Activity.class).setup();
	public final EditText editor = new EditText(app.get());
	public final ServiceController<? extends StylusIMService> serviceController;
	public final StylusIMService service;
	public final InputMethodService.InputMethodImpl inputMethod;

	public ImeFixture(Class<? extends StylusIMService> serviceClass, int imeOptions) {
		// a new process: the settings, the dialog queue, the notifier, the language-pack paths and the
		// download manager keep what they were first given
		try {
			SettingsTesting.newProcess();
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
		ReflectionHelpers.setStaticField(StylusNotification.class, "sInstance", null);
		StoragePaths.vodbDir = null;
		ReflectionHelpers.setStaticField(DownloadController.class, "downloadManager", null);
		app.get().setContentView(editor);
		editor.setImeOptions(imeOptions);
		editor.requestFocus();
		app.windowFocusChanged(true);
		serviceController = Robolectric.buildService(serviceClass).create();
		service = serviceController.get();
		inputMethod = (InputMethodService.InputMethodImpl) service.onCreateInputMethodInterface();
		ReflectionHelpers.callInstanceMethod(service.getWindow(), "setToken", ClassParameter.from(IBinder.class, new Binder()));
		inputMethod.startInput(editor.onCreateInputConnection(editorInfo()), editorInfo());
		SystemImm.pickers = 0;
		started = this;
		service.showWindow(true);
		idle();
	}

	/** The editor asked the system to restart input on it (new text, new options). */
	public void restartInput() {
		inputMethod.restartInput(editor.onCreateInputConnection(editorInfo()), editorInfo());
	}

	/** Hides the IME, then the system destroys it (once). */
	public void finish() {
		if (started != this) {
			return;
		}
		service.hideWindow();
		serviceController.destroy();
		started = null;
		idle();
	}

	/** The EditorInfo that the system hands the IME for the editor. */
	public EditorInfo editorInfo() {
		EditorInfo info = new EditorInfo();
		editor.onCreateInputConnection(info);
		info.packageName = app.get().getPackageName();
		return info;
	}

	/** The input area of the IME window, which holds the panel. */
	public View panel() {
		return service.getWindow().findViewById(android.R.id.inputArea);
	}

	public View button(int id) {
		return service.getWindow().findViewById(id);
	}

	/**
	 * Runs what is due on the main looper. A scroll animation reposts itself with no delay until its
	 * time is up, so the looper's clock is moved on by a frame now and then, as the device's is.
	 */
	public static void idle() {
		ShadowLooper looper = shadowOf(Looper.getMainLooper());
		for (int task = 1; !looper.isIdle(); task++) {
			looper.runOneTask();
			if (task % 50 == 0) {
				ShadowSystemClock.advanceBy(Duration.ofMillis(16));
			}
		}
	}

	/** Runs the main looper for the given time. */
	public static void idleFor(long millis) {
		ShadowLooper looper = shadowOf(Looper.getMainLooper());
		long end = SystemClock.uptimeMillis() + millis;
		idle();
		for (long next; (next = looper.getNextScheduledTaskTime().toMillis()) > 0 && next <= end; idle()) {
			ShadowSystemClock.advanceBy(Duration.ofMillis(Math.max(0, next - SystemClock.uptimeMillis())));
		}
		ShadowSystemClock.advanceBy(Duration.ofMillis(Math.max(0, end - SystemClock.uptimeMillis())));
		idle();
	}

	/**
	 * Waits (10 s at most) for the panel's language loading and the refused recognition configuration:
	 * returns the certificate message dialog, accepting the terms of use if they are asked first.
	 */
	public AlertDialog awaitCertificateMessage() {
		String accept = service.getString(R.string.vo_tp_legal_acceptance);
		String changeKeyboard = service.getString(R.string.vo_tp_change_im);
		for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; sleep(10)) {
			idle();
			AlertDialog dialog = latestDialog();
			CharSequence button = dialog != null && dialog.isShowing() ? dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText() : "";
			if (changeKeyboard.contentEquals(button)) {
				return dialog;
			} else if (accept.contentEquals(button)) {
				dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
			}
		}
		throw new AssertionError("no certificate message");
	}

	/** Real time, for the panel's threads; the looper's clock stands still. */
	public static void sleep(long millis) {
		try {
			Thread.sleep(millis);
		} catch (InterruptedException e) {
			throw new AssertionError(e);
		}
	}

	public static AlertDialog latestDialog() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		return dialog instanceof AlertDialog ? (AlertDialog) dialog : null;
	}
}
