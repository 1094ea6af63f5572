package com.talranix.investnurse.widgets.fancycoverflow;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Transformation;
import android.widget.Gallery;

/**
 * A horizontal Gallery whose items shrink and fade the further they are from the centre, so the
 * selected item in the middle stands out.
 */
public class FancyCoverFlow extends Gallery {

    /**
     * Alpha of an item at actionDistance or more from the centre; the centred item is opaque.
     */
    private static final float UNSELECTED_ALPHA = 0.5f;
    /**
     * Scale of an item at actionDistance or more from the centre; the centred item is full size.
     */
    private static final float UNSELECTED_SCALE = 0.8f;

    public FancyCoverFlow(Context context) {
        super(context);
        init();
    }

    public FancyCoverFlow(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public FancyCoverFlow(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        setStaticTransformationsEnabled(true);
    }

    /**
     * Fades and scales the child by its distance from the centre, measured in half widths of this
     * view: at the centre nothing changes, from half a width away the unselected values apply.
     */
    @Override
    protected boolean getChildStaticTransformation(View child, Transformation t) {
        int actionDistance = getWidth() / 2;
        if (actionDistance == 0) {
            return false;
        }
        int coverFlowCenter = getWidth() / 2;
        int childCenter = child.getLeft() + child.getWidth() / 2;
        float effect = Math.min(1f, Math.abs(childCenter - coverFlowCenter) / (float) actionDistance);

        t.clear();
        t.setTransformationType(Transformation.TYPE_BOTH);
        t.setAlpha(1f - effect * (1f - UNSELECTED_ALPHA));

        float scale = 1f - effect * (1f - UNSELECTED_SCALE);
        Matrix matrix = t.getMatrix();
        // Scaled about the child's centre.
        matrix.setScale(scale, scale, child.getWidth() / 2f, child.getHeight() / 2f);
        return true;
    }

    /**
     * Size of an item; items must carry these (or Gallery's) parameters.
     */
    public static class LayoutParams extends Gallery.LayoutParams {
        public LayoutParams(int w, int h) {
            super(w, h);
        }
    }
}
