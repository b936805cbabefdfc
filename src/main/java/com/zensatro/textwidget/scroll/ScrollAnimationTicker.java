package com.zensatro.textwidget.scroll;

/**
 * Repeating task that keeps scrolling while a scroll mode is active, with a
 * delay taken from the host's delay table.
 */
class ScrollAnimationTicker implements Runnable
{
  /**
   * The host supplies the scroll mode, target, limit checks and delay table that each tick reads
   * and updates.
   */
  final ScrollHost view;

  ScrollAnimationTicker(ScrollHost view)
  {
    this.view = view;
  }

  @Override
  public void run()
  {
    // Mode 1: backward scroll
    if (view.mode == 1)
    {
      // At the limit the target is reached by a smooth scroll; otherwise it is applied at once.
      if (view.isBackwardLimit())
        view.smoothScrollTo(view.target);
      else
        view.scrollImmediatelyTo(view.target);
    }

    // Mode 2: forward scroll
    if (view.mode == 2)
    {
      if (view.isForwardLimit())
        view.smoothScrollTo(view.target);
      else
        view.scrollImmediatelyTo(view.target);
    }

    // Mode 0: no scroll, do not repeat
    if (view.mode != 0)
    {
      // Repeat after the next delay, the last one being reused once the table is exhausted
      view.delayIndex++;
      // The index is bumped before the lookup, so each repeat uses the next entry; past the end
      // the last one repeats. An empty table throws here.
      int delay = view.delayIndex < view.delays.length ? view.delays[view.delayIndex] : view.delays[view.delays.length - 1];
      view.handler.postDelayed(this, delay);
    }
  }
}
