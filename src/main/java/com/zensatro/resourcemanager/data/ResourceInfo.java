package com.zensatro.resourcemanager.data;

import com.zensatro.resourcemanager.utils.Version;

/**
 * This class holds the destination, md5 and Version metadata of a resource file
 *
 */
public class ResourceInfo{

	private String name;
	private String dest;
	private String md5;
	private Version info;
	
	public ResourceInfo(String name, String zipDest, String md5, Version info) {
		this.name = name;
		this.dest = zipDest;
		this.md5 = md5;
		this.info = info;
	}
	
	/**
	 * Returns the destination of the resource file
	 * @return zip destination file
	 */
	public String getDest() {
		return this.dest;
	}
	
	/** 
	 * Returns the md5 of the resource file
	 * @return md5 information
	 */
	public String getMd5() {
		return this.md5;
	}
	
	/**
	 * Returns the Version of the resource file
	 * @return affected Version/info
	 */
	public Version getInfo() {
		return this.info;
	}
	
}
