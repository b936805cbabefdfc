/*
 * Keeps the app's banner list. readFromWeb fetches server data through BannersRestController and
 * filters it; setBanners stamps each banner's first-seen day and read state from SharedPreferences
 * and serializes the list to a cache file; getBanners reads that file back, refilters it and
 * appends banners added at runtime. A banner passes the filter only if the app version lies within
 * its bounds, now lies in its date range, its platform and form-factor lists admit android and
 * this device, and it has an image or fallback text. Read flags and first-seen times live in
 * preferences keyed by banner id and current language.
 */
package com.zensatro.marketbanners.manager;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import app.io.StreamUtils;

import com.google.gson.JsonParseException;
import com.zensatro.marketbanners.R;
import com.zensatro.marketbanners.activity.BannersActivity;
import com.zensatro.marketbanners.bean.Banner;
import com.zensatro.marketbanners.bean.Banners;
import com.zensatro.marketbanners.exception.BannersDataException;
import com.zensatro.marketbanners.utils.DateUtils;
import com.zensatro.marketbanners.utils.ManifestUtils;
import com.zensatro.marketbanners.rest.controller.impl.BannersRestController;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public final class BannersManager
{
    private final static Banner.Metadata.Platform androidPlatform = Banner.Metadata.Platform.android;
    private final SharedPreferences preferences;
    /**
     * Parses banner begin and end dates, pattern yyyy-MM-dd, in the default time zone.
     */
    private final SimpleDateFormat dateFormat;
    /**
     * Version name from the package; when null, isVersionCompatible throws, so filtering any
     * non-empty list fails with IllegalStateException.
     */
    private final String appVersion;

    /**
     * Static: banners added at runtime are shared by all instances until removeLocalBanners clears
     * them; they are never written to the cache file.
     */
    private static List<Banner> localBanners = new ArrayList<Banner>();

    private final BannersRestController restController;
    private final Context context;
    private String bannerServerUrl;

    @SuppressLint("SimpleDateFormat")
    public BannersManager(Context context)
    {
        this.context = context;
        this.dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        this.preferences = context.getSharedPreferences(context.getString(R.string.vo_mb_settings_key), Context.MODE_PRIVATE);
        this.restController = new BannersRestController();
        this.appVersion = getVersionName(context);

        // ManifestUtils throws IllegalStateException when the manifest has no meta-data bundle.
        setBannerServerUrl(ManifestUtils.getBannersUrl(context));
    }

    public void setBannerServerUrl(String bannerServerUrl)
    {
        this.bannerServerUrl = bannerServerUrl;
        // Guarantees a trailing slash, e.g. a URL ending in api becomes one ending in api/; a URL
        // already ending in a slash is left as is.
        if (this.bannerServerUrl.endsWith("/") == false)
        {
            this.bannerServerUrl += "/";
        }
        restController.setBannerServerUrl(this.bannerServerUrl);
    }

    public String getBannerServerUrl()
    {
        return bannerServerUrl;
    }

    /**
     * Returns a new list on every call: cached banners filtered for this device, then every
     * runtime banner in insertion order; an absent or unreadable cache gives just the runtime
     * banners.
     */
    public synchronized List<Banner> getBanners()
    {
        List<Banner> list = loadCachedBanners();
        List<Banner> filtered = filterBanners(context, list);
        // Runtime banners are appended after filtering, so they bypass the version, date,
        // platform, form-factor and displayability checks.
        filtered.addAll(localBanners);
        return filtered;
    }

    /**
     * No filter
     */
    private List<Banner> loadCachedBanners()
    {
        List<Banner> list = new ArrayList<Banner>();
        // The same cache file that saveBanners writes.
        File cachedBanners = new File(context.getCacheDir(), "banners");
        if (cachedBanners.exists())
        {
            FileInputStream fis = null;
            ObjectInputStream ois = null;
            try
            {
                fis = new FileInputStream(cachedBanners);
                ois = new ObjectInputStream(fis);
                // Unchecked cast of the serialized list. Read flags are refreshed from preferences
                // because the file holds the state at save time, while markAsRead and
                // markAllAsRead change only preferences and in-memory objects.
                list = (List<Banner>) ois.readObject();
                for (Banner element : list)
                {
                    String readKey = getReadKey(element);
                    boolean value = preferences.getBoolean(readKey, false);
                    element.metadata.isRead = value;
                }
            }
            catch (FileNotFoundException e)
            {
            }
            catch (IOException e)
            {
            }
            catch (ClassNotFoundException e)
            {
            }
            finally
            {
                // Closing the object stream also closes the file stream beneath it, so only one
                // close is needed.
                if (ois != null)
                {
                    StreamUtils.closeQuietly(ois);
                }
                else if (fis != null)
                {
                    StreamUtils.closeQuietly(fis);
                }
            }
        }
        return list;
    }

    /**
     * Fetches banners from web and filters the result for current user.
     * 
     * @throws BannersDataException
     *            Occurs when the banners data cannot be read or cannot be
     *            parsed.
     * 
     */
    public List<Banner> readFromWeb() throws BannersDataException
    {
        // Stays empty unless the payload's version is exactly 2.0, so any other version yields an
        // empty result rather than an error.
        List<Banner> value = new ArrayList<Banner>();
        try
        {
            Banners banners = restController.getContent();
            if (banners != null && "2.0".equals(banners.getVersion()))
            {
                value = banners.getBanners();
            }
        }
        catch (IOException e)
        {
            throw new BannersDataException("Reading error on banners data.", e);
        }
        catch (JsonParseException e)
        {
            throw new BannersDataException("Parsing error on banners data.", e);
        }
        // The result is filtered only; nothing is stamped or saved here.
        return filterBanners(context, value);
    }

    /**
     * Use this method for updating banners. It updates the banners list and
     * keeps the current banners 'read' state.
     */
    public void setBanners(List<Banner> banners)
    {
        // State is restored before saving so the cache file carries registered times and read
        // flags; getBanners still rereads read flags from preferences.
        restoreBannerState(banners);
        saveBanners(banners);
    }

    private void saveBanners(List<Banner> banners)
    {
        File cachedBanners = new File(context.getCacheDir(), "banners");
        FileOutputStream fos = null;
        ObjectOutputStream oos = null;
        try
        {
            fos = new FileOutputStream(cachedBanners);
            oos = new ObjectOutputStream(fos);
            oos.writeObject(banners);
            oos.flush();
            // Stores the three-letter ISO 639-2 language of the saved data for getBannersLanguage,
            // unlike the two-letter codes used in preference keys; written only when serialization
            // succeeded.
            preferences.edit().putString("currentLanguage", Locale.getDefault().getISO3Language()).commit();
        }
        catch (FileNotFoundException e)
        {
        }
        catch (IOException e)
        {
        }
        finally
        {
            if (oos != null)
            {
                StreamUtils.closeQuietly(oos);
            }
            else if (fos != null)
            {
                StreamUtils.closeQuietly(fos);
            }
        }
    }

    public void markAllAsRead(List<Banner> banners)
    {
        // One editor and one commit for the whole list; in-memory flags are set too so a list
        // already on screen reflects the change.
        SharedPreferences.Editor editor = preferences.edit();
        for (Banner banner : banners)
        {
            String readKey = getReadKey(banner);
            editor.putBoolean(readKey, true);
            banner.metadata.isRead = true;
        }
        editor.commit();
    }

    public void markAsRead(Banner banner)
    {
        String readKey = getReadKey(banner);
        preferences.edit().putBoolean(readKey, true).commit();
        banner.metadata.isRead = true;
    }

    public void markAsUnread(Banner banner)
    {
        String readKey = getReadKey(banner);
        preferences.edit().putBoolean(readKey, false).commit();
        banner.metadata.isRead = false;
    }

    public boolean isBannerRead(Banner banner)
    {
        // Reads preferences only, for the current language; a banner never marked gives false.
        return preferences.getBoolean(getReadKey(banner), false);
    }

    /**
     * The language of the banners that have last been saved. May be null.
     */
    public String getBannersLanguage()
    {
        return preferences.getString("currentLanguage", null);
    }

    /**
     * Manages registered time and read state.
     */
    private void restoreBannerState(List<Banner> list)
    {
        // Truncated to a whole UTC day, so every banner first seen on the same UTC day gets the
        // same time.
        long now = Calendar.getInstance().getTimeInMillis();
        now = DateUtils.truncateToDay(now);
        SharedPreferences.Editor editor = preferences.edit();
        for (Banner banner : list)
        {
            String timeKey = getTimeKey(banner);
            // An existing time is kept and only the first sight of an id in this language stores
            // today, so registeredTime records when the banner first appeared.
            banner.metadata.registeredTime = preferences.getLong(timeKey, now);
            if (preferences.contains(timeKey) == false)
            {
                editor.putLong(timeKey, now);
            }
            String isReadKey = getReadKey(banner);
            banner.metadata.isRead = preferences.getBoolean(isReadKey, false);
        }
        editor.commit();
    }

    /**
     * Use this method to dynamically add a banner to the list.
     */
    public synchronized void addLocalBanner(Banner banner)
    {
        // The duplicate check uses Banner.equals.
        if (localBanners.contains(banner) == false)
        {
            localBanners.add(banner);
        }
    }

    /**
     * Use this method to remove dynamic banners from the list.
     */
    public synchronized void removeLocalBanners()
    {
        localBanners.clear();
    }

    public boolean checkForUnreadNotifications()
    {
        boolean value = false;
        // Runs the full cached read and filter, so file I/O happens on the calling thread.
        List<Banner> banners = getBanners();
        for (Banner b : banners)
        {
            // True as soon as one banner, cached or runtime, is unread; an empty list gives false.
            if (b.metadata.isRead == false)
            {
                value = true;
                break;
            }
        }
        return value;
    }

    /**
     * Gets the text of the first banner among the current banners, that has a
     * text matching current locale.
     */
    public String getFirstText()
    {
        List<Banner> list = getBanners();
        Locale locale = Locale.getDefault();
        String value = null;
        for (Banner banner : list)
        {
            // Uses the exact-locale lookup, not the fallback lookup that isDisplayable uses;
            // returns null if no banner matches or the list is empty.
            Banner.Text text = banner.getLocalizedText(locale);
            if (text != null)
            {
                value = text.string;
                break;
            }
        }
        return value;
    }

    public String getMinimumVersion(Banner banner)
    {
        return banner.metadata.minimumVersion;
    }

    public String getMaximumVersion(Banner banner)
    {
        return banner.metadata.maximumVersion;
    }

    /**
     * returns the banners filtered for the specified platform, language, form factor, date range, and application version.
     */
    private List<Banner> filterBanners(Context context, List<Banner> banners)
    {
        // Builds a new list in input order; the input is not modified.
        List<Banner> value = new ArrayList<Banner>(banners.size());
        // Resolved once per call; a null form factor matches only banners whose form-factor list
        // is empty.
        Banner.Metadata.FormFactor formFactor = getFormFactor(context);
        for (Banner e : banners)
        {
            Banner.Metadata meta = e.metadata;
            // All five tests must pass; the version check runs first and throws when the app
            // version is null.
            if (isVersionCompatible(meta) && isWithinDateRange(meta) && matchesPlatform(meta.platforms) && matchesFormFactor(meta.formFactors, formFactor) &&
                    isDisplayable(e))
            {
                value.add(e);
            }
        }
        return value;
    }

    /**
     * Indicates whether the banner should be displayed to the current user.
     * 
     **/
    private boolean isDisplayable(Banner banner)
    {
        boolean value = false;
        // An image alone suffices; otherwise a text must be found by the fallback lookup for the
        // default locale.
        if (banner.metadata.hasReachableImage || (banner.getLocalizedTextFallback(Locale.getDefault()) != null))
        {
            value = true;
        }
        return value;
    }

    /**
     * The banner platform is Android or is not set.
     */
    private boolean matchesPlatform(List<Banner.Metadata.Platform> bannerPlatforms)
    {
        boolean isValid = false;
        // An empty list admits every platform.
        if (bannerPlatforms.isEmpty() || bannerPlatforms.contains(androidPlatform))
        {
            isValid = true;
        }
        return isValid;
    }

    /**
     * The form factor is that of the device or is not set.
     */
    private boolean matchesFormFactor(List<Banner.Metadata.FormFactor> bannerFormFactors, Banner.Metadata.FormFactor deviceFormFactor)
    {
        boolean isValid = false;
        if (bannerFormFactors.isEmpty() || bannerFormFactors.contains(deviceFormFactor))
        {
            isValid = true;
        }
        return isValid;
    }

    /**
     * The system date is in banner date range.
     */
    private boolean isWithinDateRange(Banner.Metadata meta)
    {
        boolean isValid = false;
        // No dates means always valid. Both bounds are exclusive and dates parse to midnight, so a
        // banner whose end date is a given day stops matching at that day's start and is not shown
        // on the end day itself.
        if ((meta.beginDate == null) && (meta.endDate == null))
        {
            isValid = true;
        }
        else
        {
            try
            {
                Date now = Calendar.getInstance().getTime();
                Date begin = meta.beginDate == null ? null : dateFormat.parse(meta.beginDate);
                Date end = meta.endDate == null ? null : dateFormat.parse(meta.endDate);
                if (end == null)
                {
                    isValid = begin.before(now);
                }
                else if (begin == null)
                {
                    isValid = end.after(now);
                }
                else
                {
                    isValid = (begin.before(now) && end.after(now));
                }
            }
            catch (ParseException e)
            {
                // An unparsable date hides the banner.
                isValid = false;
            }
            catch (NullPointerException e)
            {
                isValid = false;
            }
        }
        return isValid;
    }

    private boolean isVersionCompatible(Banner.Metadata meta)
    {
        // Checked for every banner filtered, so a missing version name fails on the first one.
        if (appVersion == null)
        {
            throw new IllegalStateException("You must provide an application version.");
        }

        boolean isCompatible = true;
        String min = meta.minimumVersion;
        String max = meta.maximumVersion;

        if (min != null)
        {
            // compareVersions returns -1, 0 or 1, so > -1 means at or above the minimum and < 1
            // means at or below the maximum: both bounds are inclusive.
            isCompatible &= (compareVersions(appVersion, min) > -1);
        }
        if (max != null)
        {
            isCompatible &= (compareVersions(appVersion, max) < 1);
        }
        return isCompatible;
    }

    private int compareVersions(String v1, String v2)
    {
        int value = 0;

        // The escaped dot splits on literal dots, e.g. 1.2.3 gives the sections 1, 2 and 3.
        String[] vS1 = TextUtils.split(v1, "\\.");
        String[] vS2 = TextUtils.split(v2, "\\.");

        // comparison is optimistic: it starts by comparing the major version,
        // then the minor version, then the build number.
        // it does not attempt to check whether versions appear to be legal.
        int i;
        // i ends at the first differing section or at the end of the shorter version.
        for (i = 0; i < vS1.length && i < vS2.length && vS1[i].equals(vS2[i]); i++)
        {
        }

        // versions whose first three sections are equal are considered equal
        if (i <= 2)
        {
            // Numeric sections at the first difference compare as numbers, e.g. 1.10 vs 1.9 stops
            // at i = 1 and 10 vs 9 gives 1. Otherwise the section counts decide, so 1.2 vs 1.2.0
            // gives -1 and 1.a vs 1.b gives 0.
            if (i < 3 && i < vS1.length && i < vS2.length && TextUtils.isDigitsOnly(vS1[i]) && TextUtils.isDigitsOnly(vS2[i]))
            {
                // compare the differing sections
                int n = Integer.valueOf(vS1[i]).compareTo(Integer.valueOf(vS2[i]));
                if (n < 0)
                {
                    value = -1;
                }
                else if (n != 0)
                {
                    value = 1;
                }
            }
            else
            {
                // compare the number of sections
                value = (vS1.length >= vS2.length) ? (vS1.length == vS2.length ? 0 : 1) : -1;
            }
        }
        return value;
    }

    /**
     * Returns the device current formFactor or null if it could not be retrieved.
     */
    private static Banner.Metadata.FormFactor getFormFactor(Context context)
    {
        boolean tablet = context.getResources().getBoolean(R.bool.vo_mb_is_tablet);
        boolean phablet = context.getResources().getBoolean(R.bool.vo_mb_is_phablet);
        boolean phone = context.getResources().getBoolean(R.bool.vo_mb_is_phone);

        Banner.Metadata.FormFactor factor = null;

        // The first true flag wins in tablet, phablet, phone order; all false gives null.
        if (tablet)
        {
            factor = Banner.Metadata.FormFactor.tablet;
        }
        else if (phablet)
        {
            factor = Banner.Metadata.FormFactor.phablet;
        }
        else if (phone)
        {
            factor = Banner.Metadata.FormFactor.phone;
        }

        return factor;
    }

    private static String getReadKey(Banner element)
    {
        Locale l = Locale.getDefault();
        // Keys join id and two-letter language with no separator, e.g. id promo and language en
        // give promoen-read; switching the device language gives each banner fresh read and time
        // state.
        return element.metadata.id + l.getLanguage() + "-read";
    }

    private static String getTimeKey(Banner element)
    {
        Locale l = Locale.getDefault();
        return element.metadata.id + l.getLanguage() + "-time";
    }

    /**
     * @return the versionName of the application that contains this
     *         code, taken from the manifest, or null if the version cannot be
     *         retrieved.
     */
    public static String getVersionName(Context context)
    {
        String versionName = null;
        try
        {
            // A ComponentName built from the context carries the context's package name, so this
            // reads that package's version.
            ComponentName comp = new ComponentName(context, BannersActivity.class);
            PackageInfo pinfo = context.getPackageManager().getPackageInfo(comp.getPackageName(), 0);
            versionName = pinfo.versionName;
        }
        catch (PackageManager.NameNotFoundException e)
        {
        }
        return versionName;
    }
}
