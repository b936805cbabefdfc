/*
 * Image view that shows the theme's single-choice list indicator and implements Checkable, so the
 * indicator's drawable state follows a checked flag. setChecked stores the flag and refreshes the
 * drawable state. onCreateDrawableState then adds state_checked when the flag is set, and
 * drawableStateChanged pushes the resulting state into the indicator and redraws.
 */
package com.zensatro.resourcemanager.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.Checkable;
import android.widget.ImageView;

public class RadioStateImageView extends ImageView implements Checkable {

    public RadioStateImageView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);

        loadIndicator(context);
    }

    public RadioStateImageView(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RadioStateImageView(final Context context) {
        this(context, null);
    }

    private void loadIndicator(final Context context) {
        TypedArray indicatorTypeArray = null;
        // Reads the drawable from the current theme's listChoiceIndicatorSingle attribute, and
        // recycles the typed array as soon as the drawable is taken.
        indicatorTypeArray = context.obtainStyledAttributes(new int[] { android.R.attr.listChoiceIndicatorSingle });
        indicator = indicatorTypeArray.getDrawable(0);
        indicatorTypeArray.recycle();
        setImageDrawable(indicator);
    }

    private static final int[] CHECKED_STATE = new int[] { android.R.attr.state_checked };

    @Override
    public int[] onCreateDrawableState(final int extraSpace) {
        // One extra slot is reserved so the checked state can be merged in without overflowing the
        // array.
        final int[] drawableState = super.onCreateDrawableState(extraSpace + 1);

        if (isChecked()) {
            mergeDrawableStates(drawableState, CHECKED_STATE);
        }

        return drawableState;
    }

    private Drawable indicator;
    private boolean checked;

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        // The indicator is still null while the superclass constructor runs, and that constructor
        // can already trigger this callback.
        if (indicator != null) {

            final int[] drawableState = getDrawableState();
            indicator.setState(drawableState);
            invalidate();
        }
    }

    @Override
    public void setChecked(final boolean checked) {
        // Setting the current value again returns early, which skips a needless state refresh and
        // redraw.
        if (this.checked == checked) {
            return;
        }

        this.checked = checked;
        refreshDrawableState();
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void toggle() {
        setChecked(!checked);
    }
}
