/*
 * Builds one radio button per candidate label, with a separator inflated between neighbours, and
 * passes the label of a button that becomes checked to the registered CandidateClickListener.
 * set() only appends, so callers clear first, as CandidatesLayout does. The labels " " and "\n"
 * get symbol buttons without text; other labels get text buttons whose colours come from
 * setCustoColorSelectedCandidate() or from an XML resource picked by the writing text colour
 * setting.
 */
package com.zensatro.textpanel.candidates;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.XmlResourceParser;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.zensatro.textpanel.R;
import com.zensatro.textpanel.settings.AppSettings;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParserException;

/**
 * This class displays a {@link CandidateList list of candidates} as radio buttons.
 */
public class CandidatesGroup extends RadioGroup {
    private Context context;
    /**
	 * An interface for the action when a candidate is clicked
	 *
	 */
    public interface CandidateClickListener {
        void onCandidateClicked(String label);
    }

    /**
     * Holds the candidate buttons only, not the separators, so setEnabledCandidate() touches
     * buttons alone.
     */
    private List<RadioButton> buttons = new ArrayList<RadioButton>();
    private CandidateList candidateList = new CandidateList();
    /**
     * Package-private so both listener classes can read it at click time; null means clicks are
     * dropped.
     */
    CandidateClickListener clickListener = null;
    private ColorStateList customColor = null;
  
    public CandidatesGroup(Context context) {
        super(context);
        this.context = context;
    }
    
    public CandidatesGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }
    
    public void setOnCandidateClickedListener(CandidateClickListener listener) {
        clickListener = listener;
    }
    
    public void clearCandidates() {
        removeAllViews();
        buttons.clear();
        candidateList = new CandidateList();
    }
    
    /**
     * The field is replaced before the null or empty check, so a null argument leaves it null and
     * no buttons are added.
     */
    public void set(CandidateList candidateList) {
    	this.candidateList = candidateList;
    	
        if ((candidateList == null) || candidateList.isEmpty()) {
            return;
        }
        
        // isFirst skips the separator before the first button: labels [a, b, c] give a, separator,
        // b, separator, c.
        boolean isFirst = true;
        int candidateIndex = 0;
        for(final String label : this.candidateList.labels) {
            if (isFirst) {
                isFirst = false;
            } else {
                LayoutInflater.from(getContext()).inflate(R.layout.vo_tp_candidates_separator, this, true);
            }
            
            // Candidate is only text or symbol ?
            CenteredRadioButton candidateButton = null;
            if ( (!label.equals(" ")) && (!label.equals("\n")) ) {
            	candidateButton = createTextButton(label, candidateIndex == this.candidateList.selectedIndex);
            } else {
            	candidateButton = createSymbolButton(label, candidateIndex == this.candidateList.selectedIndex);
            }
            
            buttons.add(candidateButton);
            candidateIndex++;
        }
    }
    
    private CenteredRadioButton createTextButton(final String label, final boolean isSelected) {
    	CenteredRadioButton candidateButton = (CenteredRadioButton) inflate(getContext(), R.layout.vo_tp_candidates_item, null);
    	    	
    	candidateButton.setText(label);
    	
    	// Set the color of the text for the candidate
        int id = getColorCandidates();
        
        // The parser is opened even when customColor will be used, and the finally block closes it
        // in every case.
        XmlResourceParser result = context.getResources().getXml(id) ;
        
        ColorStateList colors;
        try {
            if(customColor != null) {
            	colors = customColor;
            } else {
            	colors = ColorStateList.createFromXml(context.getResources(), result);
            }
            candidateButton.setTextColor(colors);
        } catch (XmlPullParserException e) {
        	Log.e("CandidatesGroup", e.getMessage(), e);
        } catch (IOException e) {
        	Log.e("CandidatesGroup", e.getMessage(), e);
        } finally {
            result.close();
        }
    	
    	// Add the button in the candidate group
    	addView(candidateButton);
    	
    	// Check serves to set the selected candidate
        if (isSelected) {
            // check() looks the button up among the group's children by id, so it must come after
            // addView.
            check(candidateButton.getId());
        }
        
        // Set after check(), so the initial selection does not call onCandidateClicked; only later
        // checks do.
        candidateButton.setOnCheckedChangeListener(new CandidateCheckedListener(this, label));
        
        return candidateButton;
    }
    
    private int getColorCandidates() {
        int color = AppSettings.getInstance(context).getWritingTextColor();
    	int id = R.drawable.vo_tp_candidates_text_xml;
        // Setting values 1 to 4 pick their own colour resources; -1, 0 or any other value falls
        // back to the default text resource.
        if (color>-1) {
        	switch(color) {
        	case 1:
        		id = R.drawable.vo_tp_candidates_colors1;
        		break;
        	case 2:
        		id = R.drawable.vo_tp_candidates_colors2;
        		break;
        	case 3:
        		id = R.drawable.vo_tp_candidates_colors3;
        		break;
        	case 4:
        		id = R.drawable.vo_tp_candidates_colors4;
        		break;
        	}
        }
        
        return id;
    }
    
    private CenteredRadioButton createSymbolButton(final String label, final boolean isSelected) {
    	CenteredRadioButton candidateButton = (CenteredRadioButton) inflate(getContext(), R.layout.vo_tp_candidates_item, null);
    	// Symbol buttons get no text and no colour list; only the label stored in the listener
    	// identifies them.
    	addView(candidateButton);
    	
    	// Check serves to set the selected candidate
        if (isSelected) {
            check(candidateButton.getId());
        }
        
        candidateButton.setOnCheckedChangeListener(new CandidateChangeListener(this, label));
        
        return candidateButton;
    }
    
    public void setEnabledCandidate(boolean enabled) {
        if (buttons != null) {
            for(RadioButton button : buttons) {
                button.setEnabled(enabled);
            }
        }
    }
    
    public void setCustoColorSelectedCandidate(int color) {
        // Checked buttons get the given colour; the empty state set matches all other states,
        // which get the default candidate text colour.
        customColor = new ColorStateList(
                                new int[][]{
                                new int[]{android.R.attr.state_checked},
                                new int[]{}
                            },
        					new int[] {
                            color,
        					context.getResources().getColor(R.color.vo_tp_candidates_text_color)
        });
    }
    
}
