/*
 * Reads string values from the application's manifest meta-data, used here for the banner server
 * URL. readMetaData reports a missing context, package manager, application info or meta-data
 * bundle as NameNotFoundException, which getBannersUrl turns into IllegalStateException.
 */
package com.zensatro.marketbanners.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

public final class ManifestUtils
{
    public static String getBannersUrl(Context context)
    {
        try
        {
            return readMetaData(context, "banners.url");
        }
        catch (PackageManager.NameNotFoundException e)
        {
            throw new IllegalStateException("Banners url is missing. Check your manifest file.", e);
        }
    }

    public static String readMetaData(Context context, String metaDataName) throws PackageManager.NameNotFoundException
    {
        boolean hasNoPackageManager = context == null || context.getPackageManager() == null;
        if (hasNoPackageManager)
        {
            throw new PackageManager.NameNotFoundException();
        }
        ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
        if (info == null)
        {
            throw new PackageManager.NameNotFoundException();
        }
        Bundle bundle = info.metaData;
        if (bundle == null)
        {
            throw new PackageManager.NameNotFoundException();
        }
        // A bundle without this key returns null instead of throwing, so getBannersUrl can return
        // null.
        return bundle.getString(metaDataName);
    }
}
