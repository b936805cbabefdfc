/*
 * Handles drag events on movable rows of LanguageListAdapter. The row that started the drag
 * carries "1" under tag key 123456789, set by LongPressListener, and only restores its own look.
 * Every other row shows a top or bottom drop preview and, on drop, asks the adapter to move the
 * language.
 */
package com.zensatro.resourcemanager.ui.adapters;

import android.graphics.Color;
import android.view.DragEvent;
import android.view.View;
import android.widget.CheckBox;

import com.zensatro.resourcemanager.ui.R;

class DragHandler implements View.OnDragListener {
	final LanguageListAdapter.ViewHolder holder;
	final LanguageListAdapter adapter;
	final CheckBox checkBox;
	DragHandler(LanguageListAdapter.ViewHolder holder, LanguageListAdapter adapter, CheckBox checkBox) {
		this.holder = holder;
		this.adapter = adapter;
		this.checkBox = checkBox;
	}
	
	@Override
	public boolean onDrag(final View view, final DragEvent event) {
		int action = event.getAction();

		// A missing tag or any value other than "1" means this row is a drop target, not the
		// dragged row.
		boolean dragged = view.getTag(123456789) != null && view.getTag(123456789).equals("1") ? true : false;
		final int position = Integer.parseInt(view.getTag(R.id.vo_rm_ui_rmadapter_position_id).toString());

		// Rows at or above the drag origin show the top preview, and rows below it show the bottom
		// one; for example, a drag from 3 shows top on row 1 and bottom on row 5.
		final int isTop = adapter.dragFromPosition >= position ? View.VISIBLE : View.GONE;
		final int isBottom = adapter.dragFromPosition >= position ? View.GONE : View.VISIBLE;

		if(dragged) {
			switch (action) {
	
			case DragEvent.ACTION_DRAG_ENTERED: {
				int bgColor = 0x4433B5E5;
				view.setBackgroundColor(bgColor);
				break;
			}
			case DragEvent.ACTION_DRAG_EXITED: {
				view.setBackgroundColor(Color.TRANSPARENT);
				break;
			}
			case DragEvent.ACTION_DROP:
			case DragEvent.ACTION_DRAG_ENDED: {
				// Drop and drag end both clear the marker and bring back the checkbox and label
				// that LongPressListener hid.
				view.setTag(123456789, "0");
				this.checkBox.setVisibility(View.VISIBLE);
				view.findViewById(R.id.vo_rm_ui_input_languages_item_textview).setVisibility(View.VISIBLE);
				view.setBackgroundColor(Color.TRANSPARENT);
				break;
			}
				
			}
		} else { /* not dragged */
			switch (action) {
			case DragEvent.ACTION_DRAG_ENTERED: {
				view.findViewById(R.id.vo_rm_ui_drop_preview_top).setVisibility(isTop);
				view.findViewById(R.id.vo_rm_ui_drop_preview_bottom).setVisibility(isBottom);
				break;
			}
				
			case DragEvent.ACTION_DRAG_EXITED: {
				view.findViewById(R.id.vo_rm_ui_drop_preview_top).setVisibility(View.GONE);
				view.findViewById(R.id.vo_rm_ui_drop_preview_bottom).setVisibility(View.GONE);
				break;
			}
				
			case DragEvent.ACTION_DROP:
	        {
				view.findViewById(R.id.vo_rm_ui_drop_preview_top).setVisibility(View.GONE);
				view.findViewById(R.id.vo_rm_ui_drop_preview_bottom).setVisibility(View.GONE);
				// Adapter positions run one ahead of store list indices, so both are reduced by
				// one; for example, dragging row 2 onto row 4 moves list entry 1 to index 3.
				adapter.moveLanguage(adapter.dragFromPosition - 1, position - 1);
				break;
	        }
			case DragEvent.ACTION_DRAG_ENDED: {
				view.findViewById(R.id.vo_rm_ui_drop_preview_top).setVisibility(View.GONE);
				view.findViewById(R.id.vo_rm_ui_drop_preview_bottom).setVisibility(View.GONE);
				break;
			}
			
			}
		}
		// Every drag event is consumed
		return true;
	}
}
