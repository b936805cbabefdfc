package com.zensatro.textwidget.fieldbuild;

import android.graphics.RectF;
import android.util.Log;

import com.zensatro.stylus.core.Candidate;
import com.zensatro.stylus.core.InkField;
import com.zensatro.stylus.core.InkItem;
import com.zensatro.stylus.core.InkRange;
import com.zensatro.stylus.core.Segment;
import com.zensatro.textwidget.model.BoxFrame;
import com.zensatro.textwidget.model.StrokeView;
import com.zensatro.textwidget.model.Word;
import com.zensatro.textwidget.item.render.TextWidgetItemBuilder;
import com.zensatro.textwidget.selection.SelectionController;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

/**
 * Helper class, that takes a stylus core container and adds items to our model.
 */
public class StylusCoreHelper {

    /** The builder class for text widget representation of stylus core items */
    private TextWidgetItemBuilder factory;
    /** The view model which the helper will work on */
    private SelectionController model;

    /**
     * Creates a new <code>StylusCoreHelper</code> which operates on the given factory and model
     *
     * @param factory
     *            The builder class that will be used to construct native visual representation instances
     *            for recognized items.
     * @param model
     *            The view model instance associated with recognition results
     */
    public StylusCoreHelper(TextWidgetItemBuilder factory, SelectionController model) {
        this.factory = factory;
        this.model = model;
    }

    /**
     * Loads the recognized items from the given ink field into this helper's model.
     *
     * @param field
     *            The ink field to take recognized items from
     * @param strokeWidth
     *            Not used.
     */
    public void update(InkField field, float strokeWidth) {
        // reset buffers
        model.clearAll();

        // sort all items into buckets
        List<InkItem> sourceStrokes = new ArrayList<InkItem>();
        List<InkItem> sourceInvalidStrokes = new ArrayList<InkItem>();
        partitionItems(field, sourceStrokes, sourceInvalidStrokes, null, null, null);

        // Order matters: matchStrokes reads the frames set here, and strokesOf finds components
        // only after addNewStrokes has added them. The flag updates need the words to exist.
        loadStrokes(sourceStrokes, strokeWidth);

        // take all invalid strokes, and add them directly to the model
        addNewStrokes(sourceInvalidStrokes);

        // add segments
        addSegments(collectSegments(field));
        updateTagFlags(field);
        updateSelectionFlags(field);
    }

    /**
     * Applies all changes that occurred in the ink field to this helper's view model.
     *
     * @param field
     *            The ink field to check for changes.
     * @param commitRecognition
     *            Flag to commit recognition or not.
     * @return boolean true if ink has changed - false otherwise.
     */
    public boolean commit(InkField field, boolean commitRecognition) {
        // get all items from stylus core
        List<InkItem> sourceStrokes = new ArrayList<InkItem>();
        List<InkItem> sourceInvalidStrokes = new ArrayList<InkItem>();
        partitionItems(field, sourceStrokes, sourceInvalidStrokes, null, null, null);

        // handles stroke (box) changes
        boolean changed = applyStrokeChanges(sourceStrokes);

        // handles changes for invalid strokes
        syncStrokes(sourceInvalidStrokes);

        // adding new segments, if they have been added in StylusCore
        syncSegments(collectSegments(field));
        updateTagFlags(field);
        // Committing marks every word trailing; otherwise trailing follows the tagRange(4)
        // selection.
        if (commitRecognition) {
            setAllFlags(field);
        } else {
            updateSelectionFlags(field);
        }

        return changed;
    }

