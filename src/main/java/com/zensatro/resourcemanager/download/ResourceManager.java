/*
 * Keeps the current CacheManifest and refreshes it from the server: the constructor loads the
 * newest cached file and downloads a fresh one when forced, in error, expired or in the dev
 * folder. A downloaded manifest is parsed from memory and, if valid, saved under a path built from
 * its version. fetchFiles uses that version to build the URL of a per-entry file list, parsed with
 * ManifestReader.
 */
package com.zensatro.resourcemanager.download;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;
import android.util.Log;

import com.zensatro.resourcemanager.data.CacheManifest;
import com.zensatro.resourcemanager.data.FileEntry;
import com.zensatro.resourcemanager.data.ManifestReader;
import com.zensatro.resourcemanager.data.ResourceConfig;
import com.zensatro.resourcemanager.utils.Version;

import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Set;
import java.util.concurrent.ExecutionException;

public class ResourceManager {

	private static final String logTag = ResourceManager.class.getSimpleName();
	private final Context context;
	private CacheManifest manifest;
	/**
	 * Set when a download failed, so getManifest() retries before answering.
	 */
	private boolean needsRefresh;

	public ResourceManager(Context context) {
		this(context, false);
	}

	public ResourceManager(Context context, boolean force) {
		String manifestFile = ResourceScanner.getLatestResourcesFile(context);
		this.context = context;
		this.manifest = new CacheManifest(manifestFile);
		if (force || this.manifest.hasError() || this.manifest.isExpired() || ResourceScanner.isInDevFolder(manifestFile)) {
			byte[] bytes = downloadBytes(ResourceConfig.getInstance().getLatestFileName());
			// On failure the newest cached file is looked up and reread; if there is none, the
			// manifest is marked failed so hasError() turns true.
			if (bytes == null) {
				manifestFile = ResourceScanner.getLatestResourcesFile(context);
				if (manifestFile != null) {
					this.manifest = new CacheManifest(manifestFile);
				} else {
					this.manifest.markFailed(true);
				}
				this.needsRefresh = true;
			} else {
				saveManifest(bytes);
			}
		} else {
			this.needsRefresh = false;
		}
	}

