/*
 * Drives the language screen. onCreate starts the resource manager service and shows a loading
 * row. onStart registers four broadcast receivers on the adapter and reloads, and loadLanguages
 * builds the two groups on a worker thread before onListChanged hands them to the adapter on the
 * UI thread. Clicks move a row between the states buildGroups assigns: 0 for active, 6 for
 * installed but inactive, and 2 for offered by the server, with 3 set when a download starts.
 */
package com.zensatro.resourcemanager.ui.activities;

import android.annotation.TargetApi;
import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import com.zensatro.resourcemanager.ResourceActions;
import com.zensatro.resourcemanager.ResourceManager;
import com.zensatro.resourcemanager.ui.LanguageItem;
import com.zensatro.resourcemanager.ui.LanguageManager;
import com.zensatro.resourcemanager.ui.LanguagePack;
import com.zensatro.resourcemanager.ui.R;
import com.zensatro.resourcemanager.ui.ResourceClient;
import com.zensatro.resourcemanager.ui.adapters.LanguageListAdapter;
import com.zensatro.resourcemanager.ui.listeners.ListListener;
import com.zensatro.resourcemanager.ui.receivers.DownloadStateReceiver;
import com.zensatro.resourcemanager.ui.receivers.ResourceActionReceiver;
import com.zensatro.resourcemanager.ui.receivers.StorageReceiver;
import com.zensatro.resourcemanager.ui.receivers.ThrottledProgressReceiver;
import com.zensatro.resourcemanager.ui.utils.DeviceUtils;
import com.zensatro.resourcemanager.ui.utils.LocaleUtil;
import com.zensatro.resourcemanager.ui.utils.PrefsStore;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Lists the active languages (in their stored order), then the installed but inactive ones and the
 * ones the server offers. From here a language is downloaded, its download cancelled, turned on or
 * off, and the active ones reordered by long-press drag; the menu opens the delete screen.
 */
public class RMMoreLanguagesActivity extends Activity implements View.OnClickListener, ResourceActionReceiver.Callback, ListListener
{
  private LanguageListAdapter adapter;
  private ResourceClient resourceClient;
  private LanguageManager languageManager;
  private PrefsStore prefsStore;
  /**
   * Changed only through setLowStorage; while true, startDownload shows a toast instead of
   * starting a download.
   */
  private boolean lowStorage = false;

  private ThrottledProgressReceiver progressReceiver;
  private ResourceActionReceiver resultReceiver;
  private DownloadStateReceiver deleteReceiver;
  private StorageReceiver storageReceiver;

  @TargetApi(Build.VERSION_CODES.HONEYCOMB)
  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    ResourceManager.setAuthority(getApplicationContext().getResources().getString(R.string.vo_rm_authority));
    setContentView(R.layout.vo_rm_ui_input_languages_dialog);
    setTitle(R.string.vo_rm_ui_title_more_lang);
    ActionBar bar = this.getActionBar();
    if (bar != null) bar.setDisplayHomeAsUpEnabled(true);

    // Start the resource manager service, which serves the download and delete requests
    Intent intent = new Intent();
    // The service is addressed by class name inside this app's own package.
    intent.setClassName(this.getPackageName(), "com.zensatro.resourcemanager.ResourceManagerService"); //$NON-NLS-1$
    this.startService(intent);

    prefsStore = new PrefsStore(getApplicationContext());
    resourceClient = new ResourceClient(getApplicationContext());
    languageManager = new LanguageManager(getApplicationContext());

