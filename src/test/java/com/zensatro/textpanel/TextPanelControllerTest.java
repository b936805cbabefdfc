package com.zensatro.textpanel;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;

import com.zensatro.myscript.certificate.MyCertificate;
import com.zensatro.textpanel.candidates.CandidatesView;
import com.zensatro.textpanel.toolbar.ToolbarView;
import com.zensatro.textpanel.toolbar.WatermarkView;
import com.zensatro.textwidget.TextWidgetBase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** The text panel's jobs, each through TextPanelController as StylusIMWrapper joins it. */
@RunWith(RobolectricTestRunner.class)
public class TextPanelControllerTest {

	private Application app;
	private TextPanelController panel;
	private View root;

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		panel = new TextPanelController(app, MyCertificate.getBytes());
		root = panel.getView(true);
		ShadowLooper.idleMainLooper();
	}

	@Test
	public void buildsThePanelInAppendMode() {
		assertTrue(root.findViewById(R.id.vo_tp_textwidget) instanceof TextWidgetBase);
		assertTrue(root.findViewById(R.id.vo_tp_toolbar) instanceof ToolbarView);
		assertTrue(root.findViewById(R.id.vo_tp_watermark) instanceof WatermarkView);
		assertTrue(root.findViewById(R.id.vo_tp_candidates) instanceof CandidatesView);
		assertNotNull(panel.editionModeDelegate);
		assertTrue(panel.editionModeDelegate.isAppendMode());
	}
}
