// Stand-in (stubs/) for GPUImage, whose OpenGL rendering cannot run here.
package jp.co.cyberagent.android.gpuimage;

import android.graphics.Bitmap;
import android.graphics.Color;

/**
 * Stand-in for GPUImage's lookup filter (see GPUImage): the table is 8x8 tiles; a pixel's blue
 * picks the tile (blending the two nearest of 64) and its red and green the place in it. Places are
 * taken relative to the table's own size, so a table of any size works.
 */
public class GPUImageLookupFilter {
    private int[] table;
    private int tableWidth;
    private int tableHeight;

    public void setBitmap(Bitmap lookup) {
        tableWidth = lookup.getWidth();
        tableHeight = lookup.getHeight();
        table = new int[tableWidth * tableHeight];
        lookup.getPixels(table, 0, tableWidth, 0, 0, tableWidth, tableHeight);
    }

    void apply(int[] pixels) {
        for (int i = 0; i < pixels.length; i++) {
            int pixel = pixels[i];
            float red = Color.red(pixel) / 255f;
            float green = Color.green(pixel) / 255f;
            float blue = Color.blue(pixel) * 63 / 255f;
            int lower = (int) Math.floor(blue);
            int upper = (int) Math.ceil(blue);
            float mix = blue - lower;
            int first = sample(lower, red, green);
            int second = sample(upper, red, green);
            pixels[i] = Color.argb(Color.alpha(pixel),
                    Math.round(Color.red(first) + (Color.red(second) - Color.red(first)) * mix),
                    Math.round(Color.green(first) + (Color.green(second) - Color.green(first)) * mix),
                    Math.round(Color.blue(first) + (Color.blue(second) - Color.blue(first)) * mix));
        }
    }

    private int sample(int tile, float red, float green) {
        float tileWidth = tableWidth / 8f;
        float tileHeight = tableHeight / 8f;
        int x = Math.min(tableWidth - 1, Math.round((tile % 8) * tileWidth + red * (tileWidth - 1)));
        int y = Math.min(tableHeight - 1, Math.round((tile / 8) * tileHeight + green * (tileHeight - 1)));
        return table[y * tableWidth + x];
    }
}
