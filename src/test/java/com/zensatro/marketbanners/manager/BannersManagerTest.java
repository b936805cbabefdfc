/*
 * Checks BannersManager's filtering and read-state rules with banners built in memory. Each test
 * caches banners through setBanners, as a fetch would. It then reads back through getBanners which
 * ones pass the version, date and language filters, in the order they were given. The default
 * locale is set to English before each test and restored after it, because text choice, the shown
 * set and read state all depend on it.
 */
package com.zensatro.marketbanners.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.zensatro.marketbanners.bean.Banner;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The rules the banners jobs rest on: version and date filters, language fallback, read state. */
@RunWith(RobolectricTestRunner.class)
public class BannersManagerTest {

	/**
	 * Captured when the test instance is built, before setUp changes the default, so tearDown can
	 * restore the host's locale.
	 */
	private final Locale locale = Locale.getDefault();
	private BannersManager manager;

	@Before
	public void setUp() {
		// English first: the filters and read state depend on the default locale, so a host in
		// another language would change which banners are shown.
		Locale.setDefault(Locale.ENGLISH);
		manager = new BannersManager(RuntimeEnvironment.getApplication());
		// Clears whatever an earlier test cached, so each test starts with no banners.
		manager.removeLocalBanners();
	}

	@After
	public void tearDown() {
		Locale.setDefault(locale);
	}

	/**
	 * Builds a banner with the given id and one text per language, each reading "<id> <lang>",
	 * e.g. "both fr", so an assertion can tell which language was picked.
	 */
	private static Banner banner(String id, String... langs) {
		Banner banner = new Banner();
		banner.metadata.id = id;
		for (String lang : langs) {
			Banner.Text text = new Banner.Text();
			text.lang = lang;
			text.string = id + " " + lang;
			banner.texts.add(text);
		}
		return banner;
	}

	/** Caches the banners as a fetch does and returns the ids of those that are shown. */
	private List<String> shown(Banner... banners) {
		manager.setBanners(new ArrayList<Banner>(Arrays.asList(banners)));
		List<String> ids = new ArrayList<String>();
		for (Banner banner : manager.getBanners())
			ids.add(banner.metadata.id);
		return ids;
	}

	@Test
	public void theVersionFilterComparesDottedNumbersWithBothBoundsInclusive() {
		// The app is 3.3.32
		Banner atMinimum = banner("atMinimum", "en");
		atMinimum.metadata.minimumVersion = "3.3.32";
		Banner atMaximum = banner("atMaximum", "en");
		atMaximum.metadata.maximumVersion = "3.3.32";
		Banner upTo4 = banner("upTo4", "en");
		upTo4.metadata.maximumVersion = "4";
		Banner from310 = banner("from310", "en");
		from310.metadata.minimumVersion = "3.10";
		Banner upTo339 = banner("upTo339", "en");
		upTo339.metadata.maximumVersion = "3.3.9";
		// Versions compare part by part as numbers, not as text. from310 is hidden because 10 > 3
		// in the second part. upTo339 is hidden because 32 > 9 in the third part, even though
		// "3.3.32" sorts before "3.3.9" as a string.
		assertEquals(Arrays.asList("atMinimum", "atMaximum", "upTo4"), shown(atMinimum, atMaximum, upTo4, from310, upTo339));
	}

	@Test
	public void theDateFilterShowsABannerFromItsBeginDayUntilTheDayBeforeItsEnd() {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		// One day in milliseconds is 86,400,000; the long literal keeps the product in long
		// arithmetic.
		long day = 24 * 60 * 60 * 1000L;
		String today = format.format(System.currentTimeMillis());
		String yesterday = format.format(System.currentTimeMillis() - day);
		String tomorrow = format.format(System.currentTimeMillis() + day);
		Banner running = banner("running", "en");
		running.metadata.beginDate = yesterday;
		running.metadata.endDate = tomorrow;
		Banner fromToday = banner("fromToday", "en");
		fromToday.metadata.beginDate = today;
		Banner untilTomorrow = banner("untilTomorrow", "en");
		untilTomorrow.metadata.endDate = tomorrow;
		Banner endsToday = banner("endsToday", "en");
		endsToday.metadata.endDate = today;
		Banner fromTomorrow = banner("fromTomorrow", "en");
		fromTomorrow.metadata.beginDate = tomorrow;
		Banner unreadable = banner("unreadable", "en");
		unreadable.metadata.beginDate = "soon";
		// endsToday is hidden, so the end day itself is excluded. A begin date of tomorrow, or one
		// that cannot be parsed as yyyy-MM-dd, also hides the banner.
		assertEquals(Arrays.asList("running", "fromToday", "untilTomorrow"),
				shown(running, fromToday, untilTomorrow, endsToday, fromTomorrow, unreadable));
	}

	@Test
	public void textsFallBackToEnglishAndABannerWithoutImageOrTextInTheLanguageIsHidden() {
		Banner both = banner("both", "en", "fr");
		assertEquals("both fr", both.getLocalizedTextFallback(Locale.FRENCH).string);
		assertEquals("both en", both.getLocalizedTextFallback(Locale.GERMAN).string);
		// getLocalizedText has no fallback: with no German text it gives null, where
		// getLocalizedTextFallback gave the English one.
		assertNull(both.getLocalizedText(Locale.GERMAN));
		Banner taiwan = banner("taiwan", "zh_TW");
		assertEquals("taiwan zh_TW", taiwan.getLocalizedTextFallback(Locale.TRADITIONAL_CHINESE).string);
		// zh_TW matches Locale.TRADITIONAL_CHINESE, but zh_CN does not fall back to it; with no
		// English text either, the fallback gives null.
		assertNull(taiwan.getLocalizedTextFallback(Locale.SIMPLIFIED_CHINESE));

		both.metadata.hasReachableImage = false;
		Banner italian = banner("italian", "it");
		italian.metadata.hasReachableImage = false;
		Banner pictured = banner("pictured", "it");
		// Under English, italian has neither an image nor an English text and is hidden. pictured
		// is shown by its image alone, and both by its English text.
		assertEquals(Arrays.asList("both", "pictured"), shown(both, italian, pictured));
		Locale.setDefault(Locale.ITALIAN);
		// The same banners are cached again under Italian: italian now has a text in the default
		// language and is shown.
		assertEquals(Arrays.asList("both", "italian", "pictured"), shown(both, italian, pictured));
	}

	@Test
	public void readStateIsKeptPerLanguageAcrossFetches() {
		Banner b1 = banner("b1", "en", "fr");
		Banner b2 = banner("b2", "en", "fr");
		shown(b1, b2);
		assertTrue(manager.checkForUnreadNotifications());
		manager.markAsRead(b1);
		// Fresh Banner objects with the same ids, as a new fetch brings. b1 still reads as read,
		// so read state is kept by id outside the objects.
		shown(banner("b1", "en", "fr"), banner("b2", "en", "fr"));
		List<Banner> banners = manager.getBanners();
		assertTrue(banners.get(0).metadata.isRead);
		assertFalse(banners.get(1).metadata.isRead);
		manager.markAllAsRead(banners);
		assertFalse(manager.checkForUnreadNotifications());

		Locale.setDefault(Locale.FRENCH);
		// The read marks were made under English, so under French b1 is unread again and there is
		// something unread to notify.
		assertFalse(manager.isBannerRead(b1));
		assertTrue(manager.checkForUnreadNotifications());
	}
}
