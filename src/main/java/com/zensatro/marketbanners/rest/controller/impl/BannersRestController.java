package com.zensatro.marketbanners.rest.controller.impl;

import com.zensatro.marketbanners.bean.Banners;
import com.zensatro.marketbanners.rest.controller.RestController;

import java.io.IOException;
import java.lang.reflect.Type;
import java.net.URL;

/**
 * Reads the banners list (interface version 2.0) from the banners server.
 */
public class BannersRestController extends RestController<Banners> {

	private String bannerServerUrl;

	public BannersRestController() {
		super(2.0D);
	}

	/** The base URL of the banners server, ending with "/". */
	public void setBannerServerUrl(String bannerServerUrl) {
		this.bannerServerUrl = bannerServerUrl;
	}

	/** Throws when the list can't be read, so the caller keeps what it has. */
	public Banners getContent() throws IOException {
		return parseJson(new URL(bannerServerUrl + "banners.json"), (Type) Banners.class);
	}
}
