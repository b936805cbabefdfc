package com.zensatro.resourcemanager.data;

import com.zensatro.resourcemanager.utils.Version;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Set;

public class CacheManifest {

	private int status;
	private Version manifest;
	private int validDays;
	private HashMap<String, String> entries = new HashMap<String, String>();
	private Date modifiedAt;

	public CacheManifest(final InputStream in) {
		modifiedAt = new Date();
		parse(in);
	}

	public CacheManifest(String path) {
		if (path == null) {
			status = -2;
		} else {
			File f = new File(path);
			if (f.exists()) {
				modifiedAt = new Date(f.lastModified());
				FileInputStream in = null;
				try {
					in = new FileInputStream(f);
					parse(in);
				} catch (FileNotFoundException e) {
					status = -2;
				} finally {
					if (in != null) {
						try {
							in.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				}
			} else {
				status = -2;
			}
		}
	}

	private void parse(final InputStream in) {
		int entries = 0;
		BufferedReader buffer = new BufferedReader(new InputStreamReader(in));
		try {
			String line;
			String[] tokens;
			while ((line = buffer.readLine()) != null) {
				if (entries == 0) {
					manifest = new Version(line.trim());
				} else if (entries == 1) {
					validDays = Integer.parseInt(line, 10);
				} else {
					tokens = line.trim().split("\t");
					if (tokens.length > 1) {
						this.entries.put(tokens[0], tokens[1]);
					}
				}
				entries++;
			}
			if (entries == 0) {
				status = -1;
			}
		} catch (IOException e) {
			status = -3;
			e.printStackTrace();
		} catch (NumberFormatException e) {
			status = -4;
			e.printStackTrace();
		}
	}


	/**
	 * Returns true if the validity period in days has passed since modification
	 * 
	 * @return true if expired
	 */
	public boolean isExpired() {
		Calendar cal = Calendar.getInstance();
		cal.setTime(this.modifiedAt);
		cal.add(Calendar.DAY_OF_MONTH, this.validDays);
		return cal.getTime().before(new Date());
	}

	public boolean hasError() {
		return this.status != 0;
	}

	/**
	 * get destination version
	 * 
	 * @return the version read from the first line
	 */
	public Version getManifest() {
		return this.manifest;
	}

	/**
	 * Get full list of files available
	 * 
	 * @return the entry names
	 */
	public Set<String> getEntryNames() {
		return this.entries.keySet();
	}

	/**
	 * Returns the destination of the given entry
	 * 
	 * @param name entry name
	 * @return the destination, or null if unknown
	 */
	public String getDest(String name) {
		return this.entries.get(name);
	}

	public void markFailed(boolean expired) {
		this.status = -3;
	}

}
