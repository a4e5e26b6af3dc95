package app.pageturn;

import app.animation.Interpolator2;
import app.graphics.MotionPoints;
import app.graphics.SymmetricMotionPoints;
import app.graphics.TextDirection;

/**
 * A page transition moves the outgoing and incoming page (each a point set and a symmetric fold
 * point set) for a progress and a text direction, in three steps: the interpolated slide, the
 * segmented fold moves, and the fold offset (width by default).
 * <p>
 * The transitions write each step under one of three names (applyInterpolated / applyTransition /
 * layoutPages, applySegmented / applyProgress / layoutCurl, getOffset / computeOffset /
 * getFoldWidth). Each first name hands on to the second and the second to the third, so calling a
 * step by its first name reaches whichever form the transition overrides.
 */
public abstract class PageTransition {

    public void applyInterpolated(MotionPoints outMotion, SymmetricMotionPoints outSymMotion,
            MotionPoints inMotion, SymmetricMotionPoints inSymMotion, float width, float height,
            float offset, TextDirection textDirection, Interpolator2 interpolator) {
        applyTransition(outMotion, outSymMotion, inMotion, inSymMotion, width, height, offset,
                textDirection, interpolator);
    }

    public void applyTransition(MotionPoints motionOne, SymmetricMotionPoints symmetricMotionOne,
            MotionPoints motionTwo, SymmetricMotionPoints symmetricMotionTwo, float width,
            float height, float progress, TextDirection direction, Interpolator2 interpolator) {
        layoutPages(motionOne, symmetricMotionOne, motionTwo, symmetricMotionTwo, width, height,
                progress, direction, interpolator);
    }

    /**
     * The last form of the slide step: a transition that overrides none of the three moves nothing.
     */
    public void layoutPages(MotionPoints frontMP, SymmetricMotionPoints frontFold,
            MotionPoints backMP, SymmetricMotionPoints backFold, float pageWidth,
            float otherPageWidth, float progress, TextDirection textDirection,
            Interpolator2 interpolator2) {
    }

    public void applySegmented(MotionPoints outMotion, SymmetricMotionPoints outSymMotion,
            MotionPoints inMotion, SymmetricMotionPoints inSymMotion, float width, float height,
            float offset, float a, float b, TextDirection textDirection) {
        applyProgress(outMotion, outSymMotion, inMotion, inSymMotion, width, height, offset, a, b,
                textDirection);
    }

    public void applyProgress(MotionPoints motionOne, SymmetricMotionPoints symmetricMotionOne,
            MotionPoints motionTwo, SymmetricMotionPoints symmetricMotionTwo, float width,
            float height, float bounce, float bounceReps, float progress, TextDirection direction) {
        layoutCurl(motionOne, symmetricMotionOne, motionTwo, symmetricMotionTwo, width, height,
                bounce, bounceReps, progress, direction);
    }

    /**
     * The last form of the segmented step: a transition that overrides none of the three moves
     * nothing.
     */
    public void layoutCurl(MotionPoints frontMP, SymmetricMotionPoints frontFold,
            MotionPoints backMP, SymmetricMotionPoints backFold, float pageWidth,
            float otherPageWidth, float curlStrength, float cornerOffsetFraction, float progress,
            TextDirection textDirection) {
    }

    public float getOffset(float width, float height, float offset, float a) {
        return computeOffset(width, height, offset, a);
    }

    public float computeOffset(float width, float height, float bounce, float bounceReps) {
        return getFoldWidth(width, height, bounce, bounceReps);
    }

    public float getFoldWidth(float pageWidth, float otherPageWidth, float curlStrength,
            float cornerOffsetFraction) {
        return pageWidth;
    }
}
