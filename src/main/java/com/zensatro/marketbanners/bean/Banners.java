package com.zensatro.marketbanners.bean;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * The banners list served by the banners server: the format version and its banners.
 */
public class Banners {

	@SerializedName("version")
	private String version;

	@SerializedName("banners")
	private List<Banner> banners = new ArrayList<Banner>();

	public String getVersion() {
		return version;
	}

	public List<Banner> getBanners() {
		return banners;
	}
}
