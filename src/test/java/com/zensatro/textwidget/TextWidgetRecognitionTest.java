/*
 * Tests the widget's behaviour after recognition by calling its engine callbacks directly. Strokes
 * are written with the fixture's helpers, onFieldChanged then gets a field that recognized builds
 * from them, and the tests check the text, the links from words to strokes, listener calls,
 * candidate replacement, gestures, the insertion window and guide boxes in box mode. Expected
 * entries in calls follow the recording proxy's form: the method name, then its arguments in
 * brackets.
 */
package com.zensatro.textwidget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.RectF;
import android.view.View;

import com.zensatro.stylus.core.InkField;
import com.zensatro.textpanel.controller.GuideBoxConfigurator;
import com.zensatro.textpanel.controller.TextWidgetDelegate;
import com.zensatro.textwidget.model.BoxFrame;
import com.zensatro.textwidget.model.Word;
import com.zensatro.textwidget.view.GuideBoxesView;
import com.zensatro.textwidget.view.OverlayLayout;
import com.zensatro.textwidget.view.TextLayerView;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/**
 * The jobs of the text widget that follow recognition. The engine refuses the certificate, so
 * these begin behind it: the widget's engine callbacks get fields built through the engine's data
 * model, as the engine would hand them.
 */
public class TextWidgetRecognitionTest extends TextWidgetFixture {

	/**
	 * Binds the fixture's static builder to this test's widget.
	 */
	InkField recognized(String label, boolean frozen, String... alternatives) {
		return recognized(widget, label, frozen, alternatives);
	}

	void writeStrokes(int count) {
		for (int i = 0; i < count; i++) {
			// Each stroke is 30 px wide and starts 40 px after the previous one at y 100, so two
			// strokes span 60 to 90 and 100 to 130 without touching.
			write(60 + 40 * i, 100);
		}
	}

	@Test
	public void recognizedTextIsShownAndReported() {
		writeStrokes(2);
		// Two strokes recognized as "hi", one stroke a character, give one word that holds both
		// strokes.
		widget.onFieldChanged(recognized("hi", false));
		idle();
		assertEquals("hi", text());
		Word word = widget.textLayout.getWords()[0];
		assertEquals(2, word.getStrokeViews().length);
		OverlayLayout view = writingArea().getModelView();
		// Child 1 of the model view is the text layer, which must draw the word.
		assertTrue(((TextLayerView) view.getChildAt(1)).containsText(word));
		assertTrue(calls.contains("onTextChanged[hi, true]"));
		assertTrue(calls.contains("onRecognitionFinished"));
	}

	@Test
	public void chosenCandidateReplacesTheWord() {
		writeStrokes(2);
		// Frozen, with two alternatives, so the word carries the candidates hi, ho and hu.
		widget.onFieldChanged(recognized("hi", true, "ho", "hu"));
		idle();
		assertEquals("hi", text());
		widget.setCursorIndex(1);
		// A tap on the word's centre selects the whole word, reported as start 0, end 2, the
		// candidate list and the chosen index 0.
		widget.onSingleTap(widget.textLayout.getWords()[0].getBounds().centerX(), 100);
		idle();
		assertTrue(calls.toString(), calls.contains("onSelectionChanged[0, 2, [hi, ho, hu], 0]"));

		// Replacing 0 to 2 with "ho" keeps a single word; getIndex then reads 1, the position of
		// "ho" in the candidate list reported above.
		widget.insertText(0, 2, "ho");
		assertEquals("ho", text());
		assertEquals(1, widget.textLayout.getWords()[0].getIndex());
	}

	@Test
	public void gesturesReachTheGestureAndDataTrackingListeners() {
		widget.setText("ab cd");
		// "ab cd" makes three words: "ab", the space and "cd"; index 2 is "cd", which starts at
		// character 3.
		Word last = widget.textLayout.getWords()[2];
		// One pixel inside the left edge of "cd", so each gesture below resolves to character 3.
		float x = last.getBounds().left + 1;
		widget.onSingleTap(x, 100);
		widget.onInsert(x, 100);
		widget.onJoin(x, 100);
		widget.onReturn(x, 100);
		widget.onSelect(x, 100);
		widget.onUnderline(x, 100);
		widget.onErase();
		widget.onOverwrite();
		idle();
		// Slicing from the tap drops earlier calls, such as those from setText. Join sends a
		// data-tracking call before onJoin, and select and underline report the range 3 to 5 of
		// "cd".
		assertEquals(Arrays.asList("onTap[3]", "onInsertGesture[3]", "onDataTrackingJoinGesture", "onJoin[3]",
				"onSplit[3]", "onSelectionGesture[3, 5]", "onUnderlineGesture[3, 5]", "onDataTrackingEraseGesture",
				"onDataTrackingOverwriteGesture"), calls.subList(calls.indexOf("onTap[3]"), calls.size()));
		assertFalse(widget.tapPending);
		// The erase gesture leaves the erase marker pending even after the looper has idled.
		assertTrue(widget.eraseMarker.isPending());
	}

