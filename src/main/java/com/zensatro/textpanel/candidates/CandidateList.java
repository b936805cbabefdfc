/*
 * Holds candidate labels as a read-only list plus the selected index, which CandidatesGroup turns
 * into one radio button per label.
 */
package com.zensatro.textpanel.candidates;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

/**
 * An unmodifiable list of candidate labels with the index of the selected one.
 */
public class CandidateList {
    /** The candidate labels. */
    public final List<String> labels;
    
    /** The index of the currently selected candidate (-1 if no candidate selected). */
    public final int selectedIndex;
    
    public CandidateList(List<String> labels, int selectedIndex) {
    	// A null list, or one holding any empty or null label, is replaced as a whole by an empty
    	// list: for example ["a", ""] gives size 0, while selectedIndex is kept unchanged.
    	if ((labels == null) || labels.contains("") || labels.contains(null)) {
            this.labels = Collections.unmodifiableList(new ArrayList<String>());
        } else {
            // Wraps the caller's list as a read-only view without copying, so the caller can still
            // change it and copy() shares the same backing list.
            this.labels = Collections.unmodifiableList(labels);
        }
        this.selectedIndex = selectedIndex;
    }
    
    public CandidateList() {
        this.labels = Collections.unmodifiableList(new ArrayList<String>());
        this.selectedIndex = -1;
    }
    
    public String getSelectedLabel() {
        // The index goes straight to List.get, so a selectedIndex of -1 is rejected there and
        // callers must check for a selection first.
        return getLabel(selectedIndex);
    }

    public int indexOf(String label) {
        return labels.indexOf(label);
    }
    
    public CandidateList copy() {
        return new CandidateList(labels, selectedIndex);
    }

    public boolean isEmpty() {
        return labels.isEmpty();
    }

    public boolean containsAll(Collection<String> c) {
        return labels.containsAll(c);
    }

    public int size() {
        return labels.size();
    }

    public String getLabel(int index) {
        return labels.get(index);
    }

    @Override
    public String toString() {
        return "labels= [" + labels.toString() + "], selected index=" + selectedIndex;
    }
}
