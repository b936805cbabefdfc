/*
 * Exercises the widget from the caller's side through the fixture's widget and recording proxy.
 * Covered are setting and editing text, word layout, kept ink and the recognizer set-up,
 * configuration through TextWidgetConfigurator, scrolling by scrollbar, fling, arrows and
 * auto-scroll, the cursor by tap and handle, style settings and the debug ink capture. Touches go
 * through the fixture's touch and write helpers. The main looper is idled where the widget posts
 * work, and relayout runs again where a view's visibility or position needs a fresh layout.
 */
package com.zensatro.textwidget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.zensatro.inkwidget.InkView;
import com.zensatro.myscript.certificate.MyCertificate;
import com.zensatro.resourcemanager.data.StoragePaths;
import com.zensatro.stylusmobile.v3_2_store.R;
import com.zensatro.textpanel.controller.TextWidgetConfigurator;
import com.zensatro.textpanel.controller.TextWidgetDelegate;
import com.zensatro.textpanel.delegates.StylusDelegate;
import com.zensatro.textwidget.model.Word;
import com.zensatro.textwidget.view.HandleView;
import com.zensatro.textwidget.view.ShapeLayerView;
import com.zensatro.textwidget.view.WritingAreaView;

import java.io.File;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;

import org.junit.Test;

/**
 * The jobs of the text widget up to the recognizer: text, ink, configuration, scrolling, cursor,
 * style and the debug capture.
 */
public class TextWidgetTest extends TextWidgetFixture {

