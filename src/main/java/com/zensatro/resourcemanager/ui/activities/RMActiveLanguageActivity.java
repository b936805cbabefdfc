package com.zensatro.resourcemanager.ui.activities;

import android.annotation.TargetApi;
import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.zensatro.resourcemanager.ResourceManager;
import com.zensatro.resourcemanager.data.BasePath;
import com.zensatro.resourcemanager.ui.R;
import com.zensatro.resourcemanager.ui.utils.LocaleUtil;
import com.zensatro.resourcemanager.ui.utils.PrefsStore;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the languages stored in PrefsStore and lets the user pick the active one; the list is
 * rebuilt on every resume.
 */
public class RMActiveLanguageActivity extends Activity
{
  List<String> languages;
  private PrefsStore prefsStore;

  @TargetApi(Build.VERSION_CODES.HONEYCOMB)
  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    Context applicationContext = this.getApplicationContext();
    // Set content provider authority
    Resources r = applicationContext.getResources();
    String authority = r.getString(R.string.vo_rm_authority);
    // The authority comes from app resources and is set before any ResourceManager use in this
    // activity.
    ResourceManager.setAuthority(authority);
    
    prefsStore = new PrefsStore(applicationContext);

    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
    {
      ActionBar bar = this.getActionBar();
      if (bar != null) bar.setDisplayHomeAsUpEnabled(true);
    }
  }

  /** Sets the ActionBar icon (Up chevron) behavior. */
  @Override
  public boolean onOptionsItemSelected(MenuItem item)
  {
    if (item.getItemId() == android.R.id.home) this.finish();
    return super.onOptionsItemSelected(item);
  }

  /**
   * Saves the selected language.
   * @param language the selected language.
   */
  public void saveLanguage(String language)
  {
    prefsStore.setLanguage(language);
  }

  /** Displays the languages when the activity resumes. */
  @Override
  protected void onResume()
  {
    super.onResume();
    // Rebuilt here rather than in onCreate so languages added from RMMoreLanguagesActivity appear
    // when the user returns.
    showLanguages();
  }

  /**
   * Launches more language activity.
   * @param view the view.
   */
  public void launchRMMoreLanguagesActivity(View view)
  {
    startActivity(new Intent(getApplicationContext(), RMMoreLanguagesActivity.class));
  }
  
  /** Displays the language list, or an empty view when there is no language. */
  private void showLanguages()
  {
    // getDisplayNames and indexOfLanguage both read this field, so it must be assigned before they
    // run.
    languages = prefsStore.getLanguageList();

    if (languages.size() > 0)
    {
      setContentView(R.layout.vo_rm_ui_active_language);

      ListView listLangSelected = (ListView) findViewById(R.id.vo_rm_list_lang_selected);
      // Display names keep the order of languages, so list position i is languages.get(i).
      ArrayList<String> displayNames = getDisplayNames();

      // Get layout with download more languages method
      LayoutInflater inflater = getLayoutInflater();
      // The footer that opens more languages is only added when BasePath reports a base path.
      if(BasePath.hasBasePath()) 
      {
        listLangSelected.addFooterView(inflater.inflate(R.layout.vo_rm_ui_active_language_footer, null));
      }
      
      listLangSelected.setAdapter(new ArrayAdapter<String>(this, R.layout.vo_rm_ui_simple_list_item_single_choice, displayNames));
      listLangSelected.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
      
      String selectedLanguage = prefsStore.getLanguage();
      if(selectedLanguage != null) 
      {
        // Select the language
        listLangSelected.setItemChecked(indexOfLanguage(selectedLanguage), true);
      }
      else 
      {
        // Select the top language at first
        listLangSelected.setItemChecked(0, true);
        // With no saved choice, the first language is both checked and persisted, so later
        // getLanguage calls return it.
        saveLanguage(languages.get(0));
      }

      listLangSelected.setOnItemClickListener(new ActiveLanguageItemClickListener(this));
    }
    else 
    {
      // An empty list shows only the empty layout, and no language is saved.
      setContentView(R.layout.vo_rm_ui_empty_list);
    }
  }

  /** Returns the display names of the languages. */
  public ArrayList<String> getDisplayNames()
  {
    // One entry per language, in the same order; capacity matches so no resizing happens.
    ArrayList<String> displayNames = new ArrayList<String>(languages.size());
    Context context = getApplicationContext();
    for (String language : languages)
    {
      displayNames.add(LocaleUtil.localize(context, language));
    }
    return displayNames;
  }
  
  /**
   * Returns the language position in the languages list
   * @param language the language
   * @return {@code int value} the language position
   */
  public int indexOfLanguage(String language)
  {
    return languages.indexOf(language);
  }

}
