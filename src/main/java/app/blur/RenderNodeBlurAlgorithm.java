/*
 * Blurs on the GPU: render records the bitmap into a RenderNode with a blur RenderEffect, and blur
 * draws that node when the canvas is hardware accelerated, so the bitmap itself stays sharp. On a
 * software canvas it creates a RenderScriptBlurAlgorithm on first need, blurs the bitmap in place
 * with it and draws the result. render has to run before blur so the node holds the current frame,
 * and setContext has to be called before any software draw.
 */
package app.blur;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RecordingCanvas;
import android.graphics.RenderEffect;
import android.graphics.RenderNode;
import android.graphics.Shader;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

@RequiresApi(api = Build.VERSION_CODES.S)
public class RenderNodeBlurAlgorithm implements BlurAlgorithm {

    public final RenderNode renderNode = new RenderNode("BlurViewNode");
    public int lastWidth;
    public int lastHeight;
    /**
     * Kept from the last render so the software fallback uses the same radius.
     */
    public float blurRadius = 1f;
    @Nullable
    public BlurAlgorithm fallbackAlgorithm;
    public Context context;

    @NonNull
    @Override
    public Bitmap.Config getBitmapConfig() {
        return Bitmap.Config.ARGB_8888;
    }

    @Override
    public boolean canModifyBitmap() {
        // render returns its input, so the controller keeps its canvas on the same bitmap.
        return true;
    }

    @Override
    public float getScaleFactor() {
        return 6.0F;
    }

    @Override
    public void blur(@NonNull Canvas canvas, @NonNull Bitmap bitmap) {
        if (canvas.isHardwareAccelerated()) {
            canvas.drawRenderNode(renderNode);
        } else {
            // Created from context, so setContext must have been called before this point.
            if (fallbackAlgorithm == null) {
                fallbackAlgorithm = new RenderScriptBlurAlgorithm(context);
            }
            // render only recorded the node, so on this path the bitmap is blurred here, on every
            // draw.
            fallbackAlgorithm.render(bitmap, blurRadius);
            fallbackAlgorithm.blur(canvas, bitmap);
        }
    }

    @Override
    public void destroy() {
        renderNode.discardDisplayList();
        if (fallbackAlgorithm != null) {
            fallbackAlgorithm.destroy();
        }
    }

    @Override
    public Bitmap render(@NonNull Bitmap input, float radius) {
        blurRadius = radius;
        // The node's bounds are reset only when the bitmap size changes.
        if (input.getHeight() != lastHeight || input.getWidth() != lastWidth) {
            lastHeight = input.getHeight();
            lastWidth = input.getWidth();
            renderNode.setPosition(0, 0, lastWidth, lastHeight);
        }
        final RecordingCanvas canvas = renderNode.beginRecording();
        canvas.drawBitmap(input, 0, 0, null);
        renderNode.endRecording();
        // MIRROR tiling samples reflected pixels at the edges instead of transparent ones.
        RenderEffect blurEffect = RenderEffect.createBlurEffect(radius, radius, Shader.TileMode.MIRROR);
        renderNode.setRenderEffect(blurEffect);
        return input;
    }

    public void setContext(@NonNull Context context) {
        this.context = context;
    }
}
