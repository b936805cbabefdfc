package com.zensatro.resourcemanager;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.BaseColumns;
import android.util.Log;

import com.zensatro.resourcemanager.data.LangConfig;
import com.zensatro.resourcemanager.download.ResourceManager;
import com.zensatro.resourcemanager.download.ResourceScanner;
import com.zensatro.resourcemanager.utils.FileUtils;
import com.zensatro.resourcemanager.utils.Version;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

/**
 * Read only content provider listing the installed engines, languages, their modes and resources, the pending and
 * updatable languages and the version.
 * 
 */
public class DataStorageProvider extends ContentProvider {

  // Debugging
  private static final String TAG = DataStorageProvider.class.getSimpleName();

  private static final int MODES = 0;
  private static final int LANG_ENGINE = 1;
  private static final int ENGINE_ID = 2;
  private static final int RESOURCE = 3;
  private static final int RESOURCE_MODE = 4;
  private static final int LANG_VERSION = 5;
  private static final int PENDING_LANG = 6;
  private static final int VERSION = 7;
  
  private static boolean langsDirty;
  private static boolean enginesDirty;

  // Loaded languages
  final private HashMap<String, Language> languages;

  // Loaded engines
  final private ArrayList<VersionedPath> engines;

  private static UriMatcher uriMatcher = null;

  /**
   * Inits the urimatcher.
   */
  public static void initUriMatcher() {
    UriMatcher result = new UriMatcher(UriMatcher.NO_MATCH);
    final String authority = ResourceProvider.getAuthority();

    result.addURI(authority, "engine", LANG_ENGINE);
    result.addURI(authority, "engine/#", ENGINE_ID);
    result.addURI(authority, "langs/*", RESOURCE);
    result.addURI(authority, "langs/*/*", RESOURCE_MODE);
    result.addURI(authority, "langs", MODES);
    result.addURI(authority, "updates", LANG_VERSION);
    result.addURI(authority, "downloading", PENDING_LANG);
    result.addURI(authority, "version", VERSION);

    uriMatcher = result;
  }

  public static void markDirty() {
    enginesDirty = true;
    langsDirty = true;
  }
  
  /**
   * Default constructor.
   */
  public DataStorageProvider() {
    languages = new HashMap<String, Language>();
    engines = new ArrayList<VersionedPath>();
  }

  @Override
  public boolean onCreate() {
    // notify ResourceManagerService to setup resources
    try {
      final Class<?> initClazz = Class.forName("com.zensatro.resourcemanager.InitResourceManagerService");
      final Method initMethod = initClazz.getDeclaredMethod("Initialize",Resources.class);
      initMethod.invoke(null,getContext().getResources());
    } catch (ClassNotFoundException e) {
      Log.e("ResourceManagerService", "", e);
    } catch (NoSuchMethodException e) {
      Log.i("ResourceManagerService", "NoSuchMethodException ", e);
    } catch (IllegalArgumentException e) {
      Log.e("ResourceManagerService", "IllegalArgumentException ", e);
    } catch (IllegalAccessException e) {
      Log.e("ResourceManagerService", "IllegalAccessException ", e);
    } catch (InvocationTargetException e) {
      Log.e("ResourceManagerService", "InvocationTargetException ", e);
    }
    initUriMatcher();
    return true;
  }

  @Override
  public int delete(Uri uri, String selection, String[] selectionArgs) {
    // Read only
    throw new UnsupportedOperationException("Read Only URI");
  }

  @Override
  public Uri insert(Uri uri, ContentValues values) {
    // Read only
    throw new UnsupportedOperationException("Read only URI");
  }

