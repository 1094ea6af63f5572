/*
 * Keeps two rectangles in view coordinates: imageRect, where the fitted picture lands, and
 * cropRect, the frame. A layout change or a new drawable calls resetCropRect, which recomputes
 * imageRect through updateImageRect and re-centres the frame. Touches then pick a mode on
 * ACTION_DOWN and apply moveBy or resizeTo on each ACTION_MOVE, both clamped to imageRect.
 * CropImageActivity reads the result through getCropRect, which maps the frame back through the
 * inverted image matrix into bitmap pixels.
 */
package com.soundcloud.android.crop;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.zenratra.library.R;

/**
 * Shows the picture fitted into the view with a crop frame on top. Dragging inside the frame
 * moves it; dragging a corner resizes it, keeping the aspect ratio when one is set. Everything
 * outside the frame is dimmed. Attributes (CropImageView styleable): highlightColor (frame
 * colour), showThirds (rule-of-thirds lines), showCircle (circle inside the frame), showHandles
 * (corner handles).
 */
public class CropImageView extends ImageView {

    /**
     * Painted over the whole view, clipped so that only the area outside the frame (or the circle)
     * receives it.
     */
    private static final int OUTSIDE_COLOR = 0x88000000;
    private static final int DEFAULT_HIGHLIGHT_COLOR = 0xFF33B5E5;

    /**
     * Chosen on ACTION_DOWN and kept until ACTION_UP or ACTION_CANCEL, so a drag that leaves the
     * frame keeps moving or resizing it.
     */
    private static final int MODE_NONE = 0;
    private static final int MODE_MOVE = 1;
    private static final int MODE_RESIZE = 2;

    private final Paint outsidePaint = new Paint();
    private final Paint outlinePaint = new Paint();
    private final Paint handlePaint = new Paint();

    private boolean showThirds;
    private boolean showCircle;
    private boolean showHandles;

    /**
     * handleRadius is the touch tolerance around each corner in pixels; minSize is the smallest
     * side resizeTo normally allows.
     */
    private final float handleRadius;
    private final float minSize;

    /**
     * Frame in view coordinates; empty until a bitmap is laid out.
     */
    private final RectF cropRect = new RectF();
    /**
     * Where the picture is drawn, in view coordinates.
     */
    private final RectF imageRect = new RectF();

    /**
     * Width / height of the frame, or 0 for a free frame.
     */
    private float aspectRatio = 0;

