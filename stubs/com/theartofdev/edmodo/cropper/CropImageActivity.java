// Stand-in (stubs/) for Android Image Cropper, which is not served.
package com.theartofdev.edmodo.cropper;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Stand-in for the Android Image Cropper library's screen (see CropImage): asks the system for an
 * image, shows it in a CropImageView, and on Crop writes the framed part to a JPEG in the cache and
 * returns its Uri. An image that cannot be read returns CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE with
 * the error.
 */
public class CropImageActivity extends Activity {
    private static final int PICK_IMAGE = 1;
    private CropImageView cropImageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        cropImageView = new CropImageView(this);
        cropImageView.setGuidelines((CropImageView.Guidelines) getIntent().getSerializableExtra(CropImage.EXTRA_GUIDELINES));
        Button cropButton = new Button(this);
        cropButton.setText("Crop");
        cropButton.setOnClickListener(v -> crop());
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(cropImageView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        layout.addView(cropButton);
        setContentView(layout);
        if (savedInstanceState == null) {
            startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), PICK_IMAGE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != PICK_IMAGE) {
            return;
        }
        if (resultCode != RESULT_OK || data == null || data.getData() == null) {
            finish();
            return;
        }
        try (InputStream in = getContentResolver().openInputStream(data.getData())) {
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            if (bitmap == null) {
                throw new IOException("Cannot read an image from " + data.getData());
            }
            cropImageView.setImageBitmap(bitmap);
        } catch (Exception e) {
            fail(e);
        }
    }

    private void crop() {
        File file = new File(getCacheDir(), "cropped.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            cropImageView.getCroppedImage().compress(Bitmap.CompressFormat.JPEG, 90, out);
            setResult(RESULT_OK, new Intent().putExtra(CropImage.EXTRA_URI, Uri.fromFile(file)));
            finish();
        } catch (IOException e) {
            fail(e);
        }
    }

    private void fail(Exception e) {
        setResult(CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE, new Intent().putExtra(CropImage.EXTRA_ERROR, e));
        finish();
    }
}
