/*
 * Draws a pill-shaped on/off switch whose knob can be tapped or dragged and then animates to one
 * end. onTouchEvent classifies the gesture and moves the knob position x directly while dragging.
 * On release it starts the Scroller, and computeScroll feeds the Scroller position back into x and
 * commits isCheck when the animation ends. onDraw reads the shared isMove, x, y and isCheck to
 * pick the resting or in-between drawing. The listener fires only when an animation ends on the
 * other side; setChecked changes state silently.
 */
package com.talranix.investnurse.widgets;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Scroller;

import com.talranix.kedelllibrary.utils.MyUtils;

public class MySwitchView extends View {

    public MySwitchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public MySwitchView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    public MySwitchView(Context context) {
        this(context, null);
    }

    public MySwitchView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private Paint mPaint;
    private int margin;
    private Scroller mScroller;
    private int touchSpacing;

    /**
     * touchSpacing is half the system touch slop, so a drag is recognised after half the usual
     * distance; margin is 1 dp in pixels, used as outline width and knob inset.
     */
    private void init() {
        mScroller = new Scroller(getContext());
        touchSpacing = ViewConfiguration.get(getContext()).getScaledTouchSlop() / 2;
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        margin = MyUtils.getInstance().dp2px(getContext(), 1);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The track is painted first. isMove is true while a finger drags or the Scroller runs,
        // and then the blended knob drawing is used instead of the resting one.
        drawBackground(canvas);
        if (isMove) {
            drawCircleChange(canvas);
        } else {
            drawCircle(canvas);
        }
    }

    /**
     * Close colours: index 0 fills the track, index 1 outlines it, and the last entry also
     * outlines the knob while the switch is off.
     */
    private final int[] SWITCH_CLOSE_COLOR = {0xFFFFFFFF, 0xFFDEDFE0};
    private final int SWITCH_OPEN_COLOR = 0xFF4699DF;
    private final int CIRCLE_COLOR = 0xFFFFFFFF;
    private int[] switchCloseColor = SWITCH_CLOSE_COLOR;
    private int switchOpenColor = SWITCH_OPEN_COLOR;
    private int circleColor = CIRCLE_COLOR;

    /**
     * 绘制开关的背景
     *
     * @param canvas
     */
    private void drawBackground(Canvas canvas) {
        if (switchCloseColor == null)
            switchCloseColor = SWITCH_CLOSE_COLOR;
        // One close colour gives a flat track with no outline; two or more give a fill plus an
        // outline stroke of width margin.
        if (switchCloseColor.length == 1) {
            mPaint.setColor(switchCloseColor[0]);
            mPaint.setStyle(Paint.Style.FILL);
            RectF mRectF = new RectF();
            mRectF.left = 0;
            mRectF.top = 0;
            mRectF.right = getWidth();
            mRectF.bottom = getHeight();
            canvas.drawRoundRect(mRectF, getHeight() / 2, getHeight() / 2, mPaint);
        } else {
            // 绘制背景色
            mPaint.setColor(switchCloseColor[0]);
            mPaint.setStyle(Paint.Style.FILL);
            RectF mRectF = new RectF();
            // Insetting by half the stroke width keeps the whole outline inside the view, since a
            // stroke is centred on its rectangle.
            mRectF.left = 0 + margin / 2f;
            mRectF.top = 0 + margin / 2f;
            mRectF.right = getWidth() - margin / 2f;
            mRectF.bottom = getHeight() - margin / 2f;
            canvas.drawRoundRect(mRectF, getHeight() / 2, getHeight() / 2, mPaint);
            // 绘制外轮廓颜色
            mPaint.setColor(switchCloseColor[1]);
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setStrokeWidth(margin);
            RectF mRectF1 = new RectF();
            mRectF1.left = 0 + margin / 2f;
            mRectF1.top = 0 + margin / 2f;
            mRectF1.right = getWidth() - margin / 2f;
            mRectF1.bottom = getHeight() - margin / 2f;
            canvas.drawRoundRect(mRectF1, getHeight() / 2, getHeight() / 2, mPaint);
        }
    }

