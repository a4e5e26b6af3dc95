/*
 * Makes a blurred copy of a bitmap at a chosen size. blur center-crops the source onto a new ARGB
 * bitmap, copies its pixels into an int array, then runs three rounds of a horizontal pass
 * followed by a vertical pass. Each pass reads one array and writes the other. boxBlur keeps a
 * running per-channel sum over a window of 2r+1 pixels, so a pass costs the same for any radius;
 * clamp and index turn window positions into array offsets for a row or a column.
 */
package app.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

/**
 * Blurs pictures for blurred backgrounds: the source is center-cropped to the wanted size and
 * then blurred with three box-blur passes (close to a Gaussian blur of the given radius).
 */
public final class BlurUtil {

    /**
     * Holds no state, so the one instance can be shared across threads.
     */
    private static final BlurUtil INSTANCE = new BlurUtil();

    private BlurUtil() {
    }

    public static BlurUtil getInstance() {
        return INSTANCE;
    }

    public Bitmap blur(Context context, Bitmap source, float radius, int outWidth, int outHeight) {
        if (source == null) {
            return null;
        }
        // A zero or negative target size falls back to the source's own size.
        int width = outWidth > 0 ? outWidth : source.getWidth();
        int height = outHeight > 0 ? outHeight : source.getHeight();
        Bitmap out = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // Center crop: scale so the source covers the target, then center it.
        float scale = Math.max(width / (float) source.getWidth(), height / (float) source.getHeight());
        Matrix matrix = new Matrix();
        matrix.setScale(scale, scale);
        // For a 200x100 source and a 100x100 target, scale is max(0.5, 1) = 1 and the shift is
        // (-50, 0), so only the middle 100 columns are kept.
        matrix.postTranslate((width - source.getWidth() * scale) / 2f, (height - source.getHeight() * scale) / 2f);
        new Canvas(out).drawBitmap(source, matrix, new Paint(Paint.FILTER_BITMAP_FLAG));

        // The radius is rounded and never below 1; for example 2.4 gives r = 2, a window of 5
        // pixels.
        int r = Math.max(1, Math.round(radius));
        int[] pixels = new int[width * height];
        out.getPixels(pixels, 0, width, 0, 0, width, height);
        // The horizontal pass writes pixels into buffer and the vertical pass writes it back, so
        // after each round the result is in pixels again.
        int[] buffer = new int[pixels.length];
        for (int pass = 0; pass < 3; pass++) {
            boxBlur(pixels, buffer, width, height, r, true);
            boxBlur(buffer, pixels, width, height, r, false);
        }
        out.setPixels(pixels, 0, width, 0, 0, width, height);
        return out;
    }

    /** One box-blur pass along rows (horizontal) or columns, from src into dst. */
    private static void boxBlur(int[] src, int[] dst, int width, int height, int r, boolean horizontal) {
        int lines = horizontal ? height : width;
        int length = horizontal ? width : height;
        for (int line = 0; line < lines; line++) {
            int a = 0, red = 0, green = 0, blue = 0;
            // Builds the window sum for position 0; offsets below 0 reuse pixel 0.
            for (int i = -r; i <= r; i++) {
                int p = src[index(line, clamp(i, length), width, horizontal)];
                // Alpha uses >>> so that the top byte does not sign-extend into a negative sum.
                a += p >>> 24; red += (p >> 16) & 0xff; green += (p >> 8) & 0xff; blue += p & 0xff;
            }
            int count = 2 * r + 1;
            for (int i = 0; i < length; i++) {
                dst[index(line, i, width, horizontal)] =
                        ((a / count) << 24) | ((red / count) << 16) | ((green / count) << 8) | (blue / count);
                int pOut = src[index(line, clamp(i - r, length), width, horizontal)];
                // The window moves from i to i+1 by dropping pixel i-r and adding pixel i+r+1;
                // clamped ends repeat the edge pixel.
                int pIn = src[index(line, clamp(i + r + 1, length), width, horizontal)];
                a += (pIn >>> 24) - (pOut >>> 24);
                red += ((pIn >> 16) & 0xff) - ((pOut >> 16) & 0xff);
                green += ((pIn >> 8) & 0xff) - ((pOut >> 8) & 0xff);
                blue += (pIn & 0xff) - (pOut & 0xff);
            }
        }
    }

    private static int clamp(int i, int length) {
        return i < 0 ? 0 : (i >= length ? length - 1 : i);
    }

    private static int index(int line, int i, int width, boolean horizontal) {
        // Pixels are stored row by row; in a vertical pass, line is the column x and i is the row
        // y.
        return horizontal ? line * width + i : i * width + line;
    }
}
