/*
 * Runs a first-start wizard that walks the user through installing languages, enabling this app's
 * input method in system settings and making it the default, then shows a welcome screen linking
 * to help and settings. onCreate chooses between three paths: skip straight to
 * StylusSettingsActivity, show the welcome layout, or show the step layout. After that, onResume,
 * regained window focus and handler messages all call refreshViews, which re-reads the system
 * input method state and redraws each step. The listener classes in this package hold this
 * activity and use its package-visible fields settings, handler, languageManager and
 * languageLaunched. A background thread started during a refresh initializes languages and posts a
 * message back through handler to trigger another refresh.
 */
package com.zensatro.textpanel.quickstart;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zensatro.textpanel.R;
import com.zensatro.textpanel.language.LanguageController;
import com.zensatro.textpanel.settings.AppSettings;
import com.zensatro.textpanel.settings.StylusSettingsActivity;
import com.zensatro.textpanel.util.HandlerFactory;

import java.util.List;

public class InstallationActivity extends Activity implements HandlerFactory.MessageCallback
{
    /**
     * Bundle key under which languageLaunched survives activity recreation, so a finished step one
     * stays checked after a rotation.
     */
    private final static String M_LANG_MANAGER_LAUNCHED = "mLangManagerLaunched";

    /**
     * Views of the step layout; they stay null when only the welcome layout was inflated, which is
     * why every update method checks for null before using them.
     */
    private LinearLayout waitingView;
    private RelativeLayout languageButton;
    private RelativeLayout activationButton;
    private RelativeLayout enablingButton;
    private LinearLayout doneView;

    /**
     * Current language initialization thread, kept so startLanguageInstall does not start a second
     * one while this one is alive.
     */
    private Thread installThread;

    /**
     * Package-visible so the listeners and LanguageInstallRunnable can reach them; handler is
     * built by HandlerFactory with this activity as its MessageCallback.
     */
    AppSettings settings;
    Handler handler;

    LanguageController languageManager;
    /**
     * True once step one counts as done: set on click by ManageLanguagesClickListener, or by
     * updateLanguageButton when this keyboard is already enabled or default; it unlocks step two.
     */
    boolean languageLaunched;

    /**
     * Standard command of Activity. Used to restore the activity.
     *
     * @param savedInstanceState - the Bundle.
     */
    @Override
    public void onCreate(final Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        settings = AppSettings.getInstance(this);

        // If the user opted out of the overview and this keyboard is already the default, the
        // wizard is skipped: settings open in a new task and finish removes this activity from the
        // back stack.
        if(!settings.isShowOverview() && isDefaultInputMethod())
        {
            final Intent mainIntent = new Intent(this,
                                                 StylusSettingsActivity.class);
            mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(mainIntent);

            finish();
        }
        else
        {
            // Created only when the wizard is shown; LanguageInstallRunnable uses both through
            // this activity.
            handler = HandlerFactory.createHandler(this);
            languageManager = new LanguageController(getApplicationContext());

            // Restores step one's state after recreation; on a fresh start the flag keeps its
            // default of false.
            if(savedInstanceState != null)
                languageLaunched = savedInstanceState.getBoolean(M_LANG_MANAGER_LAUNCHED);

            // With both conditions met setup is complete, so the welcome screen is shown; if
            // either is missing, the three-step layout is shown.
            if(isInputMethodEnabled() && isDefaultInputMethod())
                showWelcomeLayout();
            else
                showInstallationLayout();
        }
    }

    @Override
    public void onResume()
    {
        super.onResume();

        // Refreshes on every resume, because the user may have changed languages or input method
        // settings in another screen.
        refreshViews();
    }

    @Override
    public void onWindowFocusChanged(final boolean hasFocus)
    {
        // The picker opened by step three appears over this window, so regaining focus is another
        // moment when the default keyboard may have changed.
        if(hasFocus)
            refreshViews();
    }

    @Override
    public void onMessage(final Message message)
    {
        // Sent by LanguageInstallRunnable after initialization; the message content is ignored and
        // all state is re-read.
        refreshViews();
    }

