// Stand-in (stubs/) for GPUImage, whose OpenGL rendering cannot run here.
package jp.co.cyberagent.android.gpuimage;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * Stand-in for GPUImage: the served library renders through OpenGL, which does not run here, so
 * this one applies the filter on the CPU.
 */
public class GPUImage {
    private Bitmap image;
    private GPUImageLookupFilter filter;

    public GPUImage(Context context) {
    }

    /**
     * Sets the image that the filter is applied to.
     */
    public void setImage(Bitmap bitmap) {
        this.image = bitmap;
    }

    public void setFilter(GPUImageLookupFilter filter) {
        this.filter = filter;
    }

    /**
     * A new bitmap: the image with the filter applied; the image itself is left as it is.
     */
    public Bitmap getBitmapWithFilterApplied() {
        int width = image.getWidth();
        int height = image.getHeight();
        int[] pixels = new int[width * height];
        image.getPixels(pixels, 0, width, 0, 0, width, height);
        if (filter != null) {
            filter.apply(pixels);
        }
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        result.setPixels(pixels, 0, width, 0, 0, width, height);
        return result;
    }
}