	@Test
	public void insertionWindowSplitsTheLineAndClosingJoinsIt() {
		widget.setText("ab cd");
		// Opening the window at character 2 splits the text: "ab" stays in the main layout and "
		// cd" moves to the secondary layout, and both side views become visible.
		widget.setInsertionMode(2);
		assertTrue(widget.isInserting());
		assertEquals("ab", text());
		assertEquals(" cd", widget.secondaryLayout.getText());
		assertEquals(View.VISIBLE, writingArea().getInsertWindowView().getVisibility());
		assertEquals(View.VISIBLE, writingArea().getSideModelView().getVisibility());
		assertEquals(2, widget.getInsertIndex());

		// Two characters typed at the insert index move it from 2 to 4.
		widget.insertText(2, 2, "xy");
		assertEquals(4, widget.getInsertIndex());
		// Closing the window joins the halves back as "ab" + "xy" + " cd" and empties the
		// secondary layout.
		widget.clear();
		assertFalse(widget.isInserting());
		assertEquals("abxy cd", text());
		assertEquals("", widget.secondaryLayout.getText());
		assertEquals(View.GONE, writingArea().getInsertWindowView().getVisibility());
		assertTrue(calls.contains("onDataTrackingInsertWindowOpen"));
		assertTrue(calls.contains("onDataTrackingInsertWindowClose[2]"));
		assertTrue(calls.contains("onInsertionWindowClosed"));
	}

	/** The window may open inside a word: its two halves go to the two sides and come back as one. */
	@Test
	public void wordSplitByTheWindowIsJoinedAgain() {
		widget.setText("abcd ef");
		// Position 2 falls inside "abcd", so "ab" and "cd" end up in different layouts.
		widget.setInsertionMode(2);
		assertEquals("ab", text());
		assertEquals("cd ef", widget.secondaryLayout.getText());
		Word side = widget.secondaryLayout.getWords()[0];
		// The moved half starts at the secondary layout's start, within a pixel.
		assertEquals(widget.secondaryLayout.layout.getStartX(), side.getBounds().left, 1f);
		widget.clear();
		assertEquals("abcd ef", text());
		Word[] words = widget.textLayout.getWords();
		// After the join, each word's left edge must meet the previous word's right edge within a
		// pixel, so no gap is left where the word was split.
		for (int i = 1; i < words.length; i++) {
			assertEquals(words[i - 1].getBounds().right, words[i].getBounds().left, 1f);
		}
	}

	@Test
	public void boxModeDrawsOneCharacterABoxAndMasksTheSelection() {
		// Loads Chinese data; after the looper idles, the widget reports editing.
		widget.loadRecognitionData("zh_CN", new String[] { "zh_CN-ak-iso.res" }, null, new byte[0]);
		idle();
		assertTrue(widget.isEditing());
		TextWidgetDelegate delegate = new TextWidgetDelegate();
		delegate.setTextWidget(widget);
		// The configurator reaches the widget through a TextWidgetDelegate, and the test expects
		// updateGuideBoxes for zh_CN to return true and leave guide boxes set.
		assertTrue(new GuideBoxConfigurator(widget.getContext(), delegate).updateGuideBoxes("zh_CN", null));
		assertFalse(widget.getGuideBoxes().isEmpty());
		widget.setText("abc");
		List<BoxFrame> boxes = widget.getGuideBoxes();
		// Three characters give four boxes: three held by the word's characters and one more,
		// which the guide view also draws.
		assertEquals(4, boxes.size());
		GuideBoxesView guides = (GuideBoxesView) writingArea().getModelView().getChildAt(0);
		assertTrue(guides.containsGuideBox(boxes.get(3)));
		Word word = widget.textLayout.getWords()[0];
		assertEquals(3, word.getGuideBoxes().length);
		float[] starts = word.getStarts();
		for (int i = 0; i < 3; i++) {
			RectF box = boxes.get(i).getBounds();
			// Each character starts inside its own box.
			assertTrue(box.left <= starts[i] && starts[i] < box.right);
		}

		// A point one pixel inside the right edge of box 1 gives index 2, the boundary after the
		// second character.
		assertEquals(2, widget.textLayout.getIndexAt(boxes.get(1).getBounds().right - 1, true));

		// The selection from 0 to 1, with the flag set, masks boxes 0 and 1 and leaves box 2
		// unmasked.
		widget.setSelection(0, 1, true);
		assertTrue(word.isBoxSelected(0));
		assertTrue(word.isBoxSelected(1));
		assertFalse(word.isBoxSelected(2));
	}

	/** Guide boxes follow one another from the left spacing, each box plus spacing wide. */
	@Test
	public void guideBoxesAreLaidOutFromTheBounds() {
		widget.loadRecognitionData("zh_CN", new String[] { "zh_CN-ak-iso.res" }, null, new byte[0]);
		idle();
		// With 10, 5, 8, 60, 80 each box is 60 wide and 80 tall from (10, 5), and each step is 68
		// (60 plus 8), so box 1 spans 78 to 138.
		widget.setWritingBounds(10, 5, 8, 60, 80);
		List<BoxFrame> boxes = widget.getGuideBoxes();
		for (int i = 0; i < boxes.size(); i++) {
			assertEquals(new RectF(10 + 68 * i, 5, 70 + 68 * i, 85), boxes.get(i).getBounds());
		}
	}
}
