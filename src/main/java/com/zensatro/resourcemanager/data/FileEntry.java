package com.zensatro.resourcemanager.data;

/**
 * One line of a files.txt: the file name, its md5 and its size in bytes.
 */
public class FileEntry {

	private final String name;
	private final String md5;
	private final int size;

	public FileEntry(String name, String md5, int size) {
		this.name = name;
		this.md5 = md5;
		this.size = size;
	}

	public String getName() {
		return this.name;
	}

	public String getMd5() {
		return this.md5;
	}

	public int getSize() {
		return this.size;
	}
}
