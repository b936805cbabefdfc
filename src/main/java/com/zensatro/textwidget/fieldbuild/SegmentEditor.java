/*
 * Produces new Segment values from existing ones: it shifts a segment, swaps guide boxes, renders
 * chosen candidates into character frames, cuts out a character range, and joins two segments.
 * Frame lists go through RectUtil.toRect before fontifying, and candidate picking is delegated to
 * StylusCoreHelper.
 */
package com.zensatro.textwidget.fieldbuild;

import android.graphics.RectF;

import com.zensatro.stylus.core.Candidate;
import com.zensatro.stylus.core.InkItem;
import com.zensatro.stylus.core.InkRange;
import com.zensatro.stylus.core.Rect;
import com.zensatro.stylus.core.Segment;
import com.zensatro.stylus.core.Transform;
import com.zensatro.textwidget.model.BoxFrame;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SegmentEditor {
	public static Segment translated(Segment segment, float dx, float dy) {
		Transform transform = new Transform();
		transform.translate(dx, dy);
		// The transform holds only a translation by dx and dy.
		return segment.mapped(transform, new ArrayList<>());
	}
	
	public static Segment replaceGuideBoxes(Segment segment, Map<BoxFrame, BoxFrame> boxesToReplace) {
		List<InkItem> items = new ArrayList<InkItem>();
		// Items that fail is(1) are kept in their original order. An item that passes is compared
		// with each key's bounds exactly and, on the first match, is replaced by a guide box at
		// the value's bounds.
		for (InkItem item : segment.items()) {
			if (item.is(1)) {
				// Check if item in the map to be replaced
				Rect boundingRect = item.boundingRect();
				RectF itemRect = new RectF(boundingRect.left(), boundingRect.top(), boundingRect.right(), boundingRect.bottom());
				for (Map.Entry<BoxFrame, BoxFrame> boxesEntry : boxesToReplace.entrySet()) {
					if (RectUtil.equalRectF(itemRect, boxesEntry.getKey().getBounds()))  {
						InkItem updatedItem = InkItem.createGuideBox(RectUtil.toRect(boxesEntry.getValue().getBounds()));
						items.add(updatedItem);
						break;
					}
				}
			} else {
				items.add(item);
			}
		}
		return segment.rebased(items);
	}
	
	public static Segment fontifySelection(Segment segment, int start, int end, float pageScale, int candidateIndex, float hwrScale, RectF[] frames) {
		List<Rect> rects = new ArrayList<Rect>(frames.length);
		for (RectF r: frames) {
			rects.add(RectUtil.toRect(r));
		}
		// The helper picks the candidate at candidateIndex among the type-2 sub-segments between
		// start and end. Their labels are joined, so "ab" and "c" give "abc".
		List<Segment> selectedSegments = StylusCoreHelper.selectCandidateAt(segment.segmentsOfType(2), start, end, candidateIndex);
		Candidate candidate = new Candidate();
		StringBuilder label = new StringBuilder();
		for (Segment seg : selectedSegments) {
			label.append(seg.selectedCandidate().label());
		}
		candidate.setLabel(label.toString());
		// The merged candidate holds the chosen sub-segments in order with a score of 1.0. The new
		// segment selects it and gets the union of their ink ranges before being fontified into
		// the frames.
		candidate.setResemblanceScore(1.0f);
		if (selectedSegments != null) {
			for (Segment s : selectedSegments) {
				candidate.append(s);
			}
		}
		Segment seg = new Segment();
		seg.append(candidate);
		seg.selectLastCandidate();
		int count = candidate.segments().size();
		for (int c = 0; c < count; c++) {
			seg.append(candidate.segments().get(c).inkRange());
		}
		return seg.fontified(rects, pageScale, hwrScale);
	}
 
	public static Segment fontifyCandidate(Segment segment, int start, float pageScale, float hwrScale, RectF[] frames) {
		List<Rect> rects = new ArrayList<Rect>(frames.length);
		for (RectF r: frames) {
			rects.add(RectUtil.toRect(r));
		}
		Segment seg = new Segment(segment);
		// The candidate at index start is selected before rendering into the frames.
		seg.select(start);
		return seg.fontified(rects, pageScale, hwrScale);
	}
	
	public static Segment extractRange(Segment segment, int start, int end) {
		InkRange remainingText = new InkRange();
		Segment newWord = null;
		Segment newFlow = null;
		String text = segment.selectedCandidate().label();
		// Offsets index the parent label, so the child labels are expected to concatenate to it.
		List<Segment> segments = segment.selectedCandidate().segments();
		int offset = 0;
		for (int i = 0; i < segments.size(); i++) {
			Segment singleCharInSegment = segments.get(i);
			int charInRangeLength = singleCharInSegment.selectedCandidate().label().length();
			// The comparisons are strict, so a child whose edge falls exactly on start or end is
			// not split.
			boolean wordWillInclude = offset < end && end < offset + charInRangeLength;
			boolean flowWillInclude = offset < start && start < offset + charInRangeLength;

			// For children "ab", "cd", "ef" with start 1 and end 5: child 0 gets the flow piece
			// "b", child 1 lies wholly inside and goes to remaining, and child 2 gets the word
			// piece "e".
			if (flowWillInclude || wordWillInclude) {
				Candidate candidate = new Candidate();
				candidate.setLabel(text.substring(Math.max(start, offset),
						Math.min(end, offset + charInRangeLength)));
				Segment seg = new Segment();
				seg.append(singleCharInSegment.inkRange());
				seg.append(candidate);
				seg.selectLastCandidate();
				seg.setBaseline(singleCharInSegment.baseline());
				seg.setBaselineSkew(singleCharInSegment.baselineSkew());
				seg.setMidlineShift(singleCharInSegment.midlineShift());
				if (wordWillInclude) {
					newWord = seg.promoted();
				}
				if (flowWillInclude) {
					newFlow = seg.promoted();
				}
			} else if (start <= offset && offset + charInRangeLength <= end) {
				remainingText.append(singleCharInSegment.inkRange());
			}
			offset += charInRangeLength;
		}
		Segment remaining = new Segment();
		Segment others = new Segment();
		// The ink of the fully covered children goes into remaining. Everything else goes into
		// others, which is not used afterwards.
		segment.split(remainingText, remaining, others);
		if (newFlow != null) {
			// The final order is the flow piece, then the covered children, then the word piece.
			remaining = newFlow.grafted(remaining, 0);
		}
		if (newWord != null) {
			remaining = remaining.grafted(newWord, 0);
		}
		return remaining.simplified(new ArrayList<>(), new ArrayList<>());
	}
	
	/**
	 * The result puts seg1's content before seg2's.
	 */
	public static Segment concatenated(Segment seg1, Segment seg2) {
		Segment seg = new Segment(seg1);
		seg = seg.grafted(seg2, 0);
		return seg;
	}
}
