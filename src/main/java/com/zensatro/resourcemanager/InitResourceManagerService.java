/*
 * Copies four customisation strings into ResourceSettings: the provider authority, the local root
 * path, the preload language directory and the server URL. Each one is applied only when it is
 * non-null and non-empty. Otherwise the value ResourceSettings already holds stays in place.
 */
package com.zensatro.resourcemanager;

import android.content.res.Resources;

import com.zensatro.resourcemanager.custo.R;

public class InitResourceManagerService {

	// Setup the resource manager settings from the customisation resources
	public static void Initialize(Resources resources) {
		// This one variable is reused for all four resource values, not only the authority.
		String authority;
		authority = resources.getString(R.string.vo_rm_authority);
		if (authority != null && !authority.equals(""))
			ResourceSettings.setAuthority(authority);

		authority = resources.getString(R.string.vo_rm_local_path);
		if (authority != null && !authority.equals(""))
			ResourceSettings.setRootPath(authority);

		authority = resources.getString(R.string.vo_rm_preload_path);
		if (authority != null && !authority.equals(""))
			ResourceSettings.setLanguageDirectory(authority);

		authority = resources.getString(R.string.vo_rm_server);
		if (authority != null && !authority.equals(""))
			ResourceSettings.setServerUrl(authority);
	}

}
