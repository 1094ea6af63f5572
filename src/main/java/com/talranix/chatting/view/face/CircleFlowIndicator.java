/*
 * Draws one circle per page, centred in the view, and draws the active circle over that row at a
 * spot derived from the last horizontal scroll. Count, colours, radius and stroke or fill style
 * come from the CircleFlowIndicator attributes; setCount changes the count later, and onScrolled
 * stores the scroll in pixels and redraws. The active offset divides the scroll by this view's own
 * width, so it moves one place per page only when the pager and the indicator are equally wide.
 */
package com.talranix.chatting.view.face;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.talranix.chatting.R;

/**
 * Row of dots, one per page, with the active dot sliding along as the pager scrolls. The pager is
 * taken to be as wide as this view (both fill the smiley panel), so a scroll of one view width
 * moves the active dot by one place.
 */
public class CircleFlowIndicator extends View implements FlowIndicator {

    /** Values of the activeType / inactiveType attributes. */
    private static final int STYLE_STROKE = 0;
    private static final int STYLE_FILL = 1;

    private int mCount;
    private float mRadius;
    /**
     * Horizontal scroll in pixels from the last onScrolled call; the vertical value is not kept.
     */
    private int mCurrentScroll;

    private final Paint mPaintInactive = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mPaintActive = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CircleFlowIndicator(Context context) {
        this(context, null);
    }

    public CircleFlowIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CircleFlowIndicator);
        mCount = a.getInt(R.styleable.CircleFlowIndicator_count, 0);
        int activeColor = a.getColor(R.styleable.CircleFlowIndicator_activeColor, Color.DKGRAY);
        int inactiveColor = a.getColor(R.styleable.CircleFlowIndicator_inactiveColor, Color.LTGRAY);
        // The default radius is 4 dp, turned into pixels with the screen density.
        mRadius = a.getDimension(R.styleable.CircleFlowIndicator_radius,
                4 * getResources().getDisplayMetrics().density);
        int activeType = a.getInt(R.styleable.CircleFlowIndicator_activeType, STYLE_FILL);
        int inactiveType = a.getInt(R.styleable.CircleFlowIndicator_inactiveType, STYLE_FILL);
        a.recycle();
        initPaint(mPaintActive, activeColor, activeType);
        initPaint(mPaintInactive, inactiveColor, inactiveType);
    }

    private void initPaint(Paint paint, int color, int type) {
        paint.setColor(color);
        // Any type other than STYLE_STROKE, including unknown values, gives a filled paint.
        paint.setStyle(type == STYLE_STROKE ? Paint.Style.STROKE : Paint.Style.FILL);
    }

    public void setCount(int count) {
        mCount = count;
        // The row's width depends on the count, so the view is measured again as well as redrawn.
        requestLayout();
        invalidate();
    }

    @Override
    public void onScrolled(int h, int v) {
        mCurrentScroll = h;
        invalidate();
    }

    /** Distance between the centres of two dots: a dot and one radius of space. */
    private float getSeparation() {
        return mRadius * 3;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // With no pages nothing is drawn, which also keeps rowWidth from going negative.
        if (mCount <= 0) {
            return;
        }
        float separation = getSeparation();
        float rowWidth = (mCount - 1) * separation + 2 * mRadius;
        // Centre of the first dot: with 3 dots, radius 4 and no padding, rowWidth is 2*12+8 = 32,
        // so in a 300 px view left is (300-32)/2+4 = 138.
        float left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - rowWidth) / 2 + mRadius;
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        for (int i = 0; i < mCount; i++) {
            canvas.drawCircle(left + i * separation, cy, mRadius, mPaintInactive);
        }
        // With radius 4 and width 300, a scroll of 150 px gives 150*12/300 = 6, halfway to the
        // second dot; a zero width leaves the dot on the first place.
        float offset = getWidth() > 0 ? mCurrentScroll * separation / getWidth() : 0;
        canvas.drawCircle(left + offset, cy, mRadius, mPaintActive);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The int cast drops fractions, so one pixel is added; resolveSize still yields to the
        // parent's exact or at-most size.
        int wanted = (int) (getPaddingLeft() + getPaddingRight() + Math.max(0, mCount - 1) * getSeparation()
                + 2 * mRadius + 1);
        int height = (int) (getPaddingTop() + getPaddingBottom() + 2 * mRadius + 1);
        setMeasuredDimension(resolveSize(wanted, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }
}
