package com.zensatro.resourcemanager;

/**
 * Intent actions and extras used by the resource manager.<br>
 */
public interface ResourceActions {

    /**
     * Prefix for all action and extra names
     */
    public static final String PACKAGE_PREFIX = ResourceProvider.getAuthority() + ".com.zensatro.resourcemanager.";

    /**
     * PACKAGE_PREFIX and every name built from it are set once, when this interface is first used.
     * Changing the authority afterwards leaves these strings on the old authority, so set it
     * before any of them is read.
     */
    public static final String ACTION_UPDATE_LANG = PACKAGE_PREFIX + "ACTION_UPDATE_LANG";

    /**
     * Action for an intent broadcast while updating a language<br>
     * The extras are:<br>
     * <ul>
     * <li>EXTRA_LANG: the name of the language being updated</li>
     * <li>EXTRA_PROGRESS: the progress of the update as a percentage</li>
     * <li>EXTRA_PROGRESS_SIZE: the progress size</li>
     * <li>EXTRA_TOTAL_SIZE: the total size</li>
     * </ul>
     */
    public static final String ACTION_UPDATE_LANG_PROGRESS = PACKAGE_PREFIX + "ACTION_UPDATE_LANG_PROGRESS";

    /**
     * Result broadcast of a language update; the outcome goes in EXTRA_UPDATE_RESULT.
     */
    public static final String ACTION_UPDATE_LANG_RESULT = PACKAGE_PREFIX + "ACTION_UPDATE_LANG_RESULT";

    public static final String ACTION_CANCEL_LANG_UPDATE = PACKAGE_PREFIX + "ACTION_CANCEL_LANG_UPDATE";

    public static final String ACTION_DELETE_LANG = PACKAGE_PREFIX + "ACTION_DELETE_LANG";

    public static final String ACTION_DELETE_LANG_RESULT = PACKAGE_PREFIX + "ACTION_DELETE_LANG_RESULT";

    /**
     * The group name passed to DownloadController.sendProgress.
     */
    public static final String EXTRA_LANG = PACKAGE_PREFIX + "EXTRA_LANG";

    public static final String EXTRA_LANG_PRELOADED = PACKAGE_PREFIX + "EXTRA_LANG_PRELOADED";

    /**
     * Progress is a percentage from 0 to 100; sizes are sent as int values.
     */
    public static final String EXTRA_PROGRESS = PACKAGE_PREFIX + "EXTRA_PROGRESS";
    public static final String EXTRA_TOTAL_SIZE = PACKAGE_PREFIX + "EXTRA_TOTAL_SIZE";
    public static final String EXTRA_PROGRESS_SIZE = PACKAGE_PREFIX + "EXTRA_PROGRESS_SIZE";

    public static final String EXTRA_UPDATE_RESULT = PACKAGE_PREFIX + "EXTRA_UPDATE_RESULT";
    public static final String EXTRA_DELETE_RESULT = ResourceActions.PACKAGE_PREFIX + "EXTRA_DELETE_RESULT";

    public static final String EXTRA_PENDING_INTENT = PACKAGE_PREFIX + "EXTRA_PENDING_INTENT";
    public static final String EXTRA_NOTIFICATION_TITLE = PACKAGE_PREFIX + "EXTRA_NOTIFICATION_TITLE";
    public static final String EXTRA_UPDATE_SUCCESS_TEXT = PACKAGE_PREFIX + "EXTRA_UPDATE_SUCCESS_TEXT";
    public static final String EXTRA_UPDATE_FAILED_TEXT = PACKAGE_PREFIX + "EXTRA_UPDATE_FAILED_TEXT";


}
