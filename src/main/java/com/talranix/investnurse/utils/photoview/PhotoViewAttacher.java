/*
 * Keeps two matrices: a base matrix that fits the drawable into the padded view, and a
 * supplementary matrix that holds the user's zoom and pan. The image is drawn with base followed
 * by supplementary. Touches go from onTouch into ScaleDragDetector, which calls back onScale,
 * onDrag or onFling here. A fling hands the movement to FlingRunnable, which posts itself once per
 * animation frame. Every change to the supplementary matrix ends in checkAndDisplayMatrix, which
 * clamps the image to the view's edges before the combined matrix is handed to the ImageView.
 */
package com.talranix.investnurse.utils.photoview;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.OverScroller;

import com.talranix.investnurse.utils.photoview.gestures.GestureDetector;
import com.talranix.investnurse.utils.photoview.gestures.OnGestureListener;
import com.talranix.investnurse.utils.photoview.log.Logger;

/**
 * Adds pinch zoom, drag and fling to an ImageView. The image is first fitted into the view and
 * centred; the user can then zoom between 1x and 3x of that fit and move the zoomed image, which
 * never leaves a gap at an edge it can cover. Call {@link #update()} after the drawable changes.
 */
public class PhotoViewAttacher implements View.OnTouchListener, OnGestureListener {

    private static final String LOG_TAG = "PhotoViewAttacher";

    /**
     * Scale limits are relative to the fitted image, not to the drawable's pixels: 1 is the fit
     * and 3 is three times the fit.
     */
    private static final float MIN_SCALE = 1.0f;
    private static final float MAX_SCALE = 3.0f;

    /**
     * Writes to android.util.Log.
     */
    private static final Logger LOG = new Logger() {
        public int v(String tag, String msg) { return Log.v(tag, msg); }
        public int v(String tag, String msg, Throwable tr) { return Log.v(tag, msg, tr); }
        public int d(String tag, String msg) { return Log.d(tag, msg); }
        public int d(String tag, String msg, Throwable tr) { return Log.d(tag, msg, tr); }
        public int i(String tag, String msg) { return Log.i(tag, msg); }
        public int i(String tag, String msg, Throwable tr) { return Log.i(tag, msg, tr); }
        public int w(String tag, String msg) { return Log.w(tag, msg); }
        public int w(String tag, String msg, Throwable tr) { return Log.w(tag, msg, tr); }
        public int e(String tag, String msg) { return Log.e(tag, msg); }
        public int e(String tag, String msg, Throwable tr) { return Log.e(tag, msg, tr); }
    };

    private final ImageView mImageView;
    private final GestureDetector mScaleDragDetector;

    /**
     * Fits the drawable into the view.
     */
    private final Matrix mBaseMatrix = new Matrix();
    /**
     * The user's zoom and pan on top of the fit.
     */
    private final Matrix mSuppMatrix = new Matrix();
    /**
     * Reused buffers: getDrawMatrix, getDisplayRect and getScale overwrite these on every call, so
     * a caller must read a result before the next call replaces it.
     */
    private final Matrix mDrawMatrix = new Matrix();
    private final RectF mDisplayRect = new RectF();
    private final float[] mMatrixValues = new float[9];

    /**
     * The fling in progress, kept so a new touch can stop it.
     */
    private FlingRunnable mCurrentFlingRunnable;