    /**
     * 绘制开关中的圆形
     *
     * @param canvas
     */
    private void drawCircle(Canvas canvas) {
        // At rest the knob centre sits half a height from one end, and its radius is two margins
        // smaller than the cap. When on, the track is covered in the open colour with the knob at
        // the right; when off, the knob is outlined at the left.
        if (isCheck) {
            //绘制颜色
            mPaint.setColor(switchOpenColor);
            mPaint.setStyle(Paint.Style.FILL);
            RectF mRectF = new RectF();
            mRectF.left = 0;
            mRectF.top = 0;
            mRectF.right = getWidth();
            mRectF.bottom = getHeight();
            canvas.drawRoundRect(mRectF, getHeight() / 2, getHeight() / 2, mPaint);
            // 绘制圆
            mPaint.setColor(circleColor);
            mPaint.setStyle(Paint.Style.FILL);
            canvas.drawCircle(getWidth() - getHeight() / 2, getHeight() / 2, getHeight() / 2 - margin * 2, mPaint);
        } else {
            // 绘制外轮廓颜色
            mPaint.setColor(switchCloseColor[switchCloseColor.length - 1]);
            mPaint.setStyle(Paint.Style.STROKE);
            canvas.drawCircle(getHeight() / 2, getHeight() / 2, getHeight() / 2 - margin * 2, mPaint);
            // 绘制圆
            mPaint.setColor(circleColor);
            mPaint.setStyle(Paint.Style.FILL);
            canvas.drawCircle(getHeight() / 2, getHeight() / 2, getHeight() / 2 - margin * 2, mPaint);
        }
    }

    /**
     * 绘制开关改变状态时的圆形
     *
     * @param canvas
     */
    private void drawCircleChange(Canvas canvas) {
        // r maps the knob travel (width - height) to alpha 0..0xFF. E.g. width 100, height 40:
        // travel 60, r = 4.25, and x = 50 gives alpha (50 - 20) * 4.25 = 127, so the open colour
        // is half faded in.
        float r = (float) 0xFF / (getWidth() - getHeight() / 2 - getHeight() / 2);
        // 绘制开启颜色
        mPaint.setColor(switchOpenColor);
        int alpha = (int) (r * (x - getHeight() / 2));
        mPaint.setAlpha(alpha);
        mPaint.setStyle(Paint.Style.FILL);
        final RectF mRectF = new RectF();
        mRectF.left = 0;
        mRectF.top = 0;
        mRectF.right = getWidth();
        mRectF.bottom = getHeight();
        canvas.drawRoundRect(mRectF, getHeight() / 2, getHeight() / 2, mPaint);
        // 绘制外轮廓颜色
        mPaint.setColor(switchCloseColor[switchCloseColor.length - 1]);
        mPaint.setAlpha(0xFF - alpha);
        mPaint.setStyle(Paint.Style.STROKE);
        canvas.drawCircle(x, y, getHeight() / 2 - margin * 2, mPaint);
        // 绘制圆
        mPaint.setColor(circleColor);
        mPaint.setStyle(Paint.Style.FILL);
        canvas.drawCircle(x, y, getHeight() / 2 - margin * 2, mPaint);
    }

