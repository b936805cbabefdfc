/*
 * Gson-mapped banner model that holds metadata and per-language lists of images, texts and links.
 * Its lookups pick the entry matching the device locale and fall back to English. Locale matching
 * uses getLocaleCode, which keeps the country only for Chinese, and the same code names the
 * banner's cached image file. Equality and hashing use metadata.id alone, so id must be non-null
 * before either is called.
 */
package com.zensatro.marketbanners.bean;

import android.util.DisplayMetrics;

import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Since;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class Banner implements Serializable {

	@SerializedName("metadata")
	@Since(2.0D)
	public Metadata metadata = new Metadata();

	@SerializedName("image")
	@Since(2.0D)
	public List<Image> images = new ArrayList<Image>();

	@SerializedName("text")
	@Since(2.0D)
	public List<Text> texts = new ArrayList<Text>();

	@SerializedName("link")
	@Since(2.0D)
	public List<Link> links = new ArrayList<Link>();
	/**
	 * "en", the fallback language for the localized lookups that have one.
	 */
	private static final String DEFAULT_LANG = Locale.ENGLISH.getLanguage();

	/**
	 * Returns the first text whose lang equals the locale code exactly, or null; there is no
	 * English fallback.
	 */
	public Text getLocalizedText(final Locale languageCode) {
		Text localizedText = null;
		final String language = getLocaleCode(languageCode);
		for (final Text text : texts) {
			if (language.equals(text.lang)) {
				localizedText = text;
				break;
			}
		}
		return localizedText;
	}

	/**
	 * Stops at the first locale match; otherwise returns the last English entry seen, or null. For
	 * an English locale the two tests coincide, so the first English entry wins.
	 */
	public Text getLocalizedTextFallback(final Locale languageCode) {
		Text localizedText = null;
		Text defaultText = null;
		final String language = getLocaleCode(languageCode);
		for (final Text text : texts) {
			if (DEFAULT_LANG.equals(text.lang)) {
				defaultText = text;
			}
			if (language.equals(text.lang)) {
				localizedText = text;
				break;
			}
		}
		localizedText = localizedText != null ? localizedText : defaultText;
		return localizedText;
	}

	public Link getLocalizedLink(final Locale languageCode) {
		Link localizedLink = null;
		Link defaultLink = null;
		final String language = getLocaleCode(languageCode);
		for (final Link link : links) {
			if (DEFAULT_LANG.equals(link.lang)) {
				defaultLink = link;
			}
			if (language.equals(link.lang)) {
				localizedLink = link;
				break;
			}
		}

		localizedLink = localizedLink != null ? localizedLink : defaultLink;
		return localizedLink;
	}

	/**
	 * Unlike the text and link lookups, this loop does not stop, so the last matching entry wins,
	 * and failing that the last English one.
	 */
	public Image getLocalizedImage(final Locale languageCode, final DisplayMetrics metrics) {
		Image localizedImage = null;
		Image defaultImage = null;
		final String language = getLocaleCode(languageCode);
		for (final Image image : images) {
			if (DEFAULT_LANG.equals(image.lang)) {
				defaultImage = image;
			}
			if (language.equals(image.lang)) {
				localizedImage = image;
			}
		}
		localizedImage = localizedImage != null ? localizedImage : defaultImage;
		return localizedImage;
	}

	/**
	 * Picks one density bucket: 320 dpi and above gets xhdpi, 240 to 319 gets hdpi, and lower gets
	 * mdpi. A 480 dpi screen gets xhdpi and a 160 dpi screen gets mdpi. The chosen field may
	 * itself be null.
	 */
	public String getLocalizedImageLink(final Locale language, final DisplayMetrics metrics) {
		final Image image = getLocalizedImage(language, metrics);
		return image == null ? null : metrics.densityDpi >= 320 ? image.xhdpi
				: metrics.densityDpi >= 240 ? image.hdpi : image.mdpi;
	}

	/**
	 * Lists every URL of the chosen image by preference: the device's Android bucket first, then
	 * the other Android buckets, then the two iOS ones. Fields are added even when null, so the
	 * list may hold nulls; it is empty when no image matches.
	 */
	public List<String> getLocalizedImageLinks(final Locale language, final DisplayMetrics metrics) {
		final List<String> links = new ArrayList<String>();
		final Image image = getLocalizedImage(language, metrics);
		if (image != null) {
			if (metrics.densityDpi >= 320) {
				links.add(image.xhdpi);
				links.add(image.hdpi);
				links.add(image.mdpi);
				links.add(image.retina);
				links.add(image.normal);
			}
			else if (metrics.densityDpi >= 240) {
				links.add(image.hdpi);
				links.add(image.xhdpi);
				links.add(image.mdpi);
				links.add(image.retina);
				links.add(image.normal);
			}
			else {
				links.add(image.mdpi);
				links.add(image.hdpi);
				links.add(image.xhdpi);
				links.add(image.normal);
				links.add(image.retina);
			}
		}
		return links;
	}

	@Override
	public boolean equals(final Object object) {
		return object instanceof Banner ? ((Banner) object).metadata.id
				.equals(metadata.id) : false;
	}

	@Override
	public int hashCode() {
		return metadata.id.hashCode();
	}

	/**
	 * For example, id "b1" with locale fr_FR gives "b1_fr", and zh_TW gives "b1_zh_TW".
	 */
	public String getImageCacheFileName(final Locale locale) {
		return metadata.id + "_" + getLocaleCode(locale); //$NON-NLS-1$
	}

	/**
	 * Only Chinese keeps the country, giving for example "zh_CN"; every other locale reduces to
	 * its language, so en_US and en_GB both yield "en".
	 */
	public String getLocaleCode(final Locale locale) {
		String localeCode = locale.getLanguage();
		if (locale.getLanguage().equals(Locale.CHINESE.getLanguage())) {
			localeCode = locale.getLanguage() + "_" + locale.getCountry();
		}
		return localeCode;
	}

	public static class Metadata implements Serializable {

		public static enum Type {
			custom, application, news
		}

		public static enum Source {
			zensatro, partner,
		}

		public static enum Platform {
			android, ios, metro
		}

		public static enum FormFactor {
			phone, phablet, tablet
		}

		@SerializedName("id")
		@Since(2.0D)
		public String id;

		@SerializedName("type")
		@Since(2.0D)
		public Type type;

		@SerializedName("name")
		@Since(2.0D)
		public String name;

		@SerializedName("source")
		@Since(2.0D)
		public Source source = Source.zensatro;

		@SerializedName("minimumVersion")
		@Since(2.0D)
		public String minimumVersion;

		@SerializedName("maximumVersion")
		@Since(2.0D)
		public String maximumVersion;

		@SerializedName("beginDate")
		@Since(2.0D)
		public String beginDate;

		@SerializedName("endDate")
		@Since(2.0D)
		public String endDate;

		@SerializedName("publicationDate")
		@Since(2.0D)
		public String publicationDate;

		@SerializedName("platform")
		@Since(2.0D)
		public List<Platform> platforms = new ArrayList<Platform>();

		@SerializedName("formFactor")
		@Since(2.0D)
		public List<FormFactor> formFactors = new ArrayList<FormFactor>();

		// Added parameters used to store additional informations
		public boolean isRead;
		/**
		 * Starts true, so a newly parsed banner counts as having a reachable image.
		 */
		public boolean hasReachableImage = true;
		public long registeredTime;
	}

	public static class Image implements Serializable {
		@SerializedName("lang")
		@Since(2.0D)
		public String lang;

		/* Android */
		@SerializedName("mdpi")
		@Since(2.0D)
		public String mdpi;

		@SerializedName("hdpi")
		@Since(2.0D)
		public String hdpi;

		@SerializedName("xhdpi")
		@Since(2.0D)
		public String xhdpi;

		/* iOS */

		@SerializedName("normal")
		@Since(2.0D)
		public String normal;

		@SerializedName("retina")
		@Since(2.0D)
		public String retina;
	}

	public static class Text implements Serializable {
		public static enum Type {
			plain,
		}

		@SerializedName("type")
		@Since(2.0D)
		public Type type;

		@SerializedName("string")
		@Since(2.0D)
		public String string;

		@SerializedName("lang")
		@Since(2.0D)
		public String lang;

	}

	public static class Link implements Serializable {
		public static enum Type {
			web, custom
		}

		@SerializedName("type")
		@Since(2.0D)
		public Type type;

		@SerializedName("url")
		@Since(2.0D)
		public String url;

		@SerializedName("lang")
		@Since(2.0D)
		public String lang;
	}
}
