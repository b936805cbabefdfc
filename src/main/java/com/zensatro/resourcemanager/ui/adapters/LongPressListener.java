/*
 * Starts dragging a language row on long press. It records the row's adapter position for
 * DragHandler, marks the row as the one being dragged, and hides its checkbox and label until
 * DragHandler restores them when the drag ends.
 */
package com.zensatro.resourcemanager.ui.adapters;

import android.content.ClipData;
import android.view.View;
import android.widget.CheckBox;

import com.zensatro.resourcemanager.ui.R;

class LongPressListener implements View.OnLongClickListener {
	final LanguageListAdapter.ViewHolder holder;
	final LanguageListAdapter adapter;
	final CheckBox checkBox;
	LongPressListener(LanguageListAdapter.ViewHolder holder, LanguageListAdapter adapter, CheckBox checkBox) {
		this.holder = holder;
		this.adapter = adapter;
		this.checkBox = checkBox;
	}
	
	@Override
	public boolean onLongClick(final View view) {
		adapter.dragFromPosition = Integer.parseInt(view.getTag(R.id.vo_rm_ui_rmadapter_position_id).toString());
		final ClipData data = ClipData.newPlainText("", "");
		this.checkBox.setVisibility(View.GONE);
		final LanguageDragShadow shadow = new LanguageDragShadow(this, view);

		// The marker is set before startDrag, so it is already in place when DragHandler reads it
		// during the drag events that follow.
		view.setTag(123456789, "1");
		view.startDrag(data, shadow, view, 0);
		view.findViewById(R.id.vo_rm_ui_input_languages_item_textview).setVisibility(View.INVISIBLE);
		return true;
	}
}
