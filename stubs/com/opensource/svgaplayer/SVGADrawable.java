// Stand-in for the SVGA animation player's drawable (library not served): holds the movie, its dynamic content and the
// current frame; it has no sprites to paint, so it draws the dynamic text layouts stacked in its centre.
package com.opensource.svgaplayer;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.StaticLayout;

/**
 * Unlike the SVGA player's drawable, which paints the movie's sprites for the current frame, this
 * one only stores the frame and draws the dynamic StaticLayout texts stacked in its centre.
 */
public class SVGADrawable extends Drawable {
    private final SVGAVideoEntity videoItem;
    private final SVGADynamicEntity dynamicItem;
    private int currentFrame;
    private boolean cleared;

    public SVGADrawable(SVGAVideoEntity videoItem) {
        this(videoItem, new SVGADynamicEntity());
    }

    public SVGADrawable(SVGAVideoEntity videoItem, SVGADynamicEntity dynamicItem) {
        this.videoItem = videoItem;
        this.dynamicItem = dynamicItem;
    }

    public SVGAVideoEntity getVideoItem() {
        return videoItem;
    }

    public SVGADynamicEntity getDynamicItem() {
        return dynamicItem;
    }

    public int getCurrentFrame() {
        return currentFrame;
    }

    public void setCurrentFrame(int currentFrame) {
        if (this.currentFrame != currentFrame) {
            this.currentFrame = currentFrame;
            invalidateSelf();
        }
    }

    public boolean getCleared() {
        return cleared;
    }

    public void setCleared(boolean cleared) {
        if (this.cleared != cleared) {
            this.cleared = cleared;
            invalidateSelf();
        }
    }

    @Override
    public void draw(Canvas canvas) {
        if (cleared || dynamicItem == null) {
            return;
        }
        Rect bounds = getBounds();
        int total = 0;
        for (StaticLayout layout : dynamicItem.getDynamicStaticLayoutText().values()) {
            total += layout.getHeight();
        }
        // Layouts 40 and 60 px high, in bounds centred at y=200, start at 150 and 190.
        float top = bounds.exactCenterY() - total / 2f;
        for (StaticLayout layout : dynamicItem.getDynamicStaticLayoutText().values()) {
            canvas.save();
            canvas.translate(bounds.exactCenterX() - layout.getWidth() / 2f, top);
            layout.draw(canvas);
            canvas.restore();
            top += layout.getHeight();
        }
    }

    @Override
    public int getIntrinsicWidth() {
        return videoItem == null ? -1 : (int) videoItem.getVideoWidth();
    }

    @Override
    public int getIntrinsicHeight() {
        return videoItem == null ? -1 : (int) videoItem.getVideoHeight();
    }

    @Override
    public void setAlpha(int alpha) {
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSPARENT;
    }
}
