package com.zensatro.textwidget.recognition;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import com.zensatro.myscript.certificate.MyCertificate;

@RunWith(RobolectricTestRunner.class)
public class HandwritingRecognizerTest {
	private static final String[] RESOURCES = { "en_US/en_US-ak-cur.res", "en_US/en_US-lk-text.res" };

	@After
	public void tearDown() {
		ShadowPausedAsyncTask.reset();
	}

	private static List<Boolean> configure(HandwritingRecognizer recognizer, byte[] certificate) {
		final List<Boolean> results = new ArrayList<Boolean>();
		recognizer.setStateCallback(new HandwritingRecognizer.StateCallback() {
			@Override
			public void onBeforeConfigure() {
			}

			@Override
			public void onConfigured(boolean success) {
				results.add(success);
			}
		});
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		recognizer.enqueueConfigure(1, "en_US", RESOURCES, new String[] { "hello" }, certificate, 650, false);
		ShadowLooper.idleMainLooper();
		return results;
	}

	@Test
	public void theShippedCertificateIsRefusedAsExpiredAndNoCertificateAsMissing() {
		final HandwritingRecognizer recognizer = new HandwritingRecognizer(50, 160);
		final List<Boolean> results = configure(recognizer, MyCertificate.getBytes());

		assertEquals(1, results.size());
		assertFalse(results.get(0));
		// 11 is the code that TextWidgetConfigurator shows as vo_tp_error_msg_certificate_expired
		assertEquals(11, recognizer.getErrorCode());
		assertFalse(recognizer.getErrorString().isEmpty());

		final HandwritingRecognizer unlicensed = new HandwritingRecognizer(50, 160);
		assertEquals(1, configure(unlicensed, null).size());
		assertEquals(5, unlicensed.getErrorCode());
	}
}
