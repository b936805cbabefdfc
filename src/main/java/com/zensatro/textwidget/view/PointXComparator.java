package com.zensatro.textwidget.view;

import android.graphics.PointF;

import java.util.Comparator;

/**
 * Orders PointF instances by x along the layout direction (right to left when the layout is RTL).
 */
class PointXComparator implements Comparator {

    /**
     * The direction is read from owner.layoutController on every compare, so it must be set before
     * sorting.
     */
    final DashedLineView owner;

    PointXComparator(DashedLineView owner){
        this.owner = owner;
    }

    @Override
    public int compare(Object firstObj, Object secondObj) {
        PointF AA = (PointF)firstObj;
        PointF BB = (PointF)secondObj;

        return comparePoints(AA, BB);
    }

    public int comparePoints(PointF AA, PointF BB) {
        int returnValue;

        // Equal x reports 0, so the stable sort keeps such points in insertion order.
        if (AA.x==BB.x) {
            returnValue = 0;
        }
        else if (owner.layoutController.isRtl()) {
            returnValue = (AA.x < BB.x ? 1 : -1);
        }
        else {
            returnValue = (AA.x < BB.x ? -1 : 1);
        }

        return returnValue;
    }
}
