/*
 * Lays out page and fold points for a folding page turn whose slide runs from progress 0.135 to
 * the end at 1. layoutPages moves all four point sets by one interpolated X offset. layoutCurl
 * splits progress at 0.135, 0.339, 0.543 and 0.612 into five phases, each built by calling itself
 * at the previous boundary before adding its own shift. Quarter-page Y shifts of opposite sign on
 * the two page point sets appear in phase one and are reversed in phase four. The final phase
 * shifts the back fold by a damped sine sized with pageWidth / 2.
 */
package app.pageturn;

import app.animation.Interpolator2;
import app.graphics.ColorMath;
import app.graphics.MotionPoints;
import app.graphics.SymmetricMotionPoints;
import app.graphics.TextDirection;

public class WideFoldTransition extends PageTransition {
    /**
     * All four point sets get the same X shift. A null textDirection throws NullPointerException
     * at the first equals call.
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
        if (textDirection.equals(TextDirection.LEFT_TO_RIGHT)) {
            // (progress - 0.135) / 0.865 is 0 at progress 0.135 and 1 at progress 1, so the slide
            // lasts to the end of the turn. At progress 0.5675 it is 0.5, giving 200 on a 400-wide
            // page with an interpolator that returns its input, before clamping.
            final float interpolatedStart =
                    ColorMath.clamp(
                            interpolator2.interpolate(
                                    (progress - 0.135f) / 0.865f
                            ) * pageWidth,
                            pageWidth);
            frontMP.moveX(interpolatedStart);
            frontFold.moveX(interpolatedStart);
            backMP.moveX(interpolatedStart);
            backFold.moveX(interpolatedStart);
        }
        else if (textDirection.equals(TextDirection.RIGHT_TO_LEFT)) {
            // Uses 1 - progress, so the input is 0 at progress 0.865 and 1 at progress 0.
            // Subtracting from pageWidth + otherPageWidth, 400 + 300 - 100 gives 600.
            final float interpolatedStart =
                    pageWidth + otherPageWidth -
                            ColorMath.clamp(
                                    interpolator2.interpolate(
                                            (1f - progress - 0.135f) / 0.865f
                                    ) * pageWidth,
                                    pageWidth);
            frontMP.moveX(interpolatedStart);
            frontFold.moveX(interpolatedStart);
            backMP.moveX(interpolatedStart);
            backFold.moveX(interpolatedStart);
        }
        else if (textDirection.equals(TextDirection.LEFT)) {
            // LEFT and RIGHT shift by a fixed 0 or pageWidth. Other directions move nothing.
            frontMP.moveX(0f);
            frontFold.moveX(0f);
            backMP.moveX(0f);
            backFold.moveX(0f);
        }
        else if (textDirection.equals(TextDirection.RIGHT)) {
            frontMP.moveX(pageWidth);
            frontFold.moveX(pageWidth);
            backMP.moveX(pageWidth);
            backFold.moveX(pageWidth);
        }
    }

    /**
     * Progress outside 0 to 1, NaN and TextDirection.LEFT reach no branch and move nothing. The
     * recursion is at most four calls deep.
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
        if (textDirection.equals(TextDirection.LEFT_TO_RIGHT)) {
            // Each phase first applies all earlier phases at their end, then adds its own share.
            if (0f <= progress &&
                    progress <= 0.135f) {
                // Phase one moves the front fold up to pageWidth and gives the page points Y
                // shifts of opposite sign, up to a quarter page. Progress 0.0675 with pageWidth
                // 400 gives 200 for the fold and -50 and 50 for the points.
                final float diff = progress - 0f;
                final float total = 0.135f;
                final float frontDelta = pageWidth * diff / total;
                frontFold.moveX(frontDelta);

                final float frontPointsDelta = -pageWidth / 4f * diff / total;
                frontMP.moveYOpposed(frontPointsDelta);
                final float backPointsDelta = pageWidth / 4f * diff / total;
                backMP.moveYOpposed(backPointsDelta);
            } else if (0.135f < progress &&
                    progress <= 0.339f) {
                // 0.135 falls in the first branch through its inclusive upper bound. A boundary
                // falling back into this branch would recurse without end.
                layoutCurl(frontMP, frontFold, backMP, backFold,
                        pageWidth, otherPageWidth, curlStrength, cornerOffsetFraction,
                        0.135f, textDirection);
                // Phase two only slides the page points, by up to pageWidth / 2, over 0.339 -
                // 0.135 stored as 0.20399998. Progress 0.237 on a 400-wide page gives 100.
                final float frontDelta = pageWidth / 2f *
                        (progress - 0.135f) /
                        0.20399998f;
                frontMP.moveX(frontDelta);
                backMP.moveX(frontDelta);
            } else if (0.339f < progress &&
                    progress <= 0.543f) {
                layoutCurl(frontMP, frontFold, backMP, backFold,
                        pageWidth, otherPageWidth, curlStrength, cornerOffsetFraction,
                        0.339f, textDirection);
                // A second half-page slide brings the page points to pageWidth by progress 0.543,
                // and the back fold moves with them.
                final float frontDelta = pageWidth / 2f *
                        (progress - 0.339f) /
                        0.204f;
                frontMP.moveX(frontDelta);
                backMP.moveX(frontDelta);
                backFold.moveX(frontDelta);
            } else if (0.543f < progress &&
                    progress <= 0.612f) {
                layoutCurl(frontMP, frontFold, backMP, backFold,
                        pageWidth, otherPageWidth, curlStrength, cornerOffsetFraction,
                        0.543f, textDirection);
                final float diff = progress - 0.543f;
                final float total = 0.069000006f;
                // The back fold gains its remaining pageWidth / 2 over 0.612 - 0.543, the float
                // 0.069000006.
                final float backDelta = pageWidth / 2f * diff / total;
                backFold.moveX(backDelta);

                // These Y shifts mirror phase one's signs, so they cancel it by progress 0.612.
                final float frontPointsDelta = pageWidth / 4f * diff / total;
                frontMP.moveYOpposed(frontPointsDelta);
                final float backPointsDelta = -pageWidth / 4f * diff / total;
                backMP.moveYOpposed(backPointsDelta);
            } else if (0.612f < progress &&
                    progress <= 1f) {
                layoutCurl(frontMP, frontFold, backMP, backFold,
                        pageWidth, otherPageWidth, curlStrength, cornerOffsetFraction,
                        0.612f, textDirection);
                // Unlike FoldTransition, the last phase shifts the back fold, passing
                // ColorMath.dampedSine pageWidth / 2 and Math.PI / 2. The fraction it receives
                // runs from 0 at progress 0.612 to 1 at progress 1.
                backFold.moveX(
                        ColorMath.dampedSine((progress - 0.612f) /
                                        0.388f,
                                5.497787f,
                                pageWidth / 2f,
                                0.4f,
                                2f,
                                (float) (Math.PI / 2f)));
            }
        } else if (textDirection.equals(TextDirection.RIGHT_TO_LEFT)) {
            // Right-to-left runs the same phases on the mirrored progress.
            final float startProgress = (1f - progress);
            if (0f <= startProgress &&
                    startProgress <= 0.135f) {
                // Mirrored phase one moves the back fold towards negative X. The page points' Y
                // shifts keep their left-to-right signs.
                final float diff = startProgress - 0f;
                final float total = 0.135f;
                final float backDelta = -pageWidth * diff / total;
                backFold.moveX(backDelta);
                final float frontPointsDelta = -pageWidth / 4f * diff / total;
                frontMP.moveYOpposed(frontPointsDelta);
                final float backPointsDelta = pageWidth / 4f * diff / total;
                backMP.moveYOpposed(backPointsDelta);
            } else if (0.135f < startProgress &&
                    startProgress <= 0.339f) {
                // 0.865 is 1 - 0.135, so the inner call's mirroring lands on startProgress 0.135.
                // Passing 0.135 itself would land in the final phase.
                layoutCurl(frontMP, frontFold, backMP, backFold,
                        pageWidth, otherPageWidth, curlStrength, cornerOffsetFraction,
                        0.865f, textDirection);
                final float frontDelta = -pageWidth / 2f *
                        (startProgress - 0.135f) /
                        0.20399998f;
                frontMP.moveX(frontDelta);
                backMP.moveX(frontDelta);
            } else if (0.339f < startProgress &&
                    startProgress <= 0.543f) {
                // 0.661 mirrors 0.339. The front fold takes the half-page slide that the back fold
                // takes left-to-right.
                layoutCurl(frontMP, frontFold, backMP, backFold,
                        pageWidth, otherPageWidth, curlStrength, cornerOffsetFraction,
                        0.661f, textDirection);
                final float frontDelta = -pageWidth / 2f *
                        (startProgress - 0.339f) /
                        0.204f;
                frontMP.moveX(frontDelta);
                backMP.moveX(frontDelta);
                frontFold.moveX(frontDelta);
            } else if (0.543f < startProgress &&
                    startProgress <= 0.612f) {
                // 0.45700002 mirrors 0.543. The front fold, not the back fold, gets the remaining
                // half-page shift.
                layoutCurl(frontMP, frontFold, backMP, backFold,
                        pageWidth, otherPageWidth, curlStrength, cornerOffsetFraction,
                        0.45700002f, textDirection);
                final float diff = startProgress - 0.543f;
                final float total = 0.069000006f;
                final float frontDelta = -pageWidth / 2f * diff / total;
                frontFold.moveX(frontDelta);

                // As in left-to-right, these Y shifts reverse those of mirrored phase one.
                final float frontPointsDelta = pageWidth / 4f * diff / total;
                frontMP.moveYOpposed(frontPointsDelta);
                final float backPointsDelta = -pageWidth / 4f * diff / total;
                backMP.moveYOpposed(backPointsDelta);
            } else if (0.612f < startProgress &&
                    startProgress <= 1f) {
                // 0.388 mirrors 0.612. The negated damped sine goes to the front fold, where
                // FoldTransition uses the back fold.
                layoutCurl(frontMP, frontFold, backMP, backFold,
                        pageWidth, otherPageWidth, curlStrength, cornerOffsetFraction,
                        0.388f, textDirection);
                frontFold.moveX(
                        -ColorMath.dampedSine((startProgress - 0.612f) /
                                        0.388f,
                                5.497787f,
                                pageWidth / 2f,
                                0.4f,
                                2f,
                                (float) (Math.PI / 2f)));
            }
        } else if (textDirection.equals(TextDirection.RIGHT)) {
            // getFoldWidth is pageWidth in this class, matching the fixed RIGHT shift in
            // layoutPages.
            frontMP.moveX(
                    getFoldWidth(pageWidth, otherPageWidth,
                            curlStrength, cornerOffsetFraction));
            frontFold.moveX(
                    getFoldWidth(pageWidth, otherPageWidth,
                            curlStrength, cornerOffsetFraction));
            backMP.moveX(
                    getFoldWidth(pageWidth, otherPageWidth,
                            curlStrength, cornerOffsetFraction));
            backFold.moveX(
                    getFoldWidth(pageWidth, otherPageWidth,
                            curlStrength, cornerOffsetFraction));
        }
    }

    /**
     * The fold spans a whole page regardless of curl strength or corner offset. layoutCurl's RIGHT
     * branch uses this value.
     */
    @Override
    public float getFoldWidth(final float pageWidth,
                              final float otherPageWidth,
                              final float curlStrength,
                              final float cornerOffsetFraction) {
        return pageWidth;
    }
}
