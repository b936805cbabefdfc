/*
 * Builds stylus-core InkField objects for handwriting input from three kinds of source: guide
 * boxes, a word selection, or character frames with optional boxes. createField is the base
 * builder, and ensureGrafted and createFromSelection reuse it to add a guide-box field next to
 * existing content. Each builder reads the field's InkLayout, sets guidelines, midline shift and a
 * modifier value, then writes the layout back. The selection path also attaches two InkTag ranges
 * and a list of strokes that no selected word already covers.
 */
package com.zensatro.textwidget.fieldbuild;

import android.graphics.RectF;

import com.zensatro.stylus.core.InkField;
import com.zensatro.stylus.core.InkItem;
import com.zensatro.stylus.core.InkLayout;
import com.zensatro.stylus.core.InkRange;
import com.zensatro.stylus.core.InkTag;
import com.zensatro.stylus.core.Segment;
import com.zensatro.textwidget.model.BoxFrame;
import com.zensatro.textwidget.model.StrokeView;
import com.zensatro.textwidget.model.Word;
import com.zensatro.textwidget.selection.SelectionController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FieldFactory {

	/**
	 * With no boxes, or an empty list, the field starts empty and gets modifiers 8. Otherwise it
	 * is built from each box's ink item in list order and gets modifiers 9.
	 */
	public static InkField createField(float guidelines, List<BoxFrame> guideBoxes) {
		InkField field = null;
		int modifiers = 0;
		if (guideBoxes == null || guideBoxes.isEmpty()) {
			field = new InkField();
			modifiers = 8;
		} else {
			List<InkItem> items = new ArrayList<InkItem>(guideBoxes.size());
			for (BoxFrame frame : guideBoxes) {
				items.add(frame.getInkItem());
			}
			field = InkField.fromItemList(items);
			modifiers = 9;
		}
		InkLayout layout = field.inkLayout();
		layout.setGuidelines(guidelines);
		layout.setModifiers(modifiers);
		// The layout is edited on a fetched object and then stored back explicitly with
		// setInkLayout.
		field.setInkLayout(layout);
		return field;
	}
	
	/**
	 * Returns the input field unchanged when its top-level ink range has 1. Otherwise it returns a
	 * new grafted field with a fresh createField result first and the input field second.
	 */
	public static InkField ensureGrafted(InkField field, float guidelines, List<BoxFrame> guideBoxes) {
		Segment root = field.topLevelSegment();
		if (!root.inkRange().has(1)) {
			InkField flowField = createField(guidelines, guideBoxes);
			field = graftPair(flowField, field);
		}
		return field;
	}
	
	/**
	 * Grafts one field per selected word, plus an optional guide-box field, into a single field.
	 * It tags the wrapped and trailing words' ranges and queues the strokes that no word owns as
	 * pending strokes.
	 */
	public static InkField createFromSelection(SelectionController selection, float guidelines, float midlineShift, boolean hidden) {
		
		int selectionSize = selection.wordCount();		
		List<InkField> fields = new ArrayList<InkField>(selectionSize);
		InkRange inkTextRange = new InkRange();
		InkRange inkFontRange = new InkRange();
		List<StrokeView> wordRepresentedComponents = new ArrayList<StrokeView>();
		List<BoxFrame> wordRepresentedBoxes = new ArrayList<BoxFrame>(); 
		int modifiers = 8;
		for (int i = 0; i < selectionSize; i++) {
			Word word = selection.getWord(i);
			Segment segment = word.getSegment();
			// This sets the baseline on the word's own segment, so a hidden build changes the
			// selection's words as well as the result.
			if (hidden) {
				segment.setBaseline(Segment.getBaselineUndefined());
			}
			InkField field = InkField.fromSegment(segment);
			fields.add(field);

			// BoxFrame
			BoxFrame[] boxes = word.getGuideBoxes();
			if (boxes != null) {
			    wordRepresentedBoxes.addAll(Arrays.asList(boxes));
			}
			// InkRange
			if (word.isWrapped()) {
				// A word that is both wrapped and trailing adds its range to both ranges.
				inkTextRange.append(word.getSegment().inkRange());
			}
			if (word.isTrailing()) {
				inkFontRange.append(word.getSegment().inkRange());
			}
			// Components
			wordRepresentedComponents.addAll(Arrays.asList(word.getStrokeViews()));
		}
		List<BoxFrame> selectionBoxes = selection.getSegments();
		// The guide field is added only when the selection reports boxes, and it is always placed
		// after every word field.
		if (selectionBoxes != null && !selectionBoxes.isEmpty()) {
			List<BoxFrame> refreshedBoxes = new ArrayList<BoxFrame>();
			refreshedBoxes.addAll(selectionBoxes);
			// Drop the selection's guide boxes already carried by a word
			for (BoxFrame frame: wordRepresentedBoxes) {
			    BoxFrame boxToRemove = null;
			    for (BoxFrame referenceBox : refreshedBoxes) {
			        // Matching uses exact float bounds. Each word box removes at most one
			        // selection box, the first match. For example, selection boxes A, B, C with
			        // word boxes B and B leave A and C.
			        if (RectUtil.equalRectF(frame.getBounds(), referenceBox.getBounds())) {
			            boxToRemove = referenceBox;
			            break;
			        }
			    }
	            if (boxToRemove != null) {
	                refreshedBoxes.remove(boxToRemove);
	            }
			}
			// If every selection box was already carried by a word, refreshedBoxes is empty and
			// createField builds an empty field with modifiers 8. The outer layout still gets 9.
			InkField guideField = createField(guidelines, refreshedBoxes);
			fields.add(guideField);
			inkTextRange.append(guideField.topLevelSegment().inkRange());
			modifiers = 9;
		}
		int componentsStillToRecognizeSize = selection.componentCount();
		List<InkItem> componentsStillToRecognize = new ArrayList<InkItem>();
		for (int i = 0; i < componentsStillToRecognizeSize; i++) {
			StrokeView stillToRecognizeComponent = selection.getComponent(i);
			// A stroke is treated as owned when it equals one gathered from any selected word's
			// stroke views. Only the unowned strokes become pending strokes.
			if (!wordRepresentedComponents.contains(stillToRecognizeComponent)) {
				componentsStillToRecognize.add(stillToRecognizeComponent.getInkItem());
			}
		}
		InkField field = InkField.grafted(fields, 0);
		InkLayout layout = field.inkLayout();
		layout.setGuidelines(guidelines);
		layout.setMidlineShift(midlineShift);
		if (hidden) {
			// The hidden bit is ORed onto 8 or 9, giving 0x28 or 0x29.
			modifiers |= 0x20;
		}
		layout.setModifiers(modifiers);
		field.setTag(new InkTag(1, inkTextRange));
		field.setTag(new InkTag(4, inkFontRange));
		field.setPendingStrokes(componentsStillToRecognize);
		return field;
	}
	
	/**
	 * Dispatches on boxes: a non-empty list interleaves frames with boxes, while null or empty
	 * builds from the frames alone.
	 */
	public static InkField createWithItems(String guid, String documentGuid,
	        float pageScale, float hwrScale, RectF[] frames, List<BoxFrame> boxes) {
	    if (boxes != null && boxes.size() > 0) {
	        return createWithItemsAndBoxes(guid, documentGuid,
	                pageScale, hwrScale, frames, boxes);
	    } else {
	        return createFromBoxes(guid, documentGuid, pageScale, hwrScale, frames);
	    }
	}
	
	private static InkField createWithItemsAndBoxes(String guid, String documentGuid,
            float pageScale, float hwrScale, RectF[] frames, List<BoxFrame> boxes) {
	    List<InkItem> items = new ArrayList<InkItem>(frames.length);
        int i;
        // For each index, a char box from the frame is added if its width is nonzero, then the box
        // at the same index. For example, 3 frames with the middle one zero-width and 5 boxes give
        // F0, B0, B1, F2, B2, B3, B4.
        for (i = 0; i < frames.length; i++) {
            if (frames[i].width() != 0f) {
            	items.add(ItemFactory.charBoxItem(frames[i]));
            }
            if (boxes != null && i < boxes.size()) {
            	items.add(boxes.get(i).getInkItem());
            }
        }
        // i ends at frames.length, so this loop appends only the boxes beyond the last frame
        // index.
        for (; i < boxes.size(); i++) {
        	items.add(boxes.get(i).getInkItem());
        }
        InkField field = InkField.fromItemList(items, guid, documentGuid, pageScale, 0.0f, hwrScale);
        InkLayout layout = field.inkLayout();
		// pageScale serves as the guidelines and hwrScale as the midline shift, matching the
		// values passed to fromItemList.
		layout.setGuidelines(pageScale);
		layout.setMidlineShift(hwrScale);
		layout.setModifiers(9);
		field.setInkLayout(layout);
		InkRange ink = field.topLevelSegment().inkRange();
		// The tag with kind 4 spans the whole top-level ink range.
		field.setTag(new InkTag(4, ink));
		return field;
	}
	
	/**
	 * Every frame becomes a char box, including zero-width ones. The field gets formatted(2) and
	 * modifiers 8, and no tag is set.
	 */
	private static InkField createFromBoxes(String guid, String documentGuid,
	        float pageScale, float hwrScale, RectF[] frames) {
	    List<InkItem> items = new ArrayList<InkItem>(frames.length);
        for (int i = 0; i < frames.length; i++) {
        	items.add(ItemFactory.charBoxItem(frames[i]));
        }
        InkField field = InkField.fromItemList(items, guid, documentGuid, pageScale, 0.0f, hwrScale).formatted(2);
        InkLayout layout = field.inkLayout();
		layout.setGuidelines(pageScale);
		layout.setMidlineShift(hwrScale);
		layout.setModifiers(8);
		field.setInkLayout(layout);
		return field;
	}
	
	/**
	 * The list order sets the graft order, with field1 placed before field2.
	 */
	private static InkField graftPair(InkField field1, InkField field2) {
        List<InkField> list = new ArrayList<InkField>(2);
        list.add(field1);
        list.add(field2);
        InkField field = InkField.grafted(list, 0);
        return field;
    }
}
