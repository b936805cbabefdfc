/*
 * Orders banners by source, then by publication date ascending. Zensatro banners come first, and
 * within one source older banners come before newer ones.
 */
package com.zensatro.marketbanners.comparator;

import com.zensatro.marketbanners.bean.Banner;
import com.zensatro.marketbanners.bean.Banner.Metadata.Source;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Comparator;
import java.util.Date;

public class BannerComparator implements Comparator<Banner> {
	/**
	 * Publication dates are parsed as year-month-day strings.
	 */
	private final SimpleDateFormat dateFormat = new SimpleDateFormat(
			"yyyy-MM-dd");
	private static final Source DEFAULT_SOURCE = Source.zensatro;

	@Override
	public int compare(Banner lhs, Banner rhs) {
		return compareBanners(lhs, rhs);
	}

	public int compareBanners(final Banner lhs, final Banner rhs) {
		int result = 0;
		result = compareSources(lhs, rhs);
		if (result == 0) {
			result = compareDates(lhs, rhs);
		}
		return result;
	}

	/**
	 * A missing or unparseable date counts as the epoch, so such a banner sorts ahead of
	 * later-dated banners of the same source.
	 */
	public int compareDates(final Banner lhs, final Banner rhs) {
		Date lhsDate = new Date(0);
		Date rhsDate = new Date(0);
		if (lhs.metadata.publicationDate != null) {
			try {
				lhsDate = dateFormat.parse(lhs.metadata.publicationDate);
			} catch (final ParseException e) {
			}
		}
		if (rhs.metadata.publicationDate != null) {
			try {
				rhsDate = dateFormat.parse(rhs.metadata.publicationDate);
			} catch (final ParseException e) {
			}
		}
		return lhsDate.compareTo(rhsDate);
	}

	/**
	 * zensatro sorts first, other sources by enum name, and a banner with a null source after
	 * any banner that has one.
	 */
	public int compareSources(final Banner lhs, final Banner rhs) {
		int result = 0;
		final Source lhsSource = lhs.metadata.source;
		final Source rhsSource = rhs.metadata.source;
		if (lhsSource != null) {
			if (rhsSource == null) {
				result = -1;
			}
			else if (DEFAULT_SOURCE.equals(lhsSource) && lhsSource.equals(rhsSource)) {
				result = lhsSource.name().compareTo(rhsSource.name());
			}
			else if (DEFAULT_SOURCE.equals(lhsSource)) {
				result = -1;
			}
			else if (DEFAULT_SOURCE.equals(rhsSource)) {
				result = 1;
			}
			else {
				result = lhsSource.name().compareTo(rhsSource.name());
			}
		}
		else {
			// Null sorts after non-null; two nulls tie and fall through to the date comparison.
			result = rhsSource == null ? 0 : 1;
		}
		return result;
	}
}
