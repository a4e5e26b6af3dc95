// Stand-in for the blur view library (not served): a FrameLayout set up with the view it blurs, drawing a
// translucent overlay over its background in place of the blurred copy.
package eightbitlab.com.blurview;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class BlurView extends FrameLayout {
    private ViewGroup rootView;
    private int overlayColor = 0x66FFFFFF;
    private float blurRadius = 16f;

    public BlurView(Context context) {
        this(context, null);
    }

    public BlurView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
    }

    public BlurView setupWith(ViewGroup rootView) {
        this.rootView = rootView;
        invalidate();
        return this;
    }

    public ViewGroup getRootViewToBlur() {
        return rootView;
    }

    public BlurView setBlurRadius(float radius) {
        blurRadius = radius;
        invalidate();
        return this;
    }

    public BlurView setOverlayColor(int color) {
        overlayColor = color;
        invalidate();
        return this;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (rootView != null) {
            canvas.drawColor(overlayColor);
        }
    }
}