	/** The panel's delegate, answering false or null to every question. */
	StylusDelegate stylusDelegate() {
		// Returns false for boolean methods and null for every other; a method returning another
		// primitive type would throw NullPointerException through this proxy, so the delegate
		// suits only callers that use boolean or reference results.
		return (StylusDelegate) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] { StylusDelegate.class },
				(proxy, method, args) -> method.getReturnType() == boolean.class ? false : null);
	}

	// - Text

	@Test
	public void callerSetsAndEditsTextAndPutsTheCursor() {
		widget.setText("ab cd");
		assertEquals("ab cd", text());
		Word[] words = widget.textLayout.getWords();
		assertEquals(3, words.length);
		// Each word ends where the next begins, with half a pixel allowed for rounding.
		assertTrue(words[0].getBounds().right <= words[1].getBounds().left + 0.5f);
		assertTrue(words[1].getBounds().right <= words[2].getBounds().left + 0.5f);

		// insertText replaces the range start to end: 2..2 inserts "x", 0..1 with "" deletes "a",
		// and 3..5 replaces "cd" with "ef".
		widget.insertText(2, 2, "x");
		assertEquals("abx cd", text());
		widget.insertText(0, 1, "");
		assertEquals("bx cd", text());
		widget.insertText(3, 5, "ef");
		assertEquals("bx ef", text());

		widget.setCursorIndex(2);
		assertEquals(2, widget.getCursorIndex());
		FrameLayout.LayoutParams cursor = (FrameLayout.LayoutParams) writingArea().getCursorView().getLayoutParams();
		// Offset 2 of "bx ef" is the space word; the cursor view's left margin must be its left
		// edge, rounded, within one pixel.
		Word space = widget.textLayout.selection.wordAtOffset(2);
		assertEquals(" ", space.getText());
		assertEquals(Math.round(space.getBounds().left), cursor.leftMargin, 1);
	}

	/** Words follow one another from the start of the line, a space between two words. */
	@Test
	public void wordsAreLaidOutInOrderWithTheirSpaces() {
		widget.setText("one two");
		// Inserting " more" at 3 gives "one more two", five words with two spaces.
		widget.insertText(3, 3, " more");
		Word[] words = widget.textLayout.getWords();
		assertEquals("one more two", text());
		float left = widget.textLayout.layout.getStartX();
		for (Word word : words) {
			assertEquals(left, word.getBounds().left, 1f);
			if (word.isSpace()) {
				// A space word takes exactly the style's space width; other words only need a
				// positive width.
				assertEquals(widget.textStyle.getSpaceWidth(), word.getBounds().width(), 1f);
			} else {
				assertTrue(word.getBounds().width() > 0);
			}
			left = word.getBounds().right;
		}
		// The last word's right edge is the content edge, which the scroll tests measure against.
		assertEquals(widget.textLayout.layout.getContentEdge(), words[words.length - 1].getBounds().right, 0.5f);
	}

	// - Ink and recognition configuration

	@Test
	public void writtenInkStaysAndGoesToTheRecognizerWhichRefusesTheCertificate() {
		// After the looper idles, the error code is non-zero and there is no text, yet the stroke
		// is kept, drawn and reported as starting recognition.
		widget.loadRecognitionData("en_US", new String[] { "en_US-ak-cur.res" }, null, MyCertificate.getBytes());
		idle();
		write(100, 100);
		idle();
		assertEquals(1, widget.textLayout.selection.componentCount());
		// Child 2 of the model view is the shape layer, and the drawn stroke is the selection's
		// first component.
		ShapeLayerView shapes = (ShapeLayerView) writingArea().getModelView().getChildAt(2);
		assertTrue(shapes.containsShape(widget.textLayout.selection.getComponent(0)));
		assertTrue(widget.recognitionState.isRecognizing());
		assertTrue(calls.contains("onRecognitionStarted"));
		assertTrue(calls.contains("onLayoutChanged[false]"));
		assertNotEquals(0, widget.getErrorCode());
		assertEquals("", text());
	}

	/** A quick dash, sampled only where it starts and ends, stays a line. */
	@Test
	public void aQuickDashOfTwoSamplesIsKeptAsALine() {
		// Only a down and an up event, 60 px apart; the stroke is kept with a width over 50.
		touch(writingArea().getInkWidget(), new float[] { 100, 100 }, new float[] { 160, 100 });
		idle();
		assertEquals(1, widget.textLayout.selection.componentCount());
		assertTrue(widget.textLayout.selection.getComponent(0).getBounds().width() > 50);
	}

	/** As the panel configures it: through TextWidgetConfigurator, which is also the configure listener. */
	@Test
	public void recognitionDataGoesToTheRecognizerAndTheResultToTheListener() {
		// Built with the false-or-null delegate; as the configure listener it gets the widget's
		// result and passes it on to the recognition-configured listener as a message.
		TextWidgetConfigurator configurator = new TextWidgetConfigurator(stylusDelegate(), widget.getContext());
		configurator.setTextWidget(widget);
		widget.setOnConfigureListener(configurator);
		configurator.setRecognitionConfiguredListener(error -> calls.add("configured " + error));
		assertTrue(configurator.configure("fr_FR", new String[] { "fr_FR-ak-cur.res", "fr_FR-lk-text.res" },
				new String[] { "Zensatro" }, new byte[] { 1, 2, 3 }, false));
		idle();
		// configure returned true, yet the widget ends with error code 11.
		assertEquals(11, widget.getErrorCode());
		Context context = widget.getContext();
		String expired = context.getString(R.string.vo_tp_error_msg_certificate_expired, context.getString(R.string.vo_tp_app_name_full));
		// The whole calls list is compared, so the recording listeners must have had no calls in
		// this test, and the only entry is the expired-certificate text with the full app name.
		assertEquals(Arrays.asList("configured " + expired), calls);
		// After the failure the widget does not report editing.
		assertFalse(widget.isEditing());
	}

	// - Scrolling

	@Test
	public void scrollbarDragFlingArrowsAndScrollToCursorMoveTheText() {
		// With a zero margin, the maximum scroll reaches the content edge, as
		// scrollStaysWithinTheContent shows.
		widget.setInsertWindowMargin(0);
		widget.setText("a long line of text that goes well beyond the width of the widget view");
		WritingAreaView area = writingArea();
		// Two pixels below the scrollbar's top, so the drag starts on the scrollbar.
		float y = area.getScrollbarView().getTop() + 2;
		// Dragging from 400 to 100 along the bar must leave a positive scrollX and report both the
		// scroll start and the scrollbar's use.
		touch(area, new float[] { 400, y }, new float[] { 300, y }, new float[] { 200, y }, new float[] { 100, y });
		idle();
		assertTrue(area.getScrollX() > 0);
		assertTrue(calls.contains("onScrollStart"));
		assertTrue(calls.contains("onDataTrackingScrollbarUsed"));

		int before = area.getScrollX();
		// After a fling of -2000, settleScroll steps the scroll frame by frame; scrollX must grow
		// but stay at or below the maximum.
		widget.scrollController.onFling(-2000);
		settleScroll();
		assertTrue(area.getScrollX() > before);
		assertTrue(area.getScrollX() <= widget.scrollController.getMaxScroll());

		// Moving the cursor to 0 and refreshing the layout scrolls back until scrollX is at or
		// left of the cursor position.
		widget.setCursorIndex(0);
		widget.refreshLayout();
		idle();
		settleScroll();
		assertTrue(area.getScrollX() <= widget.textLayout.getCursorPosition());

		before = area.getScrollX();
		// Child 2 of the widget; clicking it scrolls further to the right and reports the arrow's
		// use.
		View right = widget.getChildAt(2);
		right.performClick();
		settleScroll();
		assertTrue(area.getScrollX() > before);
		assertTrue(calls.contains("onDataTrackingScrollArrowUsed"));
	}

	/** Scrolling stops at the start of the line and at its end less the insertion window margin. */
	@Test
	public void scrollStaysWithinTheContent() {
		// A margin of 100 takes 100 off the maximum scroll, so the maximum is the content edge
		// less 100.
		widget.setInsertWindowMargin(100);
		widget.setText("a long line of text that goes well beyond the width of the widget view");
		float max = widget.textLayout.layout.getContentEdge() - 100;
		assertEquals(max, widget.scrollController.getMaxScroll(), 1f);
		// Targets out of range are clamped: 100000 stops at the maximum and -500 at 0.
		widget.scrollTo(100000, false);
		assertEquals(max, writingArea().getScrollX(), 1f);
		widget.scrollTo(-500, false);
		assertEquals(0, writingArea().getScrollX());
	}

	/** With the margins of the widget's resources: the right zone from 80 %, steps every 500 ms. */
	@Test
	public void writingNearTheRightEdgeScrollsOnItsOwn() {
		widget.setInsertWindowMargin(0);
		widget.setText("a long line of text that goes well beyond the width of the widget view");
		InkView ink = writingArea().getInkWidget();
		long down = SystemClock.uptimeMillis();
		ink.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 300, 100, 0));
		// The down at x 300 and the move to 350 stay below the right zone, 80 % of the 480 px
		// width, or 384, so auto-scroll is still off.
		ink.dispatchTouchEvent(MotionEvent.obtain(down, down + 10, MotionEvent.ACTION_MOVE, 350, 100, 0));
		assertFalse(widget.autoScroller.isActive());
		// The move to 470 is past 384, so auto-scroll starts.
		ink.dispatchTouchEvent(MotionEvent.obtain(down, down + 20, MotionEvent.ACTION_MOVE, 470, 100, 0));
		assertTrue(widget.autoScroller.isActive());
		// 1100 ms of looper time lets the 500 ms steps run twice, so the text has scrolled.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
		assertTrue(writingArea().getScrollX() > 0);
		// Lifting the pen stops the auto-scroller.
		ink.dispatchTouchEvent(MotionEvent.obtain(down, down + 1200, MotionEvent.ACTION_UP, 470, 100, 0));
		assertFalse(widget.autoScroller.isActive());
	}

	// - Cursor and handles

	@Test
	public void tapPlacesTheCursorAndTheHandleDragsIt() {
		widget.setText("ab cd");
		// 200 ms of looper time and a new layout come before the insert handle's visibility is
		// checked.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
		relayout();
		assertEquals(View.VISIBLE, widget.insertHandle.getVisibility());
		// A down and an up at the same point count as a click on the handle.
		touch(widget.insertHandle, new float[] { 1, 1 }, new float[] { 1, 1 });
		assertTrue(calls.contains("onInsertHandleClicked"));

		Word last = widget.textLayout.getWords()[2];
		float x = last.getBounds().left + 1;
		// A tap one pixel inside "cd" puts the cursor at its start, index 3.
		touch(writingArea().getInkWidget(), new float[] { x, 100 }, new float[] { x, 100 });
		idle();
		assertEquals(3, widget.getCursorIndex());
		assertTrue(calls.contains("onTap[3]"));
		relayout();

		HandleView handle = widget.cursorHandle;
		assertEquals(View.VISIBLE, handle.getVisibility());
		// The distance from the handle's left to 5 px past the end of "cd"; dragging there in
		// steps moves the cursor to 5, the end of the text, and reports the drag's begin, move and
		// end.
		float end = last.getBounds().right + 5 - handle.getLeft();
		touch(handle, new float[] { 1, 1 }, new float[] { end / 2, 1 }, new float[] { end, 1 }, new float[] { end, 1 });
		assertEquals(5, widget.getCursorIndex());
		assertTrue(calls.contains("onCursorHandleDragBegin"));
		assertTrue(calls.contains("onCursorDrag[5]"));
		assertTrue(calls.contains("onCursorHandleDragEnd[false]"));
	}

	/** A tap between two characters, or on one's split point, puts the cursor at the nearer boundary. */
	@Test
	public void tapIndexIsTheNearestCharacterBoundary() {
		widget.setText("abcd");
		Word word = widget.textLayout.getWords()[0];
		float[] starts = word.getStarts();
		float[] ends = word.getEnds();
		// 1 px before the end of character 0 gives boundary 1, 1 px into character 2 gives 2, and
		// points far past either end give 4 and 0.
		assertEquals(1, widget.textLayout.getIndexAt(ends[0] - 1, false));
		assertEquals(2, widget.textLayout.getIndexAt(starts[2] + 1, false));
		assertEquals(4, widget.textLayout.getIndexAt(ends[3] + 50, false));
		assertEquals(0, widget.textLayout.getIndexAt(starts[0] - 50, false));

		// exactly on a character's split point, as a tap lands, or on the edge of two characters
		float split = (starts[1] + ends[1]) / 2f;
		touch(writingArea().getInkWidget(), new float[] { split, 100 }, new float[] { split, 100 });
		idle();
		// A tap on the middle of character 1 goes to boundary 2, while its exact start gives 1.
		assertEquals(2, widget.getCursorIndex());
		assertEquals(1, widget.textLayout.getIndexAt(starts[1], false));
	}

	// - Style

	/** The writing settings as TextWidgetConfigurator applies them. */
	@Test
	public void styleSettingsChangeWhatIsDrawn() {
		// The cursor view and child 1, an ImageView, both have drawables before any style is set.
		assertNotNull(writingArea().getCursorView().getDrawable());
		assertNotNull(((ImageView) widget.getChildAt(1)).getDrawable());
		Context context = widget.getContext();
		TextWidgetConfigurator configurator = new TextWidgetConfigurator(stylusDelegate(), context);
		configurator.setTextWidget(widget);
		widget.setText("ab");
		Word before = widget.textLayout.getWords()[0];
		InkView ink = writingArea().getInkWidget();
		float inkWidth = ink.getStrokeWidth();

		// Each setter takes a setting index, and the text is set again so that the new style is
		// laid out.
		assertTrue(configurator.setTextColor(2));
		configurator.setTextSize(3);
		assertTrue(configurator.setBaselinePos(2));
		assertTrue(configurator.setInkWidth(3));
		widget.setText("ab");
		Word word = widget.textLayout.getWords()[0];
		assertNotEquals(before.getBounds().width(), word.getBounds().width());
		assertNotEquals(before.getNormalLevel(), word.getNormalLevel());
		// The word's normal level must equal the ink's stroke colour, and its top must equal the
		// baseline value for setting 2.
		assertEquals(ink.getStrokeColor(), word.getNormalLevel());
		assertEquals(configurator.getBaselinePosValue(2), word.getTop(), 0.5f);
		assertNotEquals(before.getTop(), word.getTop());
		assertNotEquals(inkWidth, ink.getStrokeWidth());
	}

	// - Debug

	/** With ITF files asked for, the panel's delegate takes the capture after each text the user writes. */
	@Test
	public void debugInkCaptureWritesTheInkIntoAnItfFile() throws Exception {
		widget.setText("ab");
		// Text "ab" plus one stroke give the capture its contents: the file must hold an AddStroke
		// entry and the line "#? ab".
		write(100, 100);
		TextWidgetDelegate delegate = new TextWidgetDelegate();
		delegate.setTextWidget(widget);
		delegate.setDebugLogging(true);
		delegate.takeInkCapture();
		// Exactly one .itf file is expected in the debug directory, so the count holds only if no
		// other .itf files are already there.
		File[] files = new File(StoragePaths.debugDir).listFiles((dir, name) -> name.endsWith(".itf"));
		assertEquals(1, files.length);
		String itf = new String(Files.readAllBytes(files[0].toPath()), StandardCharsets.UTF_8);
		assertTrue(itf, itf.contains("AddStroke"));
		assertTrue(itf, itf.contains("#? ab"));
	}
}
