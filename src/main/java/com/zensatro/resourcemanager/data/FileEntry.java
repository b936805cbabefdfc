package com.zensatro.resourcemanager.data;

/**
 * One line of a files.txt: the md5 and the size in bytes of the named file.
 */
public class FileEntry {

	private final String md5;
	private final int size;

	public FileEntry(String name, String md5, int size) {
		this.md5 = md5;
		this.size = size;
	}

	public String getMd5() {
		return this.md5;
	}

	public int getSize() {
		return this.size;
	}
}