    @Override
    protected void onSaveInstanceState(final Bundle outState)
    {
        // Keeps step one's state for onCreate, which reads it back under the same key.
        outState.putBoolean(M_LANG_MANAGER_LAUNCHED, languageLaunched);
        super.onSaveInstanceState(outState);
    }

    private void showInstallationLayout()
    {
        // The step views are cached before setupButtons reads them; each step holds children with
        // the same ids, so child lookups go through the step view and not the activity.
        setContentView(R.layout.vo_tp_installation);
        waitingView = (LinearLayout) findViewById(R.id.vo_tp_installation_waiting);
        languageButton = (RelativeLayout) findViewById(R.id.vo_tp_installation_button_language);
        activationButton = (RelativeLayout) findViewById(R.id.vo_tp_installation_button_activation);
        enablingButton = (RelativeLayout) findViewById(R.id.vo_tp_installation_button_enabling);
        doneView = (LinearLayout) findViewById(R.id.vo_tp_installation_done);

        setupButtons();
    }

    /**
     * Package-visible so ShowWelcomeClickListener can switch from the done step to the welcome
     * screen in place.
     */
    final void showWelcomeLayout()
    {
        setContentView(R.layout.vo_tp_installation_welcome);
        setupWelcomeListeners();
    }

    private void setupButtons()
    {
        // Each setup method relies on the step fields set in showInstallationLayout;
        // setupDoneButton also reads enablingButton to place the done view.
        setupLanguageButton();
        setupActivationButton();
        setupEnablingButton();
        setupDoneButton();
    }

    private void setupWelcomeListeners()
    {
        RelativeLayout guideLayout;
        RelativeLayout settingsLayout;
        CheckBox skipCheckBox;

        guideLayout = (RelativeLayout) findViewById(R.id.vo_tp_installation_welcome_guide);
        settingsLayout = (RelativeLayout) findViewById(R.id.vo_tp_installation_welcome_settings);
        skipCheckBox = (CheckBox) findViewById(R.id.vo_tp_installation_welcome_skip_checkbox);

        // Each listener holds this activity, so a click can start activities or change settings
        // through it.
        guideLayout.setOnClickListener(new ShowHelpClickListener(this));
        settingsLayout.setOnClickListener(new ShowStylusSettingsClickListener(this));
        skipCheckBox.setOnCheckedChangeListener(new SkipCheckedChangeListener(this));
    }

