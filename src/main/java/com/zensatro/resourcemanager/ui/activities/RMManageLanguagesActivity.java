/*
 * Acts as the language settings hub: it shows the active language, opens the active-language and
 * more-languages screens, and, when BasePath reports a base path, updates every language pack
 * whose available version is newer. onCreate starts the resource manager service. Between onStart
 * and onStop, two receivers built around a SelectionTracker listen for progress and result
 * broadcasts, and the tracker is handed this activity as its three listeners. PrefsStore keeps
 * whether an update is running (1) or not (0) and how many languages it covers, so a recreated or
 * resumed activity can show the running progress again. Progress, maximum and label also go into
 * the saved instance state.
 */
package com.zensatro.resourcemanager.ui.activities;

import android.annotation.TargetApi;
import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zensatro.resourcemanager.ResourceActions;
import com.zensatro.resourcemanager.ResourceManager;
import com.zensatro.resourcemanager.data.BasePath;
import com.zensatro.resourcemanager.ui.LanguageManager;
import com.zensatro.resourcemanager.ui.LanguagePack;
import com.zensatro.resourcemanager.ui.R;
import com.zensatro.resourcemanager.ui.ResourceClient;
import com.zensatro.resourcemanager.ui.SelectionTracker;
import com.zensatro.resourcemanager.ui.listeners.ProgressListener;
import com.zensatro.resourcemanager.ui.listeners.StateListener;
import com.zensatro.resourcemanager.ui.listeners.ToggleListener;
import com.zensatro.resourcemanager.ui.receivers.ItemProgressReceiver;
import com.zensatro.resourcemanager.ui.receivers.ResourceCompletionReceiver;
import com.zensatro.resourcemanager.ui.utils.LocaleUtil;
import com.zensatro.resourcemanager.ui.utils.PrefsStore;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * The class ManageLanguages which sets up the listeners corresponding to the single buttons of the model view and lets the user change the active language, get more languages and update the installed languages.
 */
public class RMManageLanguagesActivity extends Activity implements View.OnClickListener, StateListener, ToggleListener, ProgressListener
{
  private static final String TAG = RMManageLanguagesActivity.class.getSimpleName();

  /**
   * Created only in setupListeners, which runs only when a base path exists. Otherwise it stays
   * null, which is why onResume and onSaveInstanceState check it.
   */
  private SelectionTracker selectionTracker;
  private PrefsStore prefsStore;
  private View changeLanguageLayout;
  private View moreLanguagesLayout;
  private View updateLanguageLayout;
  private ImageView updateIcon;
  private TextView activeLanguageText;
  private ProgressBar updateAllProgress;
  private ImageView updateAllCancel;

  private ResourceClient resourceClient;
  private LanguageManager languageManager;

  private TextView updateTitle;
  private TextView updateLabel;
  /**
   * Both receivers are made anew in each onStart and unregistered in onStop.
   */
  private ItemProgressReceiver progressReceiver;
  private ResourceCompletionReceiver completionReceiver;

  @TargetApi(Build.VERSION_CODES.HONEYCOMB)
  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    Context applicationContext = this.getApplicationContext();
    // Set content provider authority
    Resources r = applicationContext.getResources();
    String authority = r.getString(R.string.vo_rm_authority);
    // The authority is set before ResourceClient is created below.
    ResourceManager.setAuthority(authority);
    
    prefsStore = new PrefsStore(applicationContext);
    setContentView(R.layout.vo_rm_ui_manage_languages);

    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
    {
      ActionBar bar = this.getActionBar();
      if (bar != null) bar.setDisplayHomeAsUpEnabled(true);
    }
    
    // Start the resource manager service
    Intent intent = new Intent();
    // The service is started by class name on every onCreate, including recreations.
    intent.setClassName(this.getPackageName(), "com.zensatro.resourcemanager.ResourceManagerService"); //$NON-NLS-1$
    this.startService(intent);