    /**
     * Helper method that partitions the items of a given ink field into the given sink lists.
     *
     * @param field
     *            The ink field to take items from.
     * @param strokes
     *            The list to store stroke items in. May be <code>null</code> to ignore strokes.
     * @param invalidStrokes
     *            The list to store invalid stroke items in. May be <code>null</code> to ignore invalid
     *            strokes.
     * @param words
     *            The list to store words in. May be <code>null</code> to ignore words.
     * @param eraseCrossed
     *            The list to store erase-crossed items in. May be <code>null</code> to ignore this type
     *            of item.
     * @param invalid
     *            The list to store invalid items in. May be <code>null</code> to ignore invalid items.
     */
    public static void partitionItems(InkField field, List<InkItem> strokes, List<InkItem> invalidStrokes,
            List<InkItem> words, List<InkItem> eraseCrossed, List<InkItem> invalid) {
        for (InkItem item : field.items()) {
            // Each item goes into at most one list, tested in this order. When an earlier sink is
            // null, an item matching its test falls through to the later tests.
            if (strokes != null && item.is(1)) {
                // STROKES
                strokes.add(item);
            } else if (invalidStrokes != null && item.is(4)) {
                // INVALID STROKES
                invalidStrokes.add(item);
            } else if (words != null && item.is(2)) {
                words.add(item);
            } else if (eraseCrossed != null && item.is(0)) {
                eraseCrossed.add(item);
            } else if (invalid != null && item.is(3)) {
                invalid.add(item);
            }
        }
    }

    /**
     * Takes the items from the given <code>newStrokes</code> list and adds all of them to the helper's
     * model.
     */
    private void addNewStrokes(List<InkItem> newStrokes) {
        for (InkItem item : newStrokes) {
            model.addComponent(factory.createItemFromInk(item));
        }
    }

    /**
     * Synchronizes the model's internal structure with the given list of ink items.
     */
    private void syncStrokes(List<InkItem> items) {

        int existingLength = model.componentCount();
        int newLength = items.size();

        boolean[] exists = new boolean[existingLength];
        boolean[] isNew = new boolean[newLength];

        // Get the relation between old and new strokes
        for (int index = 0; index < existingLength; index++) {

            StrokeView exIt = model.getComponent(index);

            // For each old element
            for (int newIndex = 0; newIndex < newLength; newIndex++) {
                // For each new element

                InkItem newIt = items.get(newIndex);

                // Matching is by InkItem equality, and each model component claims at most the
                // first new item equal to it. isNew[i] ends up true when new item i already has a
                // component, so only items left false get created below.
                if (exIt.getInkItem().equals(newIt)) {
                    // Old element : save that it exists
                    exists[index] = true;

                    // New element : save that it exists
                    isNew[newIndex] = true;

                    break;
                }

            }
        }

        // Remove old strokes
        List<StrokeView> removeList = new ArrayList<StrokeView>();
        // Removals are collected first and applied in one call, so the model indexes used by
        // getComponent stay valid while scanning.
        for (int index = 0; index < existingLength; index++) {

            if (!exists[index]) {
                // Old (previously not flagged)
                removeList.add(model.getComponent(index));
            }
        }

        // Add new strokes
        List<StrokeView> addList = new ArrayList<StrokeView>();
        for (int newIndex = 0; newIndex < newLength; newIndex++) {

            // New stroke => create and add
            if (!isNew[newIndex]) {
                addList.add(factory.createItemFromInk(items.get(newIndex)));
            }
        }

        // Actually remove/add strokes in the model
        model.removeComponentList(removeList);
        model.addComponentList(addList);
    }


    private static InkItem findFirstItem(List<InkItem> segmentItems) {
        // Returns the first item for which is(1) holds, or null for a null list or no such item.
        if (segmentItems != null) {
            for (InkItem si : segmentItems) {
                if (si.is(1)) {
                   return si;
                }
            }
        }
        return null;
    }

    /**
     * Iterates through the segments of the given ink field and returns all
     * segments that have a non-empty label.
     *
     * @param field The ink field to take segments from.
     * @return The list of labeled segments of the given field.
     */
    public static List<Segment> collectSegments(InkField field) {
        List<Segment> allSegments = field.segments();

        // fetch all segments from stylus core container
        List<Segment> segmentsTemp = new ArrayList<Segment>();
        for (Segment it : allSegments) {
            addIfLabeled(segmentsTemp, it);
        }
        return segmentsTemp;
    }

