/*
 * Builds an in-memory index of downloaded resources from the storage root: each version folder
 * holds a resources.txt manifest and one folder per resource, which counts only once it holds a
 * 'checked' marker file. The constructor scans resources from newest version to oldest, then lib
 * folders, then the dev folder when debugging, and finally keeps only the newest lib folder. The
 * getters read that index, while the static helpers build paths, find the newest manifest and
 * clean unmarked folders straight from disk.
 */
package com.zensatro.resourcemanager.download;

import android.content.Context;
import android.os.Environment;

import com.zensatro.resourcemanager.data.CacheManifest;
import com.zensatro.resourcemanager.data.FileEntry;
import com.zensatro.resourcemanager.data.ManifestReader;
import com.zensatro.resourcemanager.data.ResourceInfo;
import com.zensatro.resourcemanager.data.StoragePaths;
import com.zensatro.resourcemanager.utils.FileUtils;
import com.zensatro.resourcemanager.utils.Version;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

public class ResourceScanner {

	final private static String TAG = ResourceScanner.class.getSimpleName();

	/**
	 * Version to its checked, non-empty lib folder; after construction it holds at most one entry,
	 * the one with the highest version.
	 */
	private final HashMap<Version, String> folderByVersion;

	/**
	 * Resource id (its folder name) to its info; for each id the first version scanned wins.
	 */
	private final HashMap<String, ResourceInfo> resourcesById;

    private Context context = null;

    public ResourceScanner(Context context) {
        this.context = context;
		folderByVersion = new HashMap<Version, String>();
		resourcesById = new HashMap<String, ResourceInfo>();
		List<String> paths = findDownloadRoots(this.context);
		if (paths.size()>0) {
            // Resources are loaded before lib folders, and both before the dev folder, so an id
            // already found on storage is not replaced by the dev copy.
            scanResourceFiles(paths);
            scanFolders(paths);
		}
        if (StoragePaths.debugEnabled){
            loadDevResources();
        }
		removeOldVersions();
	}

    /**
     * At the end we keep only the latest resources version
     */
    private void removeOldVersions() {
        List<Version> versions = new ArrayList<Version>();
        versions.addAll(folderByVersion.keySet());
        // Example: versions 1.0, 1.2 and 2.0 sort ascending, 2.0 is dropped from the list, and 1.0
        // and 1.2 are removed from the map.
        if (versions.size() > 1){
            Collections.sort(versions);
            versions.remove(versions.size() -1);
            for (Version out : versions) {
                folderByVersion.remove(out);
            }
        }
    }

    private void loadDevResources() {
        String currentDir = StoragePaths.getCurrentDir();
        if (currentDir != null){
            File currentF = new File(currentDir);
            if (currentF.exists()){
                String manifestPath = currentDir + File.separator + "resources.txt";
                CacheManifest mani = new CacheManifest(manifestPath);
                File manifestFolder = new File(currentDir);
                Version version = mani.getManifest();
                // Built from the File, so it is the folder path followed by one separator.
                String manifestDir = manifestFolder + File.separator;
                loadResources(manifestPath, manifestFolder, version, manifestDir);
                registerLib(version, manifestDir);
            }
        }
    }

    private static List<String> findDownloadRoots(Context context) {
        List<String> roots = new ArrayList<String>();
        // At most one root: the resolved storage folder with a trailing separator, and only if it
        // exists; otherwise the list is empty and nothing is scanned.
        String rootPath = FileUtils.withTrailingSeparator(StoragePaths.resolveDir(context));
		if (new File(rootPath).exists()) {
			roots.add(rootPath);
		}
		return roots;
	}

	private static List<Version> listVersions(File res) {
		String[] files = res.list();
		List<Version> versions = new ArrayList<Version>();
		// list returns null when the folder is missing or unreadable, which yields an empty list.
		if (files != null) {
			for (int i = 0; i < files.length; i++) {
				if (new File(res + File.separator + files[i]).isDirectory()) {
					versions.add(new Version(files[i]));
				}
			}
			Collections.sort(versions); // lower is first
			Collections.reverse(versions); // higher (latest version) first
		}
		return versions;
	}

