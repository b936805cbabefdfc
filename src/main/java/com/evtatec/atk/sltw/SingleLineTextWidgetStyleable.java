/*
 * Builds a SingleLineTextWidget styled from resources and XML attributes. Each constructor first
 * lets the base class initialise and then calls applyStyle. applyStyle passes scroll tuning from
 * integer resources, along with drawable, font, text, ink and baseline settings from the SLTW
 * styleable, into the widget's setters. Because the setters run after super, these values replace
 * whatever the base constructor set.
 */
package com.evtatec.atk.sltw;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.DisplayMetrics;

import com.evtatec.atk.sltw.styleable.R;

public final class SingleLineTextWidgetStyleable extends SingleLineTextWidget {

    /**
     * Class constructor taking only a context for instantiation.
     *
     * @param context the context for the widget
     */
    public SingleLineTextWidgetStyleable(Context context) {
        super(context);
        applyStyle(context, null);
    }

    /**
     * Class constructor taking a context and an attribute set. This constructor
     * is used by the layout engine for instantiation from a layout XML file.
     *
     * @param context the context for the widget
     * @param attrs   the AttributeSet for setting particular parameters
     */
    public SingleLineTextWidgetStyleable(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyStyle(context, attrs);
    }

    public SingleLineTextWidgetStyleable(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        applyStyle(context, attrs);
    }


    /**
     * With a null attribute set, as from the one-argument constructor, obtainStyledAttributes
     * supplies only theme values, so attributes missing from the theme fall back to the defaults
     * passed to each getter below.
     */
    private void applyStyle(Context context, AttributeSet attributeSet) {
        final Resources res = context.getResources();
        final TypedArray styledAttr = context.obtainStyledAttributes(attributeSet, R.styleable.SLTW);

        final DisplayMetrics size = res.getDisplayMetrics();
        // Ratios are stored as whole percentages in integer resources and scaled by 0.01, so a
        // resource value of 25 becomes 0.25.
        final float scrollRatioL = 0.01f * res.getInteger(R.integer.sltw_autoScrollRatioLeft);
        final float scrollRatioR = 0.01f * res.getInteger(R.integer.sltw_autoScrollRatioRight);
        // Delays are passed through unscaled as a left and right pair that forms the auto-scroll
        // delay range.
        final int scrollDelayL = res.getInteger(R.integer.sltw_autoScrollDelayLeft);
        final int scrollDelayR = res.getInteger(R.integer.sltw_autoScrollDelayRight);
        // Margins and thresholds are percentages of the display width in pixels. With a resource
        // value of 5 on a 1080-pixel-wide display, the margin is 0.01 * 5 * 1080 = 54 pixels, so
        // these values depend on the device width.
        final float sltwAutoScrollMargin = 0.01f * res.getInteger(R.integer.sltw_autoScrollMargin) * (float) size.widthPixels;
        final float sltwInsertOffset = 0.01f * res.getInteger(R.integer.sltw_insertWindowMargin) * (float) size.widthPixels;
        final float sltwScrollThreshold = 0.01f * res.getInteger(R.integer.sltw_userOverscrollThreshold) * (float) size.widthPixels;
        final float sltwScrollMargin = 0.01f * res.getInteger(R.integer.sltw_handleOverscrollThreshold) * (float) size.widthPixels;

        setScrollRatios(scrollRatioL, scrollRatioR);
        setAutoScrollDelayRange(scrollDelayL, scrollDelayR);
        setAutoScrollMargin(sltwAutoScrollMargin);
        setInsertOffset(sltwInsertOffset);
        setScrollThreshold(sltwScrollThreshold);
        setScrollMargin(sltwScrollMargin);

        // Indices below follow the attribute order of the SLTW styleable
        setWritingAreaBackgroundResource(styledAttr.getInteger(0, R.drawable.sltw_background_xml));
        setScrollbarResource(styledAttr.getInteger(1, R.drawable.sltw_scrollbar_xml));
        setScrollbarMask(styledAttr.getInteger(2, R.drawable.sltw_scrollbar_mask));
        setScrollbarBackground(styledAttr.getInteger(3, R.drawable.sltw_scrollbar_background));
        setScrollArrowLeftResource(styledAttr.getInteger(4, R.drawable.sltw_arrowleft_xml));
        setScrollArrowRightResource(styledAttr.getInteger(5, R.drawable.sltw_arrowright_xml));
        setCursorResource(styledAttr.getInteger(6, R.drawable.sltw_text_cursor_holo_light));

        setCursorHandleResource(styledAttr.getInteger(8, R.drawable.sltw_bottom_handle_xml));
        setInsertHandleResource(styledAttr.getInteger(7, R.drawable.sltw_top_handle_xml));

        setBoxesResource(styledAttr.getInteger(9, R.drawable.sltw_guidebox));

        // The remaining style attributes are applied only when present, so an unset attribute
        // leaves the base widget's own value in place instead of forcing zero.
        if (styledAttr.hasValue(10)) {
            // The typeface is created from the attribute's family name in normal style.
            final Typeface typeface = Typeface.create(styledAttr.getString(10), Typeface.NORMAL);
            setTypeface(typeface);
        }
        if (styledAttr.hasValue(11)) {
            setTextColor(styledAttr.getColorStateList(11));
        }
        if (styledAttr.hasValue(12)) {
            // getDimension returns the value already converted to pixels as a float, so dp or sp
            // units in XML need no further scaling.
            setTextSize(styledAttr.getDimension(12, 0));
        }
        if (styledAttr.hasValue(13)) {
            setInkColor(styledAttr.getColorStateList(13));
        }
        if (styledAttr.hasValue(14)) {
            setInkWidth(styledAttr.getDimension(14, 0));
        }
        
        setInkCapResources(styledAttr.getInteger(15, R.drawable.sltw_ink_cap), styledAttr.getInteger(15, R.drawable.sltw_ink_cap));
        
        if (styledAttr.hasValue(16)) {
            setBaselinePosition(styledAttr.getDimension(16, 0));
        }
        if (styledAttr.hasValue(17)) {
            setBaselineThickness(styledAttr.getDimension(17, 0));
        }
        if (styledAttr.hasValue(18)) {
            setBaselineColor(styledAttr.getColor(18, 0));
        }

        // recycle hands the TypedArray back to the framework, so it must come after the last read,
        // and styledAttr must not be used afterwards.
        styledAttr.recycle();
    }
}
