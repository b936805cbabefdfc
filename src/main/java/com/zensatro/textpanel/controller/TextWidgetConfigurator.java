/*
 * Drives the text widget's recognition setup and its writing-appearance settings. configure
 * reloads recognition data only when text, languages or dictionaries differ from the last load,
 * and it records whether piping was requested. The widget later reports back through
 * onLayoutChanged, which passes the error text to the recognition listener and fires any pending
 * piping trigger. The settings setters map a small index to a resource value, push it to the
 * widget and, on success, persist the index in AppSettings. Passing -1 reapplies the stored index,
 * which is how resetSettings reapplies all five settings.
 */
package com.zensatro.textpanel.controller;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.util.TypedValue;

import com.zensatro.textpanel.R;
import com.zensatro.textpanel.delegates.PipingListener;
import com.zensatro.textpanel.delegates.RecognitionConfiguredListener;
import com.zensatro.textpanel.delegates.StylusDelegate;
import com.zensatro.textpanel.language.InputMode;
import com.zensatro.textpanel.settings.AppSettings;
import com.zensatro.textpanel.settings.ISettingsWrapper;
import com.zensatro.textpanel.util.Probe;
import com.zensatro.textwidget.TextWidgetListener;

import java.util.Arrays;

public class TextWidgetConfigurator implements ISettingsWrapper, TextWidgetListener.ConfigureListener {

    private static final String TAG = TextWidgetConfigurator.class.getSimpleName();
    private StylusDelegate stylusDelegate;
    private Context context;

    private PipingListener pipingListener;
    private RecognitionConfiguredListener recognitionConfiguredListener = null;
    private TextWidgetListener textWidget = null;
    /**
     * Set from callPiping by a reloading configure and consumed by the next onLayoutChanged, so
     * piping runs only after the widget reports its configuration.
     */
    private boolean pipingPending;

    /**
     * Arguments of the last reload, which configure compares against to skip redundant loads. The
     * arrays are held by reference, so later changes a caller makes to the same arrays are not
     * detected.
     */
    private String configuredText;
    private String[] configuredLanguages;
    private String[] configuredDictionaries;
    /**
     * Set only by setCustoTextColor and never cleared here, so once it is true, later setTextColor
     * calls, including those from resetSettings, leave the widget colours untouched.
     */
    private boolean customColorSet = false;


    public TextWidgetConfigurator(StylusDelegate stylusDelegate, Context context) {
        this.stylusDelegate = stylusDelegate;
        this.context = context;
    }

    /**
     * Drops the listeners and the stylus delegate; textWidget and context stay set.
     */
    public void release() {
        this.pipingListener = null;
        this.stylusDelegate = null;
        this.recognitionConfiguredListener = null;
    }

    public void setPipingListener(PipingListener listener) {
        this.pipingListener = listener;
    }

    public void setTextWidget(TextWidgetListener textWidget) {
        this.textWidget = textWidget;
    }

    public void setRecognitionConfiguredListener(RecognitionConfiguredListener recognitionConfiguredListener) {
        this.recognitionConfiguredListener = recognitionConfiguredListener;
    }

    private void notifyConfigured(boolean asyncUpdate) {
        if (this.recognitionConfiguredListener != null) {
            // Without an async update the widget's own error string is reported; an async update
            // reports null unless the certificate case below overrides it.
            String errorText = asyncUpdate ? null : this.textWidget.getErrorString();

            // error code 11: certificate expired
            if (this.textWidget.getErrorCode() == 11) {
                String errorMessage = context.getString(R.string.vo_tp_error_msg_certificate_expired, context.getString(R.string.vo_tp_app_name_full));
                // An empty localized message leaves the previous errorText in place.
                if (!errorMessage.isEmpty()) {
                    errorText = errorMessage;
                }
            }

            this.recognitionConfiguredListener.onRecognitionConfigured(errorText);
        }
    }

