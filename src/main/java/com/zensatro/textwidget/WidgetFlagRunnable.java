package com.zensatro.textwidget;

/**
 * The Class WidgetFlagRunnable is a runnable that passes a flag to the widget's setFlag method.
 */
class WidgetFlagRunnable implements Runnable
{
    /** The widget  */
    final TextWidgetBase widget;
    
    /** The flag  */
    final boolean flag;

    /**
     * Instantiates a new runnable.
     *
     * @param textWidgetBase the widget
     * @param flag the  flag
     */
    WidgetFlagRunnable(TextWidgetBase textWidgetBase, boolean flag)
    {
        // Both values are fixed at construction, so run always passes this exact flag.
        this.widget = textWidgetBase;
        this.flag = flag;
    }

    /**
     * Calls setFlag() on the widget.
     *
     * @see Runnable#run
     */
    @Override
    public void run()
    {
        // The flag is passed to setFlag unchanged.
        widget.setFlag(this.flag);
    }
}
