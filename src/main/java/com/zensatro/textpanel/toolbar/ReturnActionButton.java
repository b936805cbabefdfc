package com.zensatro.textpanel.toolbar;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageButton;

import com.zensatro.textpanel.R;
import com.zensatro.textpanel.settings.AppSettings;

/**
 * Extension of {@link android.widget.ImageButton} handling the display of a text taken from IME
 * action button.
 *
 */
public class ReturnActionButton extends ImageButton {

    /** Current view width. */
    private int viewWidth = -1;
    /** Current view height. */
    private int viewHeight = -1;
    /** Current button text. */
    private String text = null;
    /** Paint with appropriate theme. */
    private Paint paint = null;

    /**
     * Builds an instance of {@link ReturnActionButton} with the given context.
     *
     * @param context
     *            activity context
     */
    public ReturnActionButton(Context context) {
        super(context);
    }

    /**
     * Builds an instance of {@link ReturnActionButton} with the given context and attributes.
     *
     * @param context
     *            activity context
     * @param attrs
     *            XML attributes
     */
    public ReturnActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Builds an instance of {@link ReturnActionButton} with given context, attributes and style.
     *
     * @param context
     *            activity context
     * @param attrs
     *            attributes
     * @param defStyle
     *            style
     */
    public ReturnActionButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Update paint to match current theme.
     */
    public void updatePaint() {
        // Set default values
        int textColor;
        int typefaceStyle;
        float textSize;
        Resources res = getContext().getResources();
        // These resource values are only fallbacks; the theme's style attributes below replace
        // them when present.
        textColor = res.getColor(R.color.vo_tp_toolbar_button_text_color);
        typefaceStyle = res.getInteger(R.integer.vo_tp_typeface_bold);
        textSize = res.getDimension(R.dimen.vo_tp_toolbar_button_text_size);

        // Get paint style with current theme
        AppSettings settings = AppSettings.getInstance(this.getContext());
        int id = settings.getThemeResourceId("ImageButton.Action");
        // Indices 0, 1 and 2 are positions within R.styleable.Stylus, read as color, typeface
        // style and dimension; the array must be recycled after the reads.
        TypedArray ar = this.getContext().obtainStyledAttributes(id, R.styleable.Stylus);
        textColor = ar.getColor(0, textColor);
        typefaceStyle = ar.getInt(1, typefaceStyle);
        textSize = ar.getDimension(2, textSize);
        ar.recycle();

        // Update paint
        this.paint = new Paint();
        this.paint.setColor(textColor);
        this.paint.setTypeface(Typeface.defaultFromStyle(typefaceStyle));
        this.paint.setTextSize(textSize);
        this.paint.setDither(true);
        this.paint.setAntiAlias(true);
        this.paint.setStyle(Paint.Style.FILL_AND_STROKE);
        // fitTextSize replaces the text size just set with one fitted to the view and capped by
        // the max dimension.
        fitTextSize();
    }