    /**
     * Takes all items from the given <code>newSegments</code> list and adds them to the helper's
     * model.
     *
     * @param newSegments The list of segments to add.
     */
    private void addSegments(List<Segment> newSegments) {
        for (Segment segment : newSegments) {
            // Entries are null for items with no component; see findStroke.
            StrokeView[] strokes = strokesOf(segment);
            BoxFrame[] boxes = matchStrokes(segment, model.getSegments());
            // add word
            model.addWord(factory.createSegmentItem(segment, strokes, boxes));
        }
    }

    /**
     * Synchronizes the model's words with the given list of segments.
     */
    private void syncSegments(List<Segment> items) {

        int existingLength = model.wordCount();
        int newLength = items.size();

        boolean[] exists = new boolean[existingLength];
        boolean[] isNew = new boolean[newLength];

        // Get the relation between old and new words/hypos
        int newMin = 0;
        for (int index = 0; index < existingLength; index++) {

            Word exIt = model.getWord(index);

            // For each old element
            for (int newI = newMin; newI < newLength; newI++) {
                // For each new element

                Segment newIt = items.get(newI);

                if (exIt.getSegment().equals(newIt)) {
                    // Old element : save that it exists
                    exists[index] = true;

                    // New element : save that it exists
                    isNew[newI] = true;

                    // Don't look before newI again
                    newMin = newI + 1;

                    break;
                }
            }
        }

        // Remove old words
        List<Word> removeList = new ArrayList<Word>();
        for (int index = 0; index < existingLength; index++) {

            if (!exists[index]) {
                // Old (previously not flagged)
                removeList.add(model.getWord(index));
            }
        }
        // Removing before inserting is what makes insertWord(newWord, wordIndex) land in the right
        // place. Example: words [A, B, C] and segments [A, X, C] become [A, C] after removal, then
        // inserting X at 1 gives [A, X, C].
        model.removeWordList(removeList);

        // Add new words
        int insertCount = 0;
        List<StrokeView> strokeCache = new ArrayList<StrokeView>();
        for (int wordIndex = 0; wordIndex < newLength; wordIndex++) {
            if (!isNew[wordIndex]) {
                // New segment => create and insert
                Segment segment = items.get(wordIndex);
                StrokeView[] strokes = strokesOf(segment);
                BoxFrame[] boxes = matchStrokes(segment, model.getSegments());
                // make sure individual strokes aren't added twice to different segments
                for (int strokeIndex = 0; strokeIndex < strokes.length; strokeIndex++) {
                    StrokeView stroke = strokes[strokeIndex];
                    if (strokeCache.contains(stroke)) {
                        strokes[strokeIndex] = new StrokeView(stroke);
                    } else {
                        strokeCache.add(stroke);
                    }
                }

                Word newWord = factory.createSegmentItem(segment, strokes, boxes);
                model.insertWord(newWord, wordIndex);
                insertCount++;
            }
        }

    }

    /**
     * Returns an array of the visual representations of all strokes that are segmented into the given
     * {@code segment} instance.
     */
    private StrokeView[] strokesOf(Segment segment) {
        // collect all stroke items from the segment and select their representants from the view model
        List<InkItem> sourceStrokes = segment.items();
        
        List<InkItem> mutableList = new ArrayList<InkItem>();
        for (InkItem it : sourceStrokes) {
            // The array has one entry per item for which is(4) holds, in segment order.
            if (it.is(4)) {
                mutableList.add(it);
            }
        }
        
        StrokeView[] strokes = new StrokeView[mutableList.size()];
        for (int i = 0; i < strokes.length; i++) {
            strokes[i] = findStroke(mutableList.get(i));
        }
        return strokes;
    }

    /**
     * Returns the visual representation of the given ink item. Returns <code>null</code> if the
     * representation is not found.
     */
    private StrokeView findStroke(InkItem item) {
        for (int j = 0, length = model.componentCount(); j < length; j++) {
            StrokeView st = model.getComponent(j);
            if (st.getInkItem().equals(item)) {
                return st;
            }
        }
        // A missing component is only logged; callers get a null entry, not an exception.
        Log.e("StylusCoreHelper", "Found StylusCore stroke item without matching VOStroke object!");
        return null;
    }

