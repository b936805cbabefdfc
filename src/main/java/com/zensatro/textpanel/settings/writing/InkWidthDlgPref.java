package com.zensatro.textpanel.settings.writing;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.preference.DialogPreference;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.zensatro.textpanel.R;
import com.zensatro.textpanel.settings.AppSettings;

/**
 * This class is the dialog builder for the settings for the writing. It allows to user to define the thickness of writing
 */


public class InkWidthDlgPref extends DialogPreference {
 
	private Context context = null;

	RadioButton smallButton;
	RadioButton mediumButton;
	RadioButton largeButton;
	RadioButton xlargeButton;

	private View sampleView;

	/**
	 * Pending width: 0 small, 1 medium, 2 large, 3 xlarge. It is stored only when the positive
	 * button is pressed.
	 */
	private int selectedWidth = -1;

	public OnInkWidthChangedListener listener;
	
	public InkWidthDlgPref(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	    setDialogLayoutResource(R.layout.vo_tp_settings_ink_width);
	}
 
	@Override
	protected View onCreateDialogView() {
		View view = super.onCreateDialogView();
		if (view != null) { 
			sampleView = view.findViewById(R.id.vo_tp_text_ink_ex);

			RadioGroup inkWidthRadioGroup = (RadioGroup) view.findViewById(R.id.vo_tp_ink_width_radio_group); 
			smallButton = (RadioButton) view.findViewById(R.id.vo_tp_ink_width_radio_small);
			mediumButton =  (RadioButton) view.findViewById(R.id.vo_tp_ink_width_radio_medium);
			largeButton =  (RadioButton) view.findViewById(R.id.vo_tp_ink_width_radio_large);
			xlargeButton =  (RadioButton) view.findViewById(R.id.vo_tp_ink_width_radio_xlarge);

			// Set values of the "ink width" parameter 
			loadSelection();

			// Set the behavior of ink width button when one of the item is checked
			InkWidthCheckedListener inkWidthListener = new InkWidthCheckedListener(this);
			// Attached after loadSelection, so the initial check does not go through it;
			// loadSelection calls showWidth itself.
			inkWidthRadioGroup.setOnCheckedChangeListener(inkWidthListener);
		}
		return view;
	}	 
	
 

	/**
	 * Save the result selected if the user clicked on the positive button
	 */
	@Override
	public void onClick(DialogInterface dialog, int which) {
		switch (which) {
		case Dialog.BUTTON_POSITIVE:
			// Stores the choice and clears the ink width is-default flag.
			AppSettings.getInstance(context).setInkWidth(selectedWidth, true);
			notifyListener();
			break;
		default:
			break; 
		}
		super.onClick(dialog, which);

	}

	// Change sample view according to selected value
	void showWidth(int selectedWidth) {
		this.selectedWidth = selectedWidth;
		if (selectedWidth == 0) {
			sampleView.setBackgroundResource(R.drawable.vo_tp_writing_settings_font_thick_small);
		} else
		if (selectedWidth == 1) {
			sampleView.setBackgroundResource(R.drawable.vo_tp_writing_settings_font_thick_medium);
		} else
		if (selectedWidth == 2) {
			sampleView.setBackgroundResource(R.drawable.vo_tp_writing_settings_font_thick_large);
		} else
		if (selectedWidth == 3) {
			sampleView.setBackgroundResource(R.drawable.vo_tp_writing_settings_font_thick_xlarge);
		} else { // Medium by default 
			
			this.selectedWidth = 1;
			sampleView.setBackgroundResource(R.drawable.vo_tp_writing_settings_font_thick_medium);
		}
	}

	// Get value of selected parameter for the width ink and change sample view
	private void loadSelection() {
		int selected = AppSettings.getInstance(context).getInkWidth();
		if (selected == 0) {
			smallButton.setChecked(true);
		} else
		if (selected == 1) {
			mediumButton.setChecked(true);
		} else
		if (selected == 2) {
			largeButton.setChecked(true);
		} else
		if (selected == 3) {
			xlargeButton.setChecked(true);
		} else // default
		{
			mediumButton.setChecked(true);
			selected = 1;
		}
		showWidth(selected);
	}
	
	

	
	
	
	public static interface OnInkWidthChangedListener {
		void onInkWidthChanged();
	}
	
	public void setListener(OnInkWidthChangedListener listener) {
		this.listener = listener;
	}
	
	private void notifyListener() {
		if (listener != null) {
			listener.onInkWidthChanged();
		}
			
	}
	
}
