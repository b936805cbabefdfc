/*
 * Lays out and scrolls a writing area view's children (insert window, side model, baseline,
 * scrollbar) and drives its horizontal scrolling. The controller registers itself as the view's
 * listener and receives resize, scroll, drag, fling, touch and hover callbacks. Smooth scrolls and
 * flings use an android Scroller, which this object's run() steps by reposting itself on the view.
 * Scroll bounds come from getMinScroll and getMaxScroll, which depend on layoutOffset,
 * insertWindowOffset, the offset provider and the right-to-left flag. Every scroll change goes
 * through applyOffsets, which repositions the insert window, side model and baseline from
 * scrollStart and edgeOffset. Two flags, smoothScrolling and userScrolling, make listeners see
 * each start and end once.
 */
package com.zensatro.textwidget.scroll;

import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Scroller;

import com.zensatro.textwidget.view.WritingAreaView;

/**
 * The same instance is posted to the view as the animation step, so removeCallbacks(this) cancels
 * any pending step.
 */
public class WritingAreaViewController implements WritingAreaView.WritingAreaListener, WritingAreaView.WritingAreaSizeListener, Runnable
{
  /**
   * Its value is subtracted from layoutOffset to give the left-to-right minimum scroll.
   */
  public interface OffsetProvider
  {
    public float getOffset();
  }

  /**
   * The scroller tracking the scroll offset in smooth scrolling and fling
   * modes.
   */
  private Scroller scroller;

  /**
   * Tells whether we are currently animating scrolling or not.
   */
  private boolean smoothScrolling;

  /**
   * Tells whether the user is scrolling the writing area or not.
   */
  private boolean userScrolling;

  /**
   * Tells whether a touch is pressed on the scrollbar view, or not, used to
   * detect when we must notify a new user scrolling.
   */
  private boolean pressed;

  /**
   * Used to detect when we must notify a new user scrolling.
   */
  private boolean pinching;

  /**
   * When null, the left-to-right minimum scroll stays 0.
   */
  private OffsetProvider offsetProvider;

  /**
   * Changes the meaning of edges, bounds and offsets throughout. setRightToLeft does not reapply
   * offsets itself.
   */
  private boolean rightToLeft;

  private float edgeOffset;

  private float scrollStart;

  private float insertWindowOffset;

  private float layoutOffset;

  private WritingAreaView view;

  private HideListener hideListener;

  private ScrollStateListener scrollStateListener;

  private ScrollListener scrollListener;

  /**
   * One controller per view: it takes both listener roles on the view, and the Scroller uses the
   * view's context.
   */
  public WritingAreaViewController(WritingAreaView view)
  {
    this.view = view;
    view.setOnWritingAreaViewListener(this);
    view.setOnWritingAreaScrollListener(this);
    scroller = new Scroller(view.getContext());
  }

  /**
   * After moving the baseline, the insert window is resized so that its bottom stays on the
   * baseline.
   */
  public void setBaselinePosition(float position)
  {
    ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getBaselineView().getLayoutParams();
    params.topMargin = Math.round(position);
    view.getBaselineView().setLayoutParams(params);

    syncInsertWindowHeight(view.getHeight());
  }

  public void setBaselineThickness(float thickness)
  {
    view.getBaselineView().setThickness(thickness);
  }

  public void setBaselineColor(int color)
  {
    view.getBaselineView().setColor(color);
  }

  public void setOffsetProvider(OffsetProvider offsetProvider)
  {
    this.offsetProvider = offsetProvider;
  }

  /**
   * Bitmap backgrounds are tiled in both directions; other drawables are used as given.
   */
  public void setLayoutBackground(Drawable background)
  {
    if (background instanceof BitmapDrawable)
    {
      BitmapDrawable bd = (BitmapDrawable) background;
      bd.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
      view.getLayout().setBackgroundDrawable(bd);
    }
    else
    {
      view.getLayout().setBackgroundDrawable(background);
    }
  }

  public void setScrollbarPattern(Drawable color)
  {
    view.getScrollbarView().setPatternDrawable(color);
  }

  public void setScrollbarMask(Drawable mask)
  {
    view.getScrollbarView().setMaskDrawable(mask);
  }

