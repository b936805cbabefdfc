/*
 * Dialog preference in which the user picks a slow, medium or fast auto-scroll, stored through
 * AppSettings as 0, 1 or 2. When the dialog view is built, it finds the three radio buttons,
 * checks the one matching the stored value, and then attaches AutoScrollCheckListener, which
 * writes the chosen index into selected. The positive button saves selected and notifies the
 * registered listener.
 */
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
 * This class is the dialog builder for scrolling behavior
 */


public class AutoScrollDlgPref extends DialogPreference {

	private Context context = null;
	/**
	 * Left package-private so AutoScrollCheckListener can compare their ids with the checked id.
	 */
	RadioButton slowButton;
	RadioButton mediumButton;
	RadioButton fastButton;
 
	/**
	 * Stays -1 until loadSelection runs when the view is built; after that it holds 0, 1 or 2.
	 */
	int selected = -1;
	
	public OnAutoScrollChangedListener listener;
	
	public AutoScrollDlgPref(Context context, AttributeSet attrs) {
		super(context, attrs);
	    setDialogLayoutResource(R.layout.vo_tp_settings_auto_scroll);
	}
 
	@Override
	protected View onCreateDialogView() {
		View view = super.onCreateDialogView();
		if (view != null) { 
			// Assigned here, and onClick relies on it, so saving depends on the dialog view having
			// been built first.
			this.context = getContext(); 

			RadioGroup autoScrollRadioGroup = (RadioGroup) view.findViewById(R.id.vo_tp_auto_scroll_radio_group); 
			slowButton = (RadioButton) view.findViewById(R.id.vo_tp_auto_scroll_radio_slow);
			mediumButton =  (RadioButton) view.findViewById(R.id.vo_tp_auto_scroll_radio_medium);
			fastButton =  (RadioButton) view.findViewById(R.id.vo_tp_auto_scroll_radio_fast);
			
			// Set values of the "auto scroll" parameter 
			loadSelection();

			// Set behavior
			AutoScrollCheckListener listener = new AutoScrollCheckListener(this);
			// Attached after loadSelection, so the initial check is set without going through the
			// listener.
			autoScrollRadioGroup.setOnCheckedChangeListener(listener);
			
		}
		return view;
	}	 
	

	@Override
	public void onClick(DialogInterface dialog, int which) {
		switch (which) {
		case Dialog.BUTTON_POSITIVE:
			// Passing true clears the auto-scroll is-default flag in AppSettings.
			AppSettings.getInstance(context).setAutoScroll(selected, true);
			notifyListener();
			break;
		default:
			break;
		}
		super.onClick(dialog, which);
	}

	/**
	 * Any stored value outside 0 to 2 falls back to medium. For example, a stored 5 checks
	 * mediumButton and sets selected to 1, so saving writes 1.
	 */
	private void loadSelection() {
		selected = AppSettings.getInstance(context).getAutoScroll();
		if (selected == 0) {
			slowButton.setChecked(true);
		} else
		if (selected == 1) {
			mediumButton.setChecked(true);
		} else
		if (selected == 2) {
			fastButton.setChecked(true);
		} else // default
		{
			mediumButton.setChecked(true);
			selected = 1;
		}
	}
	
	public static interface OnAutoScrollChangedListener {
		void onAutoScrollChanged();
	}
	
	public void setListener(OnAutoScrollChangedListener listener) {
		this.listener = listener;
	}
	
	private void notifyListener() {
		if (listener != null) {
			listener.onAutoScrollChanged();
		}
			
	}	
}
