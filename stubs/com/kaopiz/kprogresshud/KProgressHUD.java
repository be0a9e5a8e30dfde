// Stand-in (stubs/) for KProgressHUD, which is not served.
package com.kaopiz.kprogresshud;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.SystemClock;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

/**
 * Stand-in for the KProgressHUD library, which is not served: a dialog with a spinning progress
 * indicator on a coloured background, dimming what is behind it.
 */
public class KProgressHUD {
    public enum Style {
        SPIN_INDETERMINATE
    }

    private final Dialog dialog;
    private final SpinView spinView;
    private final FrameLayout frame;
    private float dimAmount;

    private KProgressHUD(Context context) {
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        float density = context.getResources().getDisplayMetrics().density;
        spinView = new SpinView(context, 4 * density);
        frame = new FrameLayout(context);
        int padding = (int) (20 * density);
        frame.setPadding(padding, padding, padding, padding);
        frame.addView(spinView, new FrameLayout.LayoutParams((int) (48 * density), (int) (48 * density)));
        dialog.setContentView(frame);
        setWindowColor(0xB0000000);
    }

    public static KProgressHUD create(Context context) {
        return new KProgressHUD(context);
    }

    /**
     * The style is ignored here, and the spinning arc is always drawn. The KProgressHUD library
     * draws a different indicator for each of its styles.
     */
    public KProgressHUD setStyle(Style style) {
        return this;
    }

    /**
     * Whether back cancels the dialog.
     */
    public KProgressHUD setCancellable(boolean cancellable) {
        dialog.setCancelable(cancellable);
        return this;
    }

    /**
     * Background colour behind the indicator.
     */
    public KProgressHUD setWindowColor(int color) {
        GradientDrawable background = new GradientDrawable();
        background.setColor(color);
        background.setCornerRadius(10 * frame.getResources().getDisplayMetrics().density);
        frame.setBackground(background);
        return this;
    }

    /**
     * Turns per second of the indicator.
     */
    public KProgressHUD setAnimationSpeed(int animationSpeed) {
        spinView.speed = animationSpeed;
        return this;
    }

    /**
     * How much the screen behind is dimmed, from 0 to 1.
     */
    public KProgressHUD setDimAmount(float dimAmount) {
        this.dimAmount = dimAmount;
        return this;
    }

    public KProgressHUD show() {
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        window.setDimAmount(dimAmount);
        dialog.show();
        return this;
    }

    public void dismiss() {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    private static class SpinView extends View {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final RectF oval = new RectF();
        private int speed = 1;

        SpinView(Context context, float strokeWidth) {
            super(context);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(strokeWidth);
            paint.setColor(Color.WHITE);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            float inset = paint.getStrokeWidth();
            oval.set(inset, inset, getWidth() - inset, getHeight() - inset);
            float start = (SystemClock.uptimeMillis() * 0.36f * speed) % 360;
            canvas.drawArc(oval, start, 270, false, paint);
            postInvalidateOnAnimation();
        }
    }
}
