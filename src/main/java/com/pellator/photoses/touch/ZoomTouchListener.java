/*
 * Each gesture rebuilds the matrix from savedMatrix plus the offset or scale since the gesture
 * began, so move events do not pile up rounding. The first finger down copies the view's current
 * image matrix and starts a drag. A second finger starts a zoom when the two are far enough apart,
 * and lifting any finger ends the gesture. State lives between events, so one instance serves one
 * view at a time.
 */
package com.pellator.photoses.touch;

import android.graphics.Matrix;
import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

/**
 * Moves an ImageView's picture with one finger and zooms it about the fingers' midpoint with two,
 * through the image matrix (the view's scaleType must be matrix).
 */
public class ZoomTouchListener implements View.OnTouchListener {
    private static final int NONE = 0;
    private static final int DRAG = 1;
    private static final int ZOOM = 2;
    // Fingers closer than this give no steady zoom ratio.
    private static final float MIN_SPACING = 10f;

    private final Matrix matrix = new Matrix();
    private final Matrix savedMatrix = new Matrix();
    private final PointF start = new PointF();
    private final PointF mid = new PointF();
    /**
     * Finger spacing when the zoom began; the scale is the current spacing over this, e.g. 100px
     * growing to 150px gives 1.5.
     */
    private float startSpacing = 1f;
    private int mode = NONE;

    private static float spacing(MotionEvent event) {
        return (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        ImageView imageView = (ImageView) view;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Starting from the view's own matrix keeps the picture where the last gesture, or
                // any other code, left it.
                matrix.set(imageView.getImageMatrix());
                savedMatrix.set(matrix);
                start.set(event.getX(), event.getY());
                mode = DRAG;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                startSpacing = spacing(event);
                // A closer start leaves the mode as DRAG, so the first finger keeps moving the
                // picture.
                if (startSpacing > MIN_SPACING) {
                    // A new snapshot, so the zoom builds on any drag done so far.
                    savedMatrix.set(matrix);
                    mid.set((event.getX(0) + event.getX(1)) / 2, (event.getY(0) + event.getY(1)) / 2);
                    mode = ZOOM;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (mode == DRAG) {
                    matrix.set(savedMatrix);
                    matrix.postTranslate(event.getX() - start.x, event.getY() - start.y);
                } else if (mode == ZOOM && spacing(event) > MIN_SPACING) {
                    float scale = spacing(event) / startSpacing;
                    matrix.set(savedMatrix);
                    matrix.postScale(scale, scale, mid.x, mid.y);
                }
                break;
            case MotionEvent.ACTION_UP:
            // Lifting one of two fingers ends the gesture; the remaining finger does nothing until
            // a new first-finger down.
            case MotionEvent.ACTION_POINTER_UP:
                mode = NONE;
                break;
        }
        // Set on every event, even ones that change nothing.
        imageView.setImageMatrix(matrix);
        // Always consumes, so the view receives the whole gesture.
        return true;
    }
}
