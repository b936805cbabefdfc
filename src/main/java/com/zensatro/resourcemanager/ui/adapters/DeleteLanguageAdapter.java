/*
 * Shows installed languages as checkable rows for deletion, using a list supplied through
 * setItems. getView shows each name, hides the checkbox and greys out the label for the language
 * PrefsStore holds as current, so that language cannot be picked. Row and checkbox clicks go to
 * one shared listener, which gets the LanguageItem from a view tag. getSelectedItems then gathers
 * the checked items and again skips the current language.
 */
package com.zensatro.resourcemanager.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.zensatro.resourcemanager.ui.LanguageItem;
import com.zensatro.resourcemanager.ui.R;
import com.zensatro.resourcemanager.ui.utils.LocaleUtil;
import com.zensatro.resourcemanager.ui.utils.PrefsStore;

import java.util.ArrayList;
import java.util.List;

public class DeleteLanguageAdapter extends BaseAdapter{
	/**
	 * The row click listener.
	 */
	private final View.OnClickListener clickListener;
	
	private PrefsStore store;
	
	private List<LanguageItem> installedLanguages;
	
	private Context context;
	
	/**
	 * The public constructor.
	 * 
	 * @param aClickListener
	 *            the row listener.
	 */
	public DeleteLanguageAdapter(final Context context, final View.OnClickListener aClickListener) {
		this.clickListener = aClickListener;
		this.store = new PrefsStore(context);
		this.context = context;
	}

	@Override
	public int getCount() {
		// setItems must be called before the list asks for its size, because installedLanguages
		// starts out null.
		return installedLanguages.size();
	}

	@Override
	public Object getItem(final int position) {
		return getItemAt(position);
	}

	public LanguageItem getItemAt(final int position) {
		return installedLanguages.get(position);
	}
	
	@Override
	@Deprecated
	public long getItemId(final int position) {
		// Every row reports -1, so rows cannot be told apart by id.
		return -1;
	}
	
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
		View view;
		// Recycled rows keep the checkbox visibility and label state of an earlier item, so both
		// branches below set them again.
		if(convertView != null){
			view = convertView;
		} else {
			final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
			view = inflater.inflate(R.layout.vo_rm_ui_input_to_delete_item, null);
		}
		LanguageItem item = getItemAt(position);
		String displayedName;
		// A state of -1 shows the raw name, and any other state goes through LocaleUtil.localize.
		if(-1 == item.getState()){
			displayedName = item.getName();
		}
		else {
			displayedName = LocaleUtil.localize(context, item.getName());
		}
		TextView label = ((TextView)view.findViewById(R.id.vo_rm_ui_language_to_delete_label));
		label.setText(displayedName);
		label.setEnabled(true);
		
		CheckBox checkBox = ((CheckBox)view.findViewById(R.id.vo_rm_ui_language_to_delete_checkbox));
		// The item is tagged on both the checkbox and the row, so the shared click listener can
		// recover it from whichever view was clicked.
		checkBox.setTag(R.id.vo_rm_ui_rmadapter_language_id, item);
		checkBox.setOnClickListener(this.clickListener);
		if(item.getName().equals(store.getLanguage())){
			checkBox.setVisibility(View.INVISIBLE);
			label.setEnabled(false);
		}
		else {
			checkBox.setVisibility(View.VISIBLE);
			checkBox.setChecked(item.isChecked());
			checkBox.setClickable(true);
		}
		
		view.setTag(R.id.vo_rm_ui_rmadapter_language_id, item);
		view.setOnClickListener(this.clickListener);
		
		return view;
	}

	/**
	 * @param InstalledLanguages the Installed Languages to set
	 */
	public void setItems(List<LanguageItem> InstalledLanguages) {
		this.installedLanguages = InstalledLanguages;
	}

	/**
	 * @return the installedLanguages
	 */
	public List<LanguageItem> getItems() {
		return installedLanguages;
	}
	
	public List<LanguageItem> getSelectedItems(){
		final List<LanguageItem> selectedItems = new ArrayList<LanguageItem>();
		for(LanguageItem item : this.installedLanguages){
			// The current language is left out even when checked, which matches its hidden
			// checkbox in getView.
			if(item.isChecked() && !item.getName().equals(this.store.getLanguage())){
				selectedItems.add(item);
			}
		}
		
		return selectedItems;
	}
	
	/**
	 * Only sets checks and never clears them; names that match no item are ignored.
	 */
	public void checkItemsByName(final List<String> names){
		for(LanguageItem item : this.installedLanguages){
			if(names.contains(item.getName())){
				item.setChecked(true);
			}
		}
	}
}
