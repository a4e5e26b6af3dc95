/*
 * Implements every PageTransition method without touching the point objects passed in, whatever
 * the progress, direction or page sizes.
 */
package app.pageturn;

import app.animation.Interpolator2;
import app.graphics.MotionPoints;
import app.graphics.SymmetricMotionPoints;
import app.graphics.TextDirection;

/**
 * Page transition that does nothing: no points are moved and the fold width is zero.
 */
public class NoOpTransition extends PageTransition {
    /**
     * The body is empty, so no argument is dereferenced and even a null textDirection passes
     * without error.
     */
    @Override
    public void layoutPages(final MotionPoints frontMP,
                            final SymmetricMotionPoints frontFold,
                            final MotionPoints backMP,
                            final SymmetricMotionPoints backFold,
                            final float pageWidth,
                            final float otherPageWidth,
                            final float progress,
                            final TextDirection textDirection,
                            final Interpolator2 interpolator2) {
    }

    /**
     * Also empty, so whatever positions other code gave the points stay in place through the whole
     * turn.
     */
    @Override
    public void layoutCurl(final MotionPoints frontMP,
                           final SymmetricMotionPoints frontFold,
                           final MotionPoints backMP,
                           final SymmetricMotionPoints backFold,
                           final float pageWidth,
                           final float otherPageWidth,
                           final float curlStrength,
                           final float cornerOffsetFraction,
                           final float progress,
                           final TextDirection textDirection) {
    }

    /**
     * The curl and fold transitions return pageWidth from this method instead.
     */
    @Override
    public float getFoldWidth(final float pageWidth,
                              final float otherPageWidth,
                              final float curlStrength,
                              final float cornerOffsetFraction) {
        return 0f;
    }
}
