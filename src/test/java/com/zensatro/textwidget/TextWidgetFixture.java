package com.zensatro.textwidget;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;

import com.zensatro.stylus.core.InkField;
import com.zensatro.stylus.core.InkItem;
import com.zensatro.stylus.core.InkTag;
import com.zensatro.stylus.core.Segment;
import com.zensatro.stylusmobile.v3_2_store.R;
import com.zensatro.textwidget.model.StrokeView;
import com.zensatro.textwidget.model.Word;
import com.zensatro.textwidget.view.WritingAreaView;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * The text widget as the panel creates it, with every listener of the widget recording its calls.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class TextWidgetFixture {

	static final int WIDTH = 480;
	static final int HEIGHT = 240;

	TextWidgetBase widget;
	final List<String> calls = new ArrayList<>();

	/** Creates the widget as the panel does and sets a recording listener of each kind. */
	@Before
	public void setUp() {
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.StylusThemeInputMethod);
		View root = LayoutInflater.from(context).inflate(R.layout.vo_tp_root, null);
		widget = (TextWidgetBase) root.findViewById(R.id.vo_tp_textwidget);
		relayout();
		Object recorder = Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] {
				TextWidgetListener.TextChangedListener.class, TextWidgetListener.RecognitionListener.class,
				TextWidgetListener.SelectionChangedListener.class, TextWidgetListener.CursorHandleDragListener.class,
				TextWidgetListener.InsertHandleDragListener.class, TextWidgetListener.InsertHandleClickListener.class,
				TextWidgetListener.UserScrollListener.class, TextWidgetListener.GestureListener.class,
				TextWidgetListener.ConfigureListener.class, TextWidgetListener.InsertionWindowListener.class,
				TextWidgetBase.DataTrackingListener2.class }, (proxy, method, args) -> {
					calls.add(method.getName() + (args == null ? "" : Arrays.deepToString(args)));
					return null;
				});
		widget.setOnTextChangedListener((TextWidgetListener.TextChangedListener) recorder);
		widget.setOnRecognitionListener((TextWidgetListener.RecognitionListener) recorder);
		widget.setOnSelectionChangedListener((TextWidgetListener.SelectionChangedListener) recorder);
		widget.setOnCursorHandleDragListener((TextWidgetListener.CursorHandleDragListener) recorder);
		widget.setOnInsertHandleDragListener((TextWidgetListener.InsertHandleDragListener) recorder);
		widget.setOnInsertHandleClickedListener((TextWidgetListener.InsertHandleClickListener) recorder);
		widget.setOnUserScrollListener((TextWidgetListener.UserScrollListener) recorder);
		widget.setOnGestureListener((TextWidgetListener.GestureListener) recorder);
		widget.setOnConfigureListener((TextWidgetListener.ConfigureListener) recorder);
		widget.setOnInsertionWindowListener((TextWidgetListener.InsertionWindowListener) recorder);
		widget.setOnDataTrackingListener((TextWidgetBase.DataTrackingListener2) recorder);
	}

	WritingAreaView writingArea() {
		return (WritingAreaView) widget.getChildAt(0);
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Lays the widget out again, as the next frame would. */
	void relayout() {
		widget.measure(View.MeasureSpec.makeMeasureSpec(WIDTH, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(HEIGHT, View.MeasureSpec.EXACTLY));
		widget.layout(0, 0, WIDTH, HEIGHT);
	}

	/** Runs a smooth scroll or fling of the writing area to its end, frame by frame. */
	void settleScroll() {
		for (int i = 0; i < 200 && widget.scrollController.isFlinging(); i++) {
			SystemClock.sleep(16);
			widget.scrollController.run();
		}
	}

	/** Sends a touch sequence through the given points to a view. */
	public static void touch(View view, float[]... points) {
		long down = SystemClock.uptimeMillis();
		for (int i = 0; i < points.length; i++) {
			int action = i == 0 ? MotionEvent.ACTION_DOWN : i == points.length - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
			MotionEvent event = MotionEvent.obtain(down, down + 20 * i, action, points[i][0], points[i][1], 0);
			view.dispatchTouchEvent(event);
			event.recycle();
		}
	}

	/** Writes one stroke from (x, y) to the right on the ink view. */
	void write(float x, float y) {
		write(widget, x, y);
	}

	/** Writes one stroke from (x, y) to the right on the widget's ink view. */
	public static void write(TextWidgetBase widget, float x, float y) {
		touch(((WritingAreaView) widget.getChildAt(0)).getInkWidget(), new float[] { x, y }, new float[] { x + 10, y - 20 },
				new float[] { x + 20, y }, new float[] { x + 30, y - 20 });
	}

	/**
	 * The engine's field for the widget's main model: its words as they are, then its strokes
	 * that no word holds recognized as the label, one stroke a character. That word also gets the
	 * alternatives as candidates, and frozen words are tagged as such.
	 */
	public static InkField recognized(TextWidgetBase widget, String label, boolean frozen, String... alternatives) {
		List<InkField> fields = new ArrayList<>();
		List<StrokeView> held = new ArrayList<>();
		for (Word word : widget.textLayout.getWords()) {
			fields.add(InkField.fromSegment(word.getSegment()));
			held.addAll(Arrays.asList(word.getStrokeViews()));
		}
		List<InkItem> strokes = new ArrayList<>();
		for (int i = 0; i < widget.textLayout.selection.componentCount(); i++) {
			if (!held.contains(widget.textLayout.selection.getComponent(i))) {
				strokes.add(widget.textLayout.selection.getComponent(i).getInkItem());
			}
		}
		Segment word = InkField.fromItemList(strokes, label, "").segments().get(0);
		for (String alternative : alternatives) {
			word.append(InkField.fromItemList(strokes, alternative, "").segments().get(0).selectedCandidate());
		}
		fields.add(InkField.fromSegment(word));
		InkField field = InkField.grafted(fields, 0);
		if (frozen) {
			field.setTag(new InkTag(1, field.topLevelSegment().inkRange()));
		}
		return field;
	}

	String text() {
		return widget.textLayout.getText();
	}

}
