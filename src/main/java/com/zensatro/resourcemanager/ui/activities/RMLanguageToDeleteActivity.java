/*
 * Lists the installed language packs that can be removed, lets the user check them one by one or
 * all at once from the options menu, and asks for confirmation in a dialog before deletion.
 * onCreate reads the packs from ResourceClient, drops special locales and preloaded packs, sorts
 * the rest and gives them to the adapter, which keeps the checked flags. onPrepareOptionsMenu,
 * onOptionsItemSelected and onClick each recount the checked items to keep the delete item's
 * visibility and title and the select-all title in step. Checked names and open dialogs go into
 * the saved state, are read back after onCreate, and the dialog is rebuilt once in onResume.
 */
package com.zensatro.resourcemanager.ui.activities;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;

import com.zensatro.resourcemanager.ResourceManager;
import com.zensatro.resourcemanager.ui.LanguageComparator;
import com.zensatro.resourcemanager.ui.LanguageItem;
import com.zensatro.resourcemanager.ui.LanguageManager;
import com.zensatro.resourcemanager.ui.LanguagePack;
import com.zensatro.resourcemanager.ui.R;
import com.zensatro.resourcemanager.ui.ResourceClient;
import com.zensatro.resourcemanager.ui.adapters.DeleteLanguageAdapter;
import com.zensatro.resourcemanager.ui.utils.DeviceUtils;
import com.zensatro.resourcemanager.ui.utils.LocaleUtil;
import com.zensatro.resourcemanager.ui.utils.PrefsStore;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * The class RMLanguageToDeleteActivity sets the view to uninstall the language packs. 
 */
public class RMLanguageToDeleteActivity extends Activity implements View.OnClickListener
{
  private static final String TAG = RMLanguageToDeleteActivity.class.getSimpleName();
  // Dialog Construction
  private boolean showComplexDialog = false;
  /**
   * Holds the text of the dialog last chosen in onOptionsItemSelected. It is saved with the
   * confirm dialog state so onResume can rebuild that dialog with the same message.
   */
  private String complexDialogMessage = "";
  /**
   * These two flags come from the saved state and are read once in onResume, which shows the
   * matching dialog and then clears both.
   */
  private boolean showSimpleDialog  = false;
  // Menu Elements
  private AlertDialog confirmDialog;
  private AlertDialog infoDialog;
  // Menu Items
  private MenuItem selectAllMenuItem;
  private MenuItem deleteMenuItem;
  /**
   * True only when at least one item is checked and the checked count equals selectableCount(); it
   * decides whether the select-all item checks or clears every row.
   */
  private boolean allSelected = false;
  // Titles for options
  private static String selectAllTitle;
  /**
   * These are static, so all instances share them, and onCreate refills them from resources each
   * time. selectedLabel is a format string that receives the checked count.
   */
  private static String unselectAllTitle;
  private static String selectedLabel;

  /**
   * Holds the LanguageItem rows and their checked flags; its getSelectedItems() is the source of
   * every count in this class.
   */
  DeleteLanguageAdapter adapter;
  private ResourceClient resourceClient;
  LanguageManager languageManager;
  
  @TargetApi(Build.VERSION_CODES.HONEYCOMB)
  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    
    /** Get the application context. */
    Context applicationContext = this.getApplicationContext();
    /** Set content provider authority. */
    Resources r = applicationContext.getResources();
    String  authority = r.getString(R.string.vo_rm_authority);
    // The authority is set before the resource client below reads the language packs.
    ResourceManager.setAuthority(authority);

    setContentView(R.layout.vo_rm_ui_input_languages_dialog);
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
    {
      ActionBar bar = this.getActionBar();
      if (bar != null)
      {
        bar.setDisplayHomeAsUpEnabled(true);
        bar.setTitle(r.getString(R.string.vo_rm_ui_uninstall_action_bar));
      }
    }

    // Options' title setting up
    selectAllTitle = r.getString(R.string.vo_rm_ui_select_all_menu_title);
    unselectAllTitle = r.getString(R.string.vo_rm_ui_unselect_all_menu_title);
    selectedLabel = r.getString(R.string.vo_rm_ui_selected_label);

    adapter = new DeleteLanguageAdapter(applicationContext, this);

    // Initialize resource client and language manager
    resourceClient = new ResourceClient(this);
    languageManager = new LanguageManager(applicationContext);

    // Retrieve the language packs
    Map<String, LanguagePack> deletableItems = resourceClient.getLanguagePacks();

