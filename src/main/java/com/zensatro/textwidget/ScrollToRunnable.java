package com.zensatro.textwidget;

/**
 * The Class ScrollToRunnable is a runnable that scrolls the widget to a position.
 */
class ScrollToRunnable implements Runnable
{
    /** The widget  */
    final TextWidgetBase widget;

    /** The position */
    final float position;

    /** The flag  */
    final boolean flag;

    /**
     * Instantiates a new scroll to runnable.
     *
     * @param textWidgetBase the widget
     * @param p the position
     * @param nf the flag
     */
    ScrollToRunnable(TextWidgetBase textWidgetBase, float p, boolean nf)
    {
        this.widget = textWidgetBase;
        this.position = p;
        this.flag = nf;
    }

    /**
     * Calls scrollTo() on the widget.
     *
     * @see Runnable#run
     */
    @Override
    public void run()
    {
        // The position and flag fixed at construction are passed to scrollTo unchanged.
        widget.scrollTo(this.position, this.flag);
    }
}
