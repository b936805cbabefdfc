package com.zensatro.textwidget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.DisplayMetrics;

import com.zensatro.textwidget.styleable.R;

/**
 * Text widget configured from XML style attributes.
 * <p>
 * Margins and auto scroll settings are read from integer resources, the appearance (drawables,
 * text, ink and baseline) from the XML attributes of the view.
 * </p>
 */
public final class TextWidgetStyleable extends TextWidgetBase
{
    /**
     * Instantiates a new text widget.
     * 
     * @param context The Android context.
     */
    public TextWidgetStyleable(Context context)
    {
        super(context);

        // With a null attribute set, every attribute below that the theme does not supply falls
        // back to the default given with its read.
        applyStyleAttributes(context, null);
    }

    /**
     * Instantiates a new text widget.
     * 
     * @param context The Android context.
     * @param attrs XML attributes.
     */
    public TextWidgetStyleable(Context context, AttributeSet attrs)
    {
        super(context, attrs);

        applyStyleAttributes(context, attrs);
    }

    /**
     * Instantiates a new text widget.
     * 
     * @param context The Android context.
     * @param attrs XML attributes.
     * @param defStyle The default style to apply to this view.
     */
    public TextWidgetStyleable(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);

        applyStyleAttributes(context, attrs);
    }

    /**
     * Apply style attributes to the text widget.
     * 
     * @param context the Android context.
     * @param attrs the XML attribute set.
     */
    private void applyStyleAttributes(Context context, AttributeSet attrs)
    {
        // Get resources and attributes
        Resources resources = context.getResources();
        // Indexes 0 to 18 used below are positions in the TextWidget styleable, so reordering that
        // styleable changes which attribute each read gets. The array must be recycled once the
        // reads are done.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TextWidget);

        // Get the screen width in pixels
        DisplayMetrics dm = resources.getDisplayMetrics();
        // Margins scale with the screen width, not the width of this view, so they stay the same
        // however wide the widget is laid out.
        int screenWidth = dm.widthPixels;

        // Configure margins
        {
            // Auto scroll
            float autoScrollRatioLeft = (float)resources.getInteger(R.integer.vo_tw_autoScrollRatioLeft) * 0.01f;
            // The ratio resources hold percentages: a value of 25 becomes 0.25.
            float autoScrollRatioRight = (float)resources.getInteger(R.integer.vo_tw_autoScrollRatioRight) * 0.01f;
            // Delays are passed on as read, with no unit conversion.
            int autoScrollDelayLeft = resources.getInteger(R.integer.vo_tw_autoScrollDelayLeft);
            int autoScrollDelayRight = resources.getInteger(R.integer.vo_tw_autoScrollDelayRight);

            // Auto scroll ratios and delays
            setAutoScrollRatios(autoScrollRatioLeft, autoScrollRatioRight);
            setAutoScrollDelays(autoScrollDelayLeft, autoScrollDelayRight);

            // Other margins, in percent of the screen width
            float autoScrollMargin = (float)resources.getInteger(R.integer.vo_tw_autoScrollMargin) * 0.01f * screenWidth;
            // Each margin is a percentage of the screen width in pixels: 5 on a 1080 px wide
            // screen gives 54 px.
            float insertWindowMargin = (float)resources.getInteger(R.integer.vo_tw_insertWindowMargin) * 0.01f * screenWidth;
            float userOverscrollThreshold = (float)resources.getInteger(R.integer.vo_tw_userOverscrollThreshold) * 0.01f * screenWidth;
            float handleOverscrollThreshold = (float)resources.getInteger(R.integer.vo_tw_handleOverscrollThreshold) * 0.01f * screenWidth;

            // Set margins
            setAutoScrollMargin(autoScrollMargin);
            setInsertWindowMargin(insertWindowMargin);
            setUserOverscrollThreshold(userOverscrollThreshold);
            setHandleOverscrollThreshold(handleOverscrollThreshold);
        }

        // Bind style attributes

        int bgId = a.getInteger(0, R.drawable.vo_tw_background_xml);
        // Drawable attributes are read as integers and passed on as resource ids. When an
        // attribute is unset, the id of the bundled drawable is used instead.
        setWritingAreaBackgroundResource(bgId);

        int scrollbarId = a.getInteger(1, R.drawable.vo_tw_scrollbar_xml);
        setScrollbarResource(scrollbarId);

        int scrollbarMaskId = a.getInteger(2, R.drawable.vo_tw_scrollbar_mask);
        setScrollbarMask(scrollbarMaskId);

        int scrollbackBkgId = a.getInteger(3, R.drawable.vo_tw_scrollbar_background);
        setScrollbarBackground(scrollbackBkgId);

        int scrollleftId = a.getInteger(4, R.drawable.vo_tw_arrowleft_xml);
        setScrollArrowLeftResource(scrollleftId);

        int scrollrightId = a.getInteger(5, R.drawable.vo_tw_arrowright_xml);
        setScrollArrowRightResource(scrollrightId);

        int cursorId = a.getInteger(6, R.drawable.vo_tw_text_cursor_holo_light);
        setCursorResource(cursorId);

        // Index 8 is the cursor handle and index 7 is the insert handle. The index, not the order
        // of these lines, selects the attribute.
        int cursorHandleId = a.getInteger(8, R.drawable.vo_tw_bottom_handle_xml);
        setCursorHandleResource(cursorHandleId);

        int insertHandlerId = a.getInteger(7, R.drawable.vo_tw_top_handle_xml);
        setInsertHandleResource(insertHandlerId);

        int boxesId = a.getInteger(9, R.drawable.vo_tw_guidebox);
        setBoxesResource(boxesId);

        // The attributes from here on are applied only when present, so an unset attribute leaves
        // the widget's own value untouched.
        if (a.hasValue(10))
        {
            String family = a.getString(10);
            // The typeface is always created in NORMAL style from the family name alone.
            setTypeface(Typeface.create(family, Typeface.NORMAL));
        }

        if (a.hasValue(11))
        {
            ColorStateList color = a.getColorStateList(11);
            setTextColor(color);
        }

        if (a.hasValue(12))
        {
            // getDimension returns pixels. The default of 0 is never used because hasValue was
            // checked first.
            float size = a.getDimension(12, 0f);
            setTextSize(size);
        }

        if(a.hasValue(13))
        {
            ColorStateList color = a.getColorStateList(13);
            setInkColor(color);
        }

        if(a.hasValue(14))
        {
            float width = a.getDimension(14, 0f);
            setInkWidth(width);
        }

        // Unlike the ink color and width, the cap is always applied, and the same resource is used
        // for both ends.
        int cap = a.getInteger(15, R.drawable.vo_tw_ink_cap);
        setInkCapResources(cap, cap);

        if(a.hasValue(16))
        {
            float position = a.getDimension(16, 0f);
            setBaselinePosition(position);
        }

        if(a.hasValue(17))
        {
            float thickness = a.getDimension(17, 0f);
            setBaselineThickness(thickness);
        }

        if(a.hasValue(18))
        {
            // The baseline takes a single color, whereas text and ink take state lists.
            int color = a.getColor(18, 0);
            setBaselineColor(color);
        }

        // No attribute may be read from the array after this.
        a.recycle();
    }
}
