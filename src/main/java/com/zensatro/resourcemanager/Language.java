package com.zensatro.resourcemanager;

import com.zensatro.resourcemanager.data.LangConfig;

import java.io.IOException;

/**
 *  A language resource; its language file is loaded on first use.
 *
 */
public class Language {
    /**
     * Name of the language
     */
	public String name;
    /**
     * folder where the resource is located
     */
	public String folder;
    /**
     * True if it is enabled.
     */
    public boolean enabled;
    private String langCode;
	private LangConfig langFile;

    /**
     * The language file is not read here; getLangFile loads it on first call.
     */
    public Language(String name, String folder, boolean enabled, String langCode) {
		this.name = name;
		this.folder = folder;
		this.enabled = enabled;
        this.langCode = langCode;
		langFile = null;
	}

	/**
	 * Loads the file once and caches it. If loading fails, the field stays null, so the next call
	 * tries again.
	 */
	public LangConfig getLangFile() {
		if (langFile == null) {
			try {
				langFile = new LangConfig(folder, langCode);
			} catch (IOException e) {
				// The IOException is wrapped unchecked, so callers need no throws clause but get
				// only the language code in the message.
				throw new RuntimeException("Lang file for language " + langCode
						+ " is corrupted!");
			}
		}
		return langFile;
	}
	
}
