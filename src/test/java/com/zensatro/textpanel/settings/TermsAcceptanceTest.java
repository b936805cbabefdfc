/*
 * Checks, under Robolectric, that a text panel placed in a plain activity asks for the terms in an
 * alert dialog whose message is the licence text LicenseDlgPref reads. It also checks that
 * pressing the positive button stores the answer where LicenseDlgPref.isLegalAccepted finds it.
 * The panel is made to appear twice: the first time shows the dialog, and the second time, after
 * acceptance, must create no new one.
 */
package com.zensatro.textpanel.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.widget.TextView;

import com.zensatro.myscript.certificate.MyCertificate;
import com.zensatro.textpanel.TextPanelController;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The panel asks for the terms that the settings show; both keep the user's answer in one place. */
@RunWith(RobolectricTestRunner.class)
public class TermsAcceptanceTest {

	@Test
	public void thePanelsTermsAreTheSettingsLicenceAndItsAnswerIsKeptOnce() throws ReflectiveOperationException {
		// Starts from a fresh process state so that no earlier acceptance is stored; the first
		// assertion in accept depends on it.
		SettingsTesting.newProcess();
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		TextPanelController panel = new TextPanelController(host.getApplicationContext(), MyCertificate.getBytes());
		host.setContentView(panel.getView(true));
		SettingsTesting.idle();
		try {
			accept(host, panel);
		} finally {
			// Released in finally so that the panel is freed even when an assertion in accept
			// fails.
			panel.release();
		}
	}

	private void accept(Activity host, TextPanelController panel) {
		assertFalse(LicenseDlgPref.isLegalAccepted(host));

		panel.onViewAppear();
		SettingsTesting.idle();
		AlertDialog terms = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(terms.isShowing());
		// The dialog's message view must hold exactly the licence text, compared as plain strings
		// so that spans do not count.
		assertEquals(LicenseDlgPref.readLicenseText(host).toString(), ((TextView) terms.findViewById(android.R.id.message)).getText().toString());
		terms.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		SettingsTesting.idle();

		assertTrue(LicenseDlgPref.isLegalAccepted(host));
		Dialog last = ShadowDialog.getLatestDialog();
		// A second appearance after acceptance; the latest dialog must still be the same object,
		// so no new dialog was built.
		panel.onViewAppear();
		SettingsTesting.idle();
		assertSame("not asked again", last, ShadowDialog.getLatestDialog());
	}
}
