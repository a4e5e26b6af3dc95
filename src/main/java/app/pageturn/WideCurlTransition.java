/*
 * Lays out page and fold points for a curling page turn whose slide lasts from progress 0.135 to
 * the end at 1. layoutPages moves all four point sets by one interpolated X offset. layoutCurl
 * splits progress at 0.135, 0.339, 0.543 and 0.612 into five phases, each built by calling itself
 * at the previous boundary and then adding its own shift. The final phase shifts the back fold by
 * a damped sine sized with pageWidth / 2. Right-to-left uses 1 minus progress, negated X shifts
 * and swapped fold roles.
 */
package app.pageturn;

import app.animation.Interpolator2;
import app.graphics.ColorMath;
import app.graphics.MotionPoints;
import app.graphics.SymmetricMotionPoints;
import app.graphics.TextDirection;

public class WideCurlTransition extends PageTransition {
    /**
     * One X shift is shared by all four point sets. A null textDirection throws
     * NullPointerException at the first equals call.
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
            // (progress - 0.135) / 0.865 goes from 0 at progress 0.135 to 1 at progress 1, so the
            // slide lasts to the end of the turn. Progress 0.5675 gives 0.5, which an interpolator
            // returning its input turns into 200 on a 400-wide page before clamping.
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
            // On 1 - progress, the interpolator input is 0 at progress 0.865 and 1 at progress 0.
            // The clamped value is taken off pageWidth + otherPageWidth, so 400 + 300 - 100 gives
            // 600.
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
            // LEFT and RIGHT ignore progress. Other directions move nothing.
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
     * Progress outside 0 to 1, NaN and TextDirection.LEFT move nothing. The self-calls go at most
     * four deep.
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
                // Phase one moves only the front fold, reaching pageWidth at progress 0.135.
                // Progress 0.0675 on a 400-wide page gives 200.
                frontFold.moveX((progress - 0f) * pageWidth /
                        0.135f);
            } else if (0.135f < progress &&
                    progress <= 0.339f) {
                // Passing 0.135 reaches the first branch through its inclusive upper bound. A
                // boundary that fell back into this branch would recurse forever.
                layoutCurl(frontMP, frontFold, backMP, backFold,
                        pageWidth, otherPageWidth, curlStrength, cornerOffsetFraction,
                        0.135f, textDirection);
                final float diff = progress - 0.135f;
                // 0.20399998 is the float for 0.339 - 0.135, so diff / total is 1 at the end of
                // the phase.
                final float total = 0.20399998f;
                final float frontDelta = pageWidth / 2f * diff / total;
                frontMP.moveX(frontDelta);
                backMP.moveX(frontDelta);
                // With curlStrength 0.5, otherPageWidth 300 and cornerOffsetFraction 0.2, the fold
                // Y offset is 15 halfway and 30 by progress 0.339.
                final float deltaY = curlStrength * otherPageWidth *
                        cornerOffsetFraction *
                        diff / total;
                frontFold.moveYOpposed(deltaY);
                backFold.moveYOpposed(deltaY);
            } else if (0.339f < progress &&
                    progress <= 0.543f) {
                layoutCurl(frontMP, frontFold, backMP, backFold,
                        pageWidth, otherPageWidth, curlStrength, cornerOffsetFraction,
                        0.339f, textDirection);
                final float diff = progress - 0.339f;
                final float total = 0.204f;
                final float frontDelta = pageWidth / 2f * diff / total;
                frontMP.moveX(frontDelta);
                backMP.moveX(frontDelta);
                // The negated offset cancels phase two's by progress 0.543. Meanwhile, a second
                // half-page slide brings the page points to a full pageWidth.
                final float deltaY = -curlStrength * otherPageWidth *
                        cornerOffsetFraction *
                        diff / total;
                frontFold.moveYOpposed(deltaY);
                backFold.moveYOpposed(deltaY);
                // The back fold alone follows the page points, reaching pageWidth / 2.
                backFold.moveX(frontDelta);
            } else if (0.543f < progress &&
                    progress <= 0.612f) {
                layoutCurl(frontMP, frontFold, backMP, backFold,
                        pageWidth, otherPageWidth, curlStrength, cornerOffsetFraction,
                        0.543f, textDirection);
                // Phase four gives the back fold another pageWidth / 2 over 0.612 - 0.543, the
                // float 0.069000006.
                backFold.moveX(pageWidth / 2f *
                        (progress - 0.543f) /
                        0.069000006f);
            } else if (0.612f < progress &&
                    progress <= 1f) {
                layoutCurl(frontMP, frontFold, backMP, backFold,
                        pageWidth, otherPageWidth, curlStrength, cornerOffsetFraction,
                        0.612f, textDirection);
                // Unlike CurlTransition, the last phase shifts the back fold. It passes
                // ColorMath.dampedSine pageWidth / 2 and Math.PI / 2, along with a fraction from 0
                // at progress 0.612 to 1 at 1.
                backFold.moveX(ColorMath.dampedSine((progress - 0.612f) /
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
                // Mirrored phase one moves the back fold towards negative X by up to pageWidth.
                backFold.moveX(-pageWidth *
                        (startProgress - 0f) /
                        0.135f);
            } else if (0.135f < startProgress &&
                    startProgress <= 0.339f) {
                // 0.865 is 1 - 0.135, so the inner call, mirroring again, lands on startProgress
                // 0.135. Passing 0.135 itself would land in the final phase.
                layoutCurl(frontMP, frontFold, backMP, backFold,
                        pageWidth, otherPageWidth, curlStrength, cornerOffsetFraction,
                        0.865f, textDirection);
                final float diff = startProgress - 0.135f;
                final float total = 0.20399998f;
                // Page point slides are negated, but deltaY keeps its left-to-right sign.
                final float frontDelta = -pageWidth / 2f * diff / total;
                frontMP.moveX(frontDelta);
                backMP.moveX(frontDelta);
                final float deltaY = curlStrength * otherPageWidth *
                        cornerOffsetFraction *
                        diff / total;
                frontFold.moveYOpposed(deltaY);
                backFold.moveYOpposed(deltaY);
            } else if (0.339f < startProgress &&
                    startProgress <= 0.543f) {
                // 0.661 mirrors 0.339. The front fold follows the page points in this phase.
                layoutCurl(frontMP, frontFold, backMP, backFold,
                        pageWidth, otherPageWidth, curlStrength, cornerOffsetFraction,
                        0.661f, textDirection);
                final float diff = startProgress - 0.339f;
                final float total = 0.204f;
                final float frontDelta = -pageWidth / 2f * diff / total;
                frontMP.moveX(frontDelta);
                backMP.moveX(frontDelta);
                final float deltaY = -curlStrength * otherPageWidth *
                        cornerOffsetFraction *
                        diff / total;
                frontFold.moveYOpposed(deltaY);
                backFold.moveYOpposed(deltaY);
                frontFold.moveX(frontDelta);
            } else if (0.543f < startProgress &&
                    startProgress <= 0.612f) {
                // 0.45700002 mirrors 0.543. The front fold takes the half-page shift that the back
                // fold takes left-to-right.
                layoutCurl(frontMP, frontFold, backMP, backFold,
                        pageWidth, otherPageWidth, curlStrength, cornerOffsetFraction,
                        0.45700002f, textDirection);
                frontFold.moveX(-pageWidth / 2f *
                        (startProgress - 0.543f) /
                        0.069000006f);
            } else if (0.612f < startProgress &&
                    startProgress <= 1f) {
                // 0.388 mirrors 0.612. The negated damped sine goes to the front fold, where
                // CurlTransition uses the back fold.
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
            // getFoldWidth is pageWidth here, matching the fixed RIGHT shift in layoutPages.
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
     * The result does not depend on curl strength or corner offset. layoutCurl's RIGHT branch uses
     * this value.
     */
    @Override
    public float getFoldWidth(final float pageWidth,
                              final float otherPageWidth,
                              final float curlStrength,
                              final float cornerOffsetFraction) {
        return pageWidth;
    }
}
