/*
 * Parses a tab-separated list, from a stream or a file path, where each line gives a name, a
 * destination and a size, into two maps keyed by name. A status code records the problem: -1 empty
 * input, -2 file not found, -3 read error, -4 bad size number, -5 a line without exactly three
 * fields; hasError reports any non-zero code.
 */
package com.zensatro.resourcemanager.data;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Set;

public class ManifestReader {

	private int status;
	private HashMap<String, String> destinations = new HashMap<String, String>();
	private HashMap<String, Integer> sizes = new HashMap<String, Integer>();

	public ManifestReader(final InputStream in) {
		parse(in);
	}

	public ManifestReader(String path) {
		FileInputStream in = null;
		try {
			in = new FileInputStream(path);
			parse(in);
		} catch (FileNotFoundException e) {
			status = -2;
			e.printStackTrace();
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	private void parse(final InputStream in) {
		int entries = 0;
		BufferedReader buffer = new BufferedReader(new InputStreamReader(in));
		try {
			String line;
			String[] tokens;
			// Reading stops at the first malformed line, but entries stored before it stay.
			// Example: "a.zip\tlib/\t1024" maps a.zip to lib/ and 1024.
			while (status == 0 && (line = buffer.readLine()) != null) {
				tokens = line.trim().split("\t");
				if (tokens.length == 3) {
					destinations.put(tokens[0], tokens[1]);
					sizes.put(tokens[0], Integer.parseInt(tokens[2], 10));
				} else {
					status = -5;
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

	public boolean hasError() {
		return this.status != 0;
	}

	public Set<String> getNames() {
		return this.destinations.keySet();
	}

	public String getDest(String name) {
		return this.destinations.get(name);
	}

	public int getSize(String name) {
		return this.sizes.get(name);
	}
}
