/*
 * Keeps installed and available languages both as ordered lists, for display by position, and as
 * maps by name, plus a map of selected items. getItemAt treats the installed items followed by the
 * available items as one index range. reload rebuilds every list from the given lists. A selection
 * survives a reload only when its name reappears among the available items. The available list
 * normally starts with a section line of state -1, added by addAvailableSection, and sorted
 * insertion skips that first slot.
 */
package com.zensatro.resourcemanager.ui;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

/**
 * Maintains a list of installed and available languages and a list of currently selected languages. 
 *
 */
public class ResourceListModel {
	private HashMap<String, LanguageItem> installedByName = new HashMap<String, LanguageItem>();
	private HashMap<String, LanguageItem> availableByName = new HashMap<String, LanguageItem>();
	private ArrayList<LanguageItem> installedList = new ArrayList<LanguageItem>();
	private ArrayList<LanguageItem> availableList = new ArrayList<LanguageItem>();
	private HashMap<String, LanguageItem> selectedByName = new HashMap<String, LanguageItem>();
	/**
	 * Static, so the title is loaded from resources once and shared by every instance.
	 */
	public static String availableSectionTitle;

	public ResourceListModel(ArrayList<ArrayList<LanguageItem>> languageLists) {
		reload(languageLists);
	}

	public void reload(ArrayList<ArrayList<LanguageItem>> languageLists) {
		installedByName.clear();
		availableByName.clear();
		installedList.clear();
		availableList.clear();
		// selected languages will keep their status in refresh
		Set<String> unselected = new TreeSet<String>(selectedByName.keySet());
		selectedByName.clear();
		// first list: installed languages
		for (LanguageItem item : languageLists.get(0)) {
			addInstalled(item);
		}
		// second list: available languages
		if (languageLists.size() > 1) {
			for (LanguageItem item : languageLists.get(1)) {
				addAvailableSorted(item);
				if (unselected.contains(item.getName())){
					select(item);
					unselected.remove(item.getName());
				}
			}
		}
	}

	public HashMap<String, LanguageItem> getSelected() {
		return selectedByName;
	}

	public int getInstalledCount() {
		return installedByName.size();
	}

	public int getAvailableCount() {
		return availableByName.size();
	}

	public LanguageItem getAvailableByName(String langName) {
		return availableByName.get(langName);
	}

	public LanguageItem getInstalledAt(int index) {
		return installedList.get(index);
	}

	public LanguageItem getInstalledByName(String langName) {
		return installedByName.get(langName);
	}

	public void addAvailableItem(LanguageItem li, Context ctx) {
		// When nothing is available yet, the section line is added first so the sorted insert
		// starts after it. The item is also taken out of the installed collections.
		if (availableByName.size() == 0) {
			addAvailableSection(ctx);
		}
		addAvailableSorted(li);
		removeInstalled(li);
	}

	// Inserts by display name after the section line at index 0; section lines (state -1) go last.
	private void addAvailableSorted(LanguageItem li) {
		availableByName.put(li.getName(), li);
		if (li.getState() != -1) {
			int size = availableList.size();
			// The index starts at 1 to skip the section line. Example: with [section, "English",
			// "German"], adding "French" stops at i=2 and goes before "German". With no larger
			// name, the item is appended.
			for (int i = 1; i < size; i++) {
				if (availableList.get(i).getDisplayName()
						.compareToIgnoreCase(li.getDisplayName()) > 0) {
					availableList.add(i, li);

					return;
				}
			}
		}
		availableList.add(li);
	}
	
	public void addInstalled(LanguageItem li){
		installedByName.put(li.getName(), li);
		installedList.add(li);
	}

	public void removeInstalledAt(int index) {
		LanguageItem li = installedList.remove(index);
		installedByName.remove(li.getName());
	}

	public void removeInstalled(LanguageItem li) {
		li = installedByName.remove(li.getName());
		installedList.remove(li);
	}

	public void removeAvailable(LanguageItem li) {
		li = availableByName.remove(li.getName());
		availableList.remove(li);
	}

	public void addAvailableSection(Context ctx) {
		// Only the map is cleared, not the list, so the section line is appended after any items
		// already in availableList.
		availableByName.clear();
		if (availableSectionTitle == null) {
			availableSectionTitle = ctx.getResources().getString(
					R.string.vo_rm_ui_available_section_title);
		}
		LanguageItem sectionLine = new LanguageItem(availableSectionTitle,
				-1, false, true, false, availableSectionTitle);
		availableList.add(sectionLine);
		availableByName.put(availableSectionTitle, sectionLine);
	}

	public void clearAvailable() {
		availableByName.clear();
		availableList.clear();
	}

	public LanguageItem getItemAt(int index) {
		int installedCount = installedByName.size();
		// Example: with 3 installed items, index 4 maps to availableList.get(1), which is the
		// first entry after the section line.
		if (index < installedCount) {
			return installedList.get(index);
		}
		return availableList.get(index - installedCount);
	}

	public void select(LanguageItem li) {
		selectedByName.put(li.getName(), li);
	}

	public void unselect(String langName) {
		selectedByName.remove(langName);
	}

	public void selectMatching(Map<String, LanguagePack> updates) {
		for (LanguageItem li : availableList) {
			// The walk also visits the section line, which is selected only if the updates map
			// holds its title as a key.
			if (updates.containsKey(li.getName())) {
				select(li);
			}
		}
	}

}