	/**
	 * needsRefresh is cleared whenever the bytes parse, even if writing the file then fails, since
	 * write errors are only printed.
	 */
	private void saveManifest(byte[] bytes) {
		this.manifest = new CacheManifest(new ByteArrayInputStream(bytes));
		if (!this.manifest.hasError()) {
			String fullFileName = ResourceScanner.getResourcesFile(context, this.manifest.getManifest());
			File file = new File(fullFileName);
			File parent = file.getParentFile();
			if (!parent.exists()) {
				parent.mkdirs();
				String path = new String();
				String[] tokens = fullFileName.split(File.separator);
				for (int i = 0; i < tokens.length - 1; i++) {
					path += tokens[i] + File.separator;
					// Runs only when the parent was missing: the last two directories become
					// readable and executable for all. Example: "/a/b/VODB/2/f.txt" gives tokens
					// "", a, b, VODB, 2, f.txt; i runs 0..4 and adjusts "/a/b/VODB/" and
					// "/a/b/VODB/2/".
					if (i >= tokens.length - 3) {
						File pathFile = new File(path);
						pathFile.setExecutable(true, false);
						pathFile.setReadable(true, false);
					}
				}
			}
			OutputStream out = null;
			try {
				out = new BufferedOutputStream(new FileOutputStream(file));
				out.write(bytes);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				if (out != null) {
					try {
						out.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
			this.needsRefresh = false;
		}
	}

	/**
	 * Was there an error in the manifest ?
	 * 
	 * @return true if there is something wrong
	 */
	public boolean hasError() {
		return this.manifest.hasError();
	}

	/**
	 * Get full list of files available
	 * 
	 * @return the entry names, or null if the manifest has an error
	 */
	public Set<String> getResourceNames() {
		if (!this.manifest.hasError()) {
			return this.manifest.getEntryNames();
		} else {
			return null;
		}
	}

	/**
	 * Returns null while the manifest has an error.
	 */
	public Version getManifest() {
		if (this.needsRefresh) {
			byte[] bytes = downloadBytes(ResourceConfig.getInstance().getLatestFileName());
			if (bytes != null) {
				saveManifest(bytes);
			}
		}
		if (!this.manifest.hasError()) {
			return manifest.getManifest();
		} else {
			return null;
		}
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	private static boolean downloadTo(final String name, final OutputStream outStream) {
		boolean res = false;
		// No download is tried, and false is returned, when the default server path is null, empty
		// or just "/".
		if (ResourceConfig.getInstance().getDefaultPath() != null && !ResourceConfig.getInstance().getDefaultPath().equals("")
				&& !ResourceConfig.getInstance().getDefaultPath().equals("/")) {
			ConnectionCheckTask task = new ConnectionCheckTask(name, outStream);
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, (Void[]) null);
			} else {
				task.execute((Void[]) null);
			}
			try {
				// get() blocks the caller until the task ends; interruption or a failure inside
				// the task is logged and gives false.
				res = task.get();
			} catch (InterruptedException e) {
				Log.e(logTag, "!!!!! Exception during GET: " + e);
			} catch (ExecutionException e) {
				Log.e(logTag, "!!!!! Exception during GET: " + e);
			}
		}
		return res;
	}

	public static boolean downloadFile(final String name, final String fileName) {
		boolean res = false;
		File file = new File(fileName);
		File parent = file.getParentFile();
		if (!parent.exists()) {
			parent.mkdirs();
		}
		OutputStream outStream = null;
		try {
			outStream = new FileOutputStream(file);
		} catch (FileNotFoundException e) {
			Log.e(logTag, "Error accessing local file \"" + file + "\"");
			return res;
		}
		boolean downloaded = downloadTo(name, outStream);
		try {
			outStream.close();
			ManifestReader manifest = new ManifestReader(fileName);
			// The saved file must also parse as a ManifestReader list, so a successful download of
			// a malformed file returns false; a failed close returns false too.
			res = downloaded & !manifest.hasError();
		} catch (IOException e1) {
			// a failed close counts as a failed download
		}
		return res;
	}

	public static byte[] downloadBytes(String name) {
		ByteArrayOutputStream outStream = new ByteArrayOutputStream();
		if (downloadTo(name, outStream)) {
			return outStream.toByteArray();
		}
		return null;
	}

	public HashMap<String, FileEntry> fetchFiles(String name) {
		// Only names listed in the current manifest are fetched; others give null.
		if (this.manifest.getEntryNames().contains(name)) {
			HashMap<String, FileEntry> res = new HashMap<String, FileEntry>();
			HttpURLConnection c = null;
			try {
				String url = ResourceConfig.getInstance().getDefaultPath() + this.buildUrl(name);
				c = (HttpURLConnection) new URL(url).openConnection();
				c.connect();
				InputStream in = c.getInputStream();
				ManifestReader manifest = new ManifestReader(in);
				if (!manifest.hasError()) {
					Set<String> names = manifest.getNames();
					for (String s : names) {
						// A response that fails parsing yields an empty map, not null; IO,
						// null-pointer and security exceptions give null.
						res.put(s, new FileEntry(s, manifest.getDest(s), manifest.getSize(s)));
					}
				}
			} catch (IOException e) {
				Log.e(logTag, "> the target server failed to respond: " + e);
				return null;
			} catch (NullPointerException npe) {
				Log.d(logTag, "server not yet set");
				return null;
			} catch (SecurityException se) {
				Log.d(logTag, "security exception, user may have forbidden internet access");
				return null;
			} finally {
				if (c != null) {
					c.disconnect();
				}
			}
			return res;
		}
		return null;
	}

	public String buildUrl(String arch) {
		String path;
		if (this.manifest.hasError()) {
			return null;
		}
		// Builds "<version>/<arch>/<files file name>", with the device's CPU_ABI inserted after
		// "lib" for the lib entry.
		if (arch.equals("lib")) {
			path = this.manifest.getManifest() + "/" + arch + "/" + Build.CPU_ABI + "/" + ResourceConfig.getInstance().getFilesFileName();
		} else {
			path = this.manifest.getManifest() + "/" + arch + "/" + ResourceConfig.getInstance().getFilesFileName();
		}
		return path;
	}

}
