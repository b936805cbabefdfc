package com.zensatro.textwidget.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;

import com.zensatro.inkwidget.InkView;
import com.zensatro.textwidget.util.DpConverter;

/**
 * Builds and keeps track of the views and the structure of the writing area.
 * 
 */
public class WritingAreaView extends HorizontalScrollView 
implements GestureDetector.OnGestureListener, ScaleGestureDetector.OnScaleGestureListener
{
	/**
	 * Main listener for the writing area.
	 * 
	 * This listener is called by the WritingAreaView when it is scrolled or resized.
	 * 
	 * Use {@link WritingAreaView#setOnWritingAreaViewListener(WritingAreaSizeListener)} 
	 * to add an instance of this class to a WritingAreaView.
	 */
	public interface WritingAreaSizeListener {
		/**
		 * The writing area view has been resized.
		 * @param w The width, in pixels, of the view.
		 * @param h The height, in pixels, of the view.
		 */
		void onWritingAreaResized(int w, int h);
		/**
		 * The writing area has scrolled.
		 * @param scrollX The current horizontal scroll offset, in pixels.
		 * @param oldScrollX The previous offset that was scrolled to.
		 */
		void onWritingAreaScrolled(int scrollX, int oldScrollX);
	}
	
	/**
	 * This listener is called by the WritingAreaView to notify of touch, hover and 
	 * gesture events.
	 * 
	 * Use {@link WritingAreaView#setOnWritingAreaScrollListener(WritingAreaListener)} to add 
	 * an instance of this class to a WritingAreaView.
	 */
	public interface WritingAreaListener {
		/**
		 * The user has touched the writing area.
		 * @param onScrollbar True if the touch happened below the top of the scrollbar.
		 * @return Whether the writing area should intercept the touch.
		 */
		boolean onScrollbarTouch(boolean onScrollbar);
		/**
		 * The user has pressed on the writing area.
		 */
		void onTouchDown();
		/**
		 * The user has released the touch or the touch was cancelled.
		 */
		void onTouchUp();
		/**
		 * The user has started hovering over the writing area.
		 */
		void onHoverEnter();
		/**
		 * Hovering has ended or was cancelled.
		 */
		void onHoverExit();
		/**
		 * Called when hovering starts.
		 * @return Whether hover events should be handled.
		 */
		boolean isHoverEnabled();
		/**
		 * The writing area has scrolled.
		 * @param delta The amount, in pixels, that the writing area scrolled horizontally.
		 */
		void onHorizontalScroll(float delta);
		/**
		 * The writing area has flung.
		 * @param velocity The velocity, in pixels/s, of the fling.
		 */
		void onFling(float velocity);
	}
	
	/**
	 * Fired at most once per pinch gesture, when the span crosses a threshold. The argument is the
	 * x of the focus point.
	 */
	public interface PinchListener {
		void onPinchIn(float focus);
		void onPinchOut(float focus);
	}
	
	/**
	 * The baseline and it's dashes
	 */
	private DashedLineView baselineView;
	/**
	 * The view that shows the text.
	 */
	private OverlayLayout modelView;
	/**
	 * A secondary view of the text.
	 */
	private OverlayLayout sideModelView;
	/**
	 * The insert cursor, a.k.a. the red cursor view
	 */
	private ImageView cursorView;
	/**
	 * The ink traces view, a.k.a the digital ink view
	 */
	private InkView inkWidget;
	/**
	 * The view for the bottom scrollbar
	 */
	private PatternScrollbarView scrollbarView;
	/**
     * The view for the Insert Window
     */
	private RangeHighlightView insertWindowView;
	
	/**
	 * The layout that actually holds all the views, created in the constructor.
	 */
	private FrameLayout layout;
	
	private WritingAreaSizeListener sizeListener;
    private WritingAreaListener scrollListener;
    private PinchListener pinchListener;
    
    private boolean hovering;
    private GestureDetector gestureDetector;
    private ScaleGestureDetector scaleDetector;
    
    /**
     * 0 means no pinch is tracked. 1 means the pinch started wider than maxSpan and waits to drop
     * below minSpan. 2 means it started narrower than minSpan and waits to grow past maxSpan. 3
     * means the listener has already fired for this gesture.
     */
    private int scaleState;
    private float minSpan, maxSpan;

	@TargetApi(Build.VERSION_CODES.GINGERBREAD)
	public WritingAreaView(Context context) {
		super(context);
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		// The thresholds are set in dp, so the same finger distance triggers a pinch on any screen
		// density.
		minSpan = DpConverter.toPixels(300, metrics);
		maxSpan = DpConverter.toPixels(400, metrics);
		final int gap           = Math.round(DpConverter.toPixels(105f, metrics));
        final int baselineWidth = Math.round(DpConverter.toPixels(10f, metrics));
		baselineView = new DashedLineView(context);
		// Every child, the frame and getLayoutWidth use the same fixed width of 32768. Change them
		// together, or scrolling and drawing go past the content.
		baselineView.setMinimumWidth(32768);
		modelView = new OverlayLayout(context);
		modelView.setMinimumWidth(32768);
		sideModelView = new OverlayLayout(context);
		sideModelView.setMinimumWidth(32768);
		cursorView = new ImageView(context);
		cursorView.setScaleType(ImageView.ScaleType.FIT_XY);
		cursorView.setMinimumWidth(1);
		inkWidget = new InkView(context);
		inkWidget.setMinimumWidth(32768);
		scrollbarView = new PatternScrollbarView (context);
		scrollbarView.setMinimumWidth(32768);
		insertWindowView = new RangeHighlightView(context);
		insertWindowView.setMinimumWidth(32768);
		
		// The baseline strip is baselineWidth (10dp) high and sits gap (105dp) down. The insert
		// window strip is exactly gap high, so it fills the space above the baseline.
		LayoutParams baselineParams = new FrameLayout.LayoutParams(32768, baselineWidth), 
						cursorParams = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT),
						textParams = new FrameLayout.LayoutParams(32768, LayoutParams.MATCH_PARENT),
						sideModelParams = new FrameLayout.LayoutParams(32768, LayoutParams.MATCH_PARENT),
						inkParams = new FrameLayout.LayoutParams(32768, LayoutParams.MATCH_PARENT),
						popupParams = new FrameLayout.LayoutParams(32768, gap),
						scrollbarParams = new FrameLayout.LayoutParams(32768, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
		baselineParams.topMargin = gap;
		
		// creating entire layout
		layout = new FrameLayout(context);
		// make the background white
		layout.setBackgroundColor(-1);
		// Order of addition is drawing order: later views paint over earlier ones, so ink covers
		// text and cursor, and the scrollbar is on top.
		layout.addView(insertWindowView, popupParams);
		layout.addView(sideModelView, sideModelParams);
		layout.addView(modelView, textParams);
		layout.addView(baselineView, baselineParams);
		layout.addView(cursorView, cursorParams);
		layout.addView(inkWidget, inkParams);
		layout.addView(scrollbarView, scrollbarParams);
		addView(layout, 32768, LayoutParams.MATCH_PARENT);

		// make the scroll view use the full width/height of screen
		setFillViewport(true);
		// the horizontal scroll bar needs to be disabled
		setHorizontalScrollBarEnabled(false);
		// also for some reason the fade needs to be disabled as well
		setHorizontalFadingEdgeEnabled(false);
		setFadingEdgeLength(0);
		
		// over-scroll mode is only available from API 9
		if (Build.VERSION.SDK_INT >= 9)
			setOverScrollMode(View.OVER_SCROLL_NEVER);
		gestureDetector = new GestureDetector(context, this);
		scaleDetector = new ScaleGestureDetector(context, this);
	}
	
	public DashedLineView getBaselineView(){
		return baselineView;
	}
	
	public OverlayLayout getModelView(){
		return modelView;
	}
	
	public OverlayLayout getSideModelView(){
		return sideModelView;
	}
	
	public ImageView getCursorView(){
		return cursorView;
	}
	
	public InkView getInkWidget(){
		return inkWidget;
	}
	
	public RangeHighlightView getInsertWindowView(){
		return insertWindowView;
	}
	
	public PatternScrollbarView getScrollbarView(){
		return scrollbarView;
	}
	
    public void setOnWritingAreaViewListener(WritingAreaSizeListener l){
    	sizeListener = l;
    }
    
    public void setOnWritingAreaScrollListener(WritingAreaListener l){
    	scrollListener = l;
    }
    
    public void setOnWritingAreaPinchListener(PinchListener l){
    	pinchListener = l;
    }
    
    public FrameLayout getLayout() {
    	return layout;
    }
    
    public int getLayoutWidth() {
    	return 32768;
    }  
    
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh)
    {
    	// Called on size changed (i.e. attached to window, layout pass, re-measuring, etc.)
        super.onSizeChanged(w, h, oldw, oldh);
        // The scrollbar frame tracks the visible width here and the scroll offset in
        // onScrollChanged.
        scrollbarView.setScrollbarFrameWidth(w);
        if (sizeListener != null)
            sizeListener.onWritingAreaResized(w, h);
    }
    
    @Override
    protected void onScrollChanged (int l, int t, int oldl, int oldt)
    {
    	// Called when the view is scrolled.
    	super.onScrollChanged(l, t, oldl, oldt);
        scrollbarView.setScrollbarFramePosition(l);
        if (sizeListener != null)
        	sizeListener.onWritingAreaScrolled(l, oldl);
    }
    
	// *********** TOUCH EVENT HANDLING ************
	
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
    	// The scale detector is fed here too, so pinches are seen even while a child receives the
    	// touches.
    	scaleDetector.onTouchEvent(ev);
    	boolean overScroll = false;
    	// Interception can start only on ACTION_DOWN, and only when the listener agrees. Every
    	// other action returns false.
    	if (ev.getActionMasked () == MotionEvent.ACTION_DOWN && scrollListener != null) {
    		overScroll = ev.getY() > scrollbarView.getTop(); 
    		overScroll = scrollListener.onScrollbarTouch(overScroll);
    	}
    	return overScroll;
    }
    
    @Override
	// always consumes the event
    public boolean onTouchEvent(MotionEvent ev)
    {
        // The scroll view's own touch handling is never called, so dragging does not move the
        // view. Movement reaches the listener only.
        gestureDetector.onTouchEvent(ev);
        if (scrollListener != null) {
        	if (ev.getActionMasked() == MotionEvent.ACTION_DOWN)
        		scrollListener.onTouchDown();
        	if (ev.getActionMasked() == MotionEvent.ACTION_UP || ev.getActionMasked() == MotionEvent.ACTION_CANCEL)
    			scrollListener.onTouchUp();
        }
        return true;
    }
	
    @Override
	@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    protected boolean dispatchHoverEvent (MotionEvent ev){
    	// Whether to handle hover is decided once, on HOVER_ENTER. Later events in the same hover
    	// use that decision.
    	if (ev.getActionMasked() == MotionEvent.ACTION_HOVER_ENTER && scrollListener != null)
    		// this is called only when we start hovering
    		hovering = scrollListener.isHoverEnabled();
    	
    	if (hovering && scrollListener != null) {
    		if (ev.getActionMasked() == MotionEvent.ACTION_HOVER_ENTER)
    			scrollListener.onHoverEnter();
    		if (ev.getActionMasked() == MotionEvent.ACTION_HOVER_EXIT ||
    				ev.getActionMasked() == MotionEvent.ACTION_CANCEL)
    			scrollListener.onHoverExit();
    	}
    	// When not hovering, children receive no hover events and the event is reported as
    	// unhandled.
    	return hovering && super.dispatchHoverEvent(ev);
    }
    
	// *********** GESTURE CALLBACKS **************

	@Override
	public boolean onDown(MotionEvent e) {
		return true;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, 
	                       float velocityY)
	{
		if (scrollListener != null)
			scrollListener.onFling(velocityX);
		return true;
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
	                        float distanceY)
	{
		if(scrollListener != null)
			scrollListener.onHorizontalScroll(distanceX);
		return true;
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) { return false; }

	@Override
	public void onShowPress(MotionEvent e) { }

	@Override
	public void onLongPress(MotionEvent e) { }
	
	// *********** Pinch GESTURE **********
	
	@Override
	public boolean onScale(ScaleGestureDetector detector) {
		float span = detector.getCurrentSpan();
		switch(scaleState) {
		case 1:
			// Fires pinch-in once. State 3 blocks repeats until onScaleEnd.
			if (span < minSpan){
				scaleState = 3;
				if (pinchListener != null)
					pinchListener.onPinchIn(detector.getFocusX());
			}
			break;
		case 2:
			if (span > maxSpan){
				scaleState = 3;
				if (pinchListener != null)
					pinchListener.onPinchOut(detector.getFocusX());
			}
			break;
		}
		return true;
	}

	@Override
	public boolean onScaleBegin(ScaleGestureDetector detector) {
		// A pinch that starts between minSpan and maxSpan is refused. Returning false makes the
		// detector drop the gesture.
		final float span = detector.getCurrentSpan();
		if (span > maxSpan)
			scaleState = 1;
		else if(span < minSpan)
			scaleState = 2;
		else
			scaleState = 0;
		return scaleState != 0;
	}

	@Override
	public void onScaleEnd(ScaleGestureDetector detector) {
		// Resets so the next gesture is judged afresh in onScaleBegin.
		scaleState = 0;
	}
	
	// ******Forwards scrolls to the listener while hovering; otherwise they are ignored******
	@Override
	public void scrollBy(int x, int y) {
		// super is never called, so scrollBy does not move this view.
		if (hovering && scrollListener != null) {
			scrollListener.onHorizontalScroll(x);
		}
	}
}
