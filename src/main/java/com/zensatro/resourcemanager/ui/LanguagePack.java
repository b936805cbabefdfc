/*
 * Holds a language name with its Version and a preloaded flag kept as text, which isPreloaded
 * treats as true only for the exact string "true".
 */
package com.zensatro.resourcemanager.ui;

import com.zensatro.resourcemanager.ui.utils.Version;

/**
 * Object wrapping a language name and its associated version.
 *  
 */

public class LanguagePack {
	private String lang;
	private Version version;
	private String preloaded;

	public LanguagePack(String lang, Version version) {
		this.lang = lang;
		this.version = version;
		// Packs built without a preload value never count as preloaded.
		this.preloaded = "false";
	}

	public LanguagePack(String lang, Version version, String preloaded) {
		this.lang = lang;
		this.version = version;
		this.preloaded = preloaded;
	}

	public String getLang() {
		return this.lang;
	}

	public Version getVersion() {
		return this.version;
	}

    public boolean isPreloaded() {
        return "true".equals(this.preloaded);
    }
}
