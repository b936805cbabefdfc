package com.zensatro.resourcemanager.ui;

import com.zensatro.resourcemanager.ui.listeners.ProgressListener;
import com.zensatro.resourcemanager.ui.listeners.StateListener;
import com.zensatro.resourcemanager.ui.listeners.ToggleListener;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds per-language counts and checked states for the tracked packs and forwards totals to
 * listeners. Each notify method calls its listener directly, so the matching listener must be set
 * before the first update.
 */
public class SelectionTracker {
	private static final String TAG = SelectionTracker.class.getSimpleName();
	
	/**
	 * Tracks the number of selected languages.
	 */
	private int selectedCount = 0;
	
	/**
	 * Associates the name of each language to its count.
	 */
	private final Map<String, Integer> counts = new HashMap<String, Integer>();
	
	/**
	 * Tracks the checked state of each language pack.
	 */
	private final Map<String, Boolean> checkedStates = new HashMap<String, Boolean>();
	
	private Map<String, LanguagePack> languages = new HashMap<String, LanguagePack>();
	
	private StateListener countListener;
	private ToggleListener stateListener;
	private ProgressListener selectionListener;

	/**
	 * Sets the tracked languages and resets the counts and checked states.
	 * @param langs the langs to set
	 */
	public void setLanguages(final Map<String, LanguagePack> langs) {
		// Every key of the new map starts with count 0. Checked states are emptied, so the
		// all-checked notice waits until every language reports again.
		this.languages = langs;
		clearMaps();
		for(Map.Entry<String, LanguagePack> packEntry : langs.entrySet()){
			this.counts.put(packEntry.getKey(), 0);
		}
	}
	
	private void clearMaps(){
		counts.clear();
		checkedStates.clear();
	}

	/**
	 * @return the selected count
	 */
	public int getSelectedCount() {
		return this.selectedCount;
	}

	/**
	 * @param selectedCount the count to set
	 */
	public void setSelectedCount(int selectedCount) {
		// Always notifies, even when the value is unchanged.
		this.selectedCount = selectedCount;
		notifySelectionListener(selectedCount);
	}
	
	public void updateCount(final String languageName, final int count) {
		// Names not tracked are ignored, so counts never gain keys after setLanguages.
		if (this.counts.containsKey(languageName)) {
			this.counts.remove(languageName);
			this.counts.put(languageName, count);

			// The total is recomputed from all counts each time; e.g. counts 2, 0 and 3 give 5.
			int totalCount = 0;
			for (Integer c : counts.values()) {
				totalCount += c;
			}
			// notify listener
			notifyCountListener(totalCount);
		}
	}

	/**
	 * @return the languages.
	 */
	public Map<String, LanguagePack> getLanguages() {
		return languages;
	}

	/**
	 * Records the checked state of a language and, once every tracked
	 * language has reported, notifies whether all of them are checked.
	 * 
	 * @param checked
	 *            the check state of the row that changed.
	 */
	public void updateChecked(final String languageName, final boolean checked) {
			checkedStates.put(languageName, checked);
			// notify listener when the state of all managed list items has been updated 
			if (checkedStates.size() == languages.size()) {
				// True only when no recorded state is false.
				notifyStateListener(!checkedStates.containsValue(Boolean.FALSE));
			}
	}
	
	/**
	 * Notifies the selection listener of the current selected count.
	 */
	public void refreshSelectedCount(){
		notifySelectionListener(this.getSelectedCount());
	}

	/*
	 * Listeners and notifying methods
	 */
	public void setCountListener(final StateListener listener) {
		this.countListener = listener;
	}
	
	private void notifyCountListener(final int count) {
		countListener.onStateChanged(count);
	}
	
	public void setStateListener(final ToggleListener listener) {
		this.stateListener = listener;
	}
	
	private void notifyStateListener(final boolean value) {
		stateListener.onToggle(value);
	}
	
	public void setSelectionListener(final ProgressListener listener) {
		this.selectionListener = listener;
	}
	
	private void notifySelectionListener(final int value) {
		selectionListener.onProgress(value);
	}
	
}
