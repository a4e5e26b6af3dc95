/*
 * Contract for a blur backend: the bitmap config and downsample factor for the buffer, render to
 * blur it, blur to draw it, destroy to release resources.
 */
package app.blur;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import androidx.annotation.NonNull;

public interface BlurAlgorithm {

    @NonNull
    Bitmap.Config getBitmapConfig();

    /**
     * When false, BlurViewController points its canvas at the bitmap returned by render instead of
     * keeping the old one.
     */
    boolean canModifyBitmap();

    /**
     * 位图缩放倍数
     **/
    float getScaleFactor();

    Bitmap render(@NonNull Bitmap bitmap, @NonNull float blurRadius);

    void blur(@NonNull Canvas canvas, @NonNull Bitmap bitmap);

    void destroy();
}
