package com.zensatro.textpanel.quickstart;

import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * This task asks the HelpActivity to scale the anchors of an ImageView
 * within the given FrameLayout.
 */
class ImageFrameTask implements Runnable
{
    // ////////////////////////////////////////////////////////////////////////
    // Fields
    // ////////////////////////////////////////////////////////////////////////

    final HelpActivity helpActivity;
    /**
     * References are fixed at construction, so the task always scales this same image in this same
     * frame.
     */
    final ImageView imageView;
    final FrameLayout frameLayout;

    // ////////////////////////////////////////////////////////////////////////
    // Constructor
    // ////////////////////////////////////////////////////////////////////////

    /**
     * Constructor.
     *
     * @param helpActivity - the HelpActivity.
     * @param imageView    - the ImageView.
     * @param frameLayout  - the FrameLayout.
     */
    ImageFrameTask(final HelpActivity helpActivity,
                   final ImageView imageView,
                   final FrameLayout frameLayout)
    {
        this.helpActivity = helpActivity;
        this.imageView = imageView;
        this.frameLayout = frameLayout;
    }

    // ////////////////////////////////////////////////////////////////////////
    // Runnable.
    // ////////////////////////////////////////////////////////////////////////

    @Override
    public void run()
    {
        // Uses the FrameLayout overload. Sizes are read when the task runs, not when it is built.
        helpActivity.scaleAnchors(imageView, frameLayout);
    }
}
