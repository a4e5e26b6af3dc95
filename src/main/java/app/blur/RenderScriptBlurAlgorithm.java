/*
 * Blurs a bitmap in place with RenderScript's intrinsic blur. render wraps the bitmap as an input
 * allocation, runs the script into an output allocation that is reused while the size stays the
 * same, and copies the result back into the same bitmap. blur only draws that bitmap with bitmap
 * filtering. The RenderScript objects belong to this instance and are released by destroy, after
 * which it cannot render.
 */
package app.blur;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Build;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

@Deprecated
public class RenderScriptBlurAlgorithm implements BlurAlgorithm {

    /**
     * Reused across frames while the bitmap size matches lastWidth and lastHeight.
     */
    public Allocation outputAllocation;
    public final Paint paint;
    public final RenderScript renderScript;
    public final ScriptIntrinsicBlur blurScript;
    /**
     * -1 never matches a real bitmap, so the first render always creates the output allocation.
     */
    public int lastWidth = -1;
    public int lastHeight = -1;

    @RequiresApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    public RenderScriptBlurAlgorithm(@NonNull Context context) {
        // Filtering smooths the small bitmap when the canvas is scaled up.
        this.paint = new Paint(Paint.FILTER_BITMAP_FLAG);
        renderScript = RenderScript.create(context);
        // U8_4 is four unsigned bytes per pixel, matching ARGB_8888 bitmaps.
        blurScript = ScriptIntrinsicBlur.create(renderScript, Element.U8_4(renderScript));
    }

    @NonNull
    @Override
    public Bitmap.Config getBitmapConfig() {
        return Bitmap.Config.ARGB_8888;
    }

    @Override
    public boolean canModifyBitmap() {
        return true;
    }


    @Override
    public void blur(@NonNull Canvas canvas, @NonNull Bitmap bitmap) {
        canvas.drawBitmap(bitmap, 0, 0, paint);
    }


    @Override
    public float getScaleFactor() {
        return 6.0F;
    }


    @Override
    public final void destroy() {
        blurScript.destroy();
        renderScript.destroy();
        if (outputAllocation != null) {
            outputAllocation.destroy();
        }
    }


    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Override
    public Bitmap render(@NonNull Bitmap bitmap, float blurRadius) {
        // A new input allocation on every call, destroyed at the end.
        Allocation input = Allocation.createFromBitmap(renderScript, bitmap);
        // Recreate the output allocation only when the bitmap size changed
        if (!isSameSize(bitmap)) {
            if (outputAllocation != null) {
                outputAllocation.destroy();
            }
            outputAllocation = Allocation.createTyped(renderScript, input.getType());
            lastWidth = bitmap.getWidth();
            lastHeight = bitmap.getHeight();
        }
        // ScriptIntrinsicBlur accepts radii above 0 up to 25; the controller's 16 falls in that
        // range.
        blurScript.setRadius(blurRadius);
        blurScript.setInput(input);
        blurScript.forEach(outputAllocation);
        // Writing back into the input is why canModifyBitmap returns true.
        outputAllocation.copyTo(bitmap);
        input.destroy();

        return bitmap;
    }

    public final boolean isSameSize(@NonNull Bitmap bitmap) {
        return bitmap.getHeight() == lastHeight && bitmap.getWidth() == lastWidth;
    }
}