    private int mode = MODE_NONE;
    private float lastX, lastY;
    /**
     * The corner that stays put while resizing.
     */
    private float anchorX, anchorY;

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.cropImageStyle);
    }

    public CropImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // defStyle serves as the default style attribute, and the array is recycled in finally
        // even if a read throws.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CropImageView, defStyle, 0);
        int highlightColor;
        try {
            highlightColor = a.getColor(R.styleable.CropImageView_highlightColor,
                    DEFAULT_HIGHLIGHT_COLOR);
            showThirds = a.getBoolean(R.styleable.CropImageView_showThirds, false);
            showCircle = a.getBoolean(R.styleable.CropImageView_showCircle, false);
            showHandles = a.getBoolean(R.styleable.CropImageView_showHandles, true);
        } finally {
            a.recycle();
        }
        // Sizes are given in dp and turned into pixels here; at density 2, handleRadius is 24 px,
        // minSize 96 px and the outline 4 px wide.
        float density = context.getResources().getDisplayMetrics().density;
        handleRadius = 12 * density;
        minSize = 48 * density;

        outsidePaint.setColor(OUTSIDE_COLOR);
        outlinePaint.setStyle(Paint.Style.STROKE);
        outlinePaint.setStrokeWidth(2 * density);
        outlinePaint.setColor(highlightColor);
        outlinePaint.setAntiAlias(true);
        handlePaint.setColor(highlightColor);
        handlePaint.setAntiAlias(true);

        // resetCropRect and getCropRect both depend on the image matrix that this scale type
        // produces.
        setScaleType(ScaleType.FIT_CENTER);
    }

    /**
     * Fixes the frame's width:height, e.g. 1, 1 for a square; 0 for either leaves it free.
     */
    public void setAspect(int aspectX, int aspectY) {
        // 16, 9 gives 1.777…; a zero or negative value on either side gives a free frame. The
        // frame is rebuilt at once so it takes on the new shape.
        aspectRatio = (aspectX > 0 && aspectY > 0) ? (float) aspectX / aspectY : 0;
        resetCropRect();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // A frame that is still empty is retried on every layout, because earlier attempts may
        // have run while the view had no width yet.
        if (changed || cropRect.isEmpty()) {
            resetCropRect();
        }
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // A new picture has different bounds, so the old frame would no longer match it.
        resetCropRect();
    }

    /**
     * Places the frame in the middle of the picture, covering 80% of its shorter side.
     */
    private void resetCropRect() {
        if (!updateImageRect()) {
            cropRect.setEmpty();
            return;
        }
        // For a 1000×600 imageRect this gives 800×480; with aspect 1, 800/480 > 1, so w becomes
        // 480 and the frame is a 480×480 square.
        float w = imageRect.width() * 0.8f;
        float h = imageRect.height() * 0.8f;
        if (aspectRatio > 0) {
            if (w / h > aspectRatio) {
                w = h * aspectRatio;
            } else {
                h = w / aspectRatio;
            }
        }
        float cx = imageRect.centerX(), cy = imageRect.centerY();
        cropRect.set(cx - w / 2, cy - h / 2, cx + w / 2, cy + h / 2);
        invalidate();
    }

    private boolean updateImageRect() {
        Drawable d = getDrawable();
        // Before layout the width is 0, and a drawable without an intrinsic size reports 0 or
        // less; either way the frame is left empty.
        if (d == null || d.getIntrinsicWidth() <= 0 || getWidth() == 0) {
            return false;
        }
        imageRect.set(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        // The image matrix maps drawable pixels into the content area, so the padding is added
        // afterwards to reach view coordinates.
        getImageMatrix().mapRect(imageRect);
        imageRect.offset(getPaddingLeft(), getPaddingTop());
        return true;
    }

    /**
     * The frame in the bitmap's own pixels, or null before the picture is laid out.
     */
    public Rect getCropRect() {
        // updateImageRect is rerun to confirm that a drawable and a size are still present before
        // mapping.
        if (cropRect.isEmpty() || !updateImageRect()) {
            return null;
        }
        Matrix inverse = new Matrix();
        getImageMatrix().invert(inverse);
        RectF r = new RectF(cropRect);
        // This undoes updateImageRect in reverse order: remove the padding first, then apply the
        // inverted matrix. With a 2000 px wide bitmap shown 1000 px wide and no padding, frame x
        // 100..500 becomes bitmap x 200..1000.
        r.offset(-getPaddingLeft(), -getPaddingTop());
        inverse.mapRect(r);
        Drawable d = getDrawable();
        Rect result = new Rect(Math.round(r.left), Math.round(r.top), Math.round(r.right),
                Math.round(r.bottom));
        // Rounding can push an edge a pixel past the bitmap, so the result is clipped to its
        // bounds; no overlap at all gives null.
        if (!result.intersect(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight())) {
            return null;
        }
        return result;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (cropRect.isEmpty()) {
            return;
        }
        // Dims everything outside the frame.
        canvas.save();
        // In circle mode only the circle stays undimmed, so the frame's corners are dimmed as
        // well.
        if (showCircle) {
            Path path = new Path();
            path.addCircle(cropRect.centerX(), cropRect.centerY(),
                    Math.min(cropRect.width(), cropRect.height()) / 2, Path.Direction.CW);
            canvas.clipPath(path, Region.Op.DIFFERENCE);
        } else {
            canvas.clipRect(cropRect, Region.Op.DIFFERENCE);
        }
        canvas.drawRect(0, 0, getWidth(), getHeight(), outsidePaint);
        // Restoring drops the clip so that the outline and the handles can be drawn on top.
        canvas.restore();

        canvas.drawRect(cropRect, outlinePaint);
        if (showCircle) {
            canvas.drawCircle(cropRect.centerX(), cropRect.centerY(),
                    Math.min(cropRect.width(), cropRect.height()) / 2, outlinePaint);
        }
        if (showThirds) {
            // A frame 300 px wide gets vertical lines at left + 100 and left + 200.
            float xThird = cropRect.width() / 3, yThird = cropRect.height() / 3;
            canvas.drawLine(cropRect.left + xThird, cropRect.top, cropRect.left + xThird,
                    cropRect.bottom, outlinePaint);
            canvas.drawLine(cropRect.left + 2 * xThird, cropRect.top, cropRect.left + 2 * xThird,
                    cropRect.bottom, outlinePaint);
            canvas.drawLine(cropRect.left, cropRect.top + yThird, cropRect.right,
                    cropRect.top + yThird, outlinePaint);
            canvas.drawLine(cropRect.left, cropRect.top + 2 * yThird, cropRect.right,
                    cropRect.top + 2 * yThird, outlinePaint);
        }
        if (showHandles) {
            // The dots are drawn at half the touch radius, so the area that reacts is larger than
            // the visible dot.
            float r = handleRadius / 2;
            canvas.drawCircle(cropRect.left, cropRect.top, r, handlePaint);
            canvas.drawCircle(cropRect.right, cropRect.top, r, handlePaint);
            canvas.drawCircle(cropRect.left, cropRect.bottom, r, handlePaint);
            canvas.drawCircle(cropRect.right, cropRect.bottom, r, handlePaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false when there is no frame lets the touch go to other handlers.
        if (cropRect.isEmpty()) {
            return false;
        }
        float x = event.getX(), y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Corners are tested first, so a touch on a corner resizes even though it is also
                // inside the frame. A touch outside the frame sets MODE_NONE but is still
                // consumed.
                mode = hitCorner(x, y) ? MODE_RESIZE
                        : (cropRect.contains(x, y) ? MODE_MOVE : MODE_NONE);
                lastX = x;
                lastY = y;
                break;
            case MotionEvent.ACTION_MOVE:
                if (mode == MODE_MOVE) {
                    moveBy(x - lastX, y - lastY);
                } else if (mode == MODE_RESIZE) {
                    resizeTo(x, y);
                }
                // The last point is updated on every move, so moveBy gets only the step since the
                // previous event.
                lastX = x;
                lastY = y;
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mode = MODE_NONE;
                break;
        }
        // Returning true for ACTION_DOWN is what makes the following MOVE and UP events arrive
        // here.
        return true;
    }

    /**
     * True when (x, y) is on a corner; the opposite corner becomes the anchor.
     */
    private boolean hitCorner(float x, float y) {
        // With handleRadius 24, a touch at (left + 10, bottom − 5) is near left and bottom, so the
        // anchor becomes (right, top).
        boolean nearLeft = Math.abs(x - cropRect.left) <= handleRadius;
        boolean nearRight = Math.abs(x - cropRect.right) <= handleRadius;
        boolean nearTop = Math.abs(y - cropRect.top) <= handleRadius;
        boolean nearBottom = Math.abs(y - cropRect.bottom) <= handleRadius;
        // In a frame narrower than twice handleRadius, nearLeft and nearRight can both be true;
        // nearLeft then wins.
        if ((nearLeft || nearRight) && (nearTop || nearBottom)) {
            anchorX = nearLeft ? cropRect.right : cropRect.left;
            anchorY = nearTop ? cropRect.bottom : cropRect.top;
            return true;
        }
        return false;
    }

    /**
     * Moves the frame, stopping at the picture's edges.
     */
    private void moveBy(float dx, float dy) {
        // The step is clamped to the room left on each side. With imageRect.left 0, cropRect.left
        // 10 and dx −30, dx becomes −10, which stops the frame flush with the edge.
        dx = Math.max(imageRect.left - cropRect.left, Math.min(dx, imageRect.right - cropRect.right));
        dy = Math.max(imageRect.top - cropRect.top, Math.min(dy, imageRect.bottom - cropRect.bottom));
        cropRect.offset(dx, dy);
    }

    /**
     * Spans the frame from the anchor to (x, y), inside the picture and not below the minimum
     * size, keeping the aspect ratio when one is set.
     */
    private void resizeTo(float x, float y) {
        // The finger is clamped into the picture so that the dragged corner never leaves it.
        x = Math.max(imageRect.left, Math.min(x, imageRect.right));
        y = Math.max(imageRect.top, Math.min(y, imageRect.bottom));
        // minSize is applied before the clamp to the room near the edge, so an anchor close to the
        // edge can still give a frame smaller than minSize.
        float w = Math.max(Math.abs(x - anchorX), minSize);
        float h = Math.max(Math.abs(y - anchorY), minSize);
        // Room between the anchor and the picture's edge in the dragged direction.
        float maxW = x < anchorX ? anchorX - imageRect.left : imageRect.right - anchorX;
        // maxH gives the vertical room on the dragged side of the anchor, matching maxW.
        float maxH = y < anchorY ? anchorY - imageRect.top : imageRect.bottom - anchorY;
        w = Math.min(w, maxW);
        h = Math.min(h, maxH);
        // Only the relatively longer side shrinks, so the frame stays within maxW and maxH. Taking
        // w 200, h 100 with ratio 1, w becomes 100.
        if (aspectRatio > 0) {
            if (w / h > aspectRatio) {
                w = h * aspectRatio;
            } else {
                h = w / aspectRatio;
            }
        }
        // Dragging left of or above the anchor puts the anchor on the frame's right or bottom
        // edge; otherwise it is the top-left corner.
        float left = x < anchorX ? anchorX - w : anchorX;
        float top = y < anchorY ? anchorY - h : anchorY;
        cropRect.set(left, top, left + w, top + h);
    }
}