	private void registerLib(Version version, String base) {
		// base already ends in a separator, so this is the lib folder inside the version folder.
		String fname = base + "lib";
		File f = new File(fname);
		if (f.exists()) {
			File check = new File(f.getAbsoluteFile() + File.separator
					+ "checked");
			if (check.exists()) {
				// does it contain more than 2 files (non empty)?
				String[] libFiles = f.list();
				// The count includes the checked marker itself, so a lib folder holding the marker
				// and one file has 2 entries, is treated as empty and loses its marker.
				if (libFiles != null && libFiles.length > 2) {
					folderByVersion.put(version, fname);
				} else {
					check.delete();
				}
			}
		}
	}

	/**
	 * Registers the checked lib folder of each version found under the given paths
	 */
	private void scanFolders(List<String> paths) {
		for (String path : paths) {
			File res = new File(path);
			List<Version> versions = listVersions(res);
			for (Version version : versions) {
				registerLib(version, res+File.separator+version+File.separator);
			}
		}
	}

	private void loadResources(String manifestPath, File manifestFolder,
			Version version, String manifestDir) {
		final CacheManifest manifest = new CacheManifest(manifestPath);
		final Set<String> entryNames = manifest.getEntryNames();
		final String[] folders = new File(manifestDir).list();
		if (folders != null) {
			for (String folder : folders) {
				// A folder counts only if the manifest lists it as an entry.
				if (entryNames.contains(folder)) {
					String dir = manifestDir + folder;
					// Folders without the marker are skipped, and the containsKey test keeps the
					// entry from the first version scanned.
					if (new File(dir + File.separator + "checked").exists()
							&& !resourcesById.containsKey(folder)) {
						resourcesById.put(folder, new ResourceInfo(folder,
								manifest.getDest(folder), dir, version));
					}
				}
			}
		}
	}

	/**
	 * Loads the checked resources listed in the resources.txt of each version found under the given paths
	 */
	private void scanResourceFiles(List<String> paths) {
        for (String path : paths) {
            File res = new File(path);
            List<Version> versions = listVersions(res);
            // listVersions returns newest first, so the newest checked copy of each resource is
            // the one kept.
            for (Version version : versions) {
                loadResources(res + File.separator + version + File.separator
                        + "resources.txt", res, version, res + File.separator
                        + version + File.separator);
            }
        }
	}

	public Set<String> getResourceIds() {
		// Returns the map's live key set, so removing from it removes entries from the index.
		return resourcesById.keySet();
	}

	public String getResourcePath(String id) {
		ResourceInfo resInfo = resourcesById.get(id);
		return resInfo == null ? null : resInfo.getMd5();
	}

	public Version getResourceVersion(String id) {
		ResourceInfo resInfo = resourcesById.get(id);
		return resInfo == null ? null : resInfo.getInfo();
	}

	public HashMap<String, FileEntry> getResourceFiles(String id) {
		ResourceInfo resInfo = resourcesById.get(id);
		if (resInfo == null)
			return null;
		HashMap<String, FileEntry> files = new HashMap<String, FileEntry>();
		String md5 = resInfo.getMd5();
		// files.txt is read from the folder given by the resource info's getMd5 value.
		String path = md5 + File.separator + "files.txt";
		final ManifestReader entries = new ManifestReader(path);
        // An unreadable files.txt gives an empty map, while an unknown id gives null.
        if (entries.hasError()){
            return files;
        }
		for (String name : entries.getNames()) {
			files.put(name,
					new FileEntry(name, entries.getDest(name), entries
							.getSize(name)));
		}
		return files;
	}

