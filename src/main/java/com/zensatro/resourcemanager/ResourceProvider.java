/*
 * Builds content URIs for the version, langs, downloading and updates paths from one static
 * authority that can be replaced at run time. Each getter parses the URI anew, so it always
 * follows the current authority.
 */
package com.zensatro.resourcemanager;

import android.net.Uri;
import android.provider.BaseColumns;

public final class ResourceProvider {

    private static String authority = "com.zensatro.resourcemanager";

    protected final static void setAuthority(String authority) {
        // ResourceActions builds its action names from the authority once, when that interface is
        // first loaded, so set the authority before then; the URI matcher is rebuilt right away.
        ResourceProvider.authority = authority;
        DataStorageProvider.initUriMatcher();
    }

    public final static String getAuthority() {
        return authority;
    }

    public static final class VersionColumns implements BaseColumns {
        public static final Uri getVersionUri() {
            return Uri.parse("content://" + getAuthority() + "/version");
        }
    }

    public static final class LangColumns implements BaseColumns {

        public static final Uri getLangsUri() {
            return Uri.parse("content://" + getAuthority() + "/langs");
        }
    }

    public static final class DownloadingColumns implements BaseColumns {
        public static final Uri getDownloadingUri() {
            return Uri.parse("content://" + getAuthority() + "/downloading");
        }

    }

    public static final class UpdatesColumns implements BaseColumns {
        public static final Uri getUpdatesUri() {
            return Uri.parse("content://" + getAuthority() + "/updates");
        }
    }

}