    public boolean configure(String text, String[] languages, String[] dictionaries, byte[] certificate, boolean callPiping) {
        boolean configurationStarted = false;

        // A null text always triggers a reload, even if the previous load was also null.
        // Arrays.equals treats two null arrays as equal, so null lists count as unchanged. Without
        // a widget nothing loads and false is returned.
        if ((this.textWidget != null)
                && (text == null || !text.equals(this.configuredText)
                || !Arrays.equals(languages, this.configuredLanguages)
                || !Arrays.equals(dictionaries, this.configuredDictionaries))) {
            // Overwrites any earlier request that onLayoutChanged has not yet consumed.
            this.pipingPending = callPiping;    // Register runnable value
            this.configuredText = text;
            this.configuredLanguages = languages;
            this.configuredDictionaries = dictionaries;

            Probe.traceTextWidget("configure("
                    + this.configuredText + ", "
                    + Arrays.toString(this.configuredLanguages) + ", "
                    + Arrays.toString(this.configuredDictionaries) + ", "
                    + "certificate" + ")");

            boolean asyncUpdate = stylusDelegate.isBoxModeEnabled();
            textWidget.loadRecognitionData(this.configuredText, this.configuredLanguages, this.configuredDictionaries, certificate);
            updateAutoScroll(asyncUpdate);
            configurationStarted = true;
        }
        return configurationStarted;
    }

    /**
     * Changes scrolling only when the isBoxMode argument disagrees with the delegate's current
     * box-mode state. Scrolling is enabled when the argument says box mode and the delegate does
     * not, and disabled in the opposite case; when they agree the widget is not called.
     */
    public void updateAutoScroll(boolean isBoxMode) {
        boolean asyncUpdate = stylusDelegate.isBoxModeEnabled();
        if (isBoxMode && !asyncUpdate) {
            Probe.traceTextWidget("setAutoScrollEnabled(true)");
            this.textWidget.setAutoScrollEnabled(true);
        } else if (!isBoxMode && asyncUpdate) {
            Probe.traceTextWidget("setAutoScrollEnabled(false)");
            this.textWidget.setAutoScrollEnabled(false);
        }
    }


    /**
     * After clearing, the next configure reloads even when given the same arguments as before.
     */
    public void resetConfiguration() {
        this.configuredText = null;
        this.configuredLanguages = null;
        this.configuredDictionaries = null;
    }

    //
    // TextWidgetListener internals
    //
    @Override
    public void onConfigureDone() {
        Probe.traceTextWidget("onConfigureBegin()");
    }

    @Override
    public void onLayoutChanged(boolean asyncUpdate) {
        Probe.traceTextWidget("onConfigureEnd(" + asyncUpdate + ")");
        // Double-tap space is enabled exactly when box mode is off.
        stylusDelegate.setEnableDoubleTapSpace(!stylusDelegate.isBoxModeEnabled());
        notifyConfigured(asyncUpdate);

        // The flag is cleared before triggerPiping, so a configure made from inside the trigger
        // can set it again without the new request being lost.
        if (this.pipingListener != null && this.pipingPending) {
            this.pipingPending = false; // Set back runnable value
            this.pipingListener.triggerPiping();
        }
    }

    /**
     * Each -1 makes the setter reapply the value stored in AppSettings.
     */
    public void resetSettings() {
        setTextColor(-1);
        setTextSize(-1);
        setBaselinePos(-1);
        setInkWidth(-1);
        setAutoScrollSpeed(-1);
    }

    /**
     * Returns true without touching the widget when a custom colour is set or when there is no
     * widget, and only indexes 1 to 4 are accepted. The colour list is read from an XML resource
     * whose parser is closed in the finally block. If parsing throws, false is returned and
     * nothing is stored.
     */
    @Override
    public boolean setTextColor(int value) {
        boolean isValueApplied = true;
        if (!customColorSet) { // don't overwrite a custom color with a predefined settings color
            if (value == -1) {
                value = AppSettings.getInstance(context).getWritingTextColor();
            }
            if (value >= 1 && value <= 4) {
                if (textWidget != null) {
                    int drawable = getColorResourceId(value);
                    ColorStateList colorStateList;
                    XmlResourceParser parser = null;
                    try {
                        parser = context.getResources().getXml(drawable);
                        assert parser != null;
                        colorStateList = ColorStateList.createFromXml(context.getResources(), parser);
                    } catch (Exception e) {
                        return false;
                    } finally {
                        if (parser != null) {
                            parser.close();
                        }
                    }
                    Probe.traceTextWidget("setInkColor(" + colorStateList + ")");
                    Probe.traceTextWidget("setTextColor(" + colorStateList + ")");
                    textWidget.setInkColor(colorStateList);
                    textWidget.setTextColor(colorStateList);
                    AppSettings.getInstance(context).setWritingTextColor(value, false);
                }
            } else {
                isValueApplied = false;
            }
        }
        return isValueApplied;
    }

