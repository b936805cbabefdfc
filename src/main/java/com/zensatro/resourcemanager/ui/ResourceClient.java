/*
 * Reads the resource provider through one ContentProviderClient acquired in the constructor, which
 * the caller must give back with release. Each query method reads one provider URI, walks the
 * cursor row by row, and builds a map of LanguagePack keyed by language name, a VersionInfo, or a
 * list of resource names, closing the cursor in a finally block. initLanguages uses only the local
 * PrefsStore and the asset copy, not the provider. parseLocale turns the language names used as
 * map keys into Locale objects.
 */
package com.zensatro.resourcemanager.ui;

import android.content.ContentProviderClient;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.RemoteException;
import android.util.Log;

import com.zensatro.resourcemanager.ResourceProvider;
import com.zensatro.resourcemanager.utils.FileUtils;
import com.zensatro.resourcemanager.ui.utils.PrefsStore;
import com.zensatro.resourcemanager.ui.utils.Version;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Client-side part of communication with the resource service.
 * It queries the content provider of the service through its content uris.
 */

public class ResourceClient {
    /**
     * Fields keep their defaults (null and 0) when there is no client, the version cursor is
     * empty, or a RemoteException occurs.
     */
    public class VersionInfo {
        public String companyName;
        public String versionName;
        public int versionCode;
    }

    private static final String TAG = ResourceClient.class.getSimpleName();

    private Context context = null;
    private ContentResolver resolver = null;
    private ContentProviderClient provider = null;
    private PrefsStore localStore;

    public ResourceClient(Context context) {
        this.context = context;
        localStore = new PrefsStore(context);
        resolver = context.getContentResolver();
        // acquireContentProviderClient returns null when no provider matches the authority, so
        // every query method checks provider first and then returns an empty result.
        provider = resolver.acquireContentProviderClient(ResourceProvider.getAuthority());
    }

    // Must be called to release the content provider resources.
    public void release() {
        if (provider != null) {
            provider.release();
        }
    }

    // If no language is currently available,
    // the provided resource is added and
    // set as the current language.
    public boolean initLanguages(Context ctx, String languageResource, String languageVersion) {
        boolean isInit = false;

        List<String> languages = localStore.getLanguageList();

        // The setup runs only when the stored list is null or empty, and the same version string
        // is both added and made current. isInit is true even if the asset copy failed, because
        // copyDefaultAsset logs failures without reporting them.
        if (languages == null || languages.size() < 1) {
            FileUtils.copyDefaultAsset(this.context, languageResource);
            localStore.addLanguage(languageVersion);
            localStore.setLanguage(languageVersion);
            isInit = true;
        }

        return isInit;
    }

