package com.zensatro.textpanel.toolbar;

import android.view.View;

import com.zensatro.textpanel.R;

/**
 * One listener serves all toolbar buttons and dispatches by view id. Ids not listed here are
 * ignored.
 */
class ToolbarClickListener implements View.OnClickListener {
	
	final ToolbarView toolbar;
	
	ToolbarClickListener(ToolbarView toolbar) {
		this.toolbar = toolbar;
	}
	
	public void onClick(View view) {
		// Any toolbar click, even one with an unhandled id, cancels a pending double-tap space, so
		// that tap cannot complete after another button is pressed.
		if(this.toolbar.spaceButton != null) {
			// make sure we cancel any suspended double space gesture
			this.toolbar.spaceButton.cancelDoubleTapTimer();
		}
		// on settings button clicked
		if (view.getId() == R.id.vo_tp_toolbar_settingsbutton) {
			toolbar.fireSettingsButton();

		// on language button clicked
		} else if (view.getId() == R.id.vo_tp_toolbar_langbutton) {
			toolbar.fireLangButton();

		// on delete button clicked
		} else if (view.getId() == R.id.vo_tp_toolbar_deletebutton) {
			toolbar.fireDeleteButton();
		
		// on quit button clicked
		} else if (view.getId() == R.id.vo_tp_toolbar_quitbutton) {
			toolbar.fireQuitButton();
		
		// on done button clicked
		} else if (view.getId() == R.id.vo_tp_toolbar_actionbutton) {
			toolbar.fireActionButton();
		}		
	}	

}
