package com.zensatro.textpanel.toolbar;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.text.Html;
import android.text.Spanned;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zensatro.textpanel.R;
import com.zensatro.textpanel.delegates.ViewStateListener;
import com.zensatro.textpanel.language.InputMode;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Watermark strip that shows either the language label or one icon for the field's input mode.
 * bindViews must run before any show or update call, because every view field stays null until
 * then.
 */
public class WatermarkView extends LinearLayout {
	private LinearLayout watermarkLayout;
	private TextView langText;
	private View langContainer;
	private View langIconRight;
	private View langIconLeft;
	private View mailView;
	private View numberView;
	private View phoneView;
	private View keyView;
	private boolean rightAligned;
	private InputMode inputMode;
	private ViewStateListener viewStateListener;
	private Context context = null;

	public WatermarkView(Context context) {
		super(context);
		this.context = context;
	}

	public WatermarkView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	/**
	 * The three-argument LinearLayout constructor needs API level 11 (Honeycomb).
	 */
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public WatermarkView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
	}

	/**
	 * Caches the child views once the layout is inflated; showLanguage and updateVisibility
	 * dereference these fields without null checks.
	 */
	public void bindViews() {
		watermarkLayout = (LinearLayout) findViewById(R.id.vo_tp_watermark_view);
		langText = (TextView) findViewById(R.id.vo_tp_watermark_lang_txt);
		langContainer = findViewById(R.id.vo_tp_watermark_lang);
		langIconRight = findViewById(R.id.vo_tp_watermark_lang_ic_right);
		langIconLeft = findViewById(R.id.vo_tp_watermark_lang_ic_left);
		mailView = findViewById(R.id.vo_tp_watermark_mail);
		numberView = findViewById(R.id.vo_tp_watermark_number);
		phoneView = findViewById(R.id.vo_tp_watermark_phone);
		keyView = findViewById(R.id.vo_tp_watermark_key);
	}

	/**
	 * The alignment is stored before the label is resolved, because updateVisibility, called from
	 * here or from setHtmlLabel, reads it.
	 */
	public void showLanguage(String lang, List<String> availableLangs, boolean rightAligned) {
		this.rightAligned = rightAligned;

		if (lang == null) {
			langText.setText("");
			updateVisibility();
			return;
		}

		// get current language label
		String label = resolveLabel(lang, availableLangs);

		if (label != null) {
			// sr_RS_Cyrl: language label must be set explicitly in order
			// to be shown as Serbian Cyrillic
			if (lang.equals("sr_RS_Cyrl")) {
				langText.setText(context.getString(R.string.vo_lang_label_sr_Cyrl));
			} else {
				langText.setText(label);
			}
		} else {
			// A null label means setHtmlLabel has already written the styled text and refreshed
			// visibility.
			return;
		}
		updateVisibility();
	}

	/**
	 * Labels with both parentheses carry a qualifier after the base name. The qualifier is dropped
	 * when no other available language shares the base name. Otherwise it is rendered smaller, and
	 * null is returned because the text is already set.
	 */
	private String resolveLabel(String lang, List<String> availableLangs) {
		String label = getLanguageLabel(lang);
		// make some exceptions for language having "dialected" languages with
		// the same base language;
		// this only applies if there are more than one of the same kind of
		// languages i.e. same base language
		if (label.contains("(") && label.contains(")")) {
			// check how many languages we have with the same base language;
			// zh_CN is not included though as it is treated separately
			List<String> similarLangs = findSimilarLanguages(lang, availableLangs, label);
			// remove the speaking part
			// don't change anything if we have only Chinese
			if (similarLangs.size() == 0 && !lang.equals("zh_CN")) {
				// For example, "fr_CA" takes the label of "fr", and any "zh_" code takes the label
				// of "zh_TR".
				label = fallbackLabel(lang);
			}

			// The fallback label may itself carry a qualifier, so the parentheses are checked
			// again.
			if (label.contains("(") && label.contains(")")) {
				label = setHtmlLabel(label);
			}
		}
		return label;
	}

	/**
	 * Collects the available languages whose label differs from this one but starts with the same
	 * text before '('. zh_CN is never counted, and the result is always empty for zh_CN. The label
	 * must contain '('.
	 */
	private List<String> findSimilarLanguages(String lang, List<String> availableLangs, String label) {
		List<String> similarLangs = new ArrayList<String>();
		// exclude Chinese languages
		if (!lang.equals("zh_CN")) {
			// checks if there are other languages with the same base language
			for (String curLang : availableLangs) {
				// get the current language label
				String curLabel = getLanguageLabel(curLang);
				// if it is the same label => not relevant
				// exclude Chinese languages
				if (!curLabel.equals(label) && !curLang.equals("zh_CN")) {
					// The prefix is everything before the first '(', so "English (UK)" matches on
					// "English ".
					if (curLabel.startsWith(label.substring(0, label.indexOf('(')))) {
						similarLangs.add(curLang);
					}
				}
			}
		}

		return similarLangs;
	}

	/**
	 * Codes that do not start with "zh_" must contain '_', because the base code is the part
	 * before it.
	 */
	private String fallbackLabel(String lang) {
		if (lang.startsWith("zh_")) {
			return getLanguageLabel("zh_TR");
		} else {
			return getLanguageLabel(lang.substring(0, lang.indexOf('_')));
		}
	}

	/**
	 * "English (US)" becomes "English <small>(US)</small>". The styled text goes straight into
	 * langText, and null is always returned.
	 */
	private String setHtmlLabel(String label) {
		// enough/wrong languages with the same base language;
		// the speaking part of the label is mandatory
		StringBuilder builder = new StringBuilder();

		// make the speaking part smaller
		String txt = "<small>";
		builder.append(label.substring(0, label.indexOf('(')));
		builder.append(txt + label.substring(label.indexOf('(')) + "</small>");

		Spanned styledText = Html.fromHtml(builder.toString());
		langText.setText(styledText);
		updateVisibility();
		return null;
	}

	public void showLocale(Locale locale, List<String> availableLocales, boolean rightAligned) {
		showLanguage(locale == null ? null : locale.toString(), availableLocales, rightAligned);
	}

	/**
	 * Looks up "vo_lang_label_<lang>" and then "vo_lang_label_<first two letters>". When neither
	 * exists, the two letters are upper-cased, so "xx_YY" gives "XX". lang needs at least two
	 * characters.
	 */
	private String getLanguageLabel(String lang) {
		String packageName = getContext().getPackageName();
		int id = context.getResources().getIdentifier("vo_lang_label_" + lang, "string", packageName);
		if (id == 0) {
			id = context.getResources().getIdentifier("vo_lang_label_" + lang.substring(0, 2), "string", packageName);
		}

		String label;
		if (id != 0) {
			label = context.getString(id);
			// if label is empty =>
			// use fallback label (first two letters of iso language)
			if (label.equals("")) {
				// An empty label is replaced by the two-letter resource, or by the upper-cased
				// letters when that resource does not exist.
				int fallbackId = context.getResources().getIdentifier("vo_lang_label_" + lang.substring(0, 2),
						"string", packageName);
				if (fallbackId != 0) {
					label = context.getString(fallbackId);
				} else {
					// Locale.US keeps upper-casing independent of the device locale, for example
					// the Turkish dotted i.
					label = lang.substring(0, 2).toUpperCase(Locale.US);
				}
			}
		} else {
			// fallback label if not in resources
			label = lang.substring(0, 2).toUpperCase(Locale.US);
		}
		return label;
	}

	public void setFieldParameters(InputMode inputMode) {
		this.inputMode = inputMode;
	}

	/**
	 * Exactly one of the language label or the mode icons ends up visible. The four numeric modes
	 * show the number icon; EMAIL, PHONE and PASSWORD show their own icon; any other mode,
	 * including null, shows the language.
	 */
	public void updateVisibility() {
		// hides every icon
		langContainer.setVisibility(GONE);
		mailView.setVisibility(GONE);
		numberView.setVisibility(GONE);
		keyView.setVisibility(GONE);
		phoneView.setVisibility(GONE);

		// show the icon based on input mode	
		if (inputMode == InputMode.DECIMAL || inputMode == InputMode.INTEGER_SIGNED
				|| inputMode == InputMode.DECIMAL_SIGNED || inputMode == InputMode.INTEGER) {
			numberView.setVisibility(VISIBLE);
		} else {
			if (inputMode == InputMode.EMAIL) {
				mailView.setVisibility(VISIBLE);
			} else if (inputMode == InputMode.PHONE) {
				phoneView.setVisibility(VISIBLE);
			} else if (inputMode == InputMode.PASSWORD) {
				keyView.setVisibility(VISIBLE);
			} else {
				langContainer.setVisibility(VISIBLE);
			}
		}
		// Alignment sets the gravity and shows the language icon on the matching side.
		if (rightAligned) {
			watermarkLayout.setGravity(Gravity.RIGHT);
			langIconLeft.setVisibility(View.GONE);
			langIconRight.setVisibility(View.VISIBLE);
		} else {
			watermarkLayout.setGravity(Gravity.LEFT);
			langIconLeft.setVisibility(View.VISIBLE);
			langIconRight.setVisibility(View.GONE);
		}
	}

	public void setViewStateListener(ViewStateListener viewStateListener) {
		this.viewStateListener = viewStateListener;
	}

	/**
	 * Only GONE is reported. The listener is optional.
	 */
	@Override
	protected void onVisibilityChanged(View changedView, int visibility) {
		super.onVisibilityChanged(changedView, visibility);
		if(visibility == GONE) {
			if(viewStateListener != null) {
				viewStateListener.onViewGone();
			}
		}
	}
	
	/**
	 * Appearance follows window visibility, not this view's own visibility.
	 */
	@Override
	protected void onWindowVisibilityChanged(int visibility) {
		super.onWindowVisibilityChanged(visibility);
		if(visibility == VISIBLE) {
			if(viewStateListener != null) {
				viewStateListener.onViewAppear();
			}
		}
	}
}
