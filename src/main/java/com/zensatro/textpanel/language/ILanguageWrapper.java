/*
 * Sets the current language and lists the current and available language names.
 */
package com.zensatro.textpanel.language;

import java.util.List;

public interface ILanguageWrapper {
    void setCurrentLanguage(String language);

    String getCurrentLanguageName();

    List<String> getAvailableLanguageNames();
}
