package com.zensatro.resourcemanager.data;

/**
 * General information about the files and structure of the resources.
 */
public class ResourceConfig {

    /**
     * Created on the first getInstance call and then kept for the life of the process; getInstance
     * does no locking.
     */
    private static ResourceConfig instance = null;

    private static final String TAG = ResourceConfig.class.getSimpleName();

    /**
     * Returns the unique instance of ResourceConfig.
     *
     * @return the unique instance of ResourceConfig.
     */
    public static ResourceConfig getInstance() {
        if (instance == null) {
            instance = new ResourceConfig();
        }
        return instance;
    }


    /**
     * Private so that instances come only from getInstance.
     */
    private ResourceConfig() {

    }


    /**
     * Returns the base path for all the resources (and data files).
     *
     * @return the base path for all the resources (and data files).
     */
    public String getBasePath() {
        // Read on every call, so callers see any later change to BasePath.basePath.
        return BasePath.basePath;
    }


    /**
     * Returns the default path for all the resources (and data files), which is the base path.
     *
     * @return the default path for all the resources (and data files).
     */
    public String getDefaultPath() {
        // Same value as getBasePath; callers may use either.
        return getBasePath();
    }


    /**
     * Returns the filename of the latest file.
     *
     * @return the filename of the latest file.
     */
    public String getLatestFileName() {
        return "latest.txt";
    }


    /**
     * Returns the filename of the file listing the files of the downloads.
     *
     * @return the filename of the file listing the files of the downloads.
     */
    public String getFilesFileName() {
        return "files.txt";
    }


    /**
     * Returns the filename of the file listing the resources included in the download.
     *
     * @return the filename of the file listing the resources included in the download.
     */
    public String getResourcesFileName() {
        return "resources.txt";
    }

}