    public PhotoViewAttacher(ImageView imageView) {
        mImageView = imageView;
        mImageView.setOnTouchListener(this);
        // setImageMatrix only affects how the image is drawn when the scale type is MATRIX.
        mImageView.setScaleType(ImageView.ScaleType.MATRIX);
        mScaleDragDetector = new ScaleDragDetector(imageView.getContext());
        mScaleDragDetector.setOnGestureListener(this);
        // The view may not be laid out yet; the fit is computed again once it has a size.
        mImageView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                       int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // Reacts only to a change of size, so a layout pass that merely moves the view
                // keeps the user's zoom.
                if (right - left != oldRight - oldLeft || bottom - top != oldBottom - oldTop) {
                    update();
                }
            }
        });
        // Fits the image right away in case the view already has a size; otherwise the layout
        // listener does it later.
        update();
    }

    /**
     * Fits the current drawable into the view again and drops any zoom or pan.
     */
    public void update() {
        updateBaseMatrix(mImageView.getDrawable());
        mSuppMatrix.reset();
        checkAndDisplayMatrix();
    }

    private void updateBaseMatrix(Drawable d) {
        mBaseMatrix.reset();
        if (d == null) {
            return;
        }
        float viewWidth = getImageViewWidth();
        float viewHeight = getImageViewHeight();
        int drawableWidth = d.getIntrinsicWidth();
        int drawableHeight = d.getIntrinsicHeight();
        // An unmeasured view or a drawable with no intrinsic size leaves the base matrix at
        // identity, so the drawable is drawn at its own pixel size until the next update.
        if (viewWidth <= 0 || viewHeight <= 0 || drawableWidth <= 0 || drawableHeight <= 0) {
            return;
        }
        RectF src = new RectF(0, 0, drawableWidth, drawableHeight);
        RectF dst = new RectF(0, 0, viewWidth, viewHeight);
        // CENTER scales by the smaller of the two ratios and centres the result. For example, a
        // 2000x1000 drawable in a 1000x1000 view is scaled by 0.5 to 1000x500 and moved down by
        // 250.
        mBaseMatrix.setRectToRect(src, dst, Matrix.ScaleToFit.CENTER);
    }

    private int getImageViewWidth() {
        return mImageView.getWidth() - mImageView.getPaddingLeft() - mImageView.getPaddingRight();
    }

    private int getImageViewHeight() {
        return mImageView.getHeight() - mImageView.getPaddingTop() - mImageView.getPaddingBottom();
    }

    private Matrix getDrawMatrix() {
        mDrawMatrix.set(mBaseMatrix);
        // postConcat applies the user's matrix after the fit, so zoom and pan work in view
        // coordinates.
        mDrawMatrix.postConcat(mSuppMatrix);
        return mDrawMatrix;
    }

    /**
     * The user's zoom factor: 1 when the image is just fitted.
     */
    private float getScale() {
        mSuppMatrix.getValues(mMatrixValues);
        // This is the length of the transformed x axis, so it still gives the zoom if the matrix
        // also held a rotation. After postScale(2, 2), MSCALE_X is 2 and MSKEW_Y is 0, giving 2.
        return (float) Math.sqrt(Math.pow(mMatrixValues[Matrix.MSCALE_X], 2)
                + Math.pow(mMatrixValues[Matrix.MSKEW_Y], 2));
    }

    /**
     * Where the image is drawn in view coordinates, or null without a drawable.
     */
    private RectF getDisplayRect(Matrix matrix) {
        Drawable d = mImageView.getDrawable();
        if (d == null) {
            return null;
        }
        mDisplayRect.set(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        // The drawable's own bounds mapped through the matrix give the on-screen rectangle; the
        // same RectF object is returned on every call.
        matrix.mapRect(mDisplayRect);
        return mDisplayRect;
    }

    private void checkAndDisplayMatrix() {
        // Clamping runs before the matrix is set, so the view never draws a position that leaves a
        // gap.
        checkMatrixBounds();
        mImageView.setImageMatrix(getDrawMatrix());
    }

    /**
     * Centres an image side smaller than the view, and pulls a larger side back so no gap shows
     * at its edges.
     */
    private void checkMatrixBounds() {
        RectF rect = getDisplayRect(getDrawMatrix());
        if (rect == null) {
            return;
        }
        float height = rect.height(), width = rect.width();
        float deltaX = 0, deltaY = 0;

        int viewHeight = getImageViewHeight();
        if (height <= viewHeight) {
            // For example, a view 1000 high and an image 600 high with top 100 gives deltaY = 200
            // - 100 = 100, which moves the image to top 200.
            deltaY = (viewHeight - height) / 2 - rect.top;
        } else if (rect.top > 0) {
            // An image taller than the view whose top has moved down to 50 is pulled up by 50, so
            // no gap shows at the top.
            deltaY = -rect.top;
        } else if (rect.bottom < viewHeight) {
            deltaY = viewHeight - rect.bottom;
        }

        int viewWidth = getImageViewWidth();
        if (width <= viewWidth) {
            deltaX = (viewWidth - width) / 2 - rect.left;
        } else if (rect.left > 0) {
            deltaX = -rect.left;
        } else if (rect.right < viewWidth) {
            deltaX = viewWidth - rect.right;
        }
        // The correction goes into the user's matrix, so the next gesture starts from the clamped
        // position.
        mSuppMatrix.postTranslate(deltaX, deltaY);
    }

    @Override
    public boolean onTouch(View v, MotionEvent ev) {
        if (mImageView.getDrawable() == null) {
            // With no drawable the event is not consumed and goes on to the view's other handlers.
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Keeps a scrolling parent from taking the gesture while the image moves.
                ViewParent parent = v.getParent();
                if (parent != null) {
                    parent.requestDisallowInterceptTouchEvent(true);
                }
                // A finger going down stops a running fling where it is.
                cancelFling();
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // Zoomed out below the fit: back to the fit.
                if (getScale() < MIN_SCALE) {
                    // Pinching can shrink the image to about half the fit (see onScale), and this
                    // springs it back when the finger lifts. The reset happens before the detector
                    // sees the same UP event, so a fling that follows starts from the fit.
                    mSuppMatrix.reset();
                    checkAndDisplayMatrix();
                }
                break;
        }
        // ScaleDragDetector.onTouchEvent returns true for every event, so any touch on a view with
        // a drawable is consumed here.
        return mScaleDragDetector.onTouchEvent(ev);
    }

    @Override
    public void onDrag(float dx, float dy) {
        // While two fingers pinch, the focus point also moves; skipping drags then keeps the pan
        // from being applied twice.
        if (mScaleDragDetector.isScaling()) {
            return;
        }
        mSuppMatrix.postTranslate(dx, dy);
        checkAndDisplayMatrix();
        // At an image edge a scrolling parent may take the gesture again.
        RectF rect = getDisplayRect(getDrawMatrix());
        ViewParent parent = mImageView.getParent();
        if (rect != null && parent != null) {
            // Checked after clamping. A rightward move of at least one pixel with the left edge at
            // or inside the view, or a leftward move with the right edge at or inside it, means
            // the image cannot move any further that way.
            boolean atEdge = (dx >= 1f && rect.left >= 0) || (dx <= -1f
                    && rect.right <= getImageViewWidth());
            if (atEdge) {
                parent.requestDisallowInterceptTouchEvent(false);
            }
        }
    }

    @Override
    public void onFling(float startX, float startY, float velocityX, float velocityY) {
        mCurrentFlingRunnable = new FlingRunnable(mImageView.getContext());
        // The velocities arrive negated from the detector, because the scroller counts how far the
        // view has moved over the image, which is the opposite of the finger's direction.
        mCurrentFlingRunnable.fling(getImageViewWidth(), getImageViewHeight(), (int) velocityX,
                (int) velocityY);
        mImageView.post(mCurrentFlingRunnable);
    }

    @Override
    public void onScale(float scaleFactor, float focusX, float focusY) {
        float scale = getScale();
        // A zoom-in is allowed only below 3 and a zoom-out only above 0.5. At 3.0, a factor of 1.1
        // is ignored and 0.9 is applied. One step can pass a limit: 2.9 times 1.1 gives 3.19.
        if ((scale < MAX_SCALE || scaleFactor < 1f) && (scale > MIN_SCALE / 2 || scaleFactor > 1f)) {
            mSuppMatrix.postScale(scaleFactor, scaleFactor, focusX, focusY);
            checkAndDisplayMatrix();
        }
    }

    private void cancelFling() {
        if (mCurrentFlingRunnable != null) {
            mCurrentFlingRunnable.cancelFling();
            mCurrentFlingRunnable = null;
        }
    }

    /**
     * Moves the image on after a fling until the scroller stops.
     */
    private class FlingRunnable implements Runnable {

        private final OverScroller mScroller;
        private int mCurrentX, mCurrentY;

        FlingRunnable(Context context) {
            mScroller = new OverScroller(context);
        }

        void cancelFling() {
            mScroller.forceFinished(true);
        }

        void fling(int viewWidth, int viewHeight, int velocityX, int velocityY) {
            RectF rect = getDisplayRect(getDrawMatrix());
            if (rect == null) {
                return;
            }
            // Scroll positions are the distance from the view's left edge back to the image's left
            // edge. Take an image 1500 wide with left -200 in a view 1000 wide: start is 200 and
            // the range is 0 to 500.
            int startX = Math.round(-rect.left);
            int minX, maxX, minY, maxY;
            if (viewWidth < rect.width()) {
                minX = 0;
                maxX = Math.round(rect.width() - viewWidth);
            } else {
                // A side that fits in the view gets a range with no width, so the fling cannot
                // move the image along it.
                minX = maxX = startX;
            }
            int startY = Math.round(-rect.top);
            if (viewHeight < rect.height()) {
                minY = 0;
                maxY = Math.round(rect.height() - viewHeight);
            } else {
                minY = maxY = startY;
            }
            mCurrentX = startX;
            mCurrentY = startY;
            // If neither side can move, no fling is started.
            if (minX != maxX || minY != maxY) {
                mScroller.fling(startX, startY, velocityX, velocityY, minX, maxX, minY, maxY, 0, 0);
            }
        }

        @Override
        public void run() {
            if (mScroller.isFinished()) {
                return;
            }
            // A view that has left its window stops the loop, so nothing is posted to a view that
            // is gone.
            if (mImageView.getWindowToken() == null) {
                LOG.d(LOG_TAG, "ImageView detached, fling stopped");
                return;
            }
            if (mScroller.computeScrollOffset()) {
                int newX = mScroller.getCurrX();
                int newY = mScroller.getCurrY();
                // The step is the old position minus the new one. Going from 200 to 250 translates
                // by -50, which moves the image left as the scroll position grows.
                mSuppMatrix.postTranslate(mCurrentX - newX, mCurrentY - newY);
                checkAndDisplayMatrix();
                mCurrentX = newX;
                mCurrentY = newY;
                // The runnable posts itself again each frame until computeScrollOffset reports
                // that the scroller has stopped.
                mImageView.postOnAnimation(this);
            }
        }
    }

    /**
     * GestureDetector on top of the framework's ScaleGestureDetector: pinch gives onScale, a
     * one-finger move past the touch slop gives onDrag, and lifting it fast gives onFling.
     */
    private static class ScaleDragDetector implements GestureDetector {

        private static final int INVALID_POINTER_ID = -1;

        private final ScaleGestureDetector mScaleDetector;
        private final float mTouchSlop;
        private final float mMinimumVelocity;

        private OnGestureListener mListener;
        private VelocityTracker mVelocityTracker;
        private boolean mIsDragging;
        private float mLastTouchX, mLastTouchY;
        private int mActivePointerId = INVALID_POINTER_ID;

        ScaleDragDetector(Context context) {
            ViewConfiguration configuration = ViewConfiguration.get(context);
            mTouchSlop = configuration.getScaledTouchSlop();
            mMinimumVelocity = configuration.getScaledMinimumFlingVelocity();
            mScaleDetector = new ScaleGestureDetector(context,
                    new ScaleGestureDetector.SimpleOnScaleGestureListener() {
                        @Override
                        public boolean onScale(ScaleGestureDetector detector) {
                            float scaleFactor = detector.getScaleFactor();
                            // A factor that is not a number or is infinite is dropped, so it never
                            // reaches the matrix.
                            if (Float.isNaN(scaleFactor) || Float.isInfinite(scaleFactor)) {
                                return false;
                            }
                            if (mListener != null) {
                                mListener.onScale(scaleFactor, detector.getFocusX(),
                                        detector.getFocusY());
                            }
                            return true;
                        }
                    });
        }

        @Override
        public void setOnGestureListener(OnGestureListener listener) {
            mListener = listener;
        }

        @Override
        public boolean isScaling() {
            return mScaleDetector.isInProgress();
        }

        @Override
        public boolean isDragging() {
            return mIsDragging;
        }

        private float getActiveX(MotionEvent ev) {
            int index = ev.findPointerIndex(mActivePointerId);
            // An unknown pointer id, such as INVALID_POINTER_ID, falls back to the first pointer
            // rather than passing -1 to getX.
            return ev.getX(index < 0 ? 0 : index);
        }

        private float getActiveY(MotionEvent ev) {
            int index = ev.findPointerIndex(mActivePointerId);
            return ev.getY(index < 0 ? 0 : index);
        }

        @Override
        public boolean onTouchEvent(MotionEvent ev) {
            // The scale detector sees every event first, so isScaling is already current when the
            // drag code below asks for it.
            mScaleDetector.onTouchEvent(ev);
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    mActivePointerId = ev.getPointerId(0);
                    mVelocityTracker = VelocityTracker.obtain();
                    mVelocityTracker.addMovement(ev);
                    mLastTouchX = getActiveX(ev);
                    mLastTouchY = getActiveY(ev);
                    mIsDragging = false;
                    break;
                case MotionEvent.ACTION_MOVE: {
                    float x = getActiveX(ev);
                    float y = getActiveY(ev);
                    float dx = x - mLastTouchX, dy = y - mLastTouchY;
                    if (!mIsDragging) {
                        // Until the drag starts, the last position stays at the down point, so the
                        // slop test measures the total distance. With a slop of 16, moves of 10
                        // and then 20 from the down point start the drag on the second event, and
                        // that first drag step is the full 20.
                        mIsDragging = Math.sqrt(dx * dx + dy * dy) >= mTouchSlop;
                    }
                    if (mIsDragging) {
                        if (mListener != null) {
                            mListener.onDrag(dx, dy);
                        }
                        mLastTouchX = x;
                        mLastTouchY = y;
                        if (mVelocityTracker != null) {
                            // The tracker gets only the down event and the moves made while
                            // dragging, so movement inside the slop does not count toward the
                            // fling speed.
                            mVelocityTracker.addMovement(ev);
                        }
                    }
                    break;
                }
                case MotionEvent.ACTION_POINTER_UP: {
                    // The active finger left: continue with another one.
                    int pointerIndex = ev.getActionIndex();
                    if (ev.getPointerId(pointerIndex) == mActivePointerId) {
                        // Takes over the other of the first two pointers and resets the last
                        // position to it, so the next move measures from the new finger and the
                        // image does not jump.
                        int newPointerIndex = pointerIndex == 0 ? 1 : 0;
                        mActivePointerId = ev.getPointerId(newPointerIndex);
                        mLastTouchX = ev.getX(newPointerIndex);
                        mLastTouchY = ev.getY(newPointerIndex);
                    }
                    break;
                }
                case MotionEvent.ACTION_UP:
                    if (mIsDragging && mVelocityTracker != null) {
                        mLastTouchX = getActiveX(ev);
                        mLastTouchY = getActiveY(ev);
                        mVelocityTracker.addMovement(ev);
                        // Units of 1000 give velocity in pixels per second, the same units as the
                        // system's minimum fling velocity.
                        mVelocityTracker.computeCurrentVelocity(1000);
                        float vX = mVelocityTracker.getXVelocity();
                        float vY = mVelocityTracker.getYVelocity();
                        if (Math.max(Math.abs(vX), Math.abs(vY)) >= mMinimumVelocity
                                && mListener != null) {
                            // The negated velocities become the scroller's velocities in
                            // FlingRunnable.fling.
                            mListener.onFling(mLastTouchX, mLastTouchY, -vX, -vY);
                        }
                    }
                    // fall through: the gesture is over either way
                case MotionEvent.ACTION_CANCEL:
                    // UP falls through to here, so the tracker is recycled once per gesture
                    // whether or not a fling was sent.
                    mActivePointerId = INVALID_POINTER_ID;
                    if (mVelocityTracker != null) {
                        mVelocityTracker.recycle();
                        mVelocityTracker = null;
                    }
                    break;
            }
            return true;
        }
    }
}