    // Build the list of deletable languages
    List<LanguageItem> languages = new ArrayList<LanguageItem>();
    // Special locales are skipped and preloaded packs never become rows. For example, three packs
    // where one is preloaded and one is a special locale yield a single row.
    for (Map.Entry<String, LanguagePack> entry : deletableItems.entrySet())
    {
      // Skip special locales
      if(DeviceUtils.isSpecialLocale(entry.getKey())) continue;
      // Preloaded packs can't be deleted
      if(!entry.getValue().isPreloaded())
      {
        String displayName = LocaleUtil.localize(applicationContext, entry.getKey());
        languages.add(new LanguageItem(entry.getKey(), 0, entry.getValue().getVersion(), displayName));
      }
    }
    
    // Sorting happens before setItems, so the adapter receives the items already in
    // LanguageComparator order.
    Collections.sort(languages, new LanguageComparator());
    adapter.setItems(languages);

    /** Get language remote. */
    ListView listLanguageToDelete = (ListView) findViewById(R.id.vo_rm_ui_input_languages_list_remote);
    listLanguageToDelete.setAdapter(adapter);
    // On Honeycomb and later this runs onPrepareOptionsMenu again, so the menu reflects the
    // freshly loaded items.
    this.invalidateOptionsMenu();
    
    // The dialog flags are read here as well as in onRestoreInstanceState; either way, onResume
    // acts on them.
    if(savedInstanceState != null)
    {
      showComplexDialog = savedInstanceState.getBoolean("POPUP_COMPLEX_DIALOG");
      showSimpleDialog  = savedInstanceState.getBoolean("POPUP_SIMPLE_DIALOG");
    }
  }
  
  @Override
  public boolean onCreateOptionsMenu(Menu menu)
  {
    MenuInflater inflater = this.getMenuInflater();
    inflater.inflate(R.menu.vo_rm_ui_delete_menu_option, menu);
    
    return true;
  }
  
  @Override
  public boolean onPrepareOptionsMenu(Menu menu)
  {
    // Setting optionnal menu items state
    menu.getItem(1).setEnabled(true);
    // Positions 0, 1 and 2 are read from the inflated menu, so these lookups depend on the item
    // order in vo_rm_ui_delete_menu_option, where 0 is delete and 1 is select all.
    menu.getItem(2).setEnabled(true);

    // Get back all the items of the menu separately
    selectAllMenuItem = menu.getItem(1);
    // Save the menu item delete to manage it in the interface
    deleteMenuItem = menu.getItem(0);
    // We must disable this menu parameter at the begining
    deleteMenuItem.setEnabled(false);

    // count the number of language selected
    int languagesSelectedCount = adapter.getSelectedItems().size();
    // With three rows, one of them the current language, selectableCount() is 2. Two checked rows
    // make allSelected true, while one checked row leaves it false.
    this.allSelected = (languagesSelectedCount > 0 && languagesSelectedCount == selectableCount());

    // Inspect the status of options
    if(Build.VERSION.SDK_INT>= Build.VERSION_CODES.HONEYCOMB)
    {
      // Modify the title on select all menu option
      if (allSelected)
        selectAllMenuItem.setTitle(unselectAllTitle);
      else
        selectAllMenuItem.setTitle(selectAllTitle);
    }

    // With two checked rows, the delete item shows selectedLabel formatted with 2; with none, it
    // is hidden.
    if(languagesSelectedCount>0)
    {
      deleteMenuItem.setVisible(true);
      // Modify the title on delete menu option
      deleteMenuItem.setTitle(String.format(selectedLabel, languagesSelectedCount));
    }
    else
    {
      deleteMenuItem.setVisible(false);
    }
    return super.onPrepareOptionsMenu(menu);
  }
  
  // The current language is listed but can't be selected, so it is left out of the count
  private int selectableCount()
  {
    // Reads the current language from a new PrefsStore on each call and compares rows by name.
    // When no language is saved, current is null, so equals returns false for every row and all
    // rows count.
    String current = new PrefsStore(this).getLanguage();
    int count = 0;
    for(LanguageItem i : adapter.getItems())
    {
      if(!i.getName().equals(current)) count++;
    }
    return count;
  }

  @TargetApi(Build.VERSION_CODES.HONEYCOMB)
  @Override
  public void invalidateOptionsMenu()
  {
    // Below Honeycomb nothing happens, so callers need no version check of their own.
    if(Build.VERSION.SDK_INT>= Build.VERSION_CODES.HONEYCOMB)
    {
      super.invalidateOptionsMenu();
    }
  }
  
  @SuppressLint("NewApi")
  @Override
  public boolean onOptionsItemSelected(MenuItem item)
  {
    int languagesSelectedCount = 0;

    int itemId = item.getItemId();
    // This item flips between checking and clearing every adapter row. allSelected is set directly
    // here instead of being recounted.
    if(itemId == R.id.vo_rm_ui_select_all_menu)
    {
      // Checking the items status
      if (allSelected)
      {
        allSelected = false;
        if(Build.VERSION.SDK_INT>= Build.VERSION_CODES.HONEYCOMB)
        {
          selectAllMenuItem.setTitle(selectAllTitle);
          // Hide the delete menu option when no items are checked
          deleteMenuItem.setVisible(false);
        }

        for(LanguageItem i : adapter.getItems())
        {
          i.setChecked(false);
        }
      }
      else
      {
        allSelected = true;
        for(LanguageItem i : adapter.getItems())
        {
          i.setChecked(true);
        }

        if(Build.VERSION.SDK_INT>= Build.VERSION_CODES.HONEYCOMB)
        {
          ActionBar bar = this.getActionBar();
          if (bar != null) bar.setDisplayHomeAsUpEnabled(true);

          languagesSelectedCount = adapter.getSelectedItems().size();
          deleteMenuItem.setVisible(true);
          deleteMenuItem.setTitle(String.format(selectedLabel, languagesSelectedCount));
          selectAllMenuItem.setTitle(unselectAllTitle);
        }
      }

      // The rows redraw their checkboxes from the item flags only after this notification.
      adapter.notifyDataSetChanged();
    }
    else if(itemId == R.id.vo_rm_ui_ok_delete_menu)
    {
      Resources r = this.getResources();
      languagesSelectedCount = adapter.getSelectedItems().size();
      // The dialog is chosen by count. Two or more uses the plural message formatted with the
      // count and one uses the single message; both open the confirm dialog, while none opens the
      // info dialog.
      if (languagesSelectedCount >= 2) 
      {
        // If several languages are selected
        complexDialogMessage = String.format(r.getString(R.string.vo_rm_ui_languages_list_deleted), languagesSelectedCount);
        showConfirmDialog(r, complexDialogMessage);
      }
      else if (languagesSelectedCount == 1)
      {
        // If exactly one languages is selected.
        complexDialogMessage = r.getString(R.string.vo_rm_ui_language_deleted);
        this.showConfirmDialog(r, complexDialogMessage);
      }
      else
      {
        // No languages are selected
        complexDialogMessage = r.getString(R.string.vo_rm_ui_language_no_deleted);
        this.showInfoDialog(r, complexDialogMessage);
      }
    }
    else if (itemId == android.R.id.home)
    {
      this.finish();
    }
    return super.onOptionsItemSelected(item);
  }

  /**
   * Provides the alert dialog to confirm the language deletion. 
   * @param r the resources of Resource Manager.
   * @param message, the message which appears on the dialog alerte.
   */
  private void showConfirmDialog(Resources r, String message)
  {
    String language_delete_locale = r.getString(R.string.vo_rm_ui_words_list_delete);
    AlertDialog.Builder builder = new AlertDialog.Builder(this);
    builder.setMessage(message)
    .setCancelable(false)
    .setPositiveButton(language_delete_locale, new LanguageDeleteConfirmListener(this))
    .setNegativeButton(r.getString(R.string.vo_rm_ui_words_list_delete_cancel), new LanguageDeleteCancelListener(this));
    // Keeping the dialog in a field lets onSaveInstanceState ask whether it is showing and lets
    // onDestroy dismiss it. Because setCancelable(false) is set, it closes only through its two
    // buttons.
    confirmDialog = builder.create();

    confirmDialog.show();
  }

  /**
   * Provides the information alert dialog with a single dismiss button. 
   * @param r the resources of Resource Manager.
   * @param message, the message which appears on the dialog alert.
   */
  private void showInfoDialog(Resources r, String message)
  {
    String dismiss = r.getString(android.R.string.ok);
    AlertDialog.Builder builder = new AlertDialog.Builder(this);
    builder.setMessage(message)
    .setCancelable(false)
    .setPositiveButton(dismiss, new LanguageDeleteDismissListener(this));
    // Kept in a field for the same reasons as confirmDialog; its single button goes to
    // LanguageDeleteDismissListener.
    infoDialog = builder.create();
    infoDialog.show();
  }
  
  @TargetApi(Build.VERSION_CODES.HONEYCOMB)
  @Override
  public void onClick(View v)
  {
    // A click on the checkbox itself has already toggled it, so the item copies the checkbox
    // state. A click on the row flips both from the item's state: an unchecked item gives a
    // checked checkbox, then a checked item. The row's LanguageItem is stored as a tag under
    // vo_rm_ui_rmadapter_language_id.
    if(v instanceof CheckBox)
    {
      CheckBox check = (CheckBox) v;
      LanguageItem item = (LanguageItem) check.getTag(R.id.vo_rm_ui_rmadapter_language_id) ;
      check.setChecked(check.isChecked());
      item.setChecked(check.isChecked());
    }
    else
    {
      LanguageItem item = (LanguageItem) v.getTag(R.id.vo_rm_ui_rmadapter_language_id);
      CheckBox check = (CheckBox) v.findViewById(R.id.vo_rm_ui_language_to_delete_checkbox);
      check.setChecked(!item.isChecked());
      item.setChecked(!item.isChecked());
    }

    // here we deal with the status of the Delete option
    int languagesSelectedCount = adapter.getSelectedItems().size();
    // Uses the same rule as onPrepareOptionsMenu, recomputed after each click so the select-all
    // title stays correct.
    allSelected = (languagesSelectedCount > 0 && languagesSelectedCount == selectableCount());

    if(Build.VERSION.SDK_INT>= Build.VERSION_CODES.HONEYCOMB)
    {
      // Modify the title on select all menu option
      if (allSelected)
        selectAllMenuItem.setTitle(unselectAllTitle);
      else
        selectAllMenuItem.setTitle(selectAllTitle);
      ActionBar bar = this.getActionBar();
      if (bar != null) bar.setDisplayHomeAsUpEnabled(true);

      if(languagesSelectedCount==0)
      {
        // Hide the delete menu option when no items are checked
        deleteMenuItem.setVisible(false);
      }
      else
      {
        deleteMenuItem.setVisible(true);
        deleteMenuItem.setTitle(String.format(selectedLabel, languagesSelectedCount));
      }
    }
  }

  @Override
  protected void onSaveInstanceState(Bundle outState)
  {
    super.onSaveInstanceState(outState);

    // Each name is stored once, and the key is written only when something is checked, so
    // onRestoreInstanceState restores checks only in that case.
    ArrayList<String> itemsStored = new ArrayList<String>();
    String itemName="";
    for(LanguageItem i : adapter.getSelectedItems())
    {
      itemName=i.getName();
      if(!itemsStored.contains(itemName))
      {
        itemsStored.add(i.getName());
      }
    }

    if(!itemsStored.isEmpty())
    {
      outState.putStringArrayList("RMLanguageToDeleteActivity::SavedLanguages", itemsStored);
    }
    
    // Each dialog flag is written only if that dialog was ever built; the message is saved
    // together with the confirm flag.
    if(confirmDialog!=null)
    {
      outState.putBoolean("POPUP_COMPLEX_DIALOG", confirmDialog.isShowing());
      outState.putString("MESSAGE_COMPLEX_DIALOG", complexDialogMessage);
    }
    if(infoDialog!=null)
    {
      outState.putBoolean("POPUP_SIMPLE_DIALOG", infoDialog.isShowing());
    }
  }

  @TargetApi(Build.VERSION_CODES.HONEYCOMB)
  @Override
  protected void onRestoreInstanceState(Bundle savedInstanceState)
  {
    super.onRestoreInstanceState(savedInstanceState);
    // onCreate has already rebuilt the rows, so the saved names are matched against them and the
    // menu is refreshed to show the new count.
    if(savedInstanceState != null && savedInstanceState.containsKey("RMLanguageToDeleteActivity::SavedLanguages"))
    {
      ArrayList<String> languagesName = savedInstanceState.getStringArrayList("RMLanguageToDeleteActivity::SavedLanguages");
      adapter.checkItemsByName(languagesName);
      this.invalidateOptionsMenu();
    }
    
    if(savedInstanceState!=null && savedInstanceState.containsKey("POPUP_SIMPLE_DIALOG"))
    {
      this.showSimpleDialog = savedInstanceState.getBoolean("POPUP_SIMPLE_DIALOG");
    }
    if(savedInstanceState!=null && savedInstanceState.containsKey("POPUP_COMPLEX_DIALOG"))
    {
      this.showComplexDialog = savedInstanceState.getBoolean("POPUP_COMPLEX_DIALOG");
      this.complexDialogMessage = savedInstanceState.getString("MESSAGE_COMPLEX_DIALOG");
    }
  }
  
  @Override
  protected void onResume()
  {
    super.onResume();
    Resources r = this.getResources();
    // The info dialog wins when both flags are set, and it always uses the fixed no-deletion text.
    // Clearing both flags afterwards keeps a later resume from showing the dialog again.
    if(showSimpleDialog) {
      this.showInfoDialog(r, r.getString(R.string.vo_rm_ui_language_no_deleted));
    }
    else if(showComplexDialog)
    {
      this.showConfirmDialog(r, complexDialogMessage);
    }
    showSimpleDialog = false;
    showComplexDialog = false;
  }

  @Override
  protected void onDestroy()
  {
    // Open dialogs are dismissed so their windows do not outlive the destroyed activity.
    if(confirmDialog != null && confirmDialog.isShowing()) confirmDialog.dismiss();
    if(infoDialog != null && infoDialog.isShowing()) infoDialog.dismiss();
    super.onDestroy();
  }

}
