package com.zensatro.textwidget;

/**
 * The Class SetCursorRunnable is a runnable that sets the cursor index of the widget.
 */
class SetCursorRunnable implements Runnable
{
    /** The widget  */
    final TextWidgetBase widget;

    /** The cursor index.  */
    final int index;

    /** The flag.  */
    final boolean flag;

    /**
     * Instantiates a new runnable.
     *
     * @param textWidgetBase the widget
     * @param ni the cursor index
     * @param nf the flag
     */
    SetCursorRunnable(TextWidgetBase textWidgetBase, int ni, boolean nf)
    {
        this.widget = textWidgetBase;
        this.index = ni;
        this.flag = nf;
    }

    /**
     * Calls setCursorIndex() on the widget.
     *
     * @see Runnable#run
     */
    @Override
    public void run()
    {
        // The index and flag fixed at construction are passed unchanged.
        widget.setCursorIndex(this.index, this.flag);
    }
}