  public void setScrollbarBackground(Drawable background)
  {
    view.getScrollbarView().setBackgroundDrawable(background);
  }

  public void setInsertWindowTopMargin(int topMargin)
  {
    ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getInsertWindowView().getLayoutParams();
    params.topMargin = Math.round(topMargin);
    view.getInsertWindowView().setLayoutParams(params);

    // The new top margin changes the insert window's height, which is recomputed against the
    // baseline.
    syncInsertWindowHeight(view.getHeight());
  }

  public void setInsertWindowColor(int color)
  {
    view.getInsertWindowView().setColor(color);
  }

  public void setInsertWindowVisible(boolean visible)
  {
    // Captured before the change, so hideListener fires only on a visible-to-gone transition and
    // not on repeated hides.
    final boolean wasShown = (view.getInsertWindowView().getVisibility() == View.VISIBLE);

    if (visible)
    {
      view.getInsertWindowView().setVisibility(View.VISIBLE);
    }
    else
    {
      view.getInsertWindowView().setVisibility(View.GONE);

      if (hideListener != null && wasShown)
        hideListener.onHidden();
    }
  }

  public void setInsertWindowMinWidth(float width)
  {
    view.getInsertWindowView().setMinWidth(width);
  }

  public boolean isInsertWindowShown()
  {
    // The insert window must have content and be visible
    return view.getInsertWindowView().isWide() && view.getInsertWindowView().getVisibility() == View.VISIBLE;
  }

  public void setScrollAnchor(float start, float edge)
  {
    scrollStart = start;
    edgeOffset = edge;
    applyOffsets(view.getScrollX(), view.getWidth());
  }

  public void setEdgeOffset(float edge)
  {
    edgeOffset = edge;
    applyOffsets(view.getScrollX(), view.getWidth());
  }

  public float getEdgeOffset()
  {
    return edgeOffset;
  }

  private void setScrollStart(float start)
  {
    scrollStart = start;
    applyOffsets(view.getScrollX(), view.getWidth());
  }

  public float getScrollStart()
  {
    return scrollStart;
  }

  /**
   * Only moves scrollStart toward the writing direction. Left to right, with scrollStart 300: a
   * followOffset of 250 sets it to 250, and 320 leaves it unchanged. Right to left, it only ever
   * increases.
   */
  public void followScrollStart(float followOffset)
  {
    if (rightToLeft)
    {
      if (scrollStart < followOffset)
        setScrollStart(followOffset);
    }
    else
    {
      if (scrollStart > followOffset)
        setScrollStart(followOffset);
    }
  }

  public void setSideModelVisible(boolean visible)
  {
    if (visible)
    {
      view.getSideModelView().setVisibility(View.VISIBLE);
    }
    else
    {
      view.getSideModelView().setVisibility(View.GONE);
    }
  }

  /**
   * Example, left to right: scrollX 100, width 500 and edgeOffset 40 give getLeftEdge 600, so the
   * result is 560.
   */
  public float getScrollEdge()
  {
    if (rightToLeft)
      return getLeftEdge() + edgeOffset;
    else
      return getLeftEdge() - edgeOffset;
  }

  public void setGuideBoxesBackground(Drawable background)
  {
    // Guide boxes in the model view
    view.getModelView().setGuideBoxesBackground(background);

    // Guide boxes in the side model view
    view.getSideModelView().setGuideBoxesBackground(background);
  }

  public void setHideListener(HideListener hideListener)
  {
    this.hideListener = hideListener;
  }

  /**
   * Example, left to right: scrollStart 120, scrollX 0, width 500 and edgeOffset 40 give a span of
   * 120 to 460, and a side model offset of 460. If right does not exceed left, the span collapses
   * to zero width at left. The span is pushed only while the window is visible, but the side model
   * and baseline are always updated.
   */
  private void applyOffsets(int scrollX, int viewWidth)
  {
    // Insert window
    float left, right;
    if (rightToLeft)
    {
      left = scrollX + edgeOffset;
      right = scrollStart;
    }
    else
    {
      left = scrollStart;
      right = scrollX + viewWidth - edgeOffset;
    }

    if (right <= left)
      right = left;

    if (view.getInsertWindowView().getVisibility() == View.VISIBLE)
      view.getInsertWindowView().setSpan(left, right);

    // Side model, baseline
    float offset;

    if (rightToLeft)
      offset = left - view.getLayoutWidth();
    else
      offset = right;

    view.getSideModelView().setOffset(offset);
    view.getBaselineView().setSideModelOffset(offset);
    view.getBaselineView().refreshSideSpans();
  }

