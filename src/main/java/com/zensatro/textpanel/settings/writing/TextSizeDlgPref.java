/*
 * Dialog preference in which the user picks a text size of auto, small, medium or large, stored
 * through AppSettings as 0 to 3. When the dialog view is built, the button matching the stored
 * value is checked and showSize sets the sample image. For auto it also reveals an explanation
 * text. TextSizeCheckedListener then follows the user's choices, and the positive button saves
 * selectedSize and notifies the registered listener.
 */
package com.zensatro.textpanel.settings.writing;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.preference.DialogPreference;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.zensatro.textpanel.R;
import com.zensatro.textpanel.settings.AppSettings;

/**
 * This class is the dialog builder for the settings for the writing. It allows to user to define the size of writing
 */


@SuppressLint("NewApi")
public class TextSizeDlgPref extends DialogPreference {

	private Context context = null;

	/**
	 * Package-private so the checked-change listener can map checked ids to sizes 0 to 3.
	 */
	RadioButton autoButton;
	RadioButton smallButton;
	RadioButton mediumButton;
	RadioButton largeButton;


	/**
	 * Its background image illustrates the chosen size.
	 */
	private View sampleView;

	/**
	 * Visible only while auto is selected.
	 */
	private TextView explainText;

	/**
	 * -1 until showSize first runs.
	 */
	private int selectedSize = -1;

	public OnTextSizeChangedListener listener;

	public TextSizeDlgPref(Context context, AttributeSet attrs) {
		super(context, attrs);
		setDialogLayoutResource(R.layout.vo_tp_settings_text_size);
	}

	@Override
	protected View onCreateDialogView() {
		View view = super.onCreateDialogView();
		if (view != null) { 
			// onClick uses this context, so saving requires that the view has been built.
			this.context = getContext(); 

			RadioGroup autoScrollRadioGroup = (RadioGroup) view.findViewById(R.id.vo_tp_text_size_radio_group); 
			autoButton = (RadioButton) view.findViewById(R.id.vo_tp_text_size_radio_auto);
			smallButton = (RadioButton) view.findViewById(R.id.vo_tp_text_size_radio_small);
			mediumButton =  (RadioButton) view.findViewById(R.id.vo_tp_text_size_radio_medium);
			largeButton =  (RadioButton) view.findViewById(R.id.vo_tp_text_size_radio_large); 

			sampleView = view.findViewById(R.id.vo_tp_text_size_ex); 

			explainText = (TextView) view.findViewById(R.id.vo_tp_text_size_explain); 

			// Set values of the "text size" parameter 
			loadSelection();

			// Set behavior
			TextSizeCheckedListener listener = new TextSizeCheckedListener(this);
			autoScrollRadioGroup.setOnCheckedChangeListener(listener);

		}
		return view;
	}	 


	@Override
	public void onClick(DialogInterface dialog, int which) {
		switch (which) {
		case Dialog.BUTTON_POSITIVE:
			// Passing true clears the text size is-default flag in AppSettings.
			AppSettings.getInstance(context).setWritingTextSize(selectedSize, true);
			notifyListener();
			break;
		default:
			break; 
		}
		super.onClick(dialog, which); 
	}

	/**
	 * Records the value and updates the sample for it.
	 */
	void showSize(int selected) {
		selectedSize = selected;
		// Resets to the hidden explanation and the medium image first, so each case only changes
		// what differs from that base.
		explainText.setVisibility(View.GONE); 
		sampleView.setBackgroundResource(R.drawable.vo_tp_writing_settings_text_size_medium);	 
		switch(selected) {
		case 0: // auto
			// Auto shows the same sample as medium; what sets it apart is the visible explanation.
			sampleView.setBackgroundResource(R.drawable.vo_tp_writing_settings_text_size_medium);	 
			explainText.setVisibility(View.VISIBLE); 
			break; 
		case 1: // small
			sampleView.setBackgroundResource(R.drawable.vo_tp_writing_settings_text_size_small);	 
			break; 
		case 2: // medium
			sampleView.setBackgroundResource(R.drawable.vo_tp_writing_settings_text_size_medium);	 
			break; 
		case 3: // large
			sampleView.setBackgroundResource(R.drawable.vo_tp_writing_settings_text_size_large);	 
			break;
		default:
			break;
		}
	}

	

	/**
	 * For example, a stored 3 checks largeButton and shows the large sample, and a stored 0 checks
	 * autoButton and shows the explanation.
	 */
	private void loadSelection() {
		int selected = AppSettings.getInstance(context).getWritingTextSize();
		if (selected == 0) {
			autoButton.setChecked(true); 
		} else
		if (selected == 1) {
			smallButton.setChecked(true);
		} else 
		if (selected == 2) {
			mediumButton.setChecked(true); 
		} else
		if (selected == 3) {
			largeButton.setChecked(true);
		} else { // Default
			// An unknown stored value checks the auto button.
			autoButton.setChecked(true); 
		}

		// Receives the raw stored value; outside 0 to 3 it leaves the base state set at the top of
		// showSize.
		showSize(selected); 
	}
	
	public static interface OnTextSizeChangedListener {
		void onTextSizeChanged();
	}
	
	public void setListener(OnTextSizeChangedListener listener) {
		this.listener = listener;
	}
	
	private void notifyListener() {
		if (listener != null) {
			listener.onTextSizeChanged();
		}
			
	}
}
