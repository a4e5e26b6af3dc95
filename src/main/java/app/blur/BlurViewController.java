/*
 * Keeps a downsampled blurred copy of what the root view shows behind the blur view and paints it
 * into that view. setup allocates the buffer and its BlurCanvas and registers a pre-draw listener.
 * Before each frame, drawBlur clears the buffer, draws the root view into it offset and shrunk to
 * the blur view's area, and hands it to the algorithm. The view's own draw then scales the buffer
 * back up to full size and adds the overlay colour. blurReady gates both paths and is cleared by
 * destroy.
 */
package app.blur;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class BlurViewController implements BlurController {

    @Nullable
    public Drawable frameClearDrawable;
    /**
     * Reused for each frame's screen-position lookups instead of allocating new arrays.
     */
    public final int[] rootLocation = new int[2];
    public final int[] viewLocation = new int[2];

    public BlurCanvas blurCanvas;
    public Bitmap blurBitmap;
    public boolean blurEnabled = true;
    /**
     * Set by setup once a buffer exists and cleared by destroy; draw and drawBlur do nothing while
     * it is false.
     */
    public boolean blurReady;
    public final ViewGroup rootView;
    public final View blurView;
    /**
     * Passed to the algorithm on every render.
     */
    public float blurRadius = 16.0F;
    public int overlayColor;
    public final BlurAlgorithm algorithm;

    public BlurViewController(@NonNull View blurView,
                              @NonNull ViewGroup rootView,
                              @ColorInt int overlayColor,
                              BlurAlgorithm algorithm) {
        this.rootView = rootView;
        this.blurView = blurView;
        this.overlayColor = overlayColor;
        this.algorithm = algorithm;
        // The RenderNode backend needs a Context to build its software fallback.
        if (algorithm instanceof RenderNodeBlurAlgorithm) {
            ((RenderNodeBlurAlgorithm) algorithm).setContext(blurView.getContext());
        }
        int measuredWidth = blurView.getMeasuredWidth();
        int measuredHeight = blurView.getMeasuredHeight();
        // Before the view is measured these sizes are 0, so setup skips allocation; updateBlurSize
        // runs it again with the real size.
        setup(measuredWidth, measuredHeight);
    }


    @Override
    public BlurViewFacade setBlurAutoUpdate(boolean enabled) {
        // Removing first keeps repeated calls (setup calls this on every resize) from registering
        // the listener twice.
        rootView.getViewTreeObserver().removeOnPreDrawListener(preDrawListener);
        blurView.getViewTreeObserver().removeOnPreDrawListener(preDrawListener);
        if (enabled) {
            rootView.getViewTreeObserver().addOnPreDrawListener(preDrawListener);
            // When the two views report different window ids, the blur view's observer also gets
            // the listener so pre-draws in its own window refresh the blur.
            if (rootView.getWindowId() != blurView.getWindowId()) {
                blurView.getViewTreeObserver().addOnPreDrawListener(preDrawListener);
            }
        }
        return this;
    }

    @Override
    public void updateBlurSize() {
        setup(blurView.getMeasuredWidth(), blurView.getMeasuredHeight());
    }

    @Override
    public boolean draw(Canvas canvas) {
        if (blurEnabled && blurReady) {
            if (canvas instanceof BlurCanvas) {
                // When the blur view is drawn as part of rootView.draw(blurCanvas) in drawBlur,
                // the canvas is the BlurCanvas; returning false keeps the buffer from being
                // painted into itself.
                return false;
            }
            // Scale the FILL_XY mode
            float scaleFactor = (float) blurView.getHeight() / (float) blurBitmap.getHeight();
            float scaleFactorW = (float) blurView.getWidth() / (float) blurBitmap.getWidth();
            canvas.save();
            canvas.scale(scaleFactorW, scaleFactor);
            algorithm.blur(canvas, blurBitmap);
            canvas.restore();
            // Drawn after restore, so it covers the view at its normal scale.
            if (overlayColor != Color.TRANSPARENT) {
                canvas.drawColor(overlayColor);
            }
        }
        return true;
    }

    public final void applyBlur() {
        // Both shown algorithms blur in place and return the same bitmap, so the canvas keeps its
        // target.
        blurBitmap = algorithm.render(blurBitmap, blurRadius);
        if (!algorithm.canModifyBitmap()) {
            blurCanvas.setBitmap(blurBitmap);
        }
    }

    @Override
    public void destroy() {
        setBlurAutoUpdate(false);
        algorithm.destroy();
        // Stops draw and drawBlur from touching the buffer after the algorithm has released its
        // resources.
        blurReady = false;
    }


    public void setup(int width, int height) {
        setBlurAutoUpdate(true);
        BlurSizer blurSizer = new BlurSizer(algorithm.getScaleFactor());
        // A view with a zero width or height gets no buffer and is marked as not drawing.
        if (blurSizer.isTooSmall(width, height)) {
            blurView.setWillNotDraw(true);
            return;
        }
        blurView.setWillNotDraw(false);
        BlurSizer.SizeInfo sizeInfo = blurSizer.calculateSize(width, height);
        // Each call allocates a fresh buffer and canvas in the config the algorithm asks for.
        blurBitmap = Bitmap.createBitmap(sizeInfo.width, sizeInfo.height, algorithm.getBitmapConfig());
        blurCanvas = new BlurCanvas(blurBitmap);
        blurReady = true;
        // Fills the new buffer right away so the first draw has content.
        drawBlur();
    }

    public final void applyTransformation() {

        rootView.getLocationOnScreen(rootLocation);
        blurView.getLocationOnScreen(viewLocation);
        // Offset of the blurred view inside the root view, mapped into bitmap space
        int left = viewLocation[0] - rootLocation[0];
        int top = viewLocation[1] - rootLocation[1];
        float scaleFactor = (float) blurView.getHeight() / (float) blurBitmap.getHeight();
        float scaleFactorW = (float) blurView.getWidth() / (float) blurBitmap.getWidth();

        // Example: root at screen y 100 and view at y 400 gives top 300; with a scale of about
        // 5.607, dy is about -53.5. Translating then scaling maps a root point p to p / scale + d,
        // so the view's top-left lands at buffer origin (0, 0).
        float dx = -left / scaleFactorW;
        float dy = -top / scaleFactor;
        blurCanvas.translate(dx, dy);
        blurCanvas.scale(1 / scaleFactorW, 1 / scaleFactor);
    }

    /**
     * Returning true lets the frame continue; the buffer is refreshed before every draw pass.
     */
    public final ViewTreeObserver.OnPreDrawListener preDrawListener = new ViewTreeObserver.OnPreDrawListener() {
        @Override
        public boolean onPreDraw() {
            drawBlur();
            return true;
        }
    };


    public void drawBlur() {

        if (blurEnabled && blurReady) {
            if (frameClearDrawable == null) {
                // Without clearing, the previous frame's pixels would show through transparent
                // parts of the root view.
                blurBitmap.eraseColor(Color.TRANSPARENT);
            } else {
                // A set frameClearDrawable is painted over the buffer in place of the transparent
                // erase.
                frameClearDrawable.draw(blurCanvas);
            }
            // save/restore keeps the offset and scale from building up across frames.
            blurCanvas.save();
            applyTransformation();
            rootView.draw(blurCanvas);
            blurCanvas.restore();
            applyBlur();

        }
    }
}
