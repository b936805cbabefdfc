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
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.ExtractedText;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.zensatro.stylusmobile.v3_2.R;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowInputMethodManager;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/**
 * An app screen with an EditText, and the IME started on it the way Android does: the service
 * created, its window given a token, input started on the editor's EditorInfo and InputConnection,
 * then its window shown (onCreateInputView, onStartInputView).
 */
public class ImeFixture {

	/**
	 * The system's input method manager, as far as it reaches the IME: the editor's selection and
	 * extracted text go to the started IME on its looper, and the picker is counted.
	 */
	@Implements(InputMethodManager.class)
	public static class SystemImm extends ShadowInputMethodManager {
		static ImeFixture started;
		public static int pickers;
		int[] selection = { -1, -1 };

		@Implementation
		protected void showInputMethodPicker() {
			pickers++;
		}

		@Implementation
		protected void updateSelection(View view, int selStart, int selEnd, int candidatesStart, int candidatesEnd) {
			final int[] old = selection;
			selection = new int[] { selStart, selEnd };
			if (started != null) {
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

	public final ActivityController<Activity> app = Robolectric.buildActivity(Activity.class).setup();
	public final EditText editor = new EditText(app.get());
	public final ServiceController<? extends StylusIMService> serviceController;
	public final StylusIMService service;
	public final InputMethodService.InputMethodImpl inputMethod;

	public ImeFixture(Class<? extends StylusIMService> serviceClass, int imeOptions) {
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
		SystemImm.started = this;
		service.showWindow(true);
		idle();
	}

	/** Hides the IME, then the system destroys it. */
	public void finish() {
		service.hideWindow();
		serviceController.destroy();
		SystemImm.started = null;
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

	public static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Waits (2 s at most) for the panel's language loading and the refused recognition configuration:
	 * returns the certificate message dialog, accepting the terms of use if they are asked first.
	 */
	public AlertDialog awaitCertificateMessage() {
		String accept = service.getString(R.string.vo_tp_legal_acceptance);
		String changeKeyboard = service.getString(R.string.vo_tp_change_im);
		for (long end = System.currentTimeMillis() + 2000; System.currentTimeMillis() < end; sleep(10)) {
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
