/*
 * Walks the user through a numbered setup wizard for the stylus keyboard, keeping the step in the
 * static currentStep and showing one panel per step inside the vo_tp_welcome layout. The step
 * comes from whether this app's input method is enabled and set as default, from activity results
 * and from window focus. showCurrentStep maps the step to a showStepN method, and each of those
 * rebuilds the layout through showPanels and then attaches its own button listeners. When the
 * welcome screen is disabled and the keyboard is fully set up, the wizard is skipped and the
 * stylus settings open instead.
 */
package com.zensatro.textpanel.quickstart;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ImageSpan;
import android.view.View;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zensatro.resourcemanager.ui.activities.RMManageLanguagesActivity;
import com.zensatro.textpanel.R;
import com.zensatro.textpanel.language.LanguageManager;
import com.zensatro.textpanel.settings.SettingsManager;
import com.zensatro.textpanel.settings.StylusSettingsActivity;
import com.zensatro.textpanel.util.HandlerFactory;

import java.util.List;

/**
 * This activity explains how to configure the stylus recognition system.
 */
public class WelcomeActivity extends Activity {

    /**
     * Static, so every instance shares the step and it outlives activity recreation within the
     * process; 1 to 5 name wizard steps, and onStop can set -1.
     */
    static int currentStep;
    private View step1Panel;
    private View step2Panel;
    private View step3Panel;
    public FrameLayout welcomeView = null;
    boolean installing = false;
    boolean languageInstalled = false;
    Handler handler = null;
    LanguageManager languageManager;
    boolean checkBoxChecked = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Initialize settings
        SettingsManager.getInstance(this);
        // Runs before the saved state below is restored, so languageInstalled is still false here
        // and the step 2 branch cannot be taken; a restored step then replaces whatever was
        // chosen.
        chooseInitialStep();

        this.handler = HandlerFactory.create(new WelcomeHandlerCallback(this));
        this.languageManager = new LanguageManager(this.getApplicationContext());