    @Override
    public int getTextColor() {
        return AppSettings.getInstance(context).getWritingTextColor();
    }

    private int getColorResourceId(int value) {
        // Indexes outside 1 to 4 fall back to the first colour set.
        int drawable = R.drawable.vo_tp_textwidget_colors1;
        switch (value) {
            case 1:
                drawable = R.drawable.vo_tp_textwidget_colors1;
                break;
            case 2:
                drawable = R.drawable.vo_tp_textwidget_colors2;
                break;
            case 3:
                drawable = R.drawable.vo_tp_textwidget_colors3;
                break;
            case 4:
                drawable = R.drawable.vo_tp_textwidget_colors4;
                break;
        }
        return drawable;
    }

    /**
     * Accepts indexes 0 to 3, with 0 meaning automatic sizing. For right-to-left languages, index
     * 0 applies one fixed 60 dp size instead of the size list. Otherwise 0 applies the five-size
     * list and 1 to 3 apply a single size from getTextSizeValue. The helpers return true on
     * failure, in which case false is returned and the index is not stored.
     */
    @Override
    public boolean setTextSize(int value) {
        boolean isValueApplied = false;
        if (value == -1) {
            value = AppSettings.getInstance(context).getWritingTextSize();
        }
        if (value >= 0 && value <= 3) {
            if (stylusDelegate.isLangRightToLeft() && value == 0) {
                applyDefaultTextSize();
            } else if (value == 0 ? applyTextSizes() : applyTextSizePixels(value)) {
                return isValueApplied;
            }
            AppSettings.getInstance(context).setWritingTextSize(value, false);
            isValueApplied = true;
        }
        return isValueApplied;
    }

