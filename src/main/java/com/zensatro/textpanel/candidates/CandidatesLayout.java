/*
 * Scrollable container that wires a CandidatesGroup to a CandidateSelectedListener, relaying each
 * clicked label upward and resetting the group and scroll position before new candidates are
 * shown.
 */
package com.zensatro.textpanel.candidates;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;

import com.zensatro.textpanel.R;

/**
 * A grouping layout for candidates.
 */
public class CandidatesLayout extends HorizontalScrollView implements CandidatesGroup.CandidateClickListener{
    
    /**
	 * An interface for the action when a candidate is selected
	 *
	 */
    public interface CandidateSelectedListener {
        void onCandidateSelected(String text);
    }
    
    private CandidatesGroup candidatesGroup = null;
    private CandidateSelectedListener selectedListener = null;
    
    public CandidatesLayout(Context context) {
        super(context);
    }
    
    public CandidatesLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    
    public CandidatesLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
    
    /**
     * Must run after inflation and before setCandidates, setEnabledCandidate or
     * setCustoColorSelectedCandidate, which use candidatesGroup without a null check; it also
     * registers this layout as the group's click listener.
     */
    public void bindViews() {
        candidatesGroup = (CandidatesGroup) findViewById(R.id.vo_tp_candidatesgroup);
        candidatesGroup.setOnCandidateClickedListener(this);
    }
    
    public void setOnCandidateSelectedListener(CandidateSelectedListener listener) {
        selectedListener = listener;
    }

    public void setCandidates(CandidateList candidateList) {
        // Clearing first matters because CandidatesGroup.set() only appends buttons; scrolling
        // left brings the first candidate into view.
        resetScroll();
        candidatesGroup.set(candidateList);
    }

    private void resetScroll() {
        candidatesGroup.clearCandidates();
        fullScroll(View.FOCUS_LEFT);
    }

    public void setEnabledCandidate(boolean enabled) {
        candidatesGroup.setEnabledCandidate(enabled);
    }
    
    public void setCustoColorSelectedCandidate(int color) {
    	candidatesGroup.setCustoColorSelectedCandidate(color);
    }
    
    @Override
    public void onCandidateClicked(String label) {
        // With no listener registered, clicks are ignored.
        if (selectedListener != null) {
            selectedListener.onCandidateSelected(label);
        }
    }

}