  /**
   * Example: a baseline with topMargin 200 and height 4 puts the bottom at 204, so an insert
   * window with topMargin 50 gets height 154.
   */
  private void syncInsertWindowHeight(int height)
  {
    ViewGroup.MarginLayoutParams baseline = (ViewGroup.MarginLayoutParams) view.getBaselineView().getLayoutParams();
    ViewGroup.MarginLayoutParams insertWindow = (ViewGroup.MarginLayoutParams) view.getInsertWindowView().getLayoutParams();

    // Set the bottom of the insert window at the same position as the baseline
    int bottom = baseline.topMargin + baseline.height;

    insertWindow.height = bottom - insertWindow.topMargin;

    view.getInsertWindowView().setLayoutParams(insertWindow);
  }

  public void setInsertWindowOffset(float offset)
  {
    insertWindowOffset = offset;
  }

  public float getInsertWindowOffset()
  {
    return insertWindowOffset;
  }

  public void setRightToLeft(boolean rightToLeft)
  {
    this.rightToLeft = rightToLeft;
  }

  public void setLayoutOffset(float layoutOffset)
  {
    this.layoutOffset = layoutOffset;
  }

  public float getViewWidth()
  {
    return view.getWidth();
  }

  public float getRightEdge()
  {
    return rightToLeft ? (view.getScrollX() + view.getWidth()) : view.getScrollX();
  }

  public float getLeftEdge()
  {
    return rightToLeft ? view.getScrollX() : (view.getScrollX() + view.getWidth());
  }

  public float getScrollPosition()
  {
    return view.getScrollX();
  }

  /**
   * Right to left, example: layoutWidth 1000, layoutOffset 300 and insertWindowOffset 100 give
   * offset 600, which is floored at 0. A view width of 400 then gives a minimum of 1000-400-600 =
   * 0. Left to right, the result is layoutOffset minus the provider's offset, rounded.
   */
  public float getMinScroll()
  {
    float offset = 0;
    if (rightToLeft)
    {
      offset = view.getLayoutWidth() - layoutOffset;
      offset -= insertWindowOffset;
      if (offset < 0)
        offset = 0;
      return Math.round(view.getLayoutWidth() - view.getWidth() - offset);
    }
    else
    {
      // Without an offset provider the minimum stays at 0
      if (offsetProvider != null)
        offset = Math.round(layoutOffset - offsetProvider.getOffset());
      return offset;
    }
  }

  /**
   * Right to left, the maximum is the layout width beyond the view. Left to right, layoutOffset
   * 800 with insertWindowOffset 900 gives -100, which is floored to 0.
   */
  public float getMaxScroll()
  {
    float offset = 0;
    if (rightToLeft)
    {
      offset = view.getLayoutWidth() - view.getWidth();
    }
    else
    {
      offset = Math.round(layoutOffset - insertWindowOffset);

      if (offset < 0)
        offset = 0;
    }
    return offset;
  }

  public float getScrollDelta()
  {
    // Negated for right to left writing
    float offset = getLeftEdge() - layoutOffset;
    // Example, left to right: a left edge of 600 with layoutOffset 450 gives 150; right to left,
    // the same numbers give -150.
    return rightToLeft ? -offset : offset;
  }

  /**
   * Ignored while the user is scrolling. Otherwise any running animation is stopped, which also
   * reports the stop, before jumping to the clamped position.
   */
  public void scrollImmediatelyTo(float x)
  {
    if (isUserScrolling())
    {
      Log.w("WritingAreaViewController", "User is scrolling the writing area - cancel scroll operation");
      return;
    }

    stopScroll();

    x = clampScrollPosition(x);
    view.scrollTo(Math.round(x), 0);
  }

