package com.zensatro.marketbanners.service;

import android.annotation.SuppressLint;
import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.DisplayMetrics;

import app.io.StreamUtils;

import com.zensatro.marketbanners.bean.Banner;
import com.zensatro.marketbanners.exception.BannersDataException;
import com.zensatro.marketbanners.manager.BannersManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

/**
 * This service loads banner related metadata from the server URL specified by
 * the {@link BannersService#BANNER_SERVER_URL} intent extra entry, or else from
 * the previously used one. Then for each {@link Banner} it downloads the first
 * image corresponding to the current device locale and display, only if it was
 * modified since the cached copy.
 * <p>
 * Each {@link Banner} is flagged according to whether its image could be
 * reached.
 */
public class BannersService extends IntentService {

	@SuppressLint("SimpleDateFormat")
	private static final SimpleDateFormat HTTP_DATE_FORMAT = new SimpleDateFormat(
			"EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
	static {
		HTTP_DATE_FORMAT.setTimeZone(TimeZone.getTimeZone("GMT"));
	}
	
	public static final String BROADCAST_ON_BANNERS_CHANGED = "BannersService:onBannersChanged"; 
	
	public static final String BROADCAST_ON_BANNERS_SERVICE_ENDS = "BannersService:onBannersServiceEnds"; 
	
	public static final String BANNER_SERVER_URL = "BANNER_SERVER_URL";

	public BannersService() {
		super(BannersService.class.getSimpleName());

	}

	/**
	 * It loads banner related metadata and download the related images that
	 * have been modified. It also set the banners to the {@link BannersManager}
	 * and notify the application with the {@link #BROADCAST_ON_BANNERS_CHANGED}
	 * intent action.
	 */
	@Override
	protected void onHandleIntent(Intent intent) {

		// Before anything else, check network availability
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		if (cm != null) {
			NetworkInfo info = cm.getActiveNetworkInfo();
			if ( (info != null) && info.isConnectedOrConnecting() ) {

				BannersManager bannersManager = new BannersManager(getApplicationContext());

				// Obtain the URL of the server to read
				String serverUrl = resolveServerUrl(intent, bannersManager);

				// Save this URL
				bannersManager.setBannerServerUrl(serverUrl);

				// Now get the metadata of banners to display
				try {
					banners = bannersManager.readFromWeb(); // Blocking

					// Delete useless banners images
					deleteStaleImages();

					// Download the images and set them or not reachable if failing
					// This may take some more time
					downloadImages(serverUrl);

					// Save as local ones
					bannersManager.setBanners(banners);

				} catch (BannersDataException e) {
					// Banners could not be read from the server
				}

				// Notify the application by sending an Intent
				Intent intentBroadcast = new Intent();
				intentBroadcast.setAction(BROADCAST_ON_BANNERS_CHANGED);
				sendBroadcast(intentBroadcast);
			}
		}
		
		// Notify the application that the service ends
		Intent intentBroadcast = new Intent();
		intentBroadcast.setAction(BROADCAST_ON_BANNERS_SERVICE_ENDS);
		sendBroadcast(intentBroadcast);
	}

	
	/**
	 * Resolve the Banner Server URL taken either from the Intent (if any) or
	 * from the banner local storage setting.
	 * 
	 * @param intent
	 * @param bannersManager
	 * @return
	 */
	private String resolveServerUrl(Intent intent, BannersManager bannersManager) {
		String serverUrl = null;
		if (intent.getExtras() != null
				&& (serverUrl = intent.getExtras().getString(BANNER_SERVER_URL)) != null) {

			// Use intent value
		} else {
			// Else take the previously used value
			serverUrl = bannersManager.getBannerServerUrl();
		}
		return serverUrl;
	}

	/**
	 * Download from the internet every banner image taking into account the
	 * HTTP cache of these images.
	 */
	private void downloadImages(String serverUrl) {

		// Local variables
		Locale locale = Locale.getDefault();
		File storageDirectory = getApplicationContext().getCacheDir();
		DisplayMetrics dm = getResources().getDisplayMetrics();

		// Images list
		boolean found = false;
		String url;
		for (Banner banner : banners) {

			found = false;

			// We pick the first one localized as it in the array list that
			// fit the device DPIs and hopefully was already downloaded
			for (String path : banner.getLocalizedImageLinks(locale, dm)) {

				url = serverUrl + path;

				// Try to get the last modified date from this URL
				if (path != null && downloadIfModified(url, new File(storageDirectory,
						banner.getImageCacheFileName(locale)))) {
					found = true;
					break;
				}
			}

			banner.metadata.hasReachableImage = found;
		}
	}

	private boolean downloadIfModified(final String url, File file) {

		// Upper variables
		boolean reachable = false;
		FileOutputStream out = null;
		HttpClient client = null;
		
		try {
			
			// Create an HTTP GET request with the "If-Modified-Since" header
			HttpParams httpParameters = new BasicHttpParams();
			// Set the timeout in milliseconds until a connection is established.
			int timeoutConnection = 5000; // Five seconds
			HttpConnectionParams.setConnectionTimeout(httpParameters, timeoutConnection);
			// Set the default socket timeout (SO_TIMEOUT) in milliseconds which is
			// the timeout for waiting for data.
			int timeoutSocket = 5000;
			HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);

			client = new DefaultHttpClient(httpParameters);
			HttpGet httpGet = new HttpGet(url.toString());

			// If file exists, get and set it last modification time header
			if (file.exists()) {
				httpGet.addHeader("If-Modified-Since",
						HTTP_DATE_FORMAT.format(new Date(file.lastModified())));
			}

			// The HTTP query
			HttpResponse response = client.execute(httpGet);
			switch (response.getStatusLine().getStatusCode()) {
			
			case HttpStatus.SC_NOT_MODIFIED:
				// Local file can be used
				reachable = true;
				break;
				
			case HttpStatus.SC_OK:
				// We download it
				out = new FileOutputStream(file);
				HttpEntity entity = response.getEntity();
				InputStream inputStream = entity.getContent();
				StreamUtils.copy(inputStream, out);
				entity.consumeContent();
				reachable = true;
				break;
				
			case HttpStatus.SC_NOT_FOUND:
				// This URL is not right...
			default:
				break;
			
			}

		} catch (MalformedURLException e) {
			// The URL is not correct (but it should)
		} catch (IOException e) {
			// Problem downloading the file
		} finally {
			StreamUtils.closeQuietly(out);
			// Remove a partially written file so it is not taken as a valid cache
			if (out != null && !reachable)
				file.delete();
			if (client != null)
				client.getConnectionManager().shutdown();
		}

		return reachable;
	}

	/**
	 * Delete useless stale banners image, that has not been downloaded or is
	 * obsolete.
	 */
	private void deleteStaleImages() {
		File storageDirectory = getApplicationContext().getCacheDir();
		
		// Get the list of local files for images metadata
		Locale locale = Locale.getDefault();
		List<String> files = new ArrayList<String>();
		for (Banner banner : banners)
			files.add(banner.getImageCacheFileName(locale));

		// Obtain another list (of files in cache) to discard what is in above
		File[] cacheList = storageDirectory.listFiles();
		if (cacheList != null) {
			for (File file : cacheList) {
				// Delete if this file is not in the list
				if (!files.contains(file.getName()))
					file.delete();
			}
		}
	}

	private List<Banner> banners;
}