    private void loadStrokes(List<InkItem> strokes, float strokeWidth) {
        List<BoxFrame> boxScratch = new ArrayList<BoxFrame>(strokes.size());

        // for every stroke, create a framing box
        for (InkItem en : strokes) {
            // One frame per item; sortAndSetSegments then replaces the model's frames with these.
            BoxFrame box = factory.getItemBounds(en);
            boxScratch.add(box);
        }

        // pass the framing boxes to the view model
        model.sortAndSetSegments(boxScratch);
    }

    /*
     * Handles changes of stroke boxes.
     */
    private boolean applyStrokeChanges(List<InkItem> currentStrokes) {
        // create box frames for all strokes and sort them
        int itemsLength = currentStrokes.size();
        List<BoxFrame> mutableCurrentBoxes = new ArrayList<BoxFrame>(itemsLength);
        for (InkItem in : currentStrokes) {
            BoxFrame boxFrame = factory.getItemBounds(in);
            mutableCurrentBoxes.add(boxFrame);
        }
        Collections.sort(mutableCurrentBoxes);

        // Copy the existing boxes and carry their hidden mask over to the new ones
        List<BoxFrame> mutableNewBoxFrames = new ArrayList<BoxFrame>(model.getSegments());
        int existingLength = mutableNewBoxFrames.size();
        // The hidden mask is carried over by position in the sorted lists, up to the shorter
        // length, not by matching frames.
        for(int i = 0; i < existingLength && i < itemsLength; i++ ) {
            boolean isHidden = mutableNewBoxFrames.get(i).isHiddenMask();
            mutableCurrentBoxes.get(i).setHiddenMask(isHidden);
        }

        // After this call the copy holds only existing frames that have no equal rect among the
        // current ones. The current list is still complete here, which this comparison needs.
        removeOverlaps(mutableNewBoxFrames, mutableCurrentBoxes);
        // This compares against the model's unpruned frames, not the copy, and leaves only current
        // frames with no equal in the model.
        removeOverlaps(mutableCurrentBoxes, model.getSegments());

        // Each list reaches the model only when it is non-empty, so an empty result leaves the
        // model's frames untouched.
        if (!mutableNewBoxFrames.isEmpty()) {
            model.removeSegments(mutableNewBoxFrames);
        }
        if (!mutableCurrentBoxes.isEmpty()) {
            model.sortAndSetSegments(mutableCurrentBoxes);
        }

        // True when either pass left a frame behind. Changes to invalid strokes or segments are
        // not reflected in this result.
        return (mutableCurrentBoxes.size() > 0 || mutableNewBoxFrames.size() > 0);
    }

    /**
     * Removes all frames from <code>framesToRemove</code> that have an equal frame in
     * <code>referenceList</code>. The search direction in the reference list is chosen on the x-axis,
     * assuming that both lists are sorted the same way.
     *
     * @param framesToRemove
     *            The frames to check; frames found in the reference list are removed from it.
     * @param referenceList
     *            The frames to compare to.
     */
    private void removeOverlaps(List<BoxFrame> framesToRemove, List<BoxFrame> referenceList) {
        if (referenceList != null && !referenceList.isEmpty()) {

            // prepare context
            ListIterator<BoxFrame> iterator = referenceList.listIterator();
            // A single reference iterator is shared across all checked frames, so each search
            // starts where the previous one stopped. This relies on both lists being sorted the
            // same way on the x-axis.
            Iterator<BoxFrame> checkIterator = framesToRemove.iterator();

            while (checkIterator.hasNext()) {
                RectF compCheckBounds = checkIterator.next().getBounds();
                // At the end of the reference list this steps back instead; on a ListIterator,
                // previous() right after next() returns the same element again.
                RectF compCurrentBounds = (iterator.hasNext() ? iterator.next() : iterator.previous()).getBounds();

                // iterate right if the reference frame starts left of the checked one, else iterate left
                boolean onward = Float.compare(compCurrentBounds.left, compCheckBounds.left) <= 0;

                // get the item to compare to
                while (compCurrentBounds != null) {
                    if (RectUtil.equalRectF(compCurrentBounds, compCheckBounds)) {
                        // delete this element directly - it's in both lists
                        checkIterator.remove();
                        compCurrentBounds = null;
                    } else if (onward) {
                        // A search stops at the first equal rect or when the iterator runs out in
                        // its direction; in the latter case the checked frame is kept.
                        compCurrentBounds = iterator.hasNext() ? iterator.next().getBounds() : null;
                    } else {
                        compCurrentBounds = iterator.hasPrevious() ? iterator.previous().getBounds() : null;
                    }
                }
            }
        }
    }