  @Override
  public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
    // Do nothing
    throw new UnsupportedOperationException("Not implemented");
  }

  @Override
  public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
    Cursor result;
    switch (uriMatcher.match(uri)) {
    case LANG_ENGINE:
      result = queryEngines();
      break;
    case LANG_VERSION:
      result = queryUpdates();
      break;
    case PENDING_LANG:
      result = queryLangVersions();
      break;
    case MODES:
      result = queryLanguages();
      break;
      // Query Language
    case RESOURCE:
      result = queryModes(uri.getPathSegments().get(1));
      break;

      // Query resource
    case RESOURCE_MODE:
      // langid/mode
      List<String> path = uri.getPathSegments();
      result = queryResources(path.get(1), path.get(2));
      break;
      
    case VERSION:
      result = queryVersion();
      break;
      
    case ENGINE_ID:
    default:
      throw new IllegalArgumentException("Unknown URI " + uri);
    }
    return result;
  }

  @Override
  public String getType(Uri uri) {
    int match = uriMatcher.match(uri);
    String result;
    if (match == RESOURCE) {
      result = "vnd.android.cursor.dir/com.zensatro.resoucesprovider.langs";
    } else if (match == ENGINE_ID) {
      result = "vnd.android.cursor.dir/com.zensatro.resoucesprovider.enginelocation";
    } else {
      throw new IllegalArgumentException("Unknown URL " + uri);
    }
    return result;
  }

  /**
   * Scans the version folders and fills the {@link #engines} list with each version and its path.
   */
  @SuppressWarnings("boxing")
  private void loadEngines() {
    ResourceScanner scan = new ResourceScanner(getContext());

    HashMap<Version, String> versions = scan.getVersionFolders();

    engines.clear();
    Set<Version> keys = versions.keySet();

    for (Version key : keys) {
      engines.add(new VersionedPath(key.toString(), versions.get(key)));
    }
  }

  private Cursor queryEngines() {
    final MatrixCursor cursor = new MatrixCursor(new String[] { BaseColumns._ID, "version", "path" });

    synchronized (engines) {
      if (engines.isEmpty() || enginesDirty) {
        loadEngines();
        enginesDirty=false;
      }

      final int len = engines.size();
      for (int i = 0; i < len; ++i) {
        final VersionedPath path = engines.get(i);

        cursor.addRow(new Object[] { i, path.version, path.path });
      }
    }

    return cursor;
  }

  /**
   * Scans the installed resources and fills the {@link #languages} map with the version, path and preloaded state of
   * each language. Languages without a path are skipped.
   */
  private void loadLanguages() {
    ResourceScanner scan = new ResourceScanner(getContext());

    // Get the list of possible languages array
    Set<String> langs = scan.getResourceIds();
    languages.clear();

    // For each language
    for (String lang : langs) {
      Version version = scan.getResourceVersion(lang);
      String path = scan.getResourcePath(lang);
      if (path == null){
              Log.w(TAG, "Language "+lang +" is not installed!");
              continue;
      }
      boolean preloaded = false;
      if (path != null) {
        preloaded = ResourceScanner.isInDevFolder(path);
      }
      languages.put(lang, new Language(version.toString(), path, preloaded, lang));
    }
  }

  private Cursor queryLanguages() {
    MatrixCursor cursor = new MatrixCursor(new String[] { BaseColumns._ID, "lang", "version", "preloaded" });

    synchronized (languages) {
      if (languages.isEmpty() || langsDirty)
        loadLanguages();

      Set<String> langs = languages.keySet();
      int cur = 0;
      for (String string : langs) {
        if(! FileUtils.isValidType(string)){
          Language l = languages.get(string);
          cursor.addRow(new Object[] { cur++, string, l.name, l.enabled });
        }
      }
    }

    return cursor;
  }

  private Cursor queryModes(String lang) {
    MatrixCursor cursor = new MatrixCursor(new String[] { BaseColumns._ID, "mode", "speed_quality_compromise" });

    int cur;
    synchronized (languages) {
      if (languages.isEmpty() || langsDirty)
        loadLanguages();

      if (languages.containsKey(lang)) {

        cur = 0;
        final List<LangConfig.LanguageEntry> modes = languages.get(lang).getLangFile().getLanguages();
        for (LangConfig.LanguageEntry mode : modes) {
          Integer speed = mode.getQualityCompromise();
          cursor.addRow(new Object[] {cur++, mode.getName(), speed == null ? 0 : speed });
        }
        cursor.addRow(new Object[] {cur++, "langfile", 0 });
      }

    }
    return cursor;
  }

  /**
   * Lookup a language.lang or a langs resource. Language name is specified by the mode.<br>
   * Localization is made in two steps:
   * <ol>
   * <li>First, the langfile is localized using the language.lang language name</li>
   * <li>Second, the resource item is localized using the resource folder and name.</li>
   * </ol>
   * 
   * @param lang
   *          : The config name lookup
   * @param mode
   *          : The translation mode to localize the resource or .lang file
   * @return The absolute path of the resource file if exists.
   */
  private Cursor queryResources(String lang, String mode) {
    final MatrixCursor cursor = new MatrixCursor(new String[] { BaseColumns._ID, "resource" });
    int cur = 0;
    List<LangConfig.PathProvider> resources = null;
    synchronized (languages) {
      // Make sure data is loaded
      if (languages.isEmpty() || langsDirty) {
        loadLanguages();
        langsDirty=false;
            }

      // Check that given lang exists
      if (languages.containsKey(lang)) {
        String path = null;

        // Look first for the config file
        if (mode.equals("langfile")) {
          path = languages.get(lang).folder + File.separator + lang +".lang";
          cursor.addRow(new Object[] { cur, path });
        } else {
          // 1) Localize ref path with the config language
          final LangConfig config = languages.get(lang).getLangFile();
          final List<LangConfig.LanguageEntry> modes = config.getLanguages();

          for (LangConfig.LanguageEntry entry : modes) {
            // Get the resource
            if (entry.getName().equals(mode)) {
              resources = entry.getResources();
              break;
            }
          }

          // 2) If no resources found, return nothing
          if (resources != null) {
            // Localize using dirs
            // 1) Get dirs
            final List<LangConfig.PathProvider> dirs = config.getResourceDirs();
  
            // Find which folder name this dir refers to
            LangConfig.PathProvider subResource;
            // Iterate on selector list
            for (LangConfig.PathProvider resource : resources) {
  
              // then find the first path that is result from this resource and exists
              subResource = resource;
              for (LangConfig.PathProvider dir : dirs) {
                path = languages.get(dir.getPath()).folder;
                File file = new File(path + File.separator + subResource.getPath());
                if (file.exists()) {
                  cursor.addRow(new Object[] { cur++, file.getAbsolutePath() });
                  break;
                }
              }
            }
          }
        }
      }
    }

    return cursor;
  }

  private Cursor queryLangVersions() {
    final MatrixCursor cursor = new MatrixCursor(new String[] { BaseColumns._ID, "lang", "version" });

    int i = 0;
    Version ver = null;

    // Load languages versions
    HashMap<String, Version> langs = ResourceScanner.mapResourcesToVersion(getContext());

    // Languages being downloaded
    List<String> pending = ResourceManagerService.getPendingLangs();

    // Find the latest version
    Set<String> keys = langs.keySet();
    for (String key : keys) {
      if(! FileUtils.isValidType(key)){
        Version resver = langs.get(key);
        if (ver == null || ver.compareTo(resver) < 0) {
          ver = resver;
        }
        cursor.addRow(new Object[] { i++, key, resver.toString() });
      }
    }

    if (ver == null) {
      ver = new Version();
    }

    // Now for each pending lang, push the latest version
    for (String key : pending) {
      if(! FileUtils.isValidType(key)){
              cursor.addRow(new Object[] { i++, key, ver.toString() });
      }
    }
    if (i == 0) {
      ResourceScanner.deleteTempFiles();
    }
    return cursor;
  }

  private Cursor queryUpdates() {
    final ResourceScanner scan = new ResourceScanner(getContext());
    final MatrixCursor cursor = new MatrixCursor(new String[] { BaseColumns._ID, "lang", "version" });

    final ResourceManager manager = new ResourceManager(getContext());

    if (!manager.hasError()) {
      Set<String> resources = manager.getResourceNames();
      Version ver = manager.getManifest();

      int cur = 0;
      for (String lang : resources) {
        boolean add = false;
        String name = scan.getResourceName(lang);

        if (name == null) {
          add = true;
        } else {
          Version curver = scan.getResourceVersion(lang);
          if (ver.compareTo(curver) > 0) {
            add = true;
          }
        }

        if (add) {
          cursor.addRow(new Object[] { cur++, lang, ver.toString() });
        }
      }
    }
    return cursor;
  }

  /**
   * Query version for whatever needed
   * @return a row of company name, version name and version code
   */
  private Cursor queryVersion() {
	  final MatrixCursor cursor = new MatrixCursor(new String[] { BaseColumns._ID, "company_name", "version_name", "version_code" });

	  String name = "1.2.3";
	  int code = 54;
	  
	  cursor.addRow(new Object[] { 0, "Example Corp", name, code });
	  
  	return cursor;
  }


   // Internal utilities types

  private class VersionedPath {
    public String version;
    public String path;

    public VersionedPath(String version, String path) {
      this.version = version;
      this.path = path;
    }
  }
}