  public void smoothScrollTo(float x)
  {
    if (isUserScrolling())
    {
      Log.w("WritingAreaViewController", "User is scrolling the writing area - cancel smooth scroll operation");
      return;
    }

    // stopScroll clears smoothScrolling and notifyScrollStarted sets it again, so interrupting a
    // running smooth scroll reports a stop followed by a start. The Scroller runs for its default
    // duration.
    stopScroll();
    notifyScrollStarted();

    float begin = view.getScrollX();
    float end = clampScrollPosition(x);

    scroller.startScroll(Math.round(begin), 0, Math.round(end - begin), 0);

    view.post(this);
  }

  /**
   * The start is the minimum scroll right to left and the maximum left to right.
   */
  public void scrollToStart()
  {
    if (rightToLeft)
      scrollImmediatelyTo(getMinScroll());
    else
      scrollImmediatelyTo(getMaxScroll());
  }

  public void smoothScrollToStart()
  {
    if (rightToLeft)
      smoothScrollTo(getMinScroll());
    else
      smoothScrollTo(getMaxScroll());
  }

  /**
   * Reports the stop, drops any posted run() step, then forces the Scroller to finish so that
   * isFlinging becomes false.
   */
  public void stopScroll()
  {
    notifyScrollStopped();
    view.removeCallbacks(this);
    scroller.forceFinished(true);
  }

  /**
   * True for any running Scroller animation, including smooth scrolls started by smoothScrollTo.
   */
  public boolean isFlinging()
  {
    return (!scroller.isFinished());
  }

  public boolean canScrollBackward()
  {
    return view.getScrollX() > getMinScroll();
  }

  public boolean canScrollForward()
  {
    return view.getScrollX() < getMaxScroll();
  }

  /**
   * The minimum is tested first. Example with min 50 and max 20: an x of 30 becomes 50, and an x
   * of 60 becomes 20.
   */
  public float clampScrollPosition(float x)
  {
    float min = getMinScroll();
    float max = getMaxScroll();

    if (x < min)
      x = min;
    else if (x > max)
      x = max;

    return x;
  }

  public void setScrollStateListener(ScrollStateListener listener)
  {
    this.scrollStateListener = listener;
  }

  /**
   * Guarded so that repeated calls fire onScrollStarted once per smooth scroll.
   */
  private void notifyScrollStarted()
  {
    if (!smoothScrolling)
    {
      smoothScrolling = true;

      if (scrollStateListener != null)
        scrollStateListener.onScrollStarted();
    }
  }

  private void notifyScrollStopped()
  {
    if (smoothScrolling)
    {
      smoothScrolling = false;

      if (scrollStateListener != null)
        scrollStateListener.onScrollStopped();
    }
  }

  /**
   * Fires on every scroll change while a smooth scroll is running.
   */
  private void notifyScrollSettled()
  {
    if (smoothScrolling && scrollStateListener != null)
        scrollStateListener.onFlingSettled();
  }

  public void setScrollListener(ScrollListener scrollListener)
  {
    this.scrollListener = scrollListener;
  }

  public boolean isUserScrolling()
  {
    return userScrolling;
  }

  private void notifyUserScrollStarted()
  {
    if (!userScrolling)
    {
      userScrolling = true;
      if (scrollListener != null)
        scrollListener.onUserScrollStart();
    }
  }

  private void notifyUserScrollEnded()
  {
    if (userScrolling)
    {
      userScrolling = false;
      if (scrollListener != null)
        scrollListener.onUserScrollEnd();
    }
  }

  private void notifyUserScrollSettled()
  {
    if (userScrolling && scrollListener != null)
    {
      scrollListener.onUserScrollSettled();
    }
  }

  @Override
  public void onWritingAreaResized(int viewWidth, int viewHeight)
  {
    applyOffsets(view.getScrollX(), viewWidth);
    syncInsertWindowHeight(viewHeight);
  }

  /**
   * User scrolling begins on the first scroll change while the scrollbar is pressed or hovered.
   * The settled callback then fires for that same change.
   */
  @Override
  public void onWritingAreaScrolled(int currX, int currY)
  {
    if (!userScrolling)
    {
      if (pressed || pinching)
      {
        notifyUserScrollStarted();
      }
    }

    if (userScrolling)
    {
      notifyUserScrollSettled();
    }

    if (smoothScrolling)
    {
      notifyScrollSettled();
    }

    applyOffsets(currX, view.getWidth());
  }

