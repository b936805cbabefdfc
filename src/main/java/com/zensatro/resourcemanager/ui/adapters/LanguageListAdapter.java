package com.zensatro.resourcemanager.ui.adapters;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zensatro.resourcemanager.ui.LanguageItem;
import com.zensatro.resourcemanager.ui.LanguagePack;
import com.zensatro.resourcemanager.ui.R;
import com.zensatro.resourcemanager.ui.ResourceClient;
import com.zensatro.resourcemanager.ui.ResourceListModel;
import com.zensatro.resourcemanager.ui.activities.RMMoreLanguagesActivity;
import com.zensatro.resourcemanager.ui.utils.PrefsStore;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Adapter for the download list: the installed group, then the available group, from
 * ResourceListModel. Language rows change layout by state. Stored versions from ResourceClient
 * raise state 0 to 7, and other states except 4 and 7 to 3. State 0 rows in the stored language list can
 * be reordered by long press and drag.
 */
@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class LanguageListAdapter extends BaseAdapter {
	/**
	 * Caches a row's views so recycled rows skip findViewById. Its listeners are built once per
	 * holder and capture its checkbox. Below Honeycomb dragListener is null.
	 */
	class ViewHolder {
		public final TextView label;
		public final ProgressBar progressBar;
		public final ImageView cancelButton;
		public final View separator;
		public final CheckBox checkBox;
		public final TextView subLabel;
		//Empty item
		public final View emptyItem;
		//Section item
		public final View sectionItem;
		//Language item
		public final View languageItem;
		public final TextView sectionLabel;
		public final TextView emptyLabel;
		public final View.OnDragListener dragListener;
		public final View.OnLongClickListener longPressListener;

		public ViewHolder(TextView label, ProgressBar progressBar, ImageView cancelButton, View separator, CheckBox checkBox, TextView subLabel,
				View emptyItem, View sectionItem, View languageItem, TextView sectionLabel, TextView emptyLabel) {

			this.label = label;
			this.progressBar = progressBar;
			this.cancelButton = cancelButton;
			this.separator = separator;
			this.checkBox = checkBox;
			this.subLabel = subLabel;
			this.emptyItem = emptyItem;
			this.sectionItem = sectionItem;
			this.languageItem = languageItem;
			this.sectionLabel = sectionLabel;
			this.emptyLabel = emptyLabel;
			// View.OnDragListener exists only from Honeycomb, hence the runtime check despite
			// @TargetApi.
			if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				this.dragListener = new DragHandler(this, LanguageListAdapter.this, checkBox);
			}
			else {
				this.dragListener = null;
			}
			this.longPressListener = new LongPressListener(this, LanguageListAdapter.this, checkBox);
		}

	}

	/**
	 * Position of the row being dragged.
	 */
	int dragFromPosition = -1;

	/**
	 * The context.
	 */
	private final Context context;

	/**
	 * The Models
	 */
	private final ResourceListModel languageGroups;

	/**
	 * The row click listener.
	 */
	private final View.OnClickListener clickListener;


	private final ResourceClient deleteAdapter;

	private Map<String, LanguagePack> languages;

	private final RMMoreLanguagesActivity activity;

	
	/**
	 * Reference to the PrefsStore
	 */
	private PrefsStore store;

	private String downloadRequiredText;
	private String enqueuedText;

	/**
	 * The public constructor.
	 * 
	 * @param aContext
	 *            the context.
	 * @param groups
	 *            the language groups.
	 * @param aClickListener
	 *            the row listener.
	 * @param deleteAdapter
	 *            provides the stored versions.
	 * @param activity
	 *            the owning activity.
	 */
	public LanguageListAdapter(final Context aContext, final ArrayList<ArrayList<LanguageItem>> groups,
							   final View.OnClickListener aClickListener,
							   final ResourceClient deleteAdapter,
							   final RMMoreLanguagesActivity activity) {

		this.context = aContext;
		this.languageGroups = new ResourceListModel(groups);

		this.clickListener = aClickListener;
		this.deleteAdapter = deleteAdapter;
		// Stored versions are read once here. reloadLanguages refreshes them.
		this.languages = this.deleteAdapter.getStoredVersions();
		this.activity = activity;
		this.store = new PrefsStore(aContext);
	}

	@Override
	public int getCount() {
		return this.languageGroups.getInstalledCount() + this.languageGroups.getAvailableCount();
	}

	@Override
	public Object getItem(final int position) {
		return this.getItemAt(position);
	}

	/*
	 * getter of the item at the position specified. This element can either be an empty item or a section
	 * header, or one of the installed or available items.
	 */
	public LanguageItem getItemAt(final int position) {
		return languageGroups.getItemAt(position);
	}
	
	public void applyChanges(){

		// Each selected item gets a cancel request before the activity flag is set. endEditing
		// clears the same flag.
		for (LanguageItem checkItem : this.languageGroups.getSelected().values()) {
			activity.cancelDownload(checkItem);
		}

		this.activity.setLowStorage(true);
	}
	
	public void endEditing() {
		this.activity.setLowStorage(false);
	}
	
	public ResourceListModel getLanguageGroups() {
		return this.languageGroups;
	}
	
	public void setLanguageGroups(final ArrayList<ArrayList<LanguageItem>> groups) {
		this.languageGroups.reload(groups);
	}
	
	@Override
	@Deprecated
	public long getItemId(final int position) {
		return -1;
	}

	/**
	 * Updates internal variable languages.
	 */
	public void reloadLanguages(){
		// Refreshes stored versions and reselects matching items, so getView's state promotion
		// follows the new map.
		languages = deleteAdapter.getStoredVersions();
		getLanguageGroups().selectMatching(languages);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		// Both strings are resolved once, on the first bind, from the parent's resources.
		if(this.downloadRequiredText == null){
			this.downloadRequiredText = parent.getContext().getResources().getString(R.string.vo_rm_ui_download_required);
			this.enqueuedText = parent.getContext().getResources().getString(R.string.vo_rm_ui_download_enqueued);
		}

		final View view;
		final ViewHolder holder;

		if (convertView == null) {
			view = LayoutInflater.from(parent.getContext()).inflate(
					R.layout.vo_rm_ui_global_item, null);

			final TextView label = (TextView) view.findViewById(R.id.vo_rm_ui_input_languages_item_textview);
			final ProgressBar progressBar = (ProgressBar) view.findViewById(R.id.vo_rm_input_languages_progress);
			final CheckBox checkBox = (CheckBox) view.findViewById(R.id.vo_rm_ui_input_languages_checkbox_button);
			final ImageView cancelButton = (ImageView) view.findViewById(R.id.vo_rm_ui_input_languages_cancel_button);
			final View separator = view.findViewById(R.id.vo_rm_ui_separator_language_item);
			final TextView subLabel = (TextView) view.findViewById(R.id.vo_rm_ui_input_languages_subitem_textview);
			final View emptyItem = view.findViewById(R.id.vo_rm_ui_empty_item);
			final View sectionItem = view.findViewById(R.id.vo_rm_ui_section_item);
			final View languageItem = view.findViewById(R.id.vo_rm_ui_language_item);
			final TextView sectionLabel = (TextView) view.findViewById(R.id.vo_rm_ui_section_label);
			final TextView emptyLabel = (TextView) view.findViewById(R.id.vo_rm_ui_empty_item_label);

			holder = new ViewHolder(label, progressBar,
									cancelButton,
									separator, checkBox, subLabel, emptyItem,sectionItem,languageItem,
									sectionLabel,emptyLabel);

			// The holder goes in the unkeyed tag. Item and position use keyed tags set in
			// bindClickListener.
			view.setTag(holder);
		} else {
			view = convertView;
			holder = (ViewHolder) view.getTag();
		}

		final LanguageItem item = this.getItemAt(position);
		view.setOnLongClickListener(null);
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			view.setOnDragListener(null);
		}
		
		//If this is an empty item, display a blank layout
		if (item.isEmpty()) {
			holder.emptyLabel.setText(item.getName());
			// Every branch sets all three sublayouts, since a recycled row may have shown another
			// kind.
			setRowVisibility(holder, View.VISIBLE, View.GONE, View.GONE);
		} else if (item.isSection()){
		//If this item is a section item, display section layout
			holder.sectionLabel.setText(item.getName());
			setRowVisibility(holder, View.GONE, View.VISIBLE, View.GONE);
		} else {
			//Display languageItem layout
			bindClickListener(view, item, position);
			
			bindLabel(holder, item, position);
			
			//Get current state of language item
			int state = item.getState();
	
			// A language already held in the stored versions is shown in state 7 or 3
			if (4 != state && this.languages.containsKey(item.getName())) {
				// E.g. a stored language in state 0 becomes 7, and in state 2 or 6 it becomes 3.
				// State 4 is never changed here.
				if (state == 0) {
					state = 7;
				} else if (state != 7) {
					state = 3;
				}
	
			}
			//If the state has changed to a new value, save it
			if (item.getState() != state) {
				// The promoted state is written back to the item, so later binds start from it.
				item.setState(state);
			}
			//Display the status as necessary
			if(state == 3) {
				//Display a progress bar and a cancel button
				bindProgress(holder.progressBar, holder.subLabel, item);
				//Hide the checkbox
				holder.checkBox.setVisibility(View.INVISIBLE);
				// State 3 shows progress and the cancel button and ignores row clicks.
				bindCancelButton(holder.cancelButton, item, position);
				//Disable row clicks
				view.setOnClickListener(null);
				view.setLongClickable(false);
			} else if(state == 7) {
				//Display the progress only
				bindProgress(holder.progressBar, holder.subLabel, item);
				//Hide the cancel button and the checkbox
				holder.cancelButton.setVisibility(View.INVISIBLE);
				holder.checkBox.setVisibility(View.INVISIBLE);
				//Disable row clicks
				view.setOnClickListener(null);
				view.setLongClickable(false);
			} else if (state == 2) {
				bindCheckBox(view, holder.checkBox, item, position);
				holder.cancelButton.setVisibility(View.GONE);
				holder.progressBar.setVisibility(View.GONE);
				//Show the download required label
				holder.subLabel.setVisibility(View.VISIBLE);
				holder.subLabel.setText(this.downloadRequiredText);
				// State 2 rows stay clickable and show the download-required text.
				view.setOnClickListener(clickListener);
				view.setLongClickable(false);
				view.setOnTouchListener(null);
			} else if (state == 6) {
				bindCheckBox(view, holder.checkBox, item, position);
				holder.cancelButton.setVisibility(View.INVISIBLE);
				holder.progressBar.setVisibility(View.INVISIBLE);
				// Unchecked after bindCheckBox, which checks it when the name is installed.
				holder.checkBox.setChecked(false);
				holder.subLabel.setVisibility(View.INVISIBLE);
				view.setOnClickListener(clickListener);
				view.setLongClickable(false);
				view.setOnTouchListener(null);
			} else if (state == 4) {
				holder.checkBox.setVisibility(View.INVISIBLE);
				// State 4 keeps the cancel button and row clicks but hides progress.
				bindCancelButton(holder.cancelButton, item, position);
				holder.progressBar.setVisibility(View.INVISIBLE);
				holder.subLabel.setVisibility(View.INVISIBLE);
				view.setOnClickListener(clickListener);
				view.setLongClickable(false);
				view.setOnTouchListener(null);
			} else if(state == 5) {
				//Hide the cancel button, the checkbox and the sub label
				holder.cancelButton.setVisibility(View.INVISIBLE);
				holder.progressBar.setVisibility(View.INVISIBLE);
				holder.checkBox.setVisibility(View.INVISIBLE);
				holder.subLabel.setVisibility(View.INVISIBLE);
				view.setOnClickListener(null);
				view.setLongClickable(false);
				view.setOnTouchListener(null);
			} else {
				//Display a checked checkbox
				bindCheckBox(view, holder.checkBox, item, position);
				holder.cancelButton.setVisibility(View.INVISIBLE);
				holder.checkBox.setVisibility(View.VISIBLE);
				// Remaining states, including 0, always show a checked box, overriding the
				// installed-name check in bindCheckBox.
				holder.checkBox.setChecked(true);
				holder.subLabel.setVisibility(View.GONE);
				holder.progressBar.setVisibility(View.GONE);
				holder.checkBox.setOnClickListener(clickListener);

				view.setOnClickListener(clickListener);
				//Add a longclick listener to start drag
				view.setLongClickable(true);
				setDragListeners(view, holder, item, holder.checkBox);
			}
			setRowVisibility(holder, View.GONE, View.GONE, View.VISIBLE);
		}
		return view;
	}

	/**
	 * Only rows passing the check get listeners. The drag listener also needs Honeycomb.
	 */
	private void setDragListeners(final View view, final ViewHolder holder,
								  final LanguageItem item, CheckBox checkBox) {
		// Only enabled items in state 0 that belong to the stored language list can be moved
		final boolean canBeMoved = item.getState() == 0
				&& !item.isDisabled()
				&& store.hasLanguage(item.getName());

		if (canBeMoved) {
			view.setOnLongClickListener(holder.longPressListener);
			if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				view.setOnDragListener(holder.dragListener);
			}
		}
	}
	
	private void bindCheckBox(final View view, final CheckBox checkBox,
			final LanguageItem item, final int position) {
		checkBox.setTag(R.id.vo_rm_ui_rmadapter_language_id, item);
		checkBox.setTag(R.id.vo_rm_ui_rmadapter_position_id, position);
		// The checkbox keeps its row view so its click handler can reach the row.
		checkBox.setTag(R.id.vo_rm_ui_rmadapter_current_item, view);
		checkBox.setOnClickListener(clickListener);
		// Checked when the name is found among installed items. Callers may override this
		// afterwards.
		checkBox.setChecked(this.languageGroups.getInstalledByName(item.getName()) != null);
		// A disabled item keeps a visible but inert checkbox.
		checkBox.setEnabled(!item.isDisabled());
		checkBox.setVisibility(View.VISIBLE);
	}

	private void bindCancelButton(final ImageView cancelButton,
			final LanguageItem item, final int position) {
		cancelButton.setTag(R.id.vo_rm_ui_rmadapter_language_id, item);
		cancelButton.setTag(R.id.vo_rm_ui_rmadapter_position_id, position);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			// setActivated exists only from Honeycomb.
			cancelButton.setActivated(true);
		}
		cancelButton.setOnClickListener(clickListener);
		cancelButton.setVisibility(View.VISIBLE);
		cancelButton.setEnabled(true);
	}

	private void bindProgress(final ProgressBar progressBar,
			final TextView progressLabel,
			final LanguageItem item) {
		final int progress = item.getProgress();
		// Progress 0 shows the enqueued text in place of the bar. Any other value goes to
		// setProgress, e.g. 40.
		if(progress == 0){
			progressBar.setVisibility(View.GONE);
			progressLabel.setVisibility(View.VISIBLE);
			progressLabel.setText(this.enqueuedText);
		}
		else {
			progressBar.setVisibility(View.VISIBLE);
			progressLabel.setVisibility(View.INVISIBLE);
			progressBar.setIndeterminate(false);
			progressBar.setProgress(progress);
		}
	}
	
	private void bindLabel(final ViewHolder holder, final LanguageItem item, final int position){
		//Display the separator if this is the first item below a section header
		if (position == 1 || position == this.languageGroups.getInstalledCount() + 1) {
			holder.separator.setVisibility(View.VISIBLE);
		} else {
			holder.separator.setVisibility(View.GONE);
		}
		
		final String label = item.getDisplayName();
		holder.label.setText(label);
	}
	
	private void bindClickListener(final View view, final LanguageItem item, final int position) {
		// Setup propagation of tag and position to listeners
		view.setTag(R.id.vo_rm_ui_rmadapter_language_id, item);
		view.setTag(R.id.vo_rm_ui_rmadapter_position_id, position);
		view.setOnClickListener(clickListener);
	}

	/**
	 * from and to are stored list indexes, one less than adapter positions. Remove then insert:
	 * moving 0 to 2 in [a, b, c] gives [b, c, a].
	 */
	final void moveLanguage(int from, int to) {
		final List<String> languageList = this.store.getLanguageList();

		if (to <= languageList.size() && from != to) {
			languageList.add(to, languageList.remove(from));
			this.store.saveLanguageList(languageList);
			// Saved first, then the activity reloads, so rows are rebuilt from the saved order.
			activity.loadLanguages();
		}
	}
	
	/**
	 * Sets the visibility of the different layouts of the language item row
	 * @param holder the ViewHolder
	 * @param empty the empty layout's visibility
	 * @param section the section layout's visibility
	 * @param language the language layout's visibility
	 */
	private void setRowVisibility(final ViewHolder holder, final int empty, final int section, final int language) {
		holder.emptyItem.setVisibility(empty);
		holder.sectionItem.setVisibility(section);
		holder.languageItem.setVisibility(language);
	}
	
	/**
	 * Indicates that a language pack has been newly added.
	 * 
	 * @param language the pack to add
	 */
	public void addLanguage(final LanguageItem language) {

		// Two installed rows whose second matches the localized no-installed text means a header
		// plus placeholder. The placeholder is dropped before the first real install.
		if (this.languageGroups.getInstalledCount() == 2
				&& this.languageGroups.getInstalledAt(1).getName().equals(this.context
				.getResources().getString(R.string.vo_rm_ui_no_installed_languages))) {
			this.languageGroups.removeInstalledAt(1);
		}

		
		// Add it to the installed languages
		this.languageGroups.addInstalled(language);

		// Remove it from the available languages
		this.languageGroups.removeAvailable(language);

		// Clear the available group if only one item is left
		if (this.languageGroups.getAvailableCount() == 1) {
			// A single remaining available row is taken as the header alone, so the group is
			// cleared.
			this.languageGroups.clearAvailable();
		}

		this.store.addLanguage(language.getName());
		
		// The first language added becomes the selected language.
		if(this.store.getLanguageList().size() == 1) {
			this.store.setLanguage(language.getName());
		}
		
		// With more than one language row, the first two are enabled. A lone installed language is
		// disabled, which makes its checkbox inert.
		if(this.languageGroups.getInstalledCount() > 2) {
			this.languageGroups.getInstalledAt(1).setDisabled(false);
			this.languageGroups.getInstalledAt(2).setDisabled(false);
		} else if(this.languageGroups.getInstalledCount() == 2)  {
			this.languageGroups.getInstalledAt(1).setDisabled(true);
		}
	}

	/**
	 * Adds the given item to the available languages.
	 * 
	 * @param newItem
	 *            the item to add.
	 */
	public void completeLanguage(final LanguageItem newItem) {
		this.languageGroups.addAvailableItem(newItem, this.context);

		this.activity.invalidateOptionsMenu();

		if (this.languageGroups.getInstalledCount() == 2) {
			final LanguageItem installedTitle = this.languageGroups.getInstalledByName(ResourceListModel.availableSectionTitle);
			if (null != installedTitle) {
				installedTitle.setDisabled(true);
			}
		}
	}
	
	/**
	 * Indicates that a language pack has been newly removed.
	 * 
	 * @param language the pack to remove
	 */
	public void removeLanguage(final LanguageItem language) {

		final List<String> languageList = this.store.getLanguageList();
		// The last stored language is never removed. Its item is reset to state 0 instead.
		if (languageList.size() > 1) {
			this.store.removeLanguage(language.getName());
			
			if(language.getName().equals(this.store.getLanguage())) {
				// Same fallback as LanguageManager.removeLanguage: the first remaining stored
				// language.
				final String newlang = null != this.store.getLanguageList() ? this.store.getLanguageList().get(0) : null;
				this.store.setLanguage(newlang);
			}
			
			this.languageGroups.addAvailableItem(language, this.context);
			this.notifyDataSetChanged();
			
			if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				if(this.languageGroups.getInstalledCount() == 2) {
					this.languageGroups.getInstalledAt(1).setDisabled(true);
				}
			}
		}
		else {
			language.setState(0);
		}
	}
}