    // Set view presentation for change laguages
    changeLanguageLayout = findViewById(R.id.vo_rm_ui_change_active_language_layout);
    changeLanguageLayout.setOnClickListener(this);
    activeLanguageText = (TextView) findViewById(R.id.vo_rm_ui_subtitle_active_lang);
    
    // Set view presentation for more languages
    moreLanguagesLayout = findViewById(R.id.vo_rm_ui_more_languages_layout);
    moreLanguagesLayout.setOnClickListener(this);
   

    // Initialize resource client and language manager
    resourceClient = new ResourceClient(this.getApplicationContext());
    languageManager = new LanguageManager(this.getApplicationContext());

    // Set view presentation for update all
    updateLanguageLayout = findViewById(R.id.vo_rm_ui_update_language_layout);
    updateTitle = (TextView) findViewById(R.id.vo_rm_ui_texttitle_update);
    updateLabel = (TextView) findViewById(R.id.vo_rm_ui_update_label);
    updateAllProgress = (ProgressBar) findViewById(R.id.vo_rm_ui_input_all_languages_progress);
    updateAllCancel = (ImageView) findViewById(R.id.vo_rm_ui_update_all_cancel);
    updateIcon = (ImageView) findViewById(R.id.vo_rm_ui_icon_update_language);
    
