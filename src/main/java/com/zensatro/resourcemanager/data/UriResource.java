package com.zensatro.resourcemanager.data;

import android.net.Uri;

/**
 * 
 * This class represents a ResourceFile with an associated URI
 *
 */
public class UriResource extends ResourceFile {
	
	private Uri uri;
	private int attempts = 0;

	public UriResource(String name, String dest, String md5, int size, Uri uri) {
		super(name, dest, md5, size);
		this.uri = uri;
	}
	
	/**
	 * The local file the download is written to, which is the name of this resource
	 * @return path of the downloaded file
	 */
	public String getPath() {
		return getName();
	}

	/**
	 * Get the URI of this resource
	 * @return Uri of the resource
	 */
	public Uri getUri() {
		return uri;
	}
	
	/**
	 * Return the number of attempts
	 * @return number of attempts
	 */
	public int getAttempts() {
		return attempts;
	}
	
	/**
	 * Set the number of attempts
	 * @param attempts number of attempts
	 */
	public void setAttempts(int attempts) {
		this.attempts = attempts;
	}

}
