/*
 * Draws a five-stop text-size picker: a track with ticks, a small "A" at the left, a label over
 * stop 1, a larger "A" at the right, and a round knob on the selected stop. onLayout fixes padding
 * and content size, and onDraw lays everything out from them. onTouchEvent maps a touch to the
 * nearest stop and reports its index, 0 to 4, to OnTextSizeSelectListener. A press on the selected
 * stop starts a drag that follows the finger until release.
 */
package com.talranix.investnurse.widgets;

import android.content.Context;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.zenratra.library.util.Log;
import com.zenratra.library.util.Utils;

public class SeekBar extends View {
    private Paint paint;
    private Paint circlePaint;
    /**
     * Knob radius in pixels, also the blur radius and the size of the touch band around the track.
     */
    private int r = 25;
    /**
     * Selected stop, 0..4; 1 is the stop under the middle label.
     */
    private int currentSelectedIndex = 1;
    int paddingLeft, paddingRight, paddingTop, paddingBottom;
    int contentWidth, contentHeight;
    private TextPaint mTextPaint;
    private float mTextWidth, mTextHeight;
    private float mTextWidthA;
    private float mTextWidthB;

    public void setOnTextSizeSelectListener(OnTextSizeSelectListener textSizeSelectListener) {
        this.textSizeSelectListener = textSizeSelectListener;
    }

    private OnTextSizeSelectListener textSizeSelectListener;

    public SeekBar(Context context) {
        super(context);
        init(null, 0);
    }

