package com.zensatro.textpanel.controller;

import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;

import com.zensatro.textpanel.R;
import com.zensatro.textpanel.delegates.OnViewSizeListener;
import com.zensatro.textpanel.delegates.WidgetDelegate;
import com.zensatro.textpanel.util.Probe;

/**
 * Computes guide box geometry from the measured widget size and the language, and recomputes it
 * whenever the view size changes.
 */
public class GuideBoxConfigurator implements OnViewSizeListener {
    private static final String TAG = GuideBoxConfigurator.class.getSimpleName();

    /** Context **/
    private Context context = null;
    /** Widget delegate **/
    private WidgetDelegate widgetDelegate = null;
    /** Current keyboard language **/
    private String language = "";
    /** Current fallback keyboard language **/
    private String fallbackLanguage;
    /** Guide boxes enabled flag **/
    private boolean enabled = false;

    /**
     * Constructor.
     * 
     * @param context the standard Android Context for application-level application stuff
     * @param widgetDelegate the widget delegate
     */
    public GuideBoxConfigurator(Context context, WidgetDelegate widgetDelegate) {
        this.context = context;
        this.widgetDelegate = widgetDelegate;
    }

    /**
     * Release acquired resources.
     */
    public void release() {
        widgetDelegate = null;
    }

    /**
     * Update guide boxes.
     * 
     * @param language the language
     * @param fallbackLanguage the fallback language
     * 
     * @return true if the guide boxes were set
     */
    public boolean updateGuideBoxes(String language, String fallbackLanguage) {

        boolean result = false;

        // Cell width
        int cellW;

        // Cell height
        int cellH;

        // Spacing leading to the left of cells
        int leftSpacing;

        // Spacing leading to the right of cells
        int rightSpacing;

        // Spacing leading to the bottom of cells
        int bottomSpacing;

        // Spacing leading to the top of cells
        int topSpacing;

        // Cell width over height ratio
        double boxW2BoxHRatio;

        // CJK is detected only by the "zh", "ja" or "ko" prefix; a null language counts as
        // non-CJK.
        final boolean currentIsCJK = isCjkLanguage(language);
        final boolean fallbackIsCJK = isCjkLanguage(fallbackLanguage);

        // Stored even when nothing is applied, so onViewSizeChange can retry with the same
        // languages.
        this.language = language;
        this.fallbackLanguage = fallbackLanguage;

        // Skipped while the view is unmeasured (width 0). With a fallback language, boxes are set
        // only when exactly one of the two languages is CJK. CJK boxes use ratio 1 and others use
        // 4/3.
        if (widgetDelegate.getMeasuredWidth() != 0 && (this.fallbackLanguage == null || currentIsCJK != fallbackIsCJK)) {
            // Check if the language is CJK currently
            if (currentIsCJK) {
                // Set the ratio of CJK boxes
                boxW2BoxHRatio = 1; // it's a square
            } else {
                // Set the ratio of CLA boxes
                boxW2BoxHRatio = 1.3333333333333333;
            }

            Resources resources = context.getResources();

            // Bottom border size
            int bottomBorderSize = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                    resources.getInteger(R.integer.vo_tp_guide_box_bottom_margin), context.getResources()
                            .getDisplayMetrics()));

            // Set the device bottom margin
            bottomSpacing = bottomBorderSize;

            // Set the device height
            int deviceH = widgetDelegate.getMeasuredHeight();

            // Set the device width
            int deviceW = widgetDelegate.getMeasuredWidth();

            // Border size
            final int borderSize = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 9.0F, context
                    .getResources().getDisplayMetrics()));

            // Top border size
            int topBorderSize = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                    resources.getInteger(R.integer.vo_tp_guide_box_top_margin), context.getResources()
                            .getDisplayMetrics()));

            // Compute box height
            cellH = deviceH - topBorderSize - bottomSpacing;

            // Set the spacing leading to the left of boxes
            leftSpacing = borderSize;

            // Set the spacing leading to the right of boxes
            rightSpacing = borderSize;

            // Set the spacing leading to the top of boxes
            topSpacing = topBorderSize;

            // Compute boxes width (and adjust spacing to be sure boxes and boxes spacing will fit in the view)
            cellW = computeGuideBoxWidth(boxW2BoxHRatio, deviceW, leftSpacing, cellH);

            // Traces the values passed to the widget below.
            Probe.traceTextWidget("setGuideBoxesConfiguration(" + leftSpacing + ", " + topSpacing + ", "
                    + rightSpacing + ", " + cellW + ", " + cellH + ")");

            // Set widget guide box configuration
            widgetDelegate.setGuideBoxesConfiguration(leftSpacing, topSpacing, rightSpacing, cellW, cellH);

            result = true;
        }

        return result;
    }

    /**
     * Check whether a language is a CJK language (ZH, JA, KO).
     * 
     * @param language the language to check
     */
    private boolean isCjkLanguage(String language) {
        return language != null
                && (language.startsWith("zh") || language.startsWith("ja") || language.startsWith("ko"));
    }

    /**
     * Compute guide box width
     * 
     * @param boxW2boxHRatio guide box width over height ratio
     * @param deviceW view width
     * @param spacing left and right spacing
     * @param boxSize guide box height
     * @return the guide box width
     */
    private int computeGuideBoxWidth(double boxW2boxHRatio, int deviceW, int spacing, int boxSize) {
        // The initial width is height / ratio, e.g. 120 / 1.3333 gives 90. The loops below then
        // move the width until the leftover after whole (box + spacing) slots is between 20% and
        // 80% of one slot. For example, width 1000, spacing 27, box 90: 973 % 117 = 37, and 37/117
        // ≈ 0.32 is kept.
        int boxW = (int) Math.round(boxSize / boxW2boxHRatio);
        // Compute boxWidth so that the last box right margin is not too short compared to boxWidth + spacing
        while ((float) ((deviceW - spacing) % (boxW + spacing)) / (boxW + spacing) < 0.2) {
            // Decrement boxWidth
            boxW--;
        }
        // Compute boxWidth so that the last box right margin is not too long compared to boxWidth + spacing
        while ((float) ((deviceW - spacing) % (boxW + spacing)) / (boxW + spacing) > 0.8) {
            // Increment boxWidth
            boxW++;
        }

        return boxW;
    }

    /**
     * Whether the edition mode is in bordered mode
     * 
     * @return true if the edition mode is in bordered mode
     */
    public boolean isIsolatedMode() {
        return widgetDelegate.isIsolatedMode();
    }

    /**
     * Enable/disable guide boxes.
     * 
     * @param enabled true to enable
     */
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * True when both widget is in isolated mode and guide boxes are enabled.
     * 
     * @return true when guide boxes are active
     */
    public boolean isGuideBoxActive() {
        return isIsolatedMode() && enabled;
    }

    /**
     * Recomputes with the last stored languages, then invalidates the widget view.
     */
    @Override
    public void onViewSizeChange() {
        // Update guide boxes
        updateGuideBoxes(language, fallbackLanguage);
        // Invalidate
        if (widgetDelegate instanceof TextWidgetDelegate) {
            ((TextWidgetDelegate) widgetDelegate).invalidate();
        }
    }

}