    // Without a base path, every update view is hidden and no tracker or listeners are set up.
    if(!BasePath.hasBasePath()) {
      updateLanguageLayout.setVisibility(View.GONE);
      updateTitle.setVisibility(View.GONE);
      updateLabel.setVisibility(View.GONE);
      updateAllProgress.setVisibility(View.GONE);
      updateAllCancel.setVisibility(View.GONE);
      updateIcon.setVisibility(View.GONE);
    }
    else {
      // The tracker must exist before the saved state below is applied to it.
      setupListeners();
      // restore state
      if (savedInstanceState != null && savedInstanceState.containsKey("RMManageLanguagesActivity:updateAllState"))
      {
        selectionTracker.setSelectedCount(savedInstanceState.getInt("RMManageLanguagesActivity:updateAllState"));
        if(1 == selectionTracker.getSelectedCount())
        {
          selectionTracker.setLanguages(resourceClient.getStoredVersions());
          updateAllProgress.setMax(savedInstanceState.getInt("RMManageLanguagesActivity:updateAllMaxProgress"));
          updateAllProgress.setProgress(savedInstanceState.getInt("RMManageLanguagesActivity:updateAllProgress"));
          updateLabel.setText(savedInstanceState.getCharSequence("RMManageLanguagesActivity:updateAllMessage"));
        }
        selectionTracker.refreshSelectedCount();
      }
      else
      {
        // Without saved state, the persisted state (default 0) decides. Only state 1 with
        // installed packs and pending updates restores the running display; every other case sets
        // the count to 0. The bar maximum is 100 steps per language, for example 300 for three
        // languages.
        int state = prefsStore.getUpdateState(0);
        boolean installed = resourceClient.getStoredVersions().size() > 0;
        boolean updatable = hasUpdates();
        if (state == 1 && !installed)
        {
          selectionTracker.setSelectedCount(0);
        }
        else if (state == 1 && installed && !updatable)
        {
          selectionTracker.setSelectedCount(0);
        }
        else if (state == 1 && installed && updatable)
        {
          selectionTracker.setSelectedCount(1);
          selectionTracker.setLanguages(resourceClient.getStoredVersions());
          int max = prefsStore.getUpdateCount() * 100;
          updateAllProgress.setMax(max);
          // getQuantityString picks the plural form by the count and also uses that count as the
          // format argument.
          updateLabel.setText(getResources().getQuantityString(R.plurals.vo_rm_ui_update_all_languages, prefsStore.getUpdateCount(), prefsStore.getUpdateCount()));
        }
        else
        {
          selectionTracker.setSelectedCount(0);
        }
      }
    
    }
    
  }
  
  @Override
  protected void onStart()
  {
    super.onStart();
    // register the receivers for service callbacks
    IntentFilter progressFilter = new IntentFilter(ResourceActions.ACTION_UPDATE_LANG_PROGRESS);
    // The receivers capture whatever tracker exists at this point.
    this.progressReceiver = new ItemProgressReceiver(selectionTracker);
    registerReceiver(progressReceiver, progressFilter);
    IntentFilter completionFilter = new IntentFilter(ResourceActions.ACTION_UPDATE_LANG_RESULT);
    this.completionReceiver = new ResourceCompletionReceiver(selectionTracker);
    registerReceiver(completionReceiver, completionFilter);
  }
  
  @Override
  protected void onResume()
  {
    super.onResume();
    // Show the active language
    String language = prefsStore.getLanguage();
    // The label is left unchanged when no language is saved.
    if(language!=null) {
      // Get the language's display name
      String description =  LocaleUtil.localize(this, language);
      activeLanguageText.setText(description);
    }
    
    // updates
    if(BasePath.hasBasePath())
    {
      // Uses the same checks as onCreate, but the tracker gets only the updatable languages. When
      // the state is not 1, the count is left as it was.
      int state = prefsStore.getUpdateState(0);
      boolean installed = resourceClient.getStoredVersions().size() > 0;
      boolean updatable = hasUpdates();
  
      if(selectionTracker!=null)
      {
        if (state == 1 && !installed)
        {
          selectionTracker.setSelectedCount(0);
        }
        else if (state == 1 && installed && !updatable)
        {
          selectionTracker.setSelectedCount(0);
        }
        else if (state == 1 && installed && updatable)
        {
          selectionTracker.setSelectedCount(1);
          selectionTracker.setLanguages(getUpdatableLanguages());
          int max = prefsStore.getUpdateCount() * 100;
          updateAllProgress.setMax(max);
          updateLabel.setText(getResources().getQuantityString(R.plurals.vo_rm_ui_update_all_languages, prefsStore.getUpdateCount(), prefsStore.getUpdateCount()));
        }
        selectionTracker.refreshSelectedCount();
      }
    }
  }
  
  @Override
  protected void onStop()
  {
    super.onStop();
    // Pairs with the registration in onStart.
    if (progressReceiver != null) unregisterReceiver(progressReceiver);
    if (completionReceiver != null)unregisterReceiver(completionReceiver);
  }
  
  @Override
  protected void onSaveInstanceState(Bundle outState)
  {
    super.onSaveInstanceState(outState);
    // save state
    outState.putInt("RMManageLanguagesActivity:updateAllProgress", updateAllProgress.getProgress());
    outState.putInt("RMManageLanguagesActivity:updateAllMaxProgress", updateAllProgress.getMax());
    // The state key is written only when a tracker exists, and onCreate restores nothing without
    // it.
    if(selectionTracker!=null) outState.putInt("RMManageLanguagesActivity:updateAllState", selectionTracker.getSelectedCount());
    outState.putCharSequence("RMManageLanguagesActivity:updateAllMessage", updateLabel.getText());
  }  

  @Override
  public boolean onOptionsItemSelected(MenuItem item)
  {
    if (item.getItemId() == android.R.id.home)
    {
      this.finish();
    }
    return super.onOptionsItemSelected(item);
  }

  /** Sets up the selection tracker listeners. */
  private void setupListeners()
  {
    if (selectionTracker == null)
      selectionTracker = new SelectionTracker();
    // The activity is handed to the tracker as each of its three listeners.
    selectionTracker.setSelectionListener(this);
    selectionTracker.setCountListener(this);
    selectionTracker.setStateListener(this);
  }
  
  private boolean hasUpdates()
  {
    return getUpdatableLanguages().size() > 0;
  }
  
  /** Returns the language packs whose available version is newer than the installed one. */
  private Map<String, LanguagePack> getUpdatableLanguages()
  {
      // Each pack from getLanguagePacks() is looked up by language in getLanguageVersions(), and
      // the entry is kept only when its version compares greater. Languages with no entry there
      // are skipped. The result maps each language to its newer pack.
      Map<String, LanguagePack> mainVersions = resourceClient.getLanguagePacks();
      Map<String, LanguagePack> updates = resourceClient.getLanguageVersions();
      Map<String, LanguagePack> languages = new HashMap<String, LanguagePack>();
      
      for(LanguagePack main : mainVersions.values()) {
          LanguagePack update = updates.get(main.getLang());
          if(update != null && update.getVersion().compareTo(main.getVersion()) > 0)
              languages.put(update.getLang(), update);
      }
      return languages;
  }

  @Override
  public void onClick(View v)
  {
    // Clicks are matched by view identity, so each layout must be the exact view set up in
    // onCreate.
    if (changeLanguageLayout == v)
    {
        startActivity(new Intent(getApplicationContext(), RMActiveLanguageActivity.class));
    }
    else if (moreLanguagesLayout == v)
    {
        startActivity(new Intent(getApplicationContext(), RMMoreLanguagesActivity.class));
    }
    else if (updateLanguageLayout == v)
    {
        // start updates
        selectionTracker.setSelectedCount(1);
        selectionTracker.setLanguages(getUpdatableLanguages());
        Set<String> languages = selectionTracker.getLanguages().keySet();
        int max = languages.size() * 100;
        updateAllProgress.setMax(max);
        updateAllProgress.setIndeterminate(false);
        updateAllProgress.setProgress(0);
        updateLabel.setText(getResources().getQuantityString(R.plurals.vo_rm_ui_update_all_languages, languages.size(), languages.size()));
        for(String language : languages)
        {
            languageManager.broadcastLanguageSelected(language);
        }
        // save update state
        prefsStore.setUpdateState(selectionTracker.getSelectedCount());
        prefsStore.setUpdateCount(languages.size());
    }
    else if (updateAllCancel == v)
    {
      // Cancelling sets the count to 0 and broadcasts a deselection for each tracked language. The
      // persisted state is not changed here; onToggle resets it.
      selectionTracker.setSelectedCount(0);
      for(Map.Entry<String, LanguagePack> entry : selectionTracker.getLanguages().entrySet())
        languageManager.broadcastLanguageDeselected(entry.getKey());
    }
  }

  @Override
  public void onStateChanged(int state)
  {
    // The value is taken as absolute progress against the maximum of 100 per language.
    updateAllProgress.setIndeterminate(false);
    updateAllProgress.setProgress(state);

  }

  @Override
  public void onToggle(boolean progress)
  {
    // reset state
    selectionTracker.setSelectedCount(0);
    prefsStore.setUpdateState(0);
    prefsStore.setUpdateCount(-1);
  }
  
  @Override
  public void onProgress(int state)
  {
    // State 0 is the idle layout, where the update row shows only when updates exist. Both click
    // listeners are attached here, and this is the only place the update row gets one.
    if(state == 0)
    {
      updateLanguageLayout.setVisibility(hasUpdates()?View.VISIBLE:View.GONE);
      updateLabel.setVisibility(View.INVISIBLE);
      updateAllCancel.setVisibility(View.INVISIBLE);
      updateAllProgress.setVisibility(View.INVISIBLE);
      updateTitle.setVisibility(View.VISIBLE);
      updateLanguageLayout.setEnabled(true);
      updateLabel.setEnabled(true);
      updateAllProgress.setEnabled(true);
      updateTitle.setEnabled(true);
      updateLanguageLayout.setOnClickListener(this);
      updateAllCancel.setOnClickListener(this);
    }
    else if(state == 1)
    {
      // State 1 shows an indeterminate bar with its cancel button and removes the row's click
      // listener, so the row cannot start another run while one is in progress.
      updateLabel.setVisibility(View.VISIBLE);
      updateAllCancel.setVisibility(View.VISIBLE);
      updateAllProgress.setVisibility(View.VISIBLE);
      updateTitle.setVisibility(View.INVISIBLE);
      updateLanguageLayout.setOnClickListener(null);
      updateAllCancel.setOnClickListener(this);
      updateAllProgress.setIndeterminate(true);
    }
  }

}
