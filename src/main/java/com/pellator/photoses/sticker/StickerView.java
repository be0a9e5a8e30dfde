/*
 * Keeps one Matrix that maps the sticker bitmap into view space, and drawing, hit tests and
 * gestures all read it or post onto it. A down event picks the gesture: delete, drag, scale-rotate
 * or pass. Move events apply only the change since the last point, and up or cancel ends the
 * gesture. The owner supplies the bitmap, switches edit mode and receives the StickerListener
 * callbacks.
 */
package com.pellator.photoses.sticker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

/**
 * One sticker bitmap over the photo. A touch on the bitmap selects it and brings it to front, and
 * dragging moves it. In edit mode a frame is drawn with two handles: the top-left one deletes the
 * sticker, the bottom-right one scales and turns it about its centre. A touch that misses the
 * bitmap and its handles is not taken, so the view below gets it.
 */
public class StickerView extends View {
    public interface StickerListener {
        void onDelete();

        void onBringToFront(StickerView sticker);

        void onSelect(StickerView sticker);
    }

    /**
     * Set on down and cleared on up or cancel; move events act only in DRAG or SCALE_ROTATE.
     */
    private static final int NONE = 0;
    private static final int DRAG = 1;
    private static final int SCALE_ROTATE = 2;

    /**
     * Bitmap pixels to view pixels; each gesture post-multiplies onto it, so moves, scales and
     * turns build up across gestures.
     */
    private final Matrix matrix = new Matrix();
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint deletePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint turnPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    // Corners of the bitmap in view coordinates: top-left, top-right, bottom-right, bottom-left.
    private final float[] corners = new float[8];
    /**
     * Used both to hit-test and to draw both handles: 14dp, e.g. 42px at density 3.
     */
    private final float handleRadius;
    private Bitmap bitmap;
    private boolean inEdit;
    private StickerListener operationListener;
    private int mode = NONE;
    /**
     * The previous pointer position, so each move applies only the change since the last event.
     */
    private float lastX, lastY;

    public StickerView(Context context) {
        super(context);
        handleRadius = 14 * getResources().getDisplayMetrics().density;
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        framePaint.setColor(Color.WHITE);
        deletePaint.setColor(Color.RED);
        turnPaint.setColor(Color.BLUE);
    }

    /**
     * Discards any earlier drag, scale or turn; before layout (width 0) centring waits for
     * onSizeChanged.
     */
    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        matrix.reset();
        if (getWidth() > 0) {
            center(getWidth(), getHeight());
        }
        invalidate();
    }

    public void setInEdit(boolean inEdit) {
        this.inEdit = inEdit;
        invalidate();
    }

    public void setOperationListener(StickerListener listener) {
        this.operationListener = listener;
    }

    /**
     * Replaces the whole matrix with a translation that centres the bitmap: a 100x60 bitmap in a
     * 300x200 view lands at (100, 70).
     */
    private void center(int width, int height) {
        matrix.setTranslate((width - bitmap.getWidth()) / 2f, (height - bitmap.getHeight()) / 2f);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A sticker added before layout is placed in the middle once its size is known.
        if (bitmap != null && oldw == 0 && oldh == 0) {
            // Both old sizes are 0 only on the first size change, so a later resize keeps where
            // the user placed the sticker.
            center(w, h);
        }
    }

    /**
     * Refreshes corners from the current matrix; the array is not updated when the matrix changes,
     * so readers call this first.
     */
    private void mapCorners() {
        float w = bitmap.getWidth();
        float h = bitmap.getHeight();
        float[] points = {0, 0, w, 0, w, h, 0, h};
        matrix.mapPoints(corners, points);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap == null) {
            return;
        }
        canvas.drawBitmap(bitmap, matrix, null);
        if (inEdit) {
            mapCorners();
            // Joins corner i to the next one; % 8 wraps i = 6 back to corners[0] and corners[1],
            // closing the frame with four lines.
            for (int i = 0; i < 8; i += 2) {
                canvas.drawLine(corners[i], corners[i + 1], corners[(i + 2) % 8], corners[(i + 3) % 8], framePaint);
            }
            // Delete handle on the bitmap's top-left corner and turn handle on its bottom-right,
            // wherever rotation has taken those corners.
            canvas.drawCircle(corners[0], corners[1], handleRadius, deletePaint);
            canvas.drawCircle(corners[4], corners[5], handleRadius, turnPaint);
        }
    }

    /**
     * The border counts: a touch exactly handleRadius away is near.
     */
    private boolean near(MotionEvent event, float x, float y) {
        return Math.hypot(event.getX() - x, event.getY() - y) <= handleRadius;
    }

    /**
     * Maps the touch back into bitmap pixels through the inverted matrix, so the test follows
     * scale and rotation. A matrix that cannot be inverted leaves inverse as identity, so the raw
     * touch point is tested instead.
     */
    private boolean onBitmap(MotionEvent event) {
        Matrix inverse = new Matrix();
        matrix.invert(inverse);
        float[] point = {event.getX(), event.getY()};
        inverse.mapPoints(point);
        return point[0] >= 0 && point[1] >= 0 && point[0] <= bitmap.getWidth() && point[1] <= bitmap.getHeight();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With no bitmap no touch is taken, so the touch reaches the views below.
        if (bitmap == null) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The corners must match the current matrix before the handle tests.
                mapCorners();
                // Delete is tested first, so it wins where it overlaps the bitmap. The view does
                // not remove itself; onDelete must do that. The mode stays NONE, so this gesture's
                // moves are declined.
                if (inEdit && near(event, corners[0], corners[1])) {
                    if (operationListener != null) {
                        operationListener.onDelete();
                    }
                    return true;
                }
                // The turn handle is tested before the bitmap, so a touch on it never starts a
                // drag.
                if (inEdit && near(event, corners[4], corners[5])) {
                    mode = SCALE_ROTATE;
                } else if (onBitmap(event)) {
                    mode = DRAG;
                    if (operationListener != null) {
                        operationListener.onSelect(this);
                        operationListener.onBringToFront(this);
                    }
                } else {
                    // Declining the down means this gesture's later events are not sent here, so
                    // the view below can take it.
                    return false;
                }
                lastX = event.getX();
                lastY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (mode == DRAG) {
                    matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
                } else if (mode == SCALE_ROTATE) {
                    // The bitmap's centre, mapped into view space, is the fixed point for both
                    // scale and turn.
                    float[] centre = {bitmap.getWidth() / 2f, bitmap.getHeight() / 2f};
                    matrix.mapPoints(centre);
                    // Ratio of the finger's distance from the centre now to before: moving from
                    // 50px to 60px away scales by 1.2.
                    float scale = (float) (Math.hypot(event.getX() - centre[0], event.getY() - centre[1])
                            / Math.hypot(lastX - centre[0], lastY - centre[1]));
                    // Change in the finger's angle about the centre. Crossing the negative x axis
                    // can give a jump near 360 degrees, which yields the same net turn.
                    float degrees = (float) Math.toDegrees(Math.atan2(event.getY() - centre[1], event.getX() - centre[0])
                            - Math.atan2(lastY - centre[1], lastX - centre[0]));
                    matrix.postScale(scale, scale, centre[0], centre[1]);
                    matrix.postRotate(degrees, centre[0], centre[1]);
                }
                lastX = event.getX();
                lastY = event.getY();
                invalidate();
                // Moves with no gesture in progress are declined.
                return mode != NONE;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Up and cancel are always taken and reset the mode for the next down.
                mode = NONE;
                return true;
            default:
                return mode != NONE;
        }
    }
}
