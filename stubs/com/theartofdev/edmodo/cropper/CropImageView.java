// Stand-in (stubs/) for Android Image Cropper, which is not served.
package com.theartofdev.edmodo.cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

/**
 * Stand-in for the Android Image Cropper library's view (see CropImage): shows the image fitted to
 * the view with a crop frame, at first around the whole image, whose edges and corners the user
 * drags to resize it. With guidelines ON the frame is divided in thirds.
 */
public class CropImageView extends View {
    public enum Guidelines {
        OFF, ON
    }

    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    // The crop frame in the bitmap's own pixels.
    private final RectF crop = new RectF();
    private final float touchRadius;
    private Bitmap bitmap;
    private Guidelines guidelines = Guidelines.OFF;
    private float scale, offsetX, offsetY;
    private boolean moveLeft, moveTop, moveRight, moveBottom;

    public CropImageView(Context context) {
        super(context);
        touchRadius = 24 * getResources().getDisplayMetrics().density;
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setColor(Color.WHITE);
    }

    public void setGuidelines(Guidelines guidelines) {
        this.guidelines = guidelines;
        invalidate();
    }

    public void setImageBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        crop.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
        invalidate();
    }

    public Bitmap getCroppedImage() {
        int left = Math.round(crop.left);
        int top = Math.round(crop.top);
        return Bitmap.createBitmap(bitmap, left, top, Math.round(crop.right) - left, Math.round(crop.bottom) - top);
    }

    // Fits the bitmap in the view, centred, keeping its shape.
    private void fit() {
        scale = Math.min(getWidth() / (float) bitmap.getWidth(), getHeight() / (float) bitmap.getHeight());
        offsetX = (getWidth() - bitmap.getWidth() * scale) / 2;
        offsetY = (getHeight() - bitmap.getHeight() * scale) / 2;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap == null) {
            return;
        }
        fit();
        canvas.save();
        canvas.translate(offsetX, offsetY);
        canvas.scale(scale, scale);
        canvas.drawBitmap(bitmap, 0, 0, null);
        framePaint.setStrokeWidth(2 / scale);
        canvas.drawRect(crop, framePaint);
        if (guidelines == Guidelines.ON) {
            for (int i = 1; i < 3; i++) {
                float x = crop.left + crop.width() * i / 3;
                float y = crop.top + crop.height() * i / 3;
                canvas.drawLine(x, crop.top, x, crop.bottom, framePaint);
                canvas.drawLine(crop.left, y, crop.right, y, framePaint);
            }
        }
        canvas.restore();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null) {
            return false;
        }
        fit();
        float x = (event.getX() - offsetX) / scale;
        float y = (event.getY() - offsetY) / scale;
        float reach = touchRadius / scale;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                boolean acrossY = y >= crop.top - reach && y <= crop.bottom + reach;
                boolean acrossX = x >= crop.left - reach && x <= crop.right + reach;
                moveLeft = acrossY && Math.abs(x - crop.left) <= reach;
                moveRight = acrossY && !moveLeft && Math.abs(x - crop.right) <= reach;
                moveTop = acrossX && Math.abs(y - crop.top) <= reach;
                moveBottom = acrossX && !moveTop && Math.abs(y - crop.bottom) <= reach;
                return moveLeft || moveRight || moveTop || moveBottom;
            case MotionEvent.ACTION_MOVE:
                // Each edge stays inside the image and at least a pixel from the opposite edge.
                if (moveLeft) crop.left = Math.max(0, Math.min(x, crop.right - 1));
                if (moveRight) crop.right = Math.min(bitmap.getWidth(), Math.max(x, crop.left + 1));
                if (moveTop) crop.top = Math.max(0, Math.min(y, crop.bottom - 1));
                if (moveBottom) crop.bottom = Math.min(bitmap.getHeight(), Math.max(y, crop.top + 1));
                invalidate();
                return true;
            default:
                return true;
        }
    }
}