    // Until the languages are loaded the list shows a single "loading" row
    ArrayList<LanguageItem> loading = new ArrayList<LanguageItem>();
    // Wrapped as the only group, so the adapter shows one group until onListChanged replaces the
    // groups.
    loading.add(emptyRow(R.string.vo_rm_ui_load_in_progress_languages));
    ArrayList<ArrayList<LanguageItem>> groups = new ArrayList<ArrayList<LanguageItem>>();
    groups.add(loading);
    // The receivers built in onStart all take this adapter, so it must exist before onStart runs,
    // which onCreate guarantees.
    adapter = new LanguageListAdapter(getApplicationContext(), groups, this, resourceClient, this);
    ((ListView) findViewById(R.id.vo_rm_ui_input_languages_list_remote)).setAdapter(adapter);
  }

  @Override
  protected void onStart()
  {
    super.onStart();
    // Each receiver registered here has a matching unregisterReceiver in onStop; adding one
    // without the other leaks it, or makes onStop throw for a receiver that was never registered.
    progressReceiver = new ThrottledProgressReceiver(adapter);
    registerReceiver(progressReceiver, new IntentFilter(ResourceActions.ACTION_UPDATE_LANG_PROGRESS));
    resultReceiver = new ResourceActionReceiver(adapter, this);
    registerReceiver(resultReceiver, new IntentFilter(ResourceActions.ACTION_UPDATE_LANG_RESULT));
    deleteReceiver = new DownloadStateReceiver(adapter);
    registerReceiver(deleteReceiver, new IntentFilter(ResourceActions.ACTION_DELETE_LANG_RESULT));
    // One receiver takes both the storage-low and the storage-ok broadcasts.
    IntentFilter storageFilter = new IntentFilter(Intent.ACTION_DEVICE_STORAGE_LOW);
    storageFilter.addAction(Intent.ACTION_DEVICE_STORAGE_OK);
    storageReceiver = new StorageReceiver(adapter);
    registerReceiver(storageReceiver, storageFilter);
    // Results missed while stopped (e.g. deletions) are taken in by reloading
    loadLanguages();
  }

  @Override
  protected void onStop()
  {
    super.onStop();
    unregisterReceiver(progressReceiver);
    unregisterReceiver(resultReceiver);
    unregisterReceiver(deleteReceiver);
    unregisterReceiver(storageReceiver);
  }

  @Override
  protected void onDestroy()
  {
    super.onDestroy();
    // Releases the client made in onCreate; it is not rebuilt, so nothing may use it after this.
    resourceClient.release();
  }

  /** Rebuilds the language groups off the UI thread, since the server's list may be fetched. */
  public void loadLanguages()
  {
    // Each call starts a new thread; if calls overlap, the groups posted last are the ones shown.
    new Thread(new LanguageLoader()).start();
  }

  private class LanguageLoader implements Runnable
  {
    @Override
    public void run()
    {
      final ArrayList<ArrayList<LanguageItem>> groups = buildGroups();
      runOnUiThread(new Runnable()
      {
        @Override
        public void run()
        {
          // The adapter is updated on the UI thread; the loader thread only builds the groups.
          onListChanged(groups);
        }
      });
    }
  }

  @Override
  public void onListChanged(ArrayList<ArrayList<LanguageItem>> languageGroups)
  {
    adapter.setLanguageGroups(languageGroups);
    adapter.reloadLanguages();
    adapter.notifyDataSetChanged();
    // Rebuilds the options menu so it follows the new list.
    invalidateOptionsMenu();
  }

  /**
   * Group 0: the installed section and the active languages in the stored order (the drag maps a
   * row position to its index in that order). Group 1: the available section, the installed but
   * inactive packs, then the server's packs that are not installed; empty if there are none.
   */
  ArrayList<ArrayList<LanguageItem>> buildGroups()
  {
    Map<String, LanguagePack> packs = resourceClient.getLanguagePacks();
    Map<String, LanguagePack> updates = resourceClient.getLanguageVersions();
    List<String> active = prefsStore.getLanguageList();

    ArrayList<LanguageItem> installed = new ArrayList<LanguageItem>();
    installed.add(sectionRow(R.string.vo_rm_ui_installed_section_title, true));
    for (String lang : active)
    {
      LanguagePack pack = packs.get(lang);
      // An active language with no entry in packs still gets a row, with a null version.
      installed.add(new LanguageItem(lang, 0, pack == null ? null : pack.getVersion(), LocaleUtil.localize(this, lang)));
    }
    // Example: no active languages leaves only the section row (size 1), so an empty row is added;
    // one active language gives size 2, and that row is disabled.
    if (installed.size() == 1)
    {
      installed.add(emptyRow(R.string.vo_rm_ui_no_installed_languages));
    }
    else if (installed.size() == 2)
    {
      // The last active language can't be turned off
      installed.get(1).setDisabled(true);
    }

    ArrayList<LanguageItem> available = new ArrayList<LanguageItem>();
    for (LanguagePack pack : packs.values())
    {
      // Installed packs not in the active list get state 6; special locales are left out of both
      // loops.
      if (!active.contains(pack.getLang()) && !DeviceUtils.isSpecialLocale(pack.getLang()))
        available.add(new LanguageItem(pack.getLang(), 6, pack.getVersion(), LocaleUtil.localize(this, pack.getLang())));
    }
    for (LanguagePack pack : updates.values())
    {
      // A server entry is offered with state 2 only if its language is not a key of packs.
      if (!packs.containsKey(pack.getLang()) && !DeviceUtils.isSpecialLocale(pack.getLang()))
        available.add(new LanguageItem(pack.getLang(), 2, pack.getVersion(), LocaleUtil.localize(this, pack.getLang())));
    }
    if (!available.isEmpty())
    {
      // The section title is added only when rows follow it, so otherwise group 1 is an empty
      // list.
      available.add(0, sectionRow(R.string.vo_rm_ui_available_section_title, false));
    }

    ArrayList<ArrayList<LanguageItem>> groups = new ArrayList<ArrayList<LanguageItem>>();
    groups.add(installed);
    groups.add(available);
    return groups;
  }

  private LanguageItem sectionRow(int title, boolean isTitle)
  {
    String name = getString(title);
    // Section rows get state -1 and pass the title string in both name positions.
    return new LanguageItem(name, -1, false, true, isTitle, name);
  }

  private LanguageItem emptyRow(int text)
  {
    String name = getString(text);
    // Placeholder rows get state 5, which no branch of onClick handles.
    return new LanguageItem(name, 5, true, false, false, name);
  }

  @Override
  public void onClick(View v)
  {
    LanguageItem item = (LanguageItem) v.getTag(R.id.vo_rm_ui_rmadapter_language_id);
    // Views without a language tag are ignored entirely, with no refresh.
    if (item == null) return;
    // The cancel button is checked first, so it cancels whatever state the item is in.
    if (v.getId() == R.id.vo_rm_ui_input_languages_cancel_button)
    {
      cancelDownload(item);
    }
    else if (item.getState() == 2)
    {
      startDownload(item);
    }
    else if (item.getState() == 0 && !item.isDisabled())
    {
      // The row goes to state 6 and leaves the adapter through removeLanguage; the next branch
      // reverses this with state 0 and addLanguage.
      item.setState(6);
      adapter.removeLanguage(item);
    }
    else if (item.getState() == 6)
    {
      item.setState(0);
      adapter.addLanguage(item);
    }
    // Runs for every tagged click, including those no branch handled.
    adapter.notifyDataSetChanged();
  }

  private void startDownload(LanguageItem item)
  {
    // The checks run in order: network, then removed storage, then low storage. The first that
    // fails shows its message and nothing is downloaded.
    if (DeviceUtils.isNetworkUnavailable(this))
    {
      showAlert(R.string.vo_rm_ui_alertnodata_title, R.string.vo_rm_ui_alertnodata_msg, R.string.vo_rm_ui_alertnodata_cancel);
    }
    else if (DeviceUtils.isStorageRemoved())
    {
      showAlert(R.string.vo_rm_ui_alertnoexternal_title, R.string.vo_rm_ui_alertnoexternal_msg, R.string.vo_rm_ui_alertnoexternal_ok);
    }
    else if (lowStorage)
    {
      Toast.makeText(this, R.string.vo_rm_ui_low_storage_downloading, Toast.LENGTH_SHORT).show();
    }
    else
    {
      languageManager.broadcastLanguageSelected(item.getName());
      item.setState(3);
      adapter.getLanguageGroups().select(item);
    }
  }

  /** Asks the service to stop downloading the language, and offers it for download again. */
  public void cancelDownload(LanguageItem item)
  {
    // Reverses each step of startDownload: the deselection is broadcast, state 2 replaces 3 and
    // the item is unselected by name; progress is also reset to 0.
    languageManager.broadcastLanguageDeselected(item.getName());
    item.setState(2);
    item.setProgress(0);
    adapter.getLanguageGroups().unselect(item.getName());
    // Notifies here as well because this method is public and is not only reached through onClick.
    adapter.notifyDataSetChanged();
  }

  public void setLowStorage(boolean low)
  {
    lowStorage = low;
  }

  @Override
  public void onDone(String lang)
  {
    // The lang argument is not used: every call shows the same download-failure alert.
    showAlert(R.string.vo_rm_ui_downloadfailure_title, R.string.vo_rm_ui_downloadfailure_msg, android.R.string.ok);
  }

  private void showAlert(int title, int message, int button)
  {
    // A null listener on the positive button means tapping it only closes the dialog.
    new AlertDialog.Builder(this).setTitle(title).setMessage(message).setPositiveButton(button, null).show();
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu)
  {
    getMenuInflater().inflate(R.menu.vo_rm_ui_item_menu, menu);
    return true;
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item)
  {
    if (item.getItemId() == R.id.vo_rm_ui_delete_menu)
    {
      startActivity(new Intent(getApplicationContext(), RMLanguageToDeleteActivity.class));
    }
    else if (item.getItemId() == android.R.id.home)
    {
      this.finish();
    }
    // Both handled items still return the superclass result.
    return super.onOptionsItemSelected(item);
  }
}
