/*
 * Shows the shared photo fitted to the screen, with an eye overlay image whose transparency
 * follows a seek bar. initViews first replaces AdManager's photo with a copy scaled to the
 * screen's pixel size and then displays it. Touches on the overlay go to a ZoomTouchListener, and
 * each seek bar change sets the overlay's image alpha.
 */
package com.pellator.photoses.activity;

import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.appcompat.app.AppCompatActivity;

import com.pellator.photoses.R;
import com.pellator.photoses.a4.AdManager;
import com.pellator.photoses.touch.ZoomTouchListener;

public class EyeEditingActivity extends AppCompatActivity implements View.OnClickListener {

    ImageView eyeImage;
    ImageView eyeOverlayImage;
    SeekBar alphaSeekBar;
    LinearLayout eyeLayout;
    int screenWidth;
    int clickCount;
    private int alphaProgress;

    private void initViews() {
        eyeImage = findViewById(R.id.img_gallery_image);
        eyeOverlayImage = findViewById(R.id.img_eye_1);
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        screenWidth = displayMetrics.widthPixels;
        int screenHeight = displayMetrics.heightPixels;
        // The shared photo is replaced by the screen-fitted copy, so later getPhoto()
        // calls return the scaled version.
        AdManager.INSTANCE.setPhoto(scaleBitmap(AdManager.INSTANCE.getPhoto(), screenWidth, screenHeight));
        eyeImage.setImageBitmap(AdManager.INSTANCE.getPhoto());
        // Only the overlay gets a touch listener; the photo view has none.
        eyeOverlayImage.setOnTouchListener(new ZoomTouchListener());
        alphaSeekBar = findViewById(R.id.seekBarZoom);
        alphaSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progressValue, boolean fromUser) {
                int progress = alphaSeekBar.getProgress();
                alphaProgress = progressValue;
                // setImageAlpha exists from API 16 on, so older devices leave the overlay
                // unchanged. The progress is used directly as alpha, which ImageView reads from 0
                // (transparent) to 255 (opaque).
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    eyeOverlayImage.setImageAlpha(progress);
                }
            }
        });
        eyeLayout = findViewById(R.id.ll_eye_image);
        eyeLayout.setOnClickListener(this);
    }

    // Scales the bitmap to fit within the given bounds, keeping its aspect ratio
    public Bitmap scaleBitmap(Bitmap bitmap, int maxWidth, int maxHeight) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        float scaledWidth = maxWidth;
        float scaledHeight = maxHeight;
        // When both sides already match the bounds, the size is kept as is.
        if (height != maxHeight || width != maxWidth) {
            float sourceWidth = width;
            float widthRatio = scaledWidth / sourceWidth;
            float sourceHeight = height;
            float scale = scaledHeight / sourceHeight;
            // Takes the smaller ratio so both sides fit. For example, 2000x1000 into 1080x1920
            // gives ratios 0.54 and 1.92, so the scale is 0.54 and the result is 1080x540.
            if (!(widthRatio >= scale)) {
                scale = widthRatio;
            }
            scaledWidth = sourceWidth * scale;
            scaledHeight = scale * sourceHeight;
        }
        // Casts drop the fractional pixels. Small images are enlarged as well: 500x500 into
        // 1080x1920 becomes 1080x1080.
        return Bitmap.createScaledBitmap(bitmap, (int) scaledWidth, (int) scaledHeight, true);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_eye_image:
                // Counts taps on the eye layout.
                clickCount++;
                return;
            default:
                return;
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.eye_color_layout);
        initViews();
    }
}
