package app.blur;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import androidx.annotation.NonNull;

/**
 * Canvas subtype that marks the offscreen blur canvas, so BlurViewController.draw can recognise it
 * and skip drawing.
 */
public class BlurCanvas extends Canvas {
    public BlurCanvas(@NonNull Bitmap bitmap)
    {
        super(bitmap);
    }
}
