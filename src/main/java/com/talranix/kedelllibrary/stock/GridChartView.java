package com.talranix.kedelllibrary.stock;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Base view of the charts. It draws the outer frame: a rectangle of strokeWidth set in from the
 * four margins strokeLeft, strokeTop, strokeRight and strokeBottom. Subclasses draw their grid,
 * lines and labels inside the frame, and their axis labels in the margins when they draw outside.
 * Touches are left to View, so subclasses pass the ones they do not handle to super.
 */
public class GridChartView extends View {

    private static final float DEFAULT_STROKE_WIDTH = 1f;
    private static final int DEFAULT_STROKE_COLOR = 0xFF343B4A;

    /**
     * Width of the frame line. Subclasses subtract it twice, once for each side, from the room
     * left for the charts.
     */
    private float strokeWidth = DEFAULT_STROKE_WIDTH;
    /**
     * Margins between the view edges and the frame, 0 by default.
     */
    private float strokeLeft;
    private float strokeTop;
    private float strokeRight;
    private float strokeBottom;

    private Paint framePaint = new Paint();

    public GridChartView(Context context) {
        super(context);
    }

    public GridChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GridChartView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The line is centred on the frame edge, so it is set in by half its width. With width 400,
     * strokeWidth 2 and no margins the frame runs from x 1 to x 399.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (strokeWidth <= 0)
            return;
        framePaint.reset();
        framePaint.setAntiAlias(true);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setColor(DEFAULT_STROKE_COLOR);
        framePaint.setStrokeWidth(strokeWidth);
        float half = strokeWidth / 2;
        canvas.drawRect(strokeLeft + half, strokeTop + half,
                getWidth() - strokeRight - half, getHeight() - strokeBottom - half, framePaint);
    }

    public float getStrokeWidth() {
        return strokeWidth;
    }

    public float getStrokeLeft() {
        return strokeLeft;
    }

    /**
     * The setters only store the value: subclasses call them from onDraw, and a redraw requested
     * there would loop. Callers that change them elsewhere invalidate themselves.
     */
    public void setStrokeLeft(float strokeLeft) {
        this.strokeLeft = strokeLeft;
    }

    public float getStrokeTop() {
        return strokeTop;
    }

    public float getStrokeRight() {
        return strokeRight;
    }

    public void setStrokeRight(float strokeRight) {
        this.strokeRight = strokeRight;
    }

    public float getStrokeBottom() {
        return strokeBottom;
    }

    public void setStrokeBottom(float strokeBottom) {
        this.strokeBottom = strokeBottom;
    }
}
