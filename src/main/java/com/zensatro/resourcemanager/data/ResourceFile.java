/*
 * Holds a resource's name, destination, md5 and size; only the size can change after construction.
 */
package com.zensatro.resourcemanager.data;

/**
 * 
 * This class encapsulate a basic ResourceFile
 *
 */
public class ResourceFile {

	private String name;
	private String dest;
	private String md5;
	private int size;

	/**
	 * md5 and size are read from entry once, here.
	 */
	public ResourceFile(String name, String zipDest, FileEntry entry) {
		this.name = name;
		this.dest = zipDest;
		this.md5 = entry.getMd5();
		this.size = entry.getSize();
	}

	public ResourceFile(String name, String zipDest, String md5, int i) {
		this.name = name;
		this.dest = zipDest;
		this.md5 = md5;
		this.size = i;
	}
	
	public void setSize(int size) {
		this.size = size;
	}

	public String getName() {
		return this.name;
	}

	public String getDest() {
		return this.dest;
	}

	public String getMd5() {
		return this.md5;
	}

	public int getSize() {
		return this.size;
	}
	
	/**
	 * Size is left out of the text form.
	 */
	@Override
	public String toString() {
		return "file[name:" + name + "][dest:" + dest + "][md5:" + md5 + "]";
	}
}
