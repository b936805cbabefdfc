package com.zensatro.textwidget;

/**
 * The Class SetFlagRunnable is a simple runnable that passes a flag to the widget's
 * useFlippedOrientation method.
 */
class SetFlagRunnable implements Runnable
{
    /** The widget  */
    final TextWidgetBase widget;
    
    /** The flag  */
    final boolean flag;

    /**
     * Instantiates a new runnable.
     *
     * @param textWidgetBase the widget
     * @param nf the flag
     */
    SetFlagRunnable(TextWidgetBase textWidgetBase, boolean nf)
    {
        this.widget = textWidgetBase;
        this.flag = nf;
    }

    /**
     * Calls useFlippedOrientation() on the widget.
     *
     * @see Runnable#run
     */
    @Override
    public void run()
    {
        // The flag captured at construction is passed to useFlippedOrientation unchanged.
        widget.useFlippedOrientation(this.flag);
    }
}