    /**
     * Returns the first box frame whose ink item has the same bounding rect as the given item.
     *
     * @param item
     *            The handwriting item that needs to be evaluated.
     * @param frames
     *            The box frames from which we will determine bindings.
     * @return The matching box frame, or <code>null</code> if none is found.
     */
    private static BoxFrame findMatchingStroke(InkItem item, List<BoxFrame> frames) {
        // A null item, which findFirstItem returns when no item matches, or null frames yields
        // null. Otherwise the first frame in list order with an equal bounding rect wins.
        if (item != null && frames != null) {
        	com.zensatro.stylus.core.Rect itemBounds = item.boundingRect();

            for (BoxFrame bx : frames) {
                // Take item from box frame
                InkItem boxItem = bx.getInkItem();
                com.zensatro.stylus.core.Rect bounds = boxItem.boundingRect();
                if (sameRect(bounds, itemBounds)) {
                    return bx;
                }
            }
        }

        // nothing found
        return null;
    }

    /**
     * Compares all values of both rects for equality.
     */
    private static boolean sameRect(com.zensatro.stylus.core.Rect r1, com.zensatro.stylus.core.Rect box
    ) {
        // Two missing rects count as equal.
        if (r1 == null && box == null) {
            return true;
        }
        // return false if only one rect is defined
        if (r1 == null || box == null) {
            return false;
        }

        return RectUtil.equalRect(r1, box);
    }

    /**
     * Binds box frames to the sub-segments of the selected candidate of the given segment. Will return
     * an array containing, for each sub-segment, the box frame matching its first item.
     *
     * @param segment
     *            The character segment to bind box frames to
     *
     * @param frames
     *            The box frames to check for matches with the segment character items
     * @return All matching box frames in one array - null if no frame matches at all.
     */
    public static BoxFrame[] matchStrokes(Segment segment, List<BoxFrame> frames) {
        boolean noRef = true;
        BoxFrame refBox = null;

        // fetch all items of this segment
        List<Segment> segs = segment.selectedCandidate().segments();
        // One entry per sub-segment of the selected candidate; entries stay null where no frame
        // matches.
        BoxFrame[] strokes = new BoxFrame[segs.size()];

        for (int i = 0; i < segs.size(); i++) {
            Segment item = segs.get(i);
            refBox = findMatchingStroke(findFirstItem(item.items()), frames);

            if (refBox != null) {
                noRef = false;
            }

            strokes[i] = refBox;
        }

        // Callers must handle both a null array (no match at all, or no sub-segments) and null
        // entries.
        return noRef ? null : strokes;
    }


    private void updateTagFlags(InkField field) {
        int wordCount = model.wordCount();

        InkRange breakingSpaces = field.tagRange(1);
        InkRange topSegment = field.topLevelSegment().inkRange();
        // A word stays unwrapped only if it is not a space and touches the top segment's range
        // outside tagRange(1); spaces are always wrapped.
        InkRange noBreakingSpaces = topSegment.substracted(breakingSpaces);

        for (int i = 0; i < wordCount; i++) {
            Word word = model.getWord(i);
            if (word.isSpace() == false && word.getSegment().inkRange().intersects(noBreakingSpaces)) {
                word.setWrapped(false);
            } else {
                word.setWrapped(true);
            }
        }
    }

