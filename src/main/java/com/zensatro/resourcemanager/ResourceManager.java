/*
 * Static entry points that store global settings in StoragePaths, ResourceProvider and BasePath,
 * where other classes read them later.
 */
package com.zensatro.resourcemanager;

import com.zensatro.resourcemanager.data.BasePath;
import com.zensatro.resourcemanager.data.StoragePaths;

public final class ResourceManager {

    public final static void setRootPath(String path) {
        StoragePaths.vodbDir = path;
    }

    public final static void setLanguageDirectory(String folder) {
        // Setting a language directory also makes ResourceScanner load that folder as dev
        // resources.
        StoragePaths.debugEnabled = true;
        StoragePaths.currentDir = folder;
    }

    public final static void setAuthority(String authority) {
        ResourceProvider.setAuthority(authority);
    }

    public final static void setServerUrl(String url) {
        BasePath.setBasePath(url);
    }

}