  @Override
  public void onHorizontalScroll(float distanceX)
  {
    scrollListener.onDrag();

    // The drag distance is added to the current position, and the sum is clamped to the scroll
    // bounds.
    float content = view.getScrollX() + distanceX;

    // Clamp the content (must be within minX and maxX)
    float x = clampScrollPosition(content);

    view.scrollTo(Math.round(x), 0);
  }

  /**
   * The speed is negated, so a positive speed moves toward lower x. Flings do not set
   * smoothScrolling; run() only reports the end of user scrolling when the Scroller finishes.
   */
  @Override
  public void onFling(float speed)
  {
    int minX = Math.round(getMinScroll());
    int maxX = Math.round(getMaxScroll());
    scroller.fling(view.getScrollX(), 0, -Math.round(speed), 0, minX, maxX, 0, 0);
    view.post(this);
  }

  @Override
  public void onTouchDown()
  {
    // Halts any fling or smooth scroll as soon as a touch lands.
    stopScroll();
    view.getScrollbarView().setPatternPressed(true);
    pressed = true;
  }

  @Override
  public void onTouchUp()
  {
    // If a fling is still running, user scrolling stays active, and run() ends it when the
    // Scroller finishes.
    if (userScrolling && !isFlinging())
    {
      notifyUserScrollEnded();
    }
    view.getScrollbarView().setPatternPressed(false);
   pressed = false;
  }

  @Override
  public void onHoverEnter()
  {
    // Hover sets the pinching flag, which lets scroll changes start a user scroll just as a press
    // does.
    pinching = true;
  }

  @Override
  public void onHoverExit()
  {
    if (userScrolling && !isFlinging())
    {
      notifyUserScrollEnded();
    }
    pinching = false;
  }

  /**
   * Decides whether to consume the scrollbar touch. It returns false without a listener or when
   * the listener disallows scrolling, true while the user is scrolling, and otherwise the flag
   * passed in.
   */
  @Override
  public boolean onScrollbarTouch(boolean scrolled)
  {
    if (scrollListener == null)
      return false;

    if (!scrollListener.allowsScroll())
      return false;
    if (userScrolling)
      return true;
    return scrolled;
  }

  @Override
  public boolean isHoverEnabled()
  {
    return (scrollListener != null) ? scrollListener.allowsPinch() : false;
  }

  public void setPinchListener(WritingAreaView.PinchListener pinchListener)
  {
    view.setOnWritingAreaPinchListener(pinchListener);
  }

  @Override
  public void run()
  {
    // Advances the Scroller to the current time. The view is scrolled to that position, and the
    // step is reposted until the Scroller finishes, after which end notifications go out.
    scroller.computeScrollOffset();

    final int currX = scroller.getCurrX();

    view.scrollTo(currX, 0);

    if (isFlinging())
    {
      // Keep running this method until the scroller is done
      view.post(this);
    }

    // User scroll ends once the scroller is done
    if (userScrolling && (!isFlinging()))
      notifyUserScrollEnded();

    // Smooth scroll ends once the scroller is done
    if (smoothScrolling && !isFlinging())
      notifyScrollStopped();
  }

  public interface HideListener
  {
    void onHidden();
  }

  public interface ScrollStateListener
  {
    /**
     * Called when the smooth scrolling is started.
     */
    void onScrollStarted();

    /**
     * Called when the smooth scrolling is stopped.
     */
    void onScrollStopped();

    /**
     * Called whenever the writing area scrolls while smooth scrolling.
     */
    void onFlingSettled();
  }

  public interface ScrollListener
  {
    /**
     * Invoked whenever the writing area is dragged horizontally.
     */
    void onDrag();

    /**
     * Invoked when the user starts scrolling the writing area.
     */
    void onUserScrollStart();

    /**
     * Invoked when the user stops scrolling the writing area.
     */
    void onUserScrollEnd();

    /**
     * Invoked whenever the writing area scrolls while the user is scrolling.
     */
    void onUserScrollSettled();

    /**
     * Returns TRUE whenever the scroll is allowed.
     */
    boolean allowsScroll();

    /**
     * Returns TRUE whenever the hover is enabled.
     */
    boolean allowsPinch();
  }
}
