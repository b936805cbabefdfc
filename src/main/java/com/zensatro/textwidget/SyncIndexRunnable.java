package com.zensatro.textwidget;

/**
 * The Class SyncIndexRunnable is a simple runnable that stores a new value in the widget's
 * recognizer-side synchronization counter.
 */
class SyncIndexRunnable implements Runnable
{
    /** The widget  */
    final TextWidgetBase widget;

    /** The index  */
    final int index;

    /**
     * Instantiates a new sync index runnable.
     *
     * @param textWidgetBase the widget base
     * @param ni the index
     */
    SyncIndexRunnable(TextWidgetBase textWidgetBase, int ni)
    {
        this.widget = textWidgetBase;
        this.index = ni;
    }

    /**
     * Sets the recognizer-side synchronization counter.
     *
     * @see Runnable#run
     */
    @Override
    public void run()
    {
        // RecognizerUpdateRunnable compares this with widgetSyncId and skips every result that
        // arrives while the two differ.
        widget.coreSyncId.set(this.index);
    }
}