    private void updateSelectionFlags(InkField field) {
        int wordCount = model.wordCount();
        InkRange selection = field.tagRange(4);
        for (int i = 0; i < wordCount; i++) {
            Word word = model.getWord(i);
            // Trailing is set exactly when the word's range intersects tagRange(4).
            if (word.getSegment().inkRange().intersects(selection)) {
                word.setTrailing(true);
            } else {
                word.setTrailing(false);
            }
        }
    }

    /**
     * The field is not read; every word is marked trailing.
     */
    private void setAllFlags(InkField field) {
        int wordCount = model.wordCount();
        for (int i = 0; i < wordCount; i++) {
            model.getWord(i).setTrailing(true);
        }
    }
    
    /*
     * UTILITY METHODS
     */

    /**
     * Utility for converting core Rect to android graphics RectF.
     *
     * @param sc
     *            The core Rect to convert.
     * @return The corresponding RectF.
     */
    public static RectF toRectF(com.zensatro.stylus.core.Rect sc) {
        float left = sc.left();
        float top = sc.top();
        float right = sc.right();
        float bottom = sc.bottom();

        RectF result = new RectF(left, top, right, bottom);

        return result;
    }

    /**
     * Utility for producing a string that is composed from the selected candidates of all segments
     * supplied.
     */
    public static String joinLabels(List<Segment> segments) {
        StringBuilder buffer = new StringBuilder();
        for (Segment sl : segments) {
            buffer.append(sl.selectedCandidate().label());
        }
        return buffer.toString();
    }

    /**
     * Utility getting an array of all candidate names associated with the segment's candidates.
     *
     */
    public static String[] candidateTexts(Segment segment) {
        List<Candidate> candidates = segment.candidates();
        String[] candidateData = new String[candidates.size()];
        for(int i = 0; i < candidateData.length; i++) {
            // Each text joins the selected labels of the candidate's sub-segments, whereas
            // candidateLabels uses each candidate's own label.
            candidateData[i] = joinLabels(candidates.get(i).segments());
        }
        return candidateData;
    }

    /**
     * Utility getting an array of all candidate labels associated with the segment's candidates.
     */
    public static String[] candidateLabels(Segment segment) {
        List<Candidate> candidates = segment.candidates();
        String[] candidateData = new String[candidates.size()];
        for(int i = 0; i < candidateData.length; i++) {
            candidateData[i] = candidates.get(i).label();
        }
        return candidateData;
    }

    /**
     * Uses the core API to create a list of segments from the given label.
     *
     * @param label
     *            The label to segment and return.
     * @param id
     *            Passed to the core API together with the label.
     *
     * @return The list of labeled segments for the given label
     */
    public static List<Segment> fromText(String label, String id) {
        List<InkItem> holders = new ArrayList<InkItem>(1);
        // The label is wrapped in a single holder item so the core can build a field and segment
        // it.
        holders.add(ItemFactory.stringHolderItem(label));
        List<Segment> segments = InkField.fromItemList(holders, label, id).segments();
        List<Segment> toDraw = new ArrayList<Segment>();

        for (Segment s : segments) {
            addIfLabeled(toDraw, s);
        }
        // Empty-label segments are dropped; only their count is logged.
        int difference = segments.size() - toDraw.size();
        if (difference != 0) {
            Log.w("StylusCoreHelper", "Filtered " + difference + " word segments with empty labels!");
        }

        return toDraw;
    }

    /**
     * Selects all valid segments from the given char candidate. Valid character segments are all
     * segments whose selected candidate has a non-empty label.
     *
     * @param candidate
     *            The candidate to take segments from.
     * @return All valid character segments in the given candidate.
     */
    public static List<Segment> validSegments(Candidate candidate) {
        List<Segment> toDraw = new ArrayList<Segment>();
        List<Segment> segments = candidate.segments();
        for (Segment segment : segments) {
            addIfLabeled(toDraw, segment);
        }
        int difference = segments.size() - toDraw.size();
        if (difference != 0) {
            Log.w("StylusCoreHelper", "Filtered " + difference + " character segments with empty labels!");
        }
        return toDraw;
    }