    @SuppressWarnings("deprecation")
    private void setupLanguageButton()
    {
        RelativeLayout buttonContainer;
        TextView buttonTitle;
        TextView buttonTitleChecked;
        TextView buttonContent;
        TextView buttonNumber;

        buttonContainer = (RelativeLayout) languageButton.findViewById(R.id.vo_tp_installation_button_container);
        buttonTitle = (TextView) languageButton.findViewById(R.id.vo_tp_installation_button_title);
        buttonTitleChecked = (TextView) languageButton.findViewById(R.id.vo_tp_installation_button_title_checked);
        buttonContent = (TextView) languageButton.findViewById(R.id.vo_tp_installation_button_text);
        buttonNumber = (TextView) languageButton.findViewById(R.id.vo_tp_installation_button_number);

        buttonTitle.setText(getString(R.string.vo_tp_wizard_step1_button));
        buttonTitleChecked.setText(getString(R.string.vo_tp_wizard_step1_button));
        // The icon's edge is 1.25 times the body text size so it matches the text; for example, a
        // 32 px text size gives a 40 px square, truncated to int.
        int quarterSize = (int) (buttonContent.getTextSize() * 1.25);
        // The one-argument getDrawable is deprecated, hence the suppression on this method.
        Drawable d = getResources().getDrawable(R.drawable.vo_tp_content_undo);
        d.setBounds(0, 0, quarterSize, quarterSize);

        // Two spaces are appended and the image span covers only the first one (length-2 to
        // length-1), so the icon takes that space's place and one plain space follows it; for a
        // 10-character message the span is [10, 11).
        final SpannableStringBuilder sb = new SpannableStringBuilder(getString(R.string.vo_tp_wizard_step1_button_content));
        sb.append("  ");
        final ImageSpan span = new ImageSpan(d);
        sb.setSpan(span, sb.length() - 2, sb.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Two lines are reserved for the message plus its icon; only this step sets a line count.
        buttonContent.setLines(2);
        buttonContent.setText(sb);
        buttonNumber.setText(getString(R.string.vo_tp_txtview_wizard_step_number1));

        // Step one always gets the active background here; its clickability does not depend on the
        // other steps.
        buttonContainer.setBackgroundResource(R.drawable.vo_tp_quickstart_custom_button);

        buttonContainer.setOnClickListener(new ManageLanguagesClickListener(this));
    }

    @SuppressWarnings("deprecation")
    private void setupActivationButton()
    {
        RelativeLayout buttonContainer;
        TextView buttonTitle;
        TextView buttonTitleChecked;
        TextView buttonContent;
        TextView buttonNumber;

        buttonContainer = (RelativeLayout) activationButton.findViewById(R.id.vo_tp_installation_button_container);
        buttonTitle = (TextView) activationButton.findViewById(R.id.vo_tp_installation_button_title);
        buttonTitleChecked = (TextView) activationButton.findViewById(R.id.vo_tp_installation_button_title_checked);
        buttonContent = (TextView) activationButton.findViewById(R.id.vo_tp_installation_button_text);
        buttonNumber = (TextView) activationButton.findViewById(R.id.vo_tp_installation_button_number);

        buttonTitle.setText(getString(R.string.vo_tp_wizard_step2_button));
        buttonTitleChecked.setText(getString(R.string.vo_tp_wizard_step2_button));
        // Uses the same icon sizing and trailing-space span as step one, but the message is
        // formatted with the app name.
        int quarterSize = (int) (buttonContent.getTextSize() * 1.25);
        Drawable warning = getResources().getDrawable(R.drawable.vo_tp_content_undo);
        warning.setBounds(0, 0, quarterSize, quarterSize);

        final String message = getString(R.string.vo_tp_wizard_step2_button_content, getString(R.string.vo_tp_app_name));
        final SpannableStringBuilder sb = new SpannableStringBuilder(message);
        sb.append("  ");
        final ImageSpan span = new ImageSpan(warning);
        sb.setSpan(span, sb.length() - 2, sb.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        buttonContent.setText(sb);
        buttonNumber.setText(getString(R.string.vo_tp_txtview_wizard_step_number2));

        // Opens system input method settings; updateActivationButton decides whether this
        // container is clickable.
        buttonContainer.setOnClickListener(new InputMethodSettingsClickListener(this));
    }

    private void setupEnablingButton()
    {
        RelativeLayout buttonContainer;
        TextView buttonTitle;
        TextView buttonTitleChecked;
        TextView buttonContent;
        TextView buttonNumber;

        buttonContainer = (RelativeLayout) enablingButton.findViewById(R.id.vo_tp_installation_button_container);
        buttonTitle = (TextView) enablingButton.findViewById(R.id.vo_tp_installation_button_title);
        buttonTitleChecked = (TextView) enablingButton.findViewById(R.id.vo_tp_installation_button_title_checked);
        buttonContent = (TextView) enablingButton.findViewById(R.id.vo_tp_installation_button_text);
        buttonNumber = (TextView) enablingButton.findViewById(R.id.vo_tp_installation_button_number);

        buttonTitle.setText(getString(R.string.vo_tp_wizard_step3_button));
        buttonTitleChecked.setText(getString(R.string.vo_tp_wizard_step3_button));

        // Unlike steps one and two, this step has no icon; the text is formatted with the app
        // name.
        buttonContent.setText(getString(R.string.vo_tp_wizard_step3_button_content, getString(R.string.vo_tp_app_name)));
        buttonNumber.setText(getString(R.string.vo_tp_txtview_wizard_step_number3));

        // Shows the system picker so the user can make this keyboard the default; the container
        // becomes clickable only once the keyboard is enabled.
        buttonContainer.setOnClickListener(new ShowInputMethodPickerClickListener(this));
    }

    private void setupDoneButton()
    {
        TextView doneText = (TextView) doneView.findViewById(R.id.vo_tp_installation_done_text);
        Button doneButton = (Button) doneView.findViewById(R.id.vo_tp_installation_done_button);

        doneText.setText(getString(R.string.vo_tp_wizard_step4_content, getString(R.string.vo_tp_app_name)));
        doneButton.setOnClickListener(new ShowWelcomeClickListener(this));

        RelativeLayout.LayoutParams params;

        // Places the done view below step three in the RelativeLayout; the existing params are
        // modified and then set again so the new rule takes effect.
        params = (RelativeLayout.LayoutParams) doneView.getLayoutParams();
        params.addRule(RelativeLayout.BELOW, enablingButton.getId());
        doneView.setLayoutParams(params);
    }

    private void refreshViews()
    {
        // updateLanguageButton must run before updateActivationButton, because it may set
        // languageLaunched, which the activation step reads.
        updateWaitingView();
        updateLanguageButton();
        updateActivationButton();
        updateEnablingButton();
        updateDoneView();
    }

    private void updateWaitingView()
    {
        // Null on the welcome layout. While no theme name is stored, an install is started or
        // restarted and the waiting indicator is shown; once getThemeName returns non-null, the
        // indicator is hidden.
        if(waitingView != null)
        {
            final boolean themeInstalled = settings.getThemeName() != null;

            if(!themeInstalled)
            {
                startLanguageInstall();
                waitingView.setVisibility(View.VISIBLE);
            }
            else
                waitingView.setVisibility(View.GONE);
        }
    }

    private void updateLanguageButton()
    {
        if(languageButton != null)
        {
            RelativeLayout normalButton;
            RelativeLayout checkedButton;

            normalButton = (RelativeLayout) languageButton.findViewById(R.id.vo_tp_installation_button_container);
            checkedButton =  (RelativeLayout) languageButton.findViewById(R.id.vo_tp_installation_button_container_checked);

            // An enabled or default keyboard means step one is past, so the flag is forced to
            // true; it never goes back to false here.
            if(isInputMethodEnabled() || isDefaultInputMethod())
                languageLaunched = true;

            // Exactly one of the plain and checked containers is visible, chosen by
            // languageLaunched.
            normalButton.setVisibility(languageLaunched ? View.GONE : View.VISIBLE);
            checkedButton.setVisibility(!languageLaunched ? View.GONE : View.VISIBLE);
        }
    }

    private void updateActivationButton()
    {
        if(activationButton != null)
        {
            RelativeLayout normalButton;
            RelativeLayout checkedButton;
            RelativeLayout.LayoutParams params;
            int top = 0;

            normalButton = (RelativeLayout) activationButton.findViewById(R.id.vo_tp_installation_button_container);
            checkedButton =  (RelativeLayout) activationButton.findViewById(R.id.vo_tp_installation_button_container_checked);
            params = (RelativeLayout.LayoutParams) activationButton.getLayoutParams();
            // Keeps step two below step one in every state, since its params are rewritten on each
            // refresh.
            params.addRule(RelativeLayout.BELOW, languageButton.getId());

            // Three states: step one not done gives a disabled, unclickable step with the inactive
            // top margin; step one done but keyboard not enabled gives the clickable active step;
            // keyboard enabled shows the checked variant. The last two use the active margin.
            if(!languageLaunched)
            {
                checkedButton.setVisibility(View.GONE);
                normalButton.setVisibility(View.VISIBLE);
                normalButton.setBackgroundResource(R.drawable.vo_tp_button_next_disabled);

                normalButton.setClickable(false);
                top = getResources().getDimensionPixelSize(R.dimen.vo_tp_installation_button_root_inactive_top_margin);
            }
            else
            {
                if(!isInputMethodEnabled())
                {
                    checkedButton.setVisibility(View.GONE);
                    normalButton.setVisibility(View.VISIBLE);
                    normalButton.setBackgroundResource(R.drawable.vo_tp_quickstart_custom_button);

                    normalButton.setClickable(true);
                    top = getResources().getDimensionPixelSize(R.dimen.vo_tp_installation_button_root_active_top_margin);
                }
                else
                {
                    checkedButton.setVisibility(View.VISIBLE);
                    normalButton.setVisibility(View.GONE);
                    top = getResources().getDimensionPixelSize(R.dimen.vo_tp_installation_button_root_active_top_margin);
                }
            }

            // The margin is applied on every refresh, so switching between inactive and active
            // spacing updates the layout.
            params.setMargins(0, top, 0, 0);
            activationButton.setLayoutParams(params);
        }
    }

    private void updateEnablingButton()
    {
        if(enablingButton != null)
        {
            RelativeLayout normalButton;
            RelativeLayout checkedButton;
            RelativeLayout.LayoutParams params;
            int top = 0;

            normalButton = (RelativeLayout) enablingButton.findViewById(R.id.vo_tp_installation_button_container);
            checkedButton =  (RelativeLayout) enablingButton.findViewById(R.id.vo_tp_installation_button_container_checked);
            params = (RelativeLayout.LayoutParams) enablingButton.getLayoutParams();
            // Keeps step three chained below step two.
            params.addRule(RelativeLayout.BELOW, activationButton.getId());

            // Follows step two one stage later: disabled until the keyboard is enabled, clickable
            // until it is the default, then checked.
            if(!isInputMethodEnabled())
            {
                checkedButton.setVisibility(View.GONE);
                normalButton.setVisibility(View.VISIBLE);
                normalButton.setBackgroundResource(R.drawable.vo_tp_button_next_disabled);
                normalButton.setClickable(false);
                top = getResources().getDimensionPixelSize(R.dimen.vo_tp_installation_button_root_inactive_top_margin);
            }
            else
            {
                if(!isDefaultInputMethod())
                {
                    checkedButton.setVisibility(View.GONE);
                    normalButton.setVisibility(View.VISIBLE);
                    normalButton.setBackgroundResource(R.drawable.vo_tp_quickstart_custom_button);

                    normalButton.setClickable(true);
                    top = getResources().getDimensionPixelSize(R.dimen.vo_tp_installation_button_root_active_top_margin);
                }
                else
                {
                    checkedButton.setVisibility(View.VISIBLE);
                    normalButton.setVisibility(View.GONE);
                    top = getResources().getDimensionPixelSize(R.dimen.vo_tp_installation_button_root_active_top_margin);
                }
            }

            params.setMargins(0, top, 0, 0);
            enablingButton.setLayoutParams(params);
        }
    }

    private void updateDoneView()
    {
        if(doneView != null)
        {
            // The done view appears only when this keyboard is the system default; setupDoneButton
            // has already placed it below step three.
            boolean isUsed = isDefaultInputMethod();

            doneView.setVisibility(isUsed ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Starts the language initialisation in a background thread, unless one
     * is already running.
     */
    private void startLanguageInstall()
    {
        // A live thread is left alone, but a finished one is replaced, so each refresh while no
        // theme name is stored runs initialization again.
        if(installThread == null || !(installThread.isAlive()))
        {
            final Runnable runnable = new LanguageInstallRunnable(this);
            installThread = new Thread(runnable);
            installThread.start();
        }
    }

    private boolean isInputMethodEnabled()
    {
        // Enabled means at least one enabled input method belongs to this app's package; an empty
        // list gives false.
        final InputMethodManager imeManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        final List<InputMethodInfo> inputMethods = imeManager.getEnabledInputMethodList();
        final String packageName = getApplicationContext().getPackageName();

        for(final InputMethodInfo imi : inputMethods)
        {
            if(imi.getPackageName().equals(packageName))
                return true;
        }

        return false;
    }

    private boolean isDefaultInputMethod()
    {
        // The secure setting holds the default input method as a component name of the form
        // package/ServiceClass; the part before the last slash must equal this package. With
        // package a.b, "a.b/.Ime" gives true, while "a.b.c/.Ime", a value with no slash, or a null
        // value gives false.
        final String DEFAULT_INPUT_SETTINGS_KEY = "default_input_method";
        final String defaultMethod = Settings.Secure.getString(getContentResolver(), DEFAULT_INPUT_SETTINGS_KEY);

        if(defaultMethod != null)
        {
            final String inputPackage = getApplicationContext().getPackageName();
            final int slashPos = defaultMethod.lastIndexOf('/');

            return slashPos != -1 && defaultMethod.substring(0, slashPos).equals(inputPackage);
        }

        return false;
    }
}
