/*
 * Renders banners as list rows. A row shows a cached image when a file for that banner and the
 * current locale exists in the app cache directory, and localized text otherwise. A section label
 * marks the first row of each source; these rows are computed over the shared list at construction
 * and again after each notifyDataSetChanged. Inflated rows carry a tag holder so that reuse skips
 * the view lookups.
 */
package com.zensatro.marketbanners.adapter;

import android.content.Context;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zensatro.marketbanners.R;
import com.zensatro.marketbanners.bean.Banner;
import com.zensatro.marketbanners.bean.Banner.Metadata.Source;
import com.zensatro.marketbanners.bean.Banner.Text;

import java.io.File;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public class BannerAdapter extends ArrayAdapter<Banner> {
	private final LayoutInflater inflater;
	private final Locale locale;
	/**
	 * Absolute cache path ending in the separator, so bindImage can append a file name directly.
	 */
	private final String cacheDir;
	private final Set<Integer> sectionPositions;
	/**
	 * The same list instance given to the superclass, read directly when section positions are
	 * recomputed.
	 */
	private final List<Banner> banners;
	private final DisplayMetrics metrics;
	/**
	 * Maps a source to its label string resource; a source with no entry here gets no visible
	 * label.
	 */
	private static final Map<Source, Integer> SOURCE_LABELS;
	static {
		SOURCE_LABELS = new HashMap<Source, Integer>();
		SOURCE_LABELS.put(Source.zensatro, R.string.vo_mb_source_myscript);
		SOURCE_LABELS.put(Source.partner, R.string.vo_mb_source_partners);
	}

	public BannerAdapter(
			final Context context,
			final List<Banner> viewModels,
			final DisplayMetrics metrics) {
		super(context, 0, viewModels);
		inflater = LayoutInflater.from(context);
		this.metrics = metrics;
		locale = Locale.getDefault();
		cacheDir = context.getCacheDir().getAbsolutePath() + File.separator;
		sectionPositions = new HashSet<Integer>();
		banners = viewModels;
		updateSectionPositions();
	}

	/**
	 * Marks the first index of each source name plus every index whose source is null; for sources
	 * [zensatro, zensatro, partner, null] the set becomes {0, 2, 3}. Headers only group rows when
	 * equal sources are adjacent.
	 */
	private void updateSectionPositions() {
		sectionPositions.clear();
		final Set<String> found = new HashSet<String>();
		for (int i = 0; i < banners.size(); i++) {
			final Source source = banners.get(i).metadata.source;
			if (source == null) {
				sectionPositions.add(i);
			}
			else if (!found.contains(source.name())){
				sectionPositions.add(i);
				found.add(source.name());
			}
		}
	}

	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
		// Recomputed after the superclass call because the list may have changed since the last
		// computation.
		updateSectionPositions();
	}

	@Override
	public View getView(final int position, final View convertView, final ViewGroup parent) {
		final Banner viewModel = getItem(position);
		View rootView;
		if (convertView == null) {
			rootView = inflateView(R.layout.vo_mb_item_banner, parent);
		}
		else {
			rootView = convertView;
		}
		final TextView idView = (TextView) rootView.findViewById(R.id.vo_mb_banner_id);
		final TextView imageUrlView = (TextView) rootView.findViewById(R.id.vo_mb_banner_image_url);
		idView.setVisibility(View.GONE);
		imageUrlView.setVisibility(View.GONE);
		// Relies on convertView having been created by inflateView, which sets this tag.
		final ViewHolder holder = (ViewHolder) rootView.getTag();
		holder.newFlag.setVisibility(viewModel.metadata.isRead ? View.GONE : View.VISIBLE);
		// Image or text mode is chosen on every bind. The file name is the banner id plus the
		// locale code, for example "b1_fr", so after a locale change a row shows text until that
		// locale's image is cached.
		final boolean hasCachedImage = new File(cacheDir, viewModel.getImageCacheFileName(locale)).exists();
		bindSection(position, viewModel, holder);
		if (hasCachedImage) {
			bindImage(viewModel, holder);
		}
		else {
			bindText(viewModel, holder);
		}
		return rootView;
	}

	private void bindSection(
			final int position, 
			final Banner viewModel,
			final ViewHolder holder) {
		if (sectionPositions.contains(position)) {
			// A null source also reaches this lookup, finds no label and hides the header.
			final Integer labelId = SOURCE_LABELS.get(viewModel.metadata.source);
			if (labelId != null) {
				holder.section.setText(getContext().getString(labelId));
				holder.section.setVisibility(View.VISIBLE);
			}
			else {
				holder.section.setVisibility(View.GONE);
			}
		}
		else {
			holder.section.setVisibility(View.GONE);
		}
	}

	private void bindImage(final Banner viewModel, final ViewHolder holder) {
		final Uri uri = Uri.parse(cacheDir + viewModel.getImageCacheFileName(locale));
		holder.image.setImageURI(uri);
		holder.image.setVisibility(View.VISIBLE);
		holder.text.setVisibility(View.GONE);
	}
	
	/**
	 * Falls back to English text; with neither, it clears the text so a recycled row keeps no
	 * stale string.
	 */
	private void bindText(Banner viewModel, ViewHolder holder) {
		final Text text = viewModel.getLocalizedTextFallback(locale);
		if (text != null) {
			holder.text.setText(text.string);
		}
		else {
			holder.text.setText(null);
		}
		holder.text.setVisibility(View.VISIBLE);
		holder.image.setVisibility(View.GONE);

	}

	private View inflateView(
			final int layoutId, 
			final ViewGroup parent) {
		final View rootView = inflater.inflate(layoutId, parent, false);
		final ViewHolder holder = new ViewHolder();
		holder.image = (ImageView) rootView.findViewById(R.id.vo_mb_banner_image);
		holder.newFlag = (ImageView) rootView.findViewById(R.id.vo_mb_banner_new_flag);
		holder.text = (TextView) rootView.findViewById(R.id.vo_mb_banner_text);
		holder.section = (TextView) rootView.findViewById(R.id.vo_mb_banner_section);
		rootView.setTag(holder);
		return rootView;
	}

	private class ViewHolder {
		ImageView image;
		ImageView newFlag;
		TextView text;
		TextView section;
	}
}
