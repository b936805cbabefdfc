package com.zensatro.textpanel.candidates;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.zensatro.textpanel.R;

/**
 * A view that displays candidate alternatives for the character sequence being input.
 */
public class CandidatesView extends LinearLayout {
    
    private CandidatesLayout candidatesLayout = null;
    
    public CandidatesView(Context context) {
        super(context);
    }
    
    public CandidatesView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    
    public CandidatesView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
    
    /**
     * Call once the view is inflated; this also binds the nested layout's group.
     */
    public void bindViews() {
        candidatesLayout = (CandidatesLayout) findViewById(R.id.vo_tp_candidateslayout);
        candidatesLayout.bindViews();
    }
    
    /**
     * Register to get notification when a candidate has been selected.
     * 
	 * @param listener The {@link CandidatesLayout.CandidateSelectedListener CandidateSelectedListener listener} to be informed when a selection is made.
     */
    public void setOnCandidateSelectedListener(CandidatesLayout.CandidateSelectedListener listener) {
        // A listener set before bindViews is ignored, not kept for later.
        if (candidatesLayout != null) {
            candidatesLayout.setOnCandidateSelectedListener(listener);
        }
    }

    /**
     * Requires bindViews to have run, as do setEnabledCandidate and
     * setCustoColorSelectedCandidate.
     */
    public void setCandidates(CandidateList candidateList) {
        candidatesLayout.setCandidates(candidateList);
    }
    
    /**
     * Enables or disables candidate selection.
     */
    public void setEnabledCandidate(boolean enabled) {
        candidatesLayout.setEnabledCandidate(enabled);
    }
    
    public void setCustoColorSelectedCandidate(int color) {
        candidatesLayout.setCustoColorSelectedCandidate(color);
    }
    
}
