/*
 * Dialog preference in which the user picks one of four writing colors, stored through AppSettings
 * as 1 to 4. When the dialog view is built, the button matching the stored color is checked and
 * showColor paints two sample texts, one in the ink color and one in the selection color.
 * TextColorCheckedListener then reacts to the user's choices. The positive button saves
 * selectedColor and notifies the registered listener.
 */
package com.zensatro.textpanel.settings.writing;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.preference.DialogPreference;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.zensatro.textpanel.R;
import com.zensatro.textpanel.settings.AppSettings;

/**
 * This class is the dialog builder for the settings for the writing. It allows to user to define the color of writing
 */

public class TextColorDlgPref extends DialogPreference {
 
	/**
	 * Used by showColor for color lookups and by onClick for saving.
	 */
	private Context context = null; 

	/**
	 * Package-private, numbered 1 to 4 to match the stored values; the checked-change listener
	 * compares against them.
	 */
	RadioButton colorRadio1;
	RadioButton colorRadio2;
	RadioButton colorRadio3;
	RadioButton colorRadio4;


	/**
	 * Painted in the ink color of the current choice.
	 */
	private TextView inkSample;
	/**
	 * Painted in the selection color that is paired with the same choice.
	 */
	private TextView selectSample;

	/**
	 * -1 until showColor first runs.
	 */
	public int selectedColor = -1;

	public OnTextColorChangedListener listener;

	public TextColorDlgPref(Context context, AttributeSet attrs) {
		super(context, attrs);
	    setDialogLayoutResource(R.layout.vo_tp_settings_text_color);
	}
 
	@Override
	protected View onCreateDialogView() {
		View view = super.onCreateDialogView();
		// Assigned before the null check, unlike the sibling dialogs, so it is set even when no
		// view was built.
		this.context = getContext(); 
		if (view != null) { 
			RadioGroup inkColorRadioGroup = (RadioGroup) view.findViewById(R.id.vo_tp_text_color_radio_group);
			colorRadio1 = (RadioButton) view.findViewById(R.id.vo_tp_text_color_radio1);
			colorRadio2 =  (RadioButton) view.findViewById(R.id.vo_tp_text_color_radio2);
			colorRadio3 =  (RadioButton) view.findViewById(R.id.vo_tp_text_color_radio3);
			colorRadio4 =  (RadioButton) view.findViewById(R.id.vo_tp_text_color_radio4);

			inkSample = (TextView) view.findViewById(R.id.vo_tp_text_color_ex1);
			selectSample = (TextView) view.findViewById(R.id.vo_tp_text_color_ex2);

			// initialize the color sample with the stored setting
			loadSelection();

			// Set listener for radio button action
			TextColorCheckedListener listener = new TextColorCheckedListener(this);
			inkColorRadioGroup.setOnCheckedChangeListener(listener);

			// Applied to the whole dialog view after the samples are first painted.
			useSoftwareLayer(view);
		}
		return view;
	}
	  
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public static void useSoftwareLayer(View view) {
		// setLayerType exists only from Honeycomb onward, so older versions skip the call.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			view.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		}
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		switch (which) {
		case Dialog.BUTTON_POSITIVE:
			// Passing true clears the text color is-default flag in AppSettings.
			AppSettings.getInstance(context).setWritingTextColor(selectedColor, true);
			notifyListener();
			break;
		default:
			break;
		}
		super.onClick(dialog, which);

	}

	/**
	 * Values start at 1, not 0. A stored value outside 1 to 4, for example 0, checks the first
	 * radio button and is replaced by 1 before the samples are painted.
	 */
	private void loadSelection() {
		int selected = AppSettings.getInstance(context).getWritingTextColor();
		if (selected == 1) {
			colorRadio1.setChecked(true); 
		} else
		if (selected == 2) {
			colorRadio2.setChecked(true);
		} else
		if (selected == 3) {
			colorRadio3.setChecked(true);
		} else
		if (selected == 4) {
			colorRadio4.setChecked(true);
		} else { // default
			colorRadio1.setChecked(true);
			selected = 1;
		}
		showColor(selected);
	}
	
	/**
	 * Each choice picks a matching pair of color resources, ink N and select N, so the two samples
	 * always change together.
	 */
	void showColor(int selected)
	{
		// Recorded before the branches run; only 1 to 4 recolor the samples.
		selectedColor = selected;
		if (selected == 1) {
			inkSample.setTextColor(context.getResources().getColor(R.color.vo_tp_writing_settings_ink1));
			selectSample.setTextColor(context.getResources().getColor(R.color.vo_tp_writing_settings_select1));
		} else
		if (selected == 2) {
			inkSample.setTextColor(context.getResources().getColor(R.color.vo_tp_writing_settings_ink2));
			selectSample.setTextColor(context.getResources().getColor(R.color.vo_tp_writing_settings_select2));
		} else
		if (selected == 3) {
			inkSample.setTextColor(context.getResources().getColor(R.color.vo_tp_writing_settings_ink3));
			selectSample.setTextColor(context.getResources().getColor(R.color.vo_tp_writing_settings_select3));
		} else
			if (selected == 4) {
			inkSample.setTextColor(context.getResources().getColor(R.color.vo_tp_writing_settings_ink4));
			selectSample.setTextColor(context.getResources().getColor(R.color.vo_tp_writing_settings_select4));
		}
	}

	/**
	 * Called after the positive button has saved a color.
	 */
	public static interface OnTextColorChangedListener {
		void onTextColorChanged();
	}
	
	public void setListener(OnTextColorChangedListener listener) {
		this.listener = listener;
	}
	
	private void notifyListener() {
		if (listener != null) {
			listener.onTextColorChanged();
		}
			
	}
	
}