    // Returns true when the text size could not be applied.
    private boolean applyTextSizePixels(int value) {
        // Stays true unless the widget call returns normally; any exception from the resource
        // lookup or the widget is swallowed and reported as a failure.
        boolean isTextSizesApplied = true;
        try {
            float pixels = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, getTextSizeValue(value), context.getResources().getDisplayMetrics());
            Probe.traceTextWidget("setTextSizes(" + pixels + ")");
            textWidget.setTextSize(pixels);
            isTextSizesApplied = false;
        } catch (Exception e) {
        }
        return isTextSizesApplied;
    }

    // Returns true when the text sizes could not be applied.
    private boolean applyTextSizes() {
        boolean isTextSizesApplied = false;
        try {
            // Five sizes from 40 to 120 dp in 20 dp steps, each converted to pixels with the
            // current display density.
            float pixelsSmall = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, context.getResources().getDisplayMetrics());
            float pixelsMedium = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60, context.getResources().getDisplayMetrics());
            float pixelsLarge = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 80, context.getResources().getDisplayMetrics());
            float pixelsXLarge = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 100, context.getResources().getDisplayMetrics());
            float pixelsXXLarge = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 120, context.getResources().getDisplayMetrics());
            float[] textSizes = new float[]{pixelsSmall, pixelsMedium, pixelsLarge, pixelsXLarge, pixelsXXLarge};
            Probe.traceTextWidget("setTextSizes(" + Arrays.toString(textSizes) + ")");
            textWidget.setTextSizes(textSizes);
        } catch (Exception e) {
            isTextSizesApplied = true;
        }
        return isTextSizesApplied;
    }

    private void applyDefaultTextSize() {
        float pixels = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60, context.getResources().getDisplayMetrics());
        Probe.traceTextWidget("setTextSizes(" + pixels + ")");
        textWidget.setTextSize(pixels);
    }

    /**
     * Maps indexes 0 to 3 to integer resources read as dp values; any other index returns -1.
     */
    @Override
    public int getTextSizeValue(int value) {
        int textSize = -1;
        Resources res = context.getResources();
        switch (value) {
            case 0:
                textSize = res.getInteger(R.integer.vo_tp_writing_settings_text_size_auto);
                break;
            case 1:
                textSize = res.getInteger(R.integer.vo_tp_writing_settings_text_size_small);
                break;
            case 2:
                textSize = res.getInteger(R.integer.vo_tp_writing_settings_text_size_medium);
                break;
            case 3:
                textSize = res.getInteger(R.integer.vo_tp_writing_settings_text_size_large);
                break;
        }
        return textSize;
    }

    // Baseline value of the stored position, clamped to the valid positions
    public float getCurrentBaselinePosValue() {
        // Out-of-range stored indexes are clamped instead of producing -1. Example: a stored 5
        // uses index 2 and a stored -3 uses index 0.
        int baselinePos = AppSettings.getInstance(context).getBaselinePos();
        return baselinePos < 0 ? getBaselinePosValue(0)
                : baselinePos > 2 ? (float) getBaselinePosValue(2)
                : getBaselinePosValue(baselinePos);
    }

    /**
     * Accepts indexes 0 to 2. The widget is updated before the index is persisted, so an exception
     * leaves the stored index unchanged and returns false.
     */
    @Override
    public boolean setBaselinePos(int value) {
        boolean isValueApplied = false;
        if (value == -1) {
            value = AppSettings.getInstance(context).getBaselinePos();
        }
        if (value >= 0 && value <= 2) {
            try {
                Probe.traceTextWidget("setBaselinePosition(" + getBaselinePosValue(value) + ")");
                textWidget.setBaselinePosition(getBaselinePosValue(value));
                AppSettings.getInstance(context).setBaselinePos(value, false);
                isValueApplied = true;
            } catch (Exception e) {
                // value not applied
            }
        }
        return isValueApplied;
    }

    @Override
    public int getBaselinePos() {
        return AppSettings.getInstance(context).getBaselinePos();
    }

    @Override
    public int getBaselinePosValue(int value) {
        int baseLine = -1;
        Resources res = context.getResources();
        // Baseline resources are percentages of the panel height, rounded to whole pixels.
        // Example: a resource value of 70 with a 200 px panel gives round(0.7 × 200) = 140.
        // Indexes outside 0 to 2 return -1.
        float textPanelHeight = context.getResources().getDimension(R.dimen.vo_tp_textpanel_height);

        // CJK languages read a separate set of percentage resources.
        if (AppSettings.getInstance(context).isCjkLanguage()) {
            switch (value) {
                case 0:
                    baseLine = Math.round(res.getInteger(R.integer.vo_tp_writing_settings_baseline_ccjk_low) / 100f * textPanelHeight);
                    break;
                case 1:
                    baseLine = Math.round(res.getInteger(R.integer.vo_tp_writing_settings_baseline_ccjk_medium) / 100f * textPanelHeight);
                    break;
                case 2:
                    baseLine = Math.round(res.getInteger(R.integer.vo_tp_writing_settings_baseline_ccjk_high) / 100f * textPanelHeight);
                    break;
            }
        } else {
            switch (value) {
                case 0:
                    baseLine = Math.round(res.getInteger(R.integer.vo_tp_writing_settings_baseline_low) / 100f * textPanelHeight);
                    break;
                case 1:
                    baseLine = Math.round(res.getInteger(R.integer.vo_tp_writing_settings_baseline_medium) / 100f * textPanelHeight);
                    break;
                case 2:
                    baseLine = Math.round(res.getInteger(R.integer.vo_tp_writing_settings_baseline_high) / 100f * textPanelHeight);
                    break;
            }
        }
        return baseLine;
    }

    /**
     * Accepts indexes 0 to 3 and converts the resource width from dp to pixels with the display
     * density. Out-of-range indexes and any exception return false. The index is stored only after
     * the widget accepts the width.
     */
    @Override
    public boolean setInkWidth(int value) {
        boolean isValueApplied = true;
        if (value == -1) {
            value = AppSettings.getInstance(context).getInkWidth();
        }
        if (value >= 0 && value <= 3) {
            try {
                float pixels = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, getInkWidthValue(value), context.getResources().getDisplayMetrics());
                Probe.traceTextWidget("setInkWidth(" + pixels + ")");
                textWidget.setInkWidth(pixels);
                AppSettings.getInstance(context).setInkWidth(value, false);
            } catch (Exception e) {
                isValueApplied = false;
            }
        } else {
            isValueApplied = false;
        }
        return isValueApplied;
    }

    @Override
    public int getInkWidthValue(int value) {
        int inkWidth = -1;
        Resources res = context.getResources();
        switch (value) {
            case 0:
                inkWidth = res.getInteger(R.integer.vo_tp_writing_settings_ink_small);
                break;
            case 1:
                inkWidth = res.getInteger(R.integer.vo_tp_writing_settings_ink_medium);
                break;
            case 2:
                inkWidth = res.getInteger(R.integer.vo_tp_writing_settings_ink_large);
                break;
            case 3:
                inkWidth = res.getInteger(R.integer.vo_tp_writing_settings_ink_xlarge);
                break;
        }
        return inkWidth;
    }

    @Override
    public int getInkWidth() {
        return AppSettings.getInstance(context).getInkWidth();
    }

    /**
     * Indexes 0 to 2 select slow, medium or fast, and each sets a pair of left and right delays
     * read from resources. There is no exception handling here, so anything thrown reaches the
     * caller.
     */
    @Override
    public boolean setAutoScrollSpeed(int value) {
        boolean isValueApplied = false;
        if (value == -1) {
            value = AppSettings.getInstance(context).getAutoScroll();
        }
        if (value >= 0 && value <= 2) {
            Probe.traceTextWidget("setAutoScrollDelays(" + getAutoScrollLeftSpeedValue(value) + ", " + getAutoScrollRightSpeedValue(value) + ")");
            textWidget.setAutoScrollDelays(getAutoScrollLeftSpeedValue(value), getAutoScrollRightSpeedValue(value));
            AppSettings.getInstance(context).setAutoScroll(value, false);
            isValueApplied = true;
        }
        return isValueApplied;
    }

    @Override
    public int getAutoScrollSpeed() {
        return AppSettings.getInstance(context).getAutoScroll();
    }

    @Override
    public int getAutoScrollLeftSpeedValue(int value) {
        // Returns -1 for indexes outside 0 to 2, as does the right-delay lookup below.
        int leftDelay = -1;
        Resources res = context.getResources();
        switch (value) {
            case 0:
                leftDelay = res.getInteger(R.integer.vo_tp_writing_settings_scroll_slow_left);
                break;
            case 1:
                leftDelay = res.getInteger(R.integer.vo_tp_writing_settings_scroll_medium_left);
                break;
            case 2:
                leftDelay = res.getInteger(R.integer.vo_tp_writing_settings_scroll_fast_left);
                break;
        }
        return leftDelay;
    }

    @Override
    public int getAutoScrollRightSpeedValue(int value) {
        int rightDelay = -1;
        Resources res = context.getResources();
        switch (value) {
            case 0:
                rightDelay = res.getInteger(R.integer.vo_tp_writing_settings_scroll_slow_right);
                break;
            case 1:
                rightDelay = res.getInteger(R.integer.vo_tp_writing_settings_scroll_medium_right);
                break;
            case 2:
                rightDelay = res.getInteger(R.integer.vo_tp_writing_settings_scroll_fast_right);
                break;
        }
        return rightDelay;
    }

    public void applyInputMode(InputMode inputMode) {
        // Only email input with the automatic size index 0 gets one fixed 60 dp size on the
        // widget; other modes and sizes leave the widget unchanged.
        if (inputMode == InputMode.EMAIL && getTextSize() == 0) {
            float textSizePixels = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60, this.context.getResources().getDisplayMetrics()); // convert text size value from dp to pixels
            Probe.traceTextWidget("setTextSize(" + textSizePixels + ")");
            this.textWidget.setTextSize(textSizePixels);
        }
    }

    @Override
    public int getTextSize() {
        return AppSettings.getInstance(context).getWritingTextSize();
    }

    @Override
    public void setCustoTextColor(int colorindex, int selectedColor) {
        // Selected items draw in selectedColor, and every other state falls back to the empty
        // default entry, which uses colorindex as a colour value. ColorStateList takes the first
        // state set that matches, so the selected entry must come before the empty one.
        int[][] states = new int[][]{
                new int[]{android.R.attr.state_selected}, // state selected
                new int[]{}  // default
        };
        int[] colors = new int[]{
                selectedColor,
                colorindex};
        ColorStateList colorStateList = new ColorStateList(states, colors);
        Probe.traceTextWidget("setInkColor(" + colorStateList + ")");
        Probe.traceTextWidget("setTextColor(" + colorStateList + ")");
        textWidget.setInkColor(colorStateList);
        textWidget.setTextColor(colorStateList);

        // The selected colour is also passed to the stylus delegate, and the flag set below stops
        // setTextColor from replacing these colours.
        stylusDelegate.setCustoColorSelectedCandidate(selectedColor);
        customColorSet = true;
    }
}