    /** {@inheritDoc} */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // The sizes are cached because drawTextBitmap reads them and does nothing while either is
        // still -1 or 0.
        this.viewWidth = getWidth();
        this.viewHeight = getHeight();
        // Only a text button needs redrawing at the new size; an image resource is left as is.
        if (text != null) {
            drawTextBitmap();
        }
        super.onSizeChanged(w, h, oldw, oldh);
    }

    /**
     * If <code>text</code> is a string resource identifier, <code>true</code>.
     */
    public void setActionContent(int resId, boolean text) {
        // The previous image is cleared first, so switching between text and icon never keeps the
        // old content.
        this.setImageResource(0);
        if (text) {
            this.text = getContext().getResources().getString(resId);
            // If the view has no size yet this draws nothing; onSizeChanged draws the text once
            // the size is known.
            drawTextBitmap();
        } else {
            this.text = null;
            this.setImageResource(resId);
        }
    }

    /**
     * Draw the text contained in {@link #text}, according to current pre-built {@link #paint}
     * features.
     */
    private void drawTextBitmap() {
        // Before the first layout width and height are -1 or 0, and Bitmap.createBitmap rejects
        // non-positive sizes, so drawing waits for onSizeChanged.
        if (this.viewWidth > 0 && this.viewHeight > 0) {
            // Create a new bitmap to draw the text on
            Bitmap bitmap = Bitmap.createBitmap(this.viewWidth, this.viewHeight, Bitmap.Config.ARGB_4444);
            // Useful empty rect on which the text bounds will be stored
            Rect bound = new Rect(0, 0, 0, 0);
            // Create canvas
            Canvas canvas = new Canvas();

            // Compute text bounds
            this.paint.getTextBounds(this.text, 0, this.text.length(), bound);

            // Draw a transparent rectangle and attach the canvas to the bitmap
            bitmap.eraseColor(0);
            canvas.setBitmap(bitmap);

            // Fitting must come before positioning, because computeTextPosition measures the text
            // with the paint's current size.
            fitTextSize();

            // Draw the text
            PointF pos = computeTextPosition(this.text, this.paint);
            canvas.drawText(this.text, pos.x, pos.y, this.paint);

            setImageBitmap(bitmap);
            invalidate();
        }
    }

    /**
     * Fit text in button.
     */
    private void fitTextSize() {
        if (this.text == null) {
            return;
        }
        Rect bound = new Rect(0, 0, 0, 0);

        // Sizes grow by 1 from 1 until the height above the baseline (-top) or the right edge
        // exceeds the view; before layout the sizes are -1, the loop never runs and the size ends
        // at 0.
        int size = 1;
        // Increase text's font size until too big to fit into the button
        while (-bound.top <= this.viewHeight && bound.right <= this.viewWidth) {
            this.paint.setTextSize(size);
            this.paint.getTextBounds(this.text, 0, this.text.length(), bound);
            size++;
        }
        // Get the last size that still fitted
        size = Math.max(size - 2, 0);

        int maxSize = (int) getContext().getResources().getDimension(R.dimen.vo_tp_toolbar_button_text_size_max);
        // The fitted size is capped by vo_tp_toolbar_button_text_size_max, truncated to whole
        // pixels.
        size = size <= maxSize ? size : maxSize;
        this.paint.setTextSize(size);
    }

    /**
     * Compute offset to display the text populated with given <i>paint</i>
     *
     * @param text
     *            text to position
     * @param paint
     *            paint used to display the text
     * @return relative position of the text in the button
     */
    private PointF computeTextPosition(String text, Paint paint) {
        // Useful empty rect on which the text bounds will be stored
        Rect bound = new Rect(0, 0, 0, 0);

        // Compute text bounds
        paint.getTextBounds(text, 0, text.length(), bound);

        // Set the position
        float x = (this.viewWidth - bound.width()) / 2;
        // y is a baseline, so adding the text height centres the glyphs; a view 60 high with text
        // 20 high gives 40. Integer division drops half pixels, e.g. width 100 and text 37 gives x
        // 31.
        float y = (this.viewHeight + bound.height()) / 2;

        return new PointF(x, y);
    }

    /**
     * Retrieves the drawable or string resource ID for the given IME action.
     * 
     * @param actionId
     *            defined action
     * @return resource id
     */
    public static int getActionResource(int actionId) {
        int resource;
        // Only SEND, GO, DONE and NEXT map to strings; SEARCH and every other value map to
        // drawables, matching hasActionText.
        switch (actionId) {
        case EditorInfo.IME_ACTION_SEARCH:
            resource = R.drawable.vo_tp_button_icon_search;
            break;
        case EditorInfo.IME_ACTION_SEND:
            resource = R.string.vo_tp_actiontext_send;
            break;
        case EditorInfo.IME_ACTION_GO:
            resource = R.string.vo_tp_actiontext_go;
            break;
        case EditorInfo.IME_ACTION_DONE:
            resource = R.string.vo_tp_actiontext_done;
            break;
        case EditorInfo.IME_ACTION_NEXT:
            resource = R.string.vo_tp_actiontext_next;
            break;
        case EditorInfo.IME_ACTION_UNSPECIFIED:
        case EditorInfo.IME_ACTION_NONE:
        default:
            resource = R.drawable.vo_tp_button_icon_return;
            break;
        }

        return resource;
    }

    /**
     * Retrieves whether or not specific action should be displayed as text or image.
     * 
     * @param actionId
     *            defined action
     * @return <code>true</code> if action should be displayed as text
     */
    public static boolean hasActionText(int actionId) {
        // Must stay in step with getActionResource: true means its resource is a string, false a
        // drawable.
        return actionId == EditorInfo.IME_ACTION_GO || actionId == EditorInfo.IME_ACTION_NEXT || actionId == EditorInfo.IME_ACTION_DONE
                || actionId == EditorInfo.IME_ACTION_SEND;
    }

}