    /**
     * Utility for checking if the pending strokes of the given ink field contain a stroke item.
     * 
     * @return boolean <code> true </code> if certain ink items are found on the given ink field
     */
    public static boolean hasPendingStrokes(InkField field) {
        boolean result;
        for (InkItem pl : field.pendingStrokes()) {
            // Returns on the first pending item for which is(4) holds.
            if (pl.is(4)) {
                result = true;
                return result;
            }
        }
        result = false;
        return result;
    }


    /**
     * Utility for selecting a candidate. This will select the given choice on the segment at the given
     * index and prepare a list that can be used to select candidates from.
     *
     * @return All valid segments in the given segment list up to the given item count, with the segment
     *         at the given index set to the given choice index.
     */
    public static List<Segment> selectCandidateAt(List<Segment> segments,
            int index, int choiceIndex, int itemCount) {

        List<Segment> segmentCollector = new ArrayList<Segment>(); // the segments to draw

        // itemCount must not exceed segments.size(), and segments must be non-empty for the
        // last-segment lookup below. Selecting changes the caller's segment objects.
        for (int i = 0; i < itemCount; i++) {
            Segment segment = segments.get(i);
            List<Candidate> candidates = segment.candidates();
            // A choiceIndex outside the segment's candidates leaves the selection unchanged.
            if (segments.size() > i && i == index && candidates.size() > choiceIndex) {
                // handle char selection or adjustment
                segment.select(choiceIndex);
            }
            addIfLabeled(segmentCollector, segment);
        }

        Segment last = segments.get(segments.size() - 1);
        List<Candidate> lastCandidates = last.candidates();
        // index equal to the list size means the end of the word: the last segment is reselected
        // and moved to the end of the result, if its label is non-empty.
        if (segments.size() == index && lastCandidates.size() > choiceIndex) {
            segmentCollector.remove(last);
            last.select(choiceIndex);
            addIfLabeled(segmentCollector, last);
        }

        return segmentCollector;
    }

    /**
     * Adds the segment to the list if its label is actually a string - not empty.
     */
    private static void addIfLabeled(List<Segment> collector, Segment segment) {
        String text = segment.selectedCandidate().label();
        // The label must be non-null; only empty labels are filtered.
        if (text.length() != 0) {
            collector.add(segment);
        }
    }

    /**
     * Retrieves the labels of all candidates at the given index.
     *
     * @param segments
     *            The segments to look at.
     * @param choiceIndex
     *            The index of the segment.
     * @param itemCount
     *            The count of items to check at
     * @return String[] Null if no candidates are found. Otherwise all labels are returned.
     */
    public static String[] candidateTextsAt(List<Segment> segments,
            int choiceIndex, int itemCount) {

        for (int j = 0; j < itemCount; j++) {
           // Only an index below both itemCount and the list size is looked up here.
           if (segments.size() > j && j == choiceIndex) {
               return candidateLabels(segments.get(j));
           }
        }

        // At the end of the word the last segment is used; the list must then be non-empty. Any
        // other index returns null.
        if (segments.size() == choiceIndex) {
          // at the end of the word, show candidates of last segment
          return candidateLabels(segments.get(segments.size() - 1));
        }

       return null;
    }

    /**
     * Get the selected label at the given position in a segment list.
     *
     * @param segments
     *            the segments to work on.
     * @param index
     *            The index of the segment.
     * @param itemCount
     *            The count of items to check at
     */
    public static String labelAt(List<Segment> segments, int index, int itemCount) {

        // Stays empty when index is neither inside itemCount and the list nor equal to the list
        // size.
        String label = "";
        for (int i = 0; i < itemCount; i++) {
            if (segments.size() > i && i == index) {
                label = segments.get(i).selectedCandidate().label();
                break;
            }
        }

        if (segments.size() == index) {
            // at the end of the word, show candidates of last segment
            label = segments.get(segments.size() - 1).selectedCandidate().label();
        }

        return label;
    }

}