	public String getResourceName(String id) {
		ResourceInfo resInfo = resourcesById.get(id);
		return resInfo == null ? null : resInfo.getDest();
	}

	public HashMap<Version, String> getVersionFolders() {
		// The map itself, not a copy: changes made by callers affect this scanner.
		return folderByVersion;
	}

	/**
	 * Maps each resource folder without a checked marker to the version folder it sits in. A name
	 * found under several versions keeps the last one listed, and listFiles gives no fixed order.
	 */
	public static HashMap<String, Version> mapResourcesToVersion(Context context) {
		HashMap<String, Version> versions = new HashMap<String, Version>();
		File ress = new File(StoragePaths.resolveDir(context));
		File[] files = ress.listFiles();
		if (files != null) {
			for (File version : files) {
                if (version.isDirectory()){
                    File[] res = version.listFiles();
                    Version v = new Version(version.getName());
                    if (res != null){
                        for (File conf : res) {
                            if (!conf.isDirectory()) {
                                continue;
                            }
                            File check = new File(conf.getPath()
                                    + File.separator + "checked");
                            if (!check.exists()) {
                                versions.put(conf.getName(), v);
                            }
                        }
                    }
                }
			}
		}
		return versions;
	}

	/**
	 * Deletes, with all their contents, every subfolder of a version folder that has no checked
	 * marker, lib folders included; loose files are kept.
	 */
	public static void deleteIncompleteDownloads(Context context) {
		File ress = new File(StoragePaths.resolveDir(context));
		File[] files = ress.listFiles();
		if (files != null) {
			for (File version : files) {
                if (version.isDirectory()){
                    File[] res = version.listFiles();
                    if (res != null){
                        for (File conf : res) {
                            if (!conf.isDirectory()) {
                                continue;
                            }
                            File check = new File(conf.getPath()
                                    + File.separator + "checked");
                            if (!check.exists()) {
                                FileUtils.deleteRecursive(conf);
                            }
                        }
                    }
                }
			}
		}
	}

	public static void deleteTempFiles() {
		File downloadDir = Environment
				.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
		String[] files = downloadDir.list();
		if (files != null) {
			for (String file : files) {
				// Only top-level names in the public Downloads folder that start with this prefix
				// are deleted.
				if (file.startsWith("tempoVoFiles")) {
					File toto = new File(downloadDir.getAbsolutePath() + "/"
							+ file);
					if (toto.exists()) {
						toto.delete();
					}
				}
			}
		}
	}

	public static String getLatestResourcesFile(Context context) {
		Version latest = null;
		String path = null;
		List<String> paths = findDownloadRoots(context);
		for (String base : paths) {
			File res = new File(base);
			List<Version> v = listVersions(res);
			if (!v.isEmpty()) {
				Version version = v.get(0);
				// Only a strictly newer version replaces the current pick; with no root or no
				// version folders the method returns null.
				if (latest == null || latest.compareTo(version) < 0) {
					latest = version;
					path = res + File.separator + version + File.separator
							+ "resources.txt";
				}
			}
		}
		return path;
	}

	public static String getVersionFolder(Context context, Version version) {
		// Example: a root of /data/res and a version printing as 2.0 give /data/res/2.0.
		return FileUtils.withTrailingSeparator(StoragePaths.resolveDir(context)) + version;
	}

	public static String getResourcesFile(Context context, Version version) {
		return FileUtils.withTrailingSeparator(StoragePaths.resolveDir(context)) + version + File.separator
				+ "resources.txt";
	}

	public static String getFilesListPath(String folder, String resource) {
		// Unlike the two methods above, folder is used as given and a separator is always inserted
		// after it.
		return folder + File.separator + resource + File.separator + "files.txt";
	}

	public static boolean isInDevFolder(String version) {
        String currentDir = StoragePaths.getCurrentDir();
		// A prefix test on the path text; false when no dev folder is set.
		return (currentDir!=null) && version.startsWith(currentDir);
	}

}
