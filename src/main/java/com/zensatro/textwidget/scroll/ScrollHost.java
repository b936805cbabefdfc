package com.zensatro.textwidget.scroll;

import android.os.Handler;
import android.os.Looper;

/**
 * Scrolls the writing area on its own: to the end of the content after recognition, and step by
 * step while the pen writes near an edge. The steps are run by {@link ScrollAnimationTicker}.
 */
public class ScrollHost
{
  /** 0 none, 1 backward, 2 forward. */
  int mode;

  /** Scroll position of the next step. */
  float target;

  /** Index in delays of the last step's delay. */
  int delayIndex;

  /** Delays between the steps, in ms; the last one repeats. */
  int[] delays = { 0 };

  final Handler handler = new Handler(Looper.getMainLooper());

  private final WritingAreaViewController controller;
  private final ScrollAnimationTicker ticker = new ScrollAnimationTicker(this);
  private boolean enabled = true;
  private float ratioLeft;
  private float ratioRight;
  private int delayLeft;
  private int delayRight;
  private float margin;

  public ScrollHost(WritingAreaViewController controller)
  {
    this.controller = controller;
  }

  public void setEnabled(boolean enabled)
  {
    this.enabled = enabled;
    if (!enabled)
      stop();
  }

  /** Sets where the edge zones that start the scrolling begin, as parts of the view width. */
  public void setRatios(float left, float right)
  {
    ratioLeft = left;
    ratioRight = right;
  }

  /** Sets the delays between two steps backward and forward, in ms. */
  public void setDelays(int left, int right)
  {
    delayLeft = left;
    delayRight = right;
  }

  /** Sets the length of one step in pixels. */
  public void setMargin(float margin)
  {
    this.margin = margin;
  }

  public boolean isActive()
  {
    return mode != 0;
  }

  /**
   * Follows the pen: starts scrolling toward the edge zone it is in, or stops outside them.
   *
   * @param x the pen position in the view
   */
  public void follow(float x)
  {
    float width = controller.getViewWidth();
    int newMode = !enabled ? 0 : x > width * ratioRight ? 2 : x < width * ratioLeft ? 1 : 0;
    if (newMode != mode)
    {
      stop();
      if (newMode != 0)
      {
        mode = newMode;
        delays = new int[] { newMode == 1 ? delayLeft : delayRight };
        delayIndex = 0;
        target = step(controller.getScrollPosition());
        handler.postDelayed(ticker, delays[0]);
      }
    }
  }

  public void stop()
  {
    mode = 0;
    handler.removeCallbacks(ticker);
  }

  /** Scrolls so that the end of the content shows at the writing position. */
  public void scrollToEnd()
  {
    controller.smoothScrollToStart();
  }

  public void scrollTo(float x)
  {
    controller.smoothScrollTo(x);
  }

  boolean isBackwardLimit()
  {
    return !controller.canScrollBackward();
  }

  boolean isForwardLimit()
  {
    return !controller.canScrollForward();
  }

  void smoothScrollTo(float x)
  {
    controller.smoothScrollTo(x);
  }

  void scrollImmediatelyTo(float x)
  {
    controller.scrollImmediatelyTo(x);
    target = step(controller.getScrollPosition());
  }

  private float step(float from)
  {
    return mode == 1 ? from - margin : from + margin;
  }
}
