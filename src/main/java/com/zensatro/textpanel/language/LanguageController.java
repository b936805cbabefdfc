/*
 * Tracks the current language, which is stored in AppSettings under the theme name, and maps it
 * with an input mode to resource names through a ResourceClient. The constructor points the global
 * ResourceManager at an authority and a server taken from string resources. initialize then
 * creates the ResourceClient and installs or selects a language on first run. getTextLanguages and
 * getInputModeLanguages need that client, so initialize or getCurrentLocale must run before them.
 * The getters re-read the stored language, and setCurrentLanguage writes it back and notifies the
 * listener. The class also builds a language picker whose click listener indexes
 * availableLanguages, which is filled when the dialog is built.
 */
package com.zensatro.textpanel.language;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.zensatro.resourcemanager.ResourceManager;
import com.zensatro.resourcemanager.data.StoragePaths;
import com.zensatro.resourcemanager.utils.FileUtils;
import com.zensatro.resourcemanager.ui.LanguagePack;
import com.zensatro.resourcemanager.ui.ResourceClient;
import com.zensatro.resourcemanager.ui.utils.LocaleUtil;
import com.zensatro.resourcemanager.ui.utils.PrefsStore;
import com.zensatro.resourcemanager.ui.utils.Version;
import com.zensatro.textpanel.R;
import com.zensatro.textpanel.settings.AppSettings;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class LanguageController implements ILanguageWrapper {

    /**
     * Language codes treated as right to left. "iw" is the legacy code that java.util.Locale uses
     * for Hebrew.
     */
    public static final String[] RIGHT_TO_LEFT_LANGUAGE_CODES = { "ar", "fa", "ur", "iw" };

    /**
     * Package-private so the dialog click listeners in this package can reach the context and the
     * language list.
     */
    Context context = null;
    private LanguageChangeListener languageChangeListener = null;
    private ResourceClient resourceUiManager = null;
    private String currentLanguage = null;
    /**
     * Filled by getAvailableLanguageNames. LanguageSelectionClickListener reads it by the clicked
     * position, so it must match the list shown in the dialog.
     */
    List<String> availableLanguages = null;
    /**
     * Null until setCurrentLanguage is first called.
     */
    private String previousLanguage;
    /**
     * Starts as TEXT and cannot become null, because setInputMode ignores null.
     */
    private InputMode inputMode = InputMode.TEXT;

    public LanguageController(Context context) {
        this.context = context;

        // Global ResourceManager settings, read from string resources when the controller is
        // constructed.
        ResourceManager.setAuthority(this.context.getResources().getString(R.string.vo_rm_authority));
        ResourceManager.setServerUrl(this.context.getResources().getString(R.string.vo_rm_server));
    }

    public void initialize() {
        resourceUiManager = new ResourceClient(context);

        // A null stored name means no language has been set up yet.
        currentLanguage = AppSettings.getInstance(context).getThemeName();

        String defaultAssetsLanguageVersion = this.context.getString(R.string.vo_tp_lang_default_version);
        String defaultAssetsLanguageCode = this.context.getString(R.string.vo_tp_lang_default_value);

        if (currentLanguage == null) {
            // First run with both a bundled default version and a default code. The version
            // directory is deleted so initLanguages starts from a fresh copy, then the chosen
            // language is read back from settings instead of being picked here.
            if (defaultAssetsLanguageVersion != null && !defaultAssetsLanguageVersion.isEmpty()
                    && !defaultAssetsLanguageCode.isEmpty()) {

                FileUtils.deletePath(StoragePaths.resolveDir(context) + File.separator + defaultAssetsLanguageVersion);

                resourceUiManager.initLanguages(context, defaultAssetsLanguageVersion, defaultAssetsLanguageCode);

                currentLanguage = AppSettings.getInstance(context).getThemeName();
            } else {
                // Without bundled defaults, a language is picked from the installed packs. With an
                // empty pack map currentLanguage stays null and nothing is saved.
                Map<String, LanguagePack> languagePacks = resourceUiManager.getLanguagePacks();

                if (languagePacks.size() > 0) {
                    selectLanguage(defaultAssetsLanguageCode, languagePacks);
                }

                if (currentLanguage != null) {
                    AppSettings.getInstance(context).setThemeName(currentLanguage);
                }
            }
        } else { // the init is already done
            // Already set up: if the directory for the bundled version is missing, it is recreated
            // with full permissions. The asset file <version>/resources.txt is then copied with
            // the parent storage directory as destination.
            if (defaultAssetsLanguageVersion != null && !defaultAssetsLanguageVersion.isEmpty()
                    && !defaultAssetsLanguageCode.isEmpty()) {

                File resourcesDir = new File(
                        StoragePaths.resolveDir(context) + File.separator + defaultAssetsLanguageVersion);
                try {
                    if (!resourcesDir.exists()) {
                        resourcesDir.mkdirs();
                        resourcesDir.setReadable(true);
                        resourcesDir.setWritable(true);
                        resourcesDir.setExecutable(true);
                        FileUtils.copyAsset(defaultAssetsLanguageVersion + File.separator + "resources.txt",
                                resourcesDir.getParent() + File.separator, context);
                    }
                } catch (IOException e) {
                    // A copy failure is logged and the directory removed so a later run copies
                    // again; initialize still returns normally.
                    Log.e("LanguageController", "> impossible to copy the latest resources.txt file");
                    Log.e("LanguageController", "> error: " + e);
                    FileUtils.deletePath(resourcesDir.getPath());
                }
            }
        }
    }

    /**
     * Precondition: currentLanguage is null on entry, because the prefix loop stops as soon as it
     * is set. A null or empty request falls back to the device locale string. An exact key wins,
     * otherwise the first key starting with the language part wins. For example, "fr_FR" with
     * packs "en_US" and "fr_CA" gives "fr_CA". If nothing matches, the default is used.
     */
    private void selectLanguage(String streamLanguage, Map<String, LanguagePack> mapRecognizer) {
        if (streamLanguage == null || streamLanguage.isEmpty()) {
            streamLanguage = Locale.getDefault().toString();
        }
        if (mapRecognizer.containsKey(streamLanguage)) {
            currentLanguage = streamLanguage;
        } else {
            // split always returns at least one element, so parts[0] is the language part, such as
            // "fr".
            String[] parts = streamLanguage.split("_");
            if (parts.length > 0) {
                Iterator<String> iter = mapRecognizer.keySet().iterator();
                // Which prefix match is found first depends on the iteration order of the given
                // map.
                while (iter.hasNext() && currentLanguage == null) {
                    currentLanguage = iter.next();

                    if (!currentLanguage.startsWith(parts[0])) {
                        currentLanguage = null;
                    }
                }
            }
        }

        if (currentLanguage == null) {
            selectDefaultLanguage(mapRecognizer);
        }
    }

    /**
     * Prefers "en_US", otherwise takes the first key. An empty map leaves currentLanguage null.
     */
    private void selectDefaultLanguage(Map<String, LanguagePack> mapRecognizer) {
        if (mapRecognizer.containsKey("en_US")) {
            currentLanguage = "en_US";
        } else {
            Iterator<String> iter = mapRecognizer.keySet().iterator();
            if (iter.hasNext()) {
                currentLanguage = iter.next();
            }
        }
    }

    public interface LanguageChangeListener {
        public void onLanguageChanged();
    }

    public void setLanguageChangeListener(LanguageChangeListener listener) {
        languageChangeListener = listener;
    }

    @Override
    public void setCurrentLanguage(String language) {
        // The old value is kept before it is overwritten. The listener runs after the new value is
        // saved, so getters called from it see the new language.
        previousLanguage = currentLanguage;
        currentLanguage = language;
        AppSettings.getInstance(context).setThemeName(currentLanguage);
        if (languageChangeListener != null) {
            languageChangeListener.onLanguageChanged();
        }
    }

    public String getPreviousLanguageName(){
        return previousLanguage;
    }

    public Locale getCurrentLocale() {
        // Re-reads the stored language on every call, and creates the client lazily so this also
        // works before initialize.
        currentLanguage = AppSettings.getInstance(context).getThemeName();
        if (resourceUiManager == null) {
            resourceUiManager = new ResourceClient(context);
        }
        return resourceUiManager.parseLocale(currentLanguage);
    }

    @Override
    public String getCurrentLanguageName() {
        currentLanguage = AppSettings.getInstance(context).getThemeName();
        return currentLanguage;
    }

    public static boolean isRightToLeft(Locale langLocale) {
        // Direction is taken from the first character of the locale's name written in its own
        // language. For Arabic that is an Arabic letter, which gives
        // DIRECTIONALITY_RIGHT_TO_LEFT_ARABIC and so true.
        String displayString = langLocale.getDisplayName(langLocale);
        byte directionality = Character.getDirectionality(displayString.charAt(0));
        final boolean isRightToLeft = directionality == Character.DIRECTIONALITY_RIGHT_TO_LEFT
                || directionality == Character.DIRECTIONALITY_RIGHT_TO_LEFT_ARABIC;
        return isRightToLeft;
    }

    public boolean isCurrentLanguageRightToLeft() {
        // If the stored language cannot be parsed into a locale, initialize runs and the locale is
        // fetched again.
        if (getCurrentLocale() == null) {
            initialize();
        }
        return isRightToLeft(getCurrentLocale());
    }

    public String[] getTextLanguages() {
        // Always looks up TEXT resources for currentLanguage as it was last set or read, whatever
        // the current input mode.
        List<String> languages = resourceUiManager.getResourceNames(currentLanguage, InputMode.TEXT.getValue());
        return languages.toArray(new String[languages.size()]);
    }

    /**
     * If PASSWORD mode has no resources, the mode is switched to TEXT and the lookup is repeated.
     * The switch persists for later calls.
     */
    public String[] getInputModeLanguages() {
        String[] languages = getLanguagesForInputMode();
        if (forceTextModeIfNoLanguages(languages)) {
            languages = getLanguagesForInputMode();
        }
        return languages;
    }

    private boolean forceTextModeIfNoLanguages(String[] languages) {
        boolean forcedTextIdm = false;

        // Only an empty result in PASSWORD mode triggers the switch. Empty results in other modes
        // are returned as they are.
        if (languages.length == 0) {
            if (getInputMode() == InputMode.PASSWORD) {
                // workaround: force text IDM if password resource files are empty
                Log.w("LanguageController", "Force text input mode instead of password!");

                setInputMode(InputMode.TEXT);
                forcedTextIdm = true;
            }
        }

        return forcedTextIdm;
    }

    private String[] getLanguagesForInputMode() {
        List<String> languages = resourceUiManager.getResourceNames(currentLanguage, inputMode.getValue());
        return languages.toArray(new String[languages.size()]);
    }

    public void setInputMode(InputMode inputMode) {
        if (inputMode != null) {
            this.inputMode = inputMode;
        }
    }

    public InputMode getInputMode() {
        return this.inputMode;
    }

    @SuppressLint("NewApi")
    public Dialog createLanguageSelectionDialog() {
        // Refreshes availableLanguages so the names built here line up with the indexes that
        // LanguageSelectionClickListener reads.
        getAvailableLanguageNames();
        int size = availableLanguages.size();

        final CharSequence[] names = new CharSequence[size];
        // Stays -1 if the current language is not in the list, and AlertDialog then shows no item
        // checked.
        int selected = -1;
        for (int i = 0; i < size; i++) {
            String lang = availableLanguages.get(i);
            names[i] = LocaleUtil.localize(context, lang);
            if (lang.equals(currentLanguage)) {
                selected = i;
            }
        }

        AlertDialog.Builder builder = null;
        // The holo dark theme constructor only exists from HONEYCOMB on, which is why lint is
        // suppressed on this method.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            builder = new AlertDialog.Builder(context, AlertDialog.THEME_HOLO_DARK);
        } else {
            builder = new AlertDialog.Builder(context);
        }

        builder.setTitle(R.string.vo_tp_langdialog_title);
        builder.setPositiveButton(R.string.vo_tp_description_settings, new ManageLanguagesClickListener(this));
        // A null listener means Cancel just dismisses the dialog.
        builder.setNegativeButton(android.R.string.cancel, null);
        builder.setSingleChoiceItems(names, selected, new LanguageSelectionClickListener(this));

        return builder.create();
    }

    @Override
    public List<String> getAvailableLanguageNames() {
        availableLanguages = new ArrayList<String>();
        availableLanguages = new PrefsStore(context).getLanguageList();

        return availableLanguages;
    }

    public static boolean hasLanguageUpdates(Context context) {
        // Static, so it builds its own ResourceClient instead of using the controller's client.
        ResourceClient clientResourceUi = new ResourceClient(context);

        Map<String, LanguagePack> installedLanguages = clientResourceUi.getLanguagePacks();
        Map<String, LanguagePack> availableLanguages = clientResourceUi.getLanguageVersions();
        String defaultVersionStr = context.getString(R.string.vo_tp_lang_default_version);
        Version defaultVersion = defaultVersionStr != null ? new Version(defaultVersionStr) : null;
        for (LanguagePack pack : installedLanguages.values()) {
            LanguagePack languagePack = availableLanguages.get(pack.getLang());
            // && binds tighter than ||. The result is true if the listed version of an installed
            // pack is newer, for example 1.3 against an installed 1.2. It is also true if the
            // bundled default version is newer than the installed one. With no installed packs the
            // result is false.
            if (languagePack != null && languagePack.getVersion().compareParts(pack.getVersion()) > 0
                    || (defaultVersion != null) && defaultVersion.compareParts(pack.getVersion()) > 0) {
                return true;
            }
        }
        return false;
    }
}