    public SeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs, 0);
    }


    public SeekBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs, defStyle);
    }

    private void init(AttributeSet attrs, int defStyle) {
        // Set up a default TextPaint object
        mTextPaint = new TextPaint();
        mTextPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        mTextPaint.setTextAlign(Paint.Align.LEFT);
        paint = new Paint();
        paint.setColor(Color.GRAY);
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(2);
        circlePaint = new Paint();
        circlePaint.setAntiAlias(true);
        // SOLID blur keeps the circle opaque and adds a soft halo of radius r outside it.
        circlePaint.setMaskFilter(new BlurMaskFilter(r, BlurMaskFilter.Blur.SOLID));
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        int w = getWidth();
        int h = getHeight();
        if (w > 0 && h > 0) {
            paddingLeft = getPaddingLeft();
            paddingRight = getPaddingRight();
            paddingTop = getPaddingTop();
            paddingBottom = getPaddingBottom();
            // A padding of 0 is replaced by 40 dp, leaving room for the end labels and the knob;
            // only a layout with non-zero size updates these fields.
            if (paddingLeft == 0)
                paddingLeft = Utils.Dp2Px(getContext(), 40);
            if (paddingRight == 0)
                paddingRight = Utils.Dp2Px(getContext(), 40);
            if (paddingTop == 0)
                paddingTop = Utils.Dp2Px(getContext(), 40);
            if (paddingBottom == 0)
                paddingBottom = Utils.Dp2Px(getContext(), 40);
            contentWidth = w - paddingLeft - paddingRight;
            contentHeight = h - paddingTop - paddingBottom;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        mTextPaint.setTextSize(Utils.Dp2Px(getContext(), 14));
        mTextPaint.setColor(Color.BLACK);
        mTextWidthA = mTextPaint.measureText("A");
        Paint.FontMetrics fm = mTextPaint.getFontMetrics();
        // mTextHeight, the bottom metric of the 14 dp font, is set only here, yet the label and
        // track heights used by touch handling derive from it, so touches before the first draw
        // see 0.
        mTextHeight = fm.bottom;
        canvas.drawText("A",
                paddingLeft - mTextWidthA / 2,
                paddingTop + (contentHeight + mTextHeight) / 3,
                mTextPaint);

        mTextPaint.setTextSize(Utils.Dp2Px(getContext(), 16));
        mTextPaint.setColor(Color.GRAY);
        mTextWidth = mTextPaint.measureText("标准");
        // Each label is centred on its stop by subtracting half its measured width.
        canvas.drawText("标准",
                paddingLeft + contentWidth / 4 - mTextWidth / 2,
                paddingTop + (contentHeight + mTextHeight) / 3,
                mTextPaint);

        mTextPaint.setColor(Color.BLACK);
        mTextPaint.setTextSize(Utils.Dp2Px(getContext(), 20));
        mTextWidthB = mTextPaint.measureText("A");
        canvas.drawText("A",
                contentWidth + paddingLeft - mTextWidthB / 2,
                paddingTop + (contentHeight + mTextHeight) / 3,
                mTextPaint);

        // The track sits three quarters down, below the labels drawn at one third.
        float y = paddingTop + (contentHeight + mTextHeight) * 3/4;
        canvas.drawLine(
                paddingLeft,
                y,
                contentWidth + paddingLeft,
                y,
                paint);
        for (int i = 0; i < 5; i++) {
            // contentWidth / 4 is integer division: with contentWidth 402 ticks are 100 px apart
            // and the last lands at 400, 2 px before the track end.
            int x = paddingLeft + contentWidth / 4 * i;
            canvas.drawLine(x,
                    y - 8,
                    x,
                    y + 8,
                    paint);
        }
        canvas.save();
        // The knob is drawn at the origin after moving it to the selected tick; restore undoes the
        // shift.
        canvas.translate(paddingLeft + currentSelectedIndex * (contentWidth / 4), y);
        circlePaint.setStyle(Paint.Style.FILL);
        circlePaint.setColor(Color.WHITE);
        canvas.drawCircle(0, 0, r, circlePaint);
        circlePaint.setStyle(Paint.Style.STROKE);
        circlePaint.setColor(Color.GRAY);
        canvas.drawCircle(0, 0, r, circlePaint);
        canvas.restore();
    }

    public void setCurrentSelectedIndex(int currentSelectedIndex) {
        this.currentSelectedIndex = currentSelectedIndex;
        invalidate();
    }

    private boolean isDrag = false;
    private int NUM = 4;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                float x = event.getX() - paddingLeft;
                // Touches count only in a band from r above to 2r below the track line, across the
                // whole width.
                int y = (int) (paddingTop + (contentHeight + mTextHeight) * 3/4);//可点击点的高度
                float actionY = event.getY();
                Rect rect = new Rect(0, y-r, getWidth(), y+2*r);
                if(rect.contains((int)x, (int)actionY)) {
                    // Nearest stop, clamped to 0..NUM: with contentWidth 400 the step is 100, so x
                    // = 160 rounds 1.6 to stop 2 and x = -30 clamps to 0.
                    int index = Math.min(NUM, Math.max(0, Math.round(x / (contentWidth / NUM))));
                    // A new stop is selected and reported at once; the event then goes to super,
                    // whose result decides whether later events arrive.
                    if (currentSelectedIndex != index) {
                        currentSelectedIndex = index;
                        Log.i("SeekBar", index);
                        invalidate();
                        if (textSizeSelectListener != null)
                            textSizeSelectListener.onTextSizeSelection(currentSelectedIndex);
                    } else {
                        // 按在当前选中位置上时开始拖动，并接收后续的触摸事件
                        isDrag = true;
                        // Returning true keeps the MOVE events of the drag coming.
                        return true;
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (isDrag) {
                    float x1 = event.getX() - paddingLeft;
                    // Each move repeats the rounding, and the listener fires only when the stop
                    // changes.
                    int index = Math.min(NUM, Math.max(0, Math.round(x1 / (contentWidth / NUM))));
                    if (currentSelectedIndex != index) {
                        currentSelectedIndex = index;
                        invalidate();
                        if (textSizeSelectListener != null)
                            textSizeSelectListener.onTextSizeSelection(currentSelectedIndex);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                isDrag = false;
                break;
        }
        return super.onTouchEvent(event);
    }

    public interface OnTextSizeSelectListener {
        public void onTextSizeSelection(int index);
    }
}