    private boolean isMove;
    private float x, y;
    private float downX, downY;
    /**
     * mode 0 means no direction decided yet (a tap if it ends so), 1 a vertical gesture left to
     * the parent, 2 a horizontal knob drag.
     */
    private final int MODE_0 = 0, MODE_1 = 1, MODE_2 = 2;
    private int mode = MODE_0;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                mode = MODE_0;
                // Keeps the parent from intercepting until the gesture's direction is known.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                // The mode is set once per gesture, when exactly one axis passes touchSpacing; if
                // both or neither pass it stays 0 and the release counts as a tap.
                if (mode == MODE_0 && Math.abs(event.getX() - downX) >= touchSpacing && Math.abs(event.getY() - downY) < touchSpacing)
                    mode = MODE_2;
                else if (mode == MODE_0 && Math.abs(event.getX() - downX) < touchSpacing && Math.abs(event.getY() - downY) >= touchSpacing)
                    mode = MODE_1;
                if (mode == MODE_1) {
                    getParent().requestDisallowInterceptTouchEvent(false);
                } else if (mode == MODE_2) {
                    // Drags are ignored while a snap animation runs, so the finger and the
                    // Scroller never both move x.
                    if (!mScroller.isFinished())
                        return true;
                    isMove = true;
                    x = event.getX();
                    y = getHeight() / 2;
                    // Clamps the knob centre to [height/2, width - height/2] so the knob stays
                    // inside the rounded ends.
                    if (x > getWidth() - getHeight() / 2)
                        x = getWidth() - getHeight() / 2;
                    if (x < getHeight() / 2)
                        x = getHeight() / 2;
                    invalidate();
                }
                break;
            case MotionEvent.ACTION_UP:
                getParent().requestDisallowInterceptTouchEvent(false);
                if (mode == MODE_0) {
                    if (!mScroller.isFinished())
                        return true;
                    // A tap animates across the full travel with the width in milliseconds as
                    // duration: width 100, height 40, off gives startScroll(20, 20, 60, 0, 100),
                    // moving x from 20 to 80 in 100 ms.
                    if (isCheck)
                        mScroller.startScroll(getWidth() - getHeight() / 2, getHeight() / 2, -(getWidth() - getHeight() / 2 - getHeight() / 2), 0, getWidth());
                    else
                        mScroller.startScroll(getHeight() / 2, getHeight() / 2, getWidth() - getHeight() / 2 - getHeight() / 2, 0, getWidth());
                    invalidate();
                } else if (mode == MODE_2) {
                    if (!mScroller.isFinished())
                        return true;
                    // After a drag the knob snaps to the nearer end, taking as many milliseconds
                    // as pixels remain: x = 45 in the example above goes back 25 px to 20 in 25
                    // ms.
                    if (x < getWidth() / 2)
                        mScroller.startScroll((int) x, getHeight() / 2, (int) (-(x - getHeight() / 2)), 0, (int) Math.abs((x - getHeight() / 2)));
                    else
                        mScroller.startScroll((int) x, getHeight() / 2, (int) (getWidth() - getHeight() / 2 - x), 0, (int) Math.abs((getWidth() - getHeight() / 2 - x)));
                    // computeScroll sets isMove again on each frame while the Scroller runs.
                    isMove = false;
                    invalidate();
                }
                break;
            default:
                return super.onTouchEvent(event);
        }
        return true;
    }

    @Override
    public void computeScroll() {
        super.computeScroll();
        // computeScrollOffset also returns true on the frame it finishes, so the commit below sees
        // the final position once.
        if (mScroller.computeScrollOffset()) {
            isMove = true;
            x = mScroller.getCurrX();
            y = mScroller.getCurrY();
            if (mScroller.isFinished()) {
                // The new state depends only on which half the knob ended in, and the listener
                // fires only on a real change.
                if (x < getWidth() / 2) {
                    if (isCheck) {
                        isCheck = false;
                        if (checkListener != null)
                            checkListener.onCheck(isCheck);
                    }
                } else {
                    if (!isCheck) {
                        isCheck = true;
                        if (checkListener != null)
                            checkListener.onCheck(isCheck);
                    }
                }
                isMove = false;
            }
            // Each redraw calls computeScroll again, which keeps the animation going until the
            // Scroller finishes.
            invalidate();
        }
    }

    private boolean isCheck;
    private OnCheckListener checkListener;

    public void setOnCheckListener(OnCheckListener listener) {
        this.checkListener = listener;
    }

    /**
     * Null falls back to the defaults on the next draw.
     */
    public void setSwitchCloseColor(int... switchCloseColors) {
        this.switchCloseColor = switchCloseColors;
    }

    public void setSwitchOpenColor(int switchOpenColor) {
        this.switchOpenColor = switchOpenColor;
    }

    public void setCircleColor(int circleColor) {
        this.circleColor = circleColor;
    }

    public void setChecked(boolean isCheck) {
        this.isCheck = isCheck;
        invalidate();
    }

    public boolean isChecked() {
        return isCheck;
    }

    public interface OnCheckListener {
        void onCheck(boolean isCheck);
    }
}