        if (savedInstanceState != null) {
            currentStep = savedInstanceState.getInt("step");
            checkBoxChecked = savedInstanceState.getBoolean("isChecked");
            languageInstalled = savedInstanceState.getBoolean("Is language install");
        }
    }

    /**
     * Checks in priority order: enabled and default with the welcome screen on gives step 5,
     * enabled but not default gives step 3, an installed language gives step 2, and anything else
     * stays at 1. For example, enabled and default with the welcome screen off falls through to
     * step 1 or 2.
     */
    private void chooseInitialStep() {
        currentStep = 1;
        if (SettingsManager.getInstance(this).isWelcomeScreenEnabled() && isDefaultKeyboard() && isKeyboardEnabled()) {
            currentStep = 5;
            return;
        }

        if (!isDefaultKeyboard() && isKeyboardEnabled()) {
            currentStep = 3;
            return;
        }

        if (languageInstalled) {
            currentStep = 2;
        }
    }

    /**
     * Only the request code decides the step, and the result code and data are ignored. Code 4 is
     * the language manager from openLanguageManager, code 2 closes the wizard, and code 1 advances
     * to step 3 only if the keyboard is now enabled.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Choose the next step depending on the request code
        if (requestCode == 1) {
            if (isKeyboardEnabled()) {
                currentStep = 3;
            }
        } else if (requestCode == 2) {
            finish();
        } else if (requestCode == 3) {
            currentStep = 5;
        } else if (requestCode == 4) {
            currentStep = 2;
        }

        showCurrentStep();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // vo_tp_welcome_view3 is the panel showPanels shows for step 3; if focus returns while it
        // is visible and the keyboard is now enabled and default, the wizard moves to step 4
        // without any activity result.
        final View view = this.findViewById(R.id.vo_tp_welcome_view3);
        if (view != null && view.isShown()) {
            if (isKeyboardEnabled() && isDefaultKeyboard()) {
                showStep4();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        setContentView(R.layout.vo_tp_welcome);
        welcomeView = (FrameLayout) findViewById(R.id.vo_tp_welcome_view);

        // A finished wizard at step 5 is re-evaluated if the keyboard has since been disabled or
        // another default picked.
        if (currentStep == 5) {
            if (!isDefaultKeyboard() || !isKeyboardEnabled()) {
                chooseInitialStep();
            }
        }

        showCurrentStep();
    }

    public void updateStepTexts() {
        Drawable imeIcon = getResources().getDrawable(R.drawable.vo_tp_content_undo);

        TextView ime1TextView = (TextView) welcomeView.findViewById(R.id.vo_tp_wizard_step1_button_content);
        // Two spaces are appended and the icon span covers the first of them, from length-2 to
        // length-1, so the icon takes that space's place and a space follows it.
        SpannableStringBuilder ssb = new SpannableStringBuilder(getString(R.string.vo_tp_wizard_step1_button_content) + "  ");
        // The icon edge is 1.25 times the text size, truncated: a 32 px text gives a 40 px square
        // icon.
        int actionIconHeight = (int) (ime1TextView.getTextSize() * 1.25);
        imeIcon.setBounds(0, 0, actionIconHeight, actionIconHeight);
        ssb.setSpan(new ImageSpan(imeIcon), ssb.length() - 2, ssb.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ime1TextView.setText(ssb);

        TextView ime2TextView = (TextView) welcomeView.findViewById(R.id.vo_tp_wizard_step2_button_content);

        ssb = new SpannableStringBuilder(getString(R.string.vo_tp_wizard_step2_button_content, getString(R.string.vo_tp_app_name)) + "  ");
        actionIconHeight = (int) (ime2TextView.getTextSize() * 1.25);
        imeIcon.setBounds(0, 0, actionIconHeight, actionIconHeight);
        ssb.setSpan(new ImageSpan(imeIcon), ssb.length() - 2, ssb.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ime2TextView.setText(ssb);

        // welcome2 view
        TextView ime21TextView = (TextView) welcomeView.findViewById(R.id.vo_tp_wizard2_step2_button_content);

        ssb = new SpannableStringBuilder(getString(R.string.vo_tp_wizard_step2_button_content, getString(R.string.vo_tp_app_name)) + "  ");
        actionIconHeight = (int) (ime21TextView.getTextSize() * 1.25);
        imeIcon.setBounds(0, 0, actionIconHeight, actionIconHeight);
        ssb.setSpan(new ImageSpan(imeIcon), ssb.length() - 2, ssb.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ime21TextView.setText(ssb);

        // wizard - step 3
        String setDefaultImeText = getString(R.string.vo_tp_wizard_step3_button_content, getString(R.string.vo_tp_app_name));
        // step1Panel to step3Panel must already be assigned, so this only works after showPanels
        // has looked them up, as it does just before calling this method.
        TextView setDefaultImeTextView = (TextView) step1Panel.findViewById(R.id.vo_tp_wizard_step3_button_content);
        setDefaultImeTextView.setText(setDefaultImeText);
        setDefaultImeTextView = (TextView) step2Panel.findViewById(R.id.vo_tp_wizard_step3_button_content);
        setDefaultImeTextView.setText(setDefaultImeText);
        setDefaultImeTextView = (TextView) step3Panel.findViewById(R.id.vo_tp_wizard_step3_button_content);
        setDefaultImeTextView.setText(setDefaultImeText);

        // wizard - step 4
        TextView step4Content = (TextView) welcomeView.findViewById(R.id.vo_tp_wizard_step4_content);
        String step4ImeText = getString(R.string.vo_tp_wizard_step4_content, getString(R.string.vo_tp_app_name));
        step4Content.setText(step4ImeText);
    }

    @Override
    public void onStop() {
        // Leaving a finished wizard whose welcome screen is now disabled sets the step to -1, so
        // the next showCurrentStep opens the settings if the keyboard is set up.
        if (currentStep == 5) {
            if (!SettingsManager.getInstance(this).isWelcomeScreenEnabled()) {
                currentStep = -1;
            }
        }

        super.onStop();
    }

    final void openHelp() {
        final Intent helpIntent = new Intent(this, HelpActivity.class);
        startActivity(helpIntent);
    }

    final void openLanguageManager() {
        final Intent rmIntent = new Intent(this, RMManageLanguagesActivity.class);
        // Request code 4 makes onActivityResult return to step 2.
        startActivityForResult(rmIntent, 4);
    }

    final void showCurrentStep() {
        // The wizard is shown if the welcome screen is enabled, the step is 5, or the keyboard is
        // not both enabled and default; otherwise the settings open and the wizard finishes. For
        // example, with the welcome screen off, step -1 and the keyboard set up, the settings
        // open.
        if (SettingsManager.getInstance(this).isWelcomeScreenEnabled() || currentStep == 5 || !isDefaultKeyboard() || !isKeyboardEnabled()) {
            switch (currentStep) {
                case 1:
                    showStep1();
                    break;
                case 2:
                    showStep2();
                    break;
                case 3:
                    showStep3();
                    break;
                case 4:
                    showStep4();
                    break;
                case 5:
                    showStep5();
                    break;
                // Values outside 1 to 5, such as the -1 set in onStop, restart at step 1.
                default:
                    showStep1();
                    break;
            }
        } else {
            openSettings();
            finish();
        }
    }

    private boolean isKeyboardEnabled() {
        final InputMethodManager imeManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        final List<InputMethodInfo> imis = imeManager.getEnabledInputMethodList();
        String serviceName;
        String packageName;
        boolean enabled = false;

        String inputServicePackageName = getApplicationContext().getPackageName();
        // A package name ending in _store is cut at its first _store, so a.b_store is compared as
        // a.b.
        if (inputServicePackageName.endsWith("_store")) {
            inputServicePackageName = inputServicePackageName.substring(0, inputServicePackageName.indexOf("_store"));
        }

        for (final InputMethodInfo imi : imis) {
            serviceName = imi.getServiceName();
            // The service package is the class name up to its last dot, so only services declared
            // directly in that package match: a.b.Ime gives a.b, but a.b.ime.Ime gives a.b.ime.
            packageName = serviceName.substring(0, serviceName.lastIndexOf('.'));
            if (packageName.equals(inputServicePackageName)) {
                enabled = true;
                break;
            }
        }
        return enabled;
    }

    private boolean isDefaultKeyboard() {
        // The secure setting holds the default input method as package/service; the part before
        // the last slash is compared with the package name as is, without the _store trimming that
        // isKeyboardEnabled applies.
        final String inputMethodIdForPackage = Settings.Secure.getString(getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD);
        final int endOfServiceName = inputMethodIdForPackage.lastIndexOf('/');
        final String defaultName = inputMethodIdForPackage.substring(0, endOfServiceName);

        String packageName = getApplicationContext().getPackageName();

        if (defaultName.equals(packageName)) {
            return true;
        } else {
            return false;
        }
    }

    final void openSettings() {
        final Intent stylusPreferencesIntent = new Intent(this, StylusSettingsActivity.class);
        stylusPreferencesIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(stylusPreferencesIntent);
    }

    private void showStep1() {
        currentStep = 1;
        // Step 1 shows its panel together with the waiting panel, and each time it is shown a new
        // BackgroundTask thread is started.
        showPanels(View.VISIBLE, View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE);
        startBackgroundTask();
    }

    private void showStep2() {
        // Without a current language, step 2 falls back to step 1. Otherwise the step 2 panel is
        // shown either way, but currentStep becomes 3 once the keyboard is enabled, so a later
        // redraw goes to step 3.
        if (new com.zensatro.resourcemanager.ui.helpers.LanguageHelper(getApplicationContext()).getCurrentLanguage() == null) {
            currentStep = 1;
            showStep1();
            return;
        } else {
            if (!isKeyboardEnabled()) {
                currentStep = 2;
            } else {
                currentStep = 3;
            }
        }

        showPanels(View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE);
        ((Button) findViewById(R.id.vo_tp_welcomeStep2Bt)).setOnClickListener(new Step2ClickListener(this));
    }

    private void showStep3() {
        // The step 3 panel is shown in both cases, but currentStep already becomes 4 when this
        // keyboard is the default, so a later redraw skips ahead.
        if (isDefaultKeyboard()) {
            currentStep = 4;
        } else {
            currentStep = 3;
        }

        showPanels(View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE);
        ((Button) (findViewById(R.id.vo_tp_welcomeStep3Bt))).setOnClickListener(new Step3ClickListener(this));
    }

    private void showStep4() {
        currentStep = 4;
        showPanels(View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE);
        ((Button) (findViewById(R.id.vo_tp_welcomeStep4Bt1))).setOnClickListener(new Step4ClickListener(this));
    }

    final void showStep5() {
        currentStep = 5;
        showPanels(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE);
        ((Button) (findViewById(R.id.vo_tp_welcomeStep5Bt1))).setOnClickListener(new Step5ClickListener(this));
        ((Button) (findViewById(R.id.vo_tp_welcomeStep5Bt2))).setOnClickListener(new Step5ExitClickListener(this));
        // The checkbox is restored from checkBoxChecked before its listener is attached, so the
        // restore does not reach Step5CheckedChangeListener.
        CheckBox checkBox = (CheckBox) (findViewById(R.id.vo_tp_welcomeStep5Bt1_checkbox));
        checkBox.setChecked(checkBoxChecked);
        checkBox.setOnCheckedChangeListener(new Step5CheckedChangeListener(this));
    }

    private void startBackgroundTask() {
        new Thread(new BackgroundTask(this)).start();
    }

    public boolean isInstalling() {
        return installing;
    }

    /**
     * The parameters are visibility values in the order step 1, waiting, step 2, step 3, step 4,
     * step 5.
     */
    public void showPanels(final int step1, final int waiting, final int step2, final int step3, final int step4, final int step5) {
        // Setting the layout again replaces every view, so listeners from an earlier step are
        // dropped and each showStepN attaches its own after this returns.
        setContentView(R.layout.vo_tp_welcome);
        welcomeView = (FrameLayout) findViewById(R.id.vo_tp_welcome_view);

        step1Panel = welcomeView.findViewById(R.id.vo_tp_welcome_view1);
        step2Panel = welcomeView.findViewById(R.id.vo_tp_welcome_view2);
        step3Panel = welcomeView.findViewById(R.id.vo_tp_welcome_view3);
        final View step4Panel = welcomeView.findViewById(R.id.vo_tp_welcome_view4);
        final View step5Panel = welcomeView.findViewById(R.id.vo_tp_welcome_view5);
        final View waitingPanel = welcomeView.findViewById(R.id.vo_tp_welcome_waiting);

        updateStepTexts();

        step1Panel.setVisibility(step1);
        step2Panel.setVisibility(step2);
        step3Panel.setVisibility(step3);
        step4Panel.setVisibility(step4);
        step5Panel.setVisibility(step5);
        waitingPanel.setVisibility(waiting);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Written under the same keys onCreate reads back.
        outState.putInt("step", currentStep);
        outState.putBoolean("isChecked", checkBoxChecked);
        outState.putBoolean("Is language install", languageInstalled);
        super.onSaveInstanceState(outState);
    }
}
