/*
 * Stacks three full-size layers and forwards the text block's events to them: guide boxes at the
 * bottom, words above them and strokes on top, since FrameLayout draws later children over earlier
 * ones. Each listener call checks membership first, so repeated adds or removes of the same word
 * or stroke do nothing. setOffset scrolls the word and stroke layers together, while the guide
 * boxes stay in place.
 */
package com.zensatro.textwidget.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.FrameLayout;

import com.zensatro.textwidget.model.BoxFrame;
import com.zensatro.textwidget.model.StrokeView;
import com.zensatro.textwidget.model.TextBlock;
import com.zensatro.textwidget.model.Word;

import java.util.List;

public class OverlayLayout extends FrameLayout implements TextBlock.BlockListener{

    private TextLayerView dashLayer;
    private ShapeLayerView shapeLayer;
    private GuideBoxesView guideLayer;

    public OverlayLayout(Context context) {
        super(context);

        dashLayer = new TextLayerView(context);
        shapeLayer = new ShapeLayerView(context);
        guideLayer = new GuideBoxesView(context);

        // -1 is MATCH_PARENT for both width and height.
        addView(guideLayer, -1, -1);
        addView(dashLayer, -1, -1);
        addView(shapeLayer, -1, -1);
    }

    public void setOffset( float offset ) {
        dashLayer.setOffset(offset);
        shapeLayer.setOffset(offset);
    }

    public void setGuideBoxesBackground(Drawable drawable) {
        guideLayer.setGuideBoxesBackground(drawable);
    }

    @Override
    public void onStrokeAdded(StrokeView stroke) {
        if(!shapeLayer.containsShape(stroke))
            shapeLayer.addShape(stroke);
    }

    @Override
    public void onStrokeRemoved(StrokeView stroke) {
        // removeShape and removeText need the item to be present, and these checks make sure it
        // is.
        if(shapeLayer.containsShape(stroke))
            shapeLayer.removeShape(stroke);
    }

    @Override
    public void onWordAdded(Word wordModel) {
        if(!dashLayer.containsText(wordModel))
            dashLayer.addText(wordModel);
    }

    @Override
    public void onWordRemoved(Word wordModel) {
        if(dashLayer.containsText(wordModel))
            dashLayer.removeText(wordModel);
    }

    @Override
    public void onBoxesAdded(List<BoxFrame> boxFrames) {
        // A null list is ignored rather than passed on.
        if (boxFrames!=null)
            guideLayer.addGuideBoxes(boxFrames);
    }

    @Override
    public void onBoxesRemoved(List<BoxFrame> boxFrames) {
        if (boxFrames!=null)
            guideLayer.removeGuideBoxes(boxFrames);
    }

    @Override
    public void onCleared() {
        // Only the guide layer is emptied; the word and stroke layers keep their items.
        guideLayer.clearGuideBoxes();
    }
}
