package com.zenbefen.android.factory.ui.views.blur;

import android.graphics.Bitmap;

/**
 * Blurs pictures for backgrounds.
 */
public class FastBlurUtil {
    private static final int RADIUS = 3;

    /**
     * A blurred copy of the bitmap, scale times smaller: the shrunk picture is box-blurred across
     * and down (RADIUS pixels each way). Meant to be stretched over a background.
     */
    public static Bitmap toBlur(Bitmap source, int scale) {
        // Integer division, kept at 1 px or more so a picture smaller than scale still gives a
        // bitmap. For example, 1080 x 600 at scale 8 gives 135 x 75. scale must be at least 1.
        int w = Math.max(1, source.getWidth() / scale);
        int h = Math.max(1, source.getHeight() / scale);
        Bitmap small = Bitmap.createScaledBitmap(source, w, h, true);
        int[] pixels = new int[w * h];
        small.getPixels(pixels, 0, w, 0, 0, w, h);
        int[] across = new int[w * h];
        // Rows first: w pixels a line, 1 apart, lines w apart.
        blur(pixels, across, w, h, 1, w);
        blur(across, pixels, h, w, w, 1);
        Bitmap result = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        result.setPixels(pixels, 0, w, 0, 0, w, h);
        return result;
    }

    /**
     * Averages each pixel with its neighbours along one direction: len pixels a line, step apart,
     * lines lineStep apart.
     */
    private static void blur(int[] in, int[] out, int len, int lines, int step, int lineStep) {
        for (int line = 0; line < lines; line++) {
            for (int i = 0; i < len; i++) {
                int a = 0, r = 0, g = 0, b = 0, n = 0;
                // At the edges the window is cut short, not padded: pixel 0 averages pixels 0 to
                // 3, so n is 4 there and 7 in the middle.
                for (int k = Math.max(0, i - RADIUS); k <= Math.min(len - 1, i + RADIUS); k++) {
                    int c = in[line * lineStep + k * step];
                    // >>> keeps alpha unsigned; >> would carry the sign bit into the sum.
                    a += c >>> 24;
                    r += (c >> 16) & 0xff;
                    g += (c >> 8) & 0xff;
                    b += c & 0xff;
                    n++;
                }
                // Each average is at most 255, so the shifted channels never overlap.
                out[line * lineStep + i * step] = (a / n) << 24 | (r / n) << 16 | (g / n) << 8 | (b / n);
            }
        }
    }
}