    // Returns a map (lang => langObject) of the available language packs.
    public Map<String, LanguagePack> getLanguagePacks() {
        Map<String, LanguagePack> map = new HashMap<String, LanguagePack>();

        if (provider != null) {
            Cursor cursor = null;
            try {
                // If query returns null, moveToFirst throws a NullPointerException, which is
                // caught below, so the method returns the empty map.
                cursor = provider.query(ResourceProvider.LangColumns.getLangsUri(), null, null, null, null);
                // moveToFirst returns false on an empty cursor, so no row is read and the map
                // stays empty.
                for (boolean hasEntries = cursor.moveToFirst(); hasEntries; hasEntries = cursor
                        .moveToNext()) {
                    int indexLangName = cursor.getColumnIndex("lang");
                    int indexLangVersion = cursor.getColumnIndex("version");
                    int indexLangPreload = cursor.getColumnIndex("preloaded");
                    String lang = cursor.getString(indexLangName);
                    String version = cursor.getString(indexLangVersion);
                    String preloaded = cursor.getString(indexLangPreload);
                    LanguagePack l = new LanguagePack(lang, new Version(version), preloaded);
                    // If two rows share a lang value, the later row replaces the earlier one.
                    map.put(lang, l);
                }
            } catch (RemoteException e) {
                Log.e(TAG, e.toString());
            } catch (NullPointerException e) {
                Log.e(TAG, e.toString());
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return map;
    }

    // Returns a map (lang => langObject) read from the updates uri.
    public Map<String, LanguagePack> getLanguageVersions() {
        Map<String, LanguagePack> map = new HashMap<String, LanguagePack>();

        if (provider != null) {
            Cursor cursor = null;
            try {
                cursor = provider.query(ResourceProvider.UpdatesColumns.getUpdatesUri(), null, null, null, null);
                for (boolean hasEntries = cursor.moveToFirst(); hasEntries; hasEntries = cursor
                        .moveToNext()) {
                    int indexLangName = cursor.getColumnIndex("lang");
                    int indexLangVersion = cursor.getColumnIndex("version");
                    String lang = cursor.getString(indexLangName);
                    String version = cursor.getString(indexLangVersion);
                    // The two-argument constructor is used, so packs read from the updates URI
                    // always report isPreloaded as false.
                    LanguagePack l = new LanguagePack(lang, new Version(version));
                    map.put(lang, l);
                }
            } catch (RemoteException e) {
                Log.e(TAG, e.toString());
            } catch (NullPointerException e) {
                Log.e(TAG, e.toString());
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return map;

    }

    // Returns a map (lang => langObject) read from the downloading uri.
    public Map<String, LanguagePack> getStoredVersions() {
        Map<String, LanguagePack> map = new HashMap<String, LanguagePack>();

        if (provider != null) {
            Cursor cursor = null;
            try {
                // Same row handling as getLanguageVersions, but read from the downloading URI.
                cursor = provider.query(ResourceProvider.DownloadingColumns.getDownloadingUri(), null, null, null,
                        null);
                for (boolean hasEntries = cursor.moveToFirst(); hasEntries; hasEntries = cursor
                        .moveToNext()) {
                    int indexLangName = cursor.getColumnIndex("lang");
                    int indexLangVersion = cursor.getColumnIndex("version");
                    String lang = cursor.getString(indexLangName);
                    String version = cursor.getString(indexLangVersion);
                    LanguagePack l = new LanguagePack(lang, new Version(version));
                    map.put(lang, l);
                }
            } catch (RemoteException e) {
                Log.e(TAG, e.toString());
            } catch (NullPointerException e) {
                Log.e(TAG, e.toString());
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return map;
    }

    // Gets company name, version name and version code.
    public VersionInfo getVersionInfo() {
        VersionInfo info = new VersionInfo();

        if (provider != null) {
            Cursor cursor = null;
            try {
                // Only RemoteException is caught here, so a NullPointerException from a null
                // cursor reaches the caller.
                cursor = provider.query(ResourceProvider.VersionColumns.getVersionUri(), null, null, null, null);
                // Returning inside the try still runs the finally block, so the cursor is closed
                // and the caller gets a VersionInfo with default fields.
                if (!cursor.moveToFirst()) {
                    return info;
                }
                int indexCompany = cursor.getColumnIndex("company_name");
                int indexName = cursor.getColumnIndex("version_name");
                int indexCode = cursor.getColumnIndex("version_code");

                info.companyName = cursor.getString(indexCompany);
                info.versionName = cursor.getString(indexName);
                // version_code is read as an int, while the other two columns are read as strings.
                info.versionCode = cursor.getInt(indexCode);
            } catch (RemoteException e) {
                Log.e(TAG, e.toString());
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return info;
    }

    // Returns the names of the resources provided within the pack 'lang'
    // for version 'version', or null if the provider could not be reached.
    public List<String> getResourceNames(String lang, String version) {
        Cursor cursor = null;
        List<String> items = new ArrayList<String>();

        if (provider != null) {
            try {
                // For example, lang "en-US" and version "1.2" append the path "en-US/1.2" to the
                // langs URI.
                String toUriPath = lang + "/" + version;
                Uri uri = Uri.withAppendedPath(ResourceProvider.LangColumns.getLangsUri(), toUriPath);
                cursor = provider.query(uri, null, null, null, null);
                for (boolean hasEntries = cursor.moveToFirst(); hasEntries; hasEntries = cursor
                        .moveToNext()) {
                    int indexLangName = cursor.getColumnIndex("resource");
                    String libName = cursor.getString(indexLangName);
                    items.add(libName);

                }
            } catch (RemoteException e) {
                // Only a RemoteException gives null. When there is no client, the method returns
                // an empty list instead.
                return null;
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return items;
    }

    /**
     * gets the locale from the language name, expecting the following: <br>
     * - 2 characters: language code, e.g. "en" <br>
     * - 5 characters: language code and country code, e.g. "en-US" <br>
     * - 10 characters: language code (0-2), variant (3-7) and country code (8-10) <br>
     * "mul" and other lengths give null.
     *
     * @param langName the name of the language
     * @return the corresponding locale
     */
    public Locale parseLocale(String langName) {
        // null, "mul", and any length other than 2, 5 or 10 leave the locale null.
        Locale locale = null;
        if (langName != null && !langName.equals("mul")) {
            // Example: "de-1901-AT" gives language "de", variant "1901" and country "AT". The
            // characters at indexes 2 and 7 are skipped, so any separator works.
            if (langName.length() == 10) {
                locale = new Locale(langName.substring(0, 2), langName.substring(8, 10),
                        langName.substring(3, 7));
            }
            // A length of 10 matches neither branch, so the locale built above is kept. Example:
            // "en-US" gives Locale("en", "US").
            if (langName.length() == 5) {
                // en-US
                locale = new Locale(langName.substring(0, 2), langName.substring(3, 5));
            } else if (langName.length() == 2) {
                // EN or en
                locale = new Locale(langName.substring(0, 2));
            }
        }
        return locale;
    }

}
