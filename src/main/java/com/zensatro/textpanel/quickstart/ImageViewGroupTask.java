package com.zensatro.textpanel.quickstart;

import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * This task asks the HelpActivity to scale the anchors of an ImageView
 * within the given ViewGroup.
 */
class ImageViewGroupTask implements Runnable
{
    // ////////////////////////////////////////////////////////////////////////
    // Fields
    // ////////////////////////////////////////////////////////////////////////

    final HelpActivity helpActivity;
    /**
     * References are fixed at construction, so the task always scales this same image in this same
     * container.
     */
    final ImageView imageView;
    final ViewGroup viewGroup;

    // ////////////////////////////////////////////////////////////////////////
    // Constructor
    // ////////////////////////////////////////////////////////////////////////

    /**
     * Constructor.
     *
     * @param helpActivity - the HelpActivity.
     * @param imageView    - the ImageView.
     * @param viewGroup    - the ViewGroup
     */
    ImageViewGroupTask(final HelpActivity helpActivity,
                       final ImageView imageView,
                       final ViewGroup viewGroup)
    {
        this.helpActivity = helpActivity;
        this.imageView = imageView;
        this.viewGroup = viewGroup;
    }

    // ////////////////////////////////////////////////////////////////////////
    // Runnable
    // ////////////////////////////////////////////////////////////////////////

    @Override
    public void run()
    {
        // Scaling happens when the task runs, not when it is built, so view sizes are read at that
        // moment.
        helpActivity.scaleAnchors(imageView, viewGroup);
    }
}
