/*
 * Starts HelpActivity under Robolectric and checks its paged guide: which page holds each view,
 * judged from where the pager lays the pages out, how the back, next and done buttons show and
 * hide, and which page indicator is coloured as selected. The page count is 3, or 4 when a boolean
 * resource adds an ending page. One test switches the default locale to a right-to-left language,
 * and restoreLocale puts the saved locale back after every test.
 */
package com.zensatro.textpanel.quickstart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.ColorDrawable;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.zensatro.textpanel.R;
import com.zensatro.textpanel.settings.SettingsTesting;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Locale;

/** The guide as the quick start and the settings' help entries start it. */
@RunWith(RobolectricTestRunner.class)
public class HelpActivityTest {

	/**
	 * Read when the test instance is built, before any test changes the default.
	 */
	private final Locale locale = Locale.getDefault();
	private HelpActivity activity;
	private ViewPager pager;

	@After
	public void restoreLocale() {
		Locale.setDefault(locale);
	}

	private void start() {
		activity = Robolectric.buildActivity(HelpActivity.class).setup().get();
		// Runs what the activity posted to the main looper before the pager is looked up.
		SettingsTesting.idle();
		pager = (ViewPager) activity.findViewById(R.id.vo_tp_view_pager);
	}

	private int pages() {
		return activity.getResources().getBoolean(R.bool.vo_tp_help_ending_by_join_gplus) ? 4 : 3;
	}

	/** The pager position of the page that holds the view, from where the pager lays it out. */
	private int positionOf(int viewId) {
		for (int i = 0; i < pager.getChildCount(); i++) {
			View page = pager.getChildAt(i);
			if (page.findViewById(viewId) != null) {
				// Pages sit side by side, one pager width apart, so the left edge divided by the
				// width gives the position: a left edge of 2160 in a 1080-wide pager gives 2.
				return page.getLeft() / pager.getWidth();
			}
		}
		throw new AssertionError("no page holds " + activity.getResources().getResourceEntryName(viewId));
	}

	private void tap(int button) {
		activity.findViewById(button).performClick();
		SettingsTesting.idle();
	}

	private void assertButtons(int back, int next, int done) {
		assertEquals("back", back, activity.findViewById(R.id.vo_tp_help_back_btn).getVisibility());
		assertEquals("next", next, activity.findViewById(R.id.vo_tp_help_next_btn).getVisibility());
		assertEquals("done", done, activity.findViewById(R.id.vo_tp_help_done_btn).getVisibility());
	}

	private void assertIndicator(int selected) {
		int[] indicators = { R.id.vo_tp_help_page_indicator1, R.id.vo_tp_help_page_indicator2, R.id.vo_tp_page_help_indicator3,
				R.id.vo_tp_help_page_indicator4 };
		// Only the first pages() indicators are checked, so the fourth one goes unchecked in a
		// three-page guide.
		for (int i = 0; i < pages(); i++) {
			int color = activity.getResources().getColor(i == selected ? R.color.vo_tp_help_page_indicator_selected_color
					: R.color.vo_tp_help_page_indicator_unselected_color);
			// The background is read as a ColorDrawable, so each indicator must be a plain colour.
			assertEquals("indicator " + (i + 1), color, ((ColorDrawable) activity.findViewById(indicators[i]).getBackground()).getColor());
		}
	}

	@Test
	public void nextBackAndDoneWalkThroughTheWelcomeOverviewAndGesturesPages() {
		start();
		assertEquals(pages(), pager.getAdapter().getCount());
		assertEquals(0, positionOf(R.id.vo_tp_help_welcome_title));
		assertEquals(1, positionOf(R.id.vo_tp_help_overview_image));
		assertEquals(2, positionOf(R.id.vo_tp_gesture_join_title));
		if (pages() == 4) {
			assertEquals(3, positionOf(R.id.vo_tp_help_end_msg1));
		}
		assertEquals(0, pager.getCurrentItem());
		assertButtons(View.GONE, View.VISIBLE, View.GONE);
		assertIndicator(0);

		tap(R.id.vo_tp_help_next_btn);
		assertEquals(1, pager.getCurrentItem());
		assertButtons(View.VISIBLE, View.VISIBLE, View.GONE);
		assertIndicator(1);

		tap(R.id.vo_tp_help_back_btn);
		assertEquals(0, pager.getCurrentItem());
		assertButtons(View.GONE, View.VISIBLE, View.GONE);

		// Starting on page 0, pages() - 1 taps on next reach the last page.
		for (int page = 1; page < pages(); page++) {
			tap(R.id.vo_tp_help_next_btn);
		}
		assertEquals(pages() - 1, pager.getCurrentItem());
		assertButtons(View.VISIBLE, View.GONE, View.VISIBLE);
		assertIndicator(pages() - 1);

		tap(R.id.vo_tp_help_done_btn);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void upFinishes() {
		start();
		shadowOf(activity).clickMenuItem(android.R.id.home);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void rightToLeftReversesThePageOrder() {
		// Arabic makes the layout right to left: the welcome page takes the last position, the
		// gestures page sits two before it, the pager opens on the last position, and next counts
		// down from there.
		Locale.setDefault(new Locale("ar"));
		start();
		int last = pages() - 1;
		assertEquals(last, positionOf(R.id.vo_tp_help_welcome_title));
		assertEquals(last - 2, positionOf(R.id.vo_tp_gesture_join_title));
		assertEquals(last, pager.getCurrentItem());
		assertButtons(View.GONE, View.VISIBLE, View.GONE);
		assertIndicator(last);

		tap(R.id.vo_tp_help_next_btn);
		assertEquals(last - 1, pager.getCurrentItem());
		assertButtons(View.VISIBLE, View.VISIBLE, View.GONE);
	}
}
