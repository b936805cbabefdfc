/*
 * Records, for a word selection, the ink locations where explicit spaces should be restored and
 * how many spaces follow each, in two parallel lists where entry i of one pairs with entry i of
 * the other. collectLocations or collectFirstLocations walks the controller's words in order and
 * counts space words, attaching the count to the start of the next non-space word.
 * applyExplicitSpaces then hands both lists to the field. Each collect call first clears both
 * lists, so they describe only the latest scan.
 */
package com.zensatro.textwidget.selection;

import com.zensatro.stylus.core.InkField;
import com.zensatro.stylus.core.InkLocation;
import com.zensatro.stylus.core.InkRange;
import com.zensatro.stylus.core.Segment;
import com.zensatro.textwidget.layout.GlyphLayout;
import com.zensatro.textwidget.model.StrokeView;
import com.zensatro.textwidget.model.Word;

import java.util.ArrayList;
import java.util.List;

/**
 * Keep a compact list of locations and a list of numbers of following spaces. Scan a text selection
 * and collect the locations and number of spaces. Not thread safe.
 */
public class ExplicitSpaceLocations
{
    private SelectionController controller;
    /**
     * Parallel to offsets: every add method appends to both lists or to neither, so indexes stay
     * matched.
     */
    private ArrayList<InkLocation> locations;
    private ArrayList<Integer> offsets;

    public ExplicitSpaceLocations(SelectionController selection)
    {
        controller = selection;
        locations = new ArrayList<InkLocation>();
        offsets = new ArrayList<Integer>();
    }

    public void collectLocations()
    {
        locations.clear();
        offsets.clear();
        Word lastWord = null;
        // Number of space words seen since the last non-space word; it becomes the offset of the
        // next recorded segment start.
        int lastItemOffet = 0;

        int wordCount = controller.wordCount();
        for (int i = 0; i < wordCount; ++i)
        {
            Word item = controller.getWord(i);
            if (item.isSpace())
            {
                ++lastItemOffet;
            }
            else
            {
                // For words [space, space, "ab", space] the first entry is the start of "ab" with
                // offset 2, and the one trailing space is recorded after the loop.
                addSegmentBegin(item, lastItemOffet);
                // A placeholder word also gets an end entry with zero spaces, so both of its edges
                // are recorded.
                if (item.getText().equals(GlyphLayout.getPlaceholderString()))
                {
                    addSegmentEnd(item, 0);
                }
                lastWord = item;
                lastItemOffet = 0;
            }
        }

        // Needs at least one non-space word, so a selection made only of spaces records nothing.
        if (lastWord != null && lastItemOffet != 0)// sticky spaces at end of selection?
        {
            addSegmentEnd(lastWord, lastItemOffet);// insert spaces then, just after last character
        }
    }

    /**
     * Same scan as collectLocations, but it stops at the first non-space word and ignores later
     * spaces, so at most two entries are recorded.
     */
    public void collectFirstLocations()
    {
        locations.clear();
        offsets.clear();
        Word item = null;
        int lastItemOffet = 0;

        int wordCount = controller.wordCount();
        for (int i = 0; i < wordCount; ++i)
        {
            item = controller.getWord(i);
            if (item.isSpace())
            {
                ++lastItemOffet;
            }
            else
            {
                addSegmentBegin(item, lastItemOffet);
                if (item.getText().equals(GlyphLayout.getPlaceholderString()))
                {
                    addSegmentEnd(item, 0);
                }
                break;
            }
        }
    }

    // restores explicit spaces found in word selection or simply returns the untouched field
    public InkField applyExplicitSpaces(InkField field)
    {
        // With no entries the field is returned unchanged and the formatting call is skipped.
        return hasLocations() ? field.formattedExplicitSpaces(locations, offsets) : field;
    }

    public void addStartLocation(StrokeView item, int offset)
    {
        // Uses the start of the range covering the stroke's ink item, not the segments of a
        // candidate as the two adders below do.
        InkLocation location = new InkRange(item.getInkItem()).begin();
        locations.add(location);
        offsets.add(offset);
    }

    public void addSegmentBegin(Word item, int offset)
    {
        // Segments come from the word's selected candidate; when there are none no entry is added,
        // and the offset is skipped too.
        List<Segment> segments = item.getSegment().selectedCandidate().segments();
        if (!segments.isEmpty())
        {
            InkLocation location = segments.get(0).begin();
            locations.add(location);
            offsets.add(offset);
        }
    }

    public void addSegmentEnd(Word item, int offset)
    {
        List<Segment> segments = item.getSegment().selectedCandidate().segments();
        if (!segments.isEmpty())
        {
            // The end of the last segment is the point just after the word's final character.
            InkLocation location = segments.get(segments.size() - 1).end();
            locations.add(location);
            offsets.add(offset);
        }
    }

    public boolean hasLocations()
    {
        return !locations.isEmpty();
    }
}
