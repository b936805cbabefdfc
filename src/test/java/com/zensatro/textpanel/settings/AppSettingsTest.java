/*
 * Checks AppSettings in a freshly reset process: its defaults, the per-setting flag that marks a
 * value the user never chose, theme lookup by style name, and which theme names count as Chinese,
 * Japanese or Korean.
 */
package com.zensatro.textpanel.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.zensatro.textpanel.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The rules the settings screen, the quick start and the text widget rest on. */
@RunWith(RobolectricTestRunner.class)
public class AppSettingsTest {

	private AppSettings settings;

	@Before
	public void start() throws ReflectiveOperationException {
		SettingsTesting.newProcess();
		settings = AppSettings.getInstance(RuntimeEnvironment.getApplication());
	}

	@Test
	public void defaultsBeforeAnyChoice() {
		assertEquals(PrefConstant.TEXT_SIZE_AUTO, settings.getWritingTextSize());
		assertEquals(PrefConstant.TEXT_COLOR_1, settings.getWritingTextColor());
		assertEquals(PrefConstant.INK_WIDTH_MEDIUM, settings.getInkWidth());
		assertEquals(PrefConstant.AUTO_SCROLL_MEDIUM, settings.getAutoScroll());
		assertEquals(PrefConstant.BASELINE_MEDIUM, settings.getBaselinePos());
		assertTrue(settings.isTextSizeDefault() && settings.isTextColorDefault() && settings.isInkWidthDefault()
				&& settings.isAutoScrollDefault() && settings.isBaselinePosDefault());
		assertTrue(settings.isShowOverview());
		assertEquals(R.style.StylusThemeInputMethod, settings.getThemeId());
		assertFalse(settings.isFlushOrReadItf());
	}

	@Test
	public void aValueWrittenBackByTheWidgetKeepsTheDefaultFlag() {
		// A false second argument writes the value but keeps the default flag. True clears the
		// flag, and a later false write of the default value does not set it again.
		settings.setInkWidth(PrefConstant.INK_WIDTH_LARGE, false);
		assertEquals(PrefConstant.INK_WIDTH_LARGE, settings.getInkWidth());
		assertTrue(settings.isInkWidthDefault());

		settings.setInkWidth(PrefConstant.INK_WIDTH_SMALL, true);
		settings.setInkWidth(PrefConstant.INK_WIDTH_MEDIUM, false);
		assertFalse("only a user's choice clears it, and nothing sets it back", settings.isInkWidthDefault());
	}

	@Test
	public void themesAreFoundByStyleName() {
		settings.setThemeByName("StylusTheme_Rainbow");
		assertEquals(R.style.StylusTheme_Rainbow, settings.getThemeId());

		// An unknown style name leaves the previous theme in place instead of resetting it.
		settings.setThemeByName("NoSuchTheme");
		assertEquals(R.style.StylusTheme_Rainbow, settings.getThemeId());
	}

	@Test
	public void cjkLanguagesAreChineseJapaneseAndKorean() {
		// The theme name starts null, which is not CJK. The four region-qualified codes are CJK,
		// but a bare ja is not.
		assertFalse(settings.isCjkLanguage());
		for (String cjk : new String[] { "zh_CN", "zh_TW", "ja_JP", "ko_KR" }) {
			settings.setThemeName(cjk);
			assertTrue(cjk, settings.isCjkLanguage());
		}
		settings.setThemeName("ja");
		assertFalse(settings.isCjkLanguage());
	}
}
