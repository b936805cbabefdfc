/*
 * Radio button that, once a button drawable is set, replaces the superclass onDraw with drawing
 * just that drawable, centred horizontally and placed vertically by the view's gravity.
 */
package com.zensatro.textpanel.candidates;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.RadioButton;

/**
 * A special radio button with a centered image.
 */
public class CenteredRadioButton extends RadioButton {
    private Drawable buttonDrawable;
    
    public CenteredRadioButton(Context context) {
        super(context);
    }
    
    public CenteredRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    
    public CenteredRadioButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
    
    /*
     * Keeps the drawable so that onDraw can center it.
     */
    @Override
    public void setButtonDrawable(Drawable d) {
        super.setButtonDrawable(d);
        // The field has no initializer, so a drawable stored here while the superclass constructor
        // runs is kept.
        buttonDrawable = d;
    }
    
    @Override
    protected void onDraw(Canvas canvas) {
        if (buttonDrawable == null) {
            super.onDraw(canvas);
        } else {
            // Only BOTTOM and CENTER_VERTICAL change y; TOP or any other vertical gravity leaves
            // the drawable at the top edge.
            int gravity = getGravity() & Gravity.VERTICAL_GRAVITY_MASK;
            int height = buttonDrawable.getIntrinsicHeight();
            int width = buttonDrawable.getIntrinsicWidth();
            // For a view 100 wide and 60 high with a 40 by 20 drawable, x is 30, and centred y is
            // 20.
            int x = (getWidth() - width) / 2;
            int y = 0;
            
            switch(gravity) {
                case Gravity.BOTTOM:
                    y = getHeight() - height;
                    break;
                    
                case Gravity.CENTER_VERTICAL:
                    y = (getHeight() - height) / 2;
                    break;
                    
            }
            
            buttonDrawable.setBounds(x, y, x + width, y + height);
            buttonDrawable.draw(canvas);
        }
    }
    
}
