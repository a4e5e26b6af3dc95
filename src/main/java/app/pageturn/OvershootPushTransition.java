/*
 * Drives a two-page horizontal turn by calling moveX and moveY on four point sets: a plain set and
 * a symmetric set for the outgoing page, and the same pair for the incoming page.
 * applyInterpolated places all four sets from one eased scroll value. applySegmented splits
 * progress into five ranges ending at 0.135, 0.339, 0.543, 0.612 and 1, and reaches a later range
 * by first calling itself at the end of the earlier one. Right-to-left runs the same ranges on
 * mirrored progress with reversed signs; the first range also splits the plain sets vertically,
 * the fourth issues opposite vertical moves, and the last adds a damped sine sway to both
 * symmetric sets.
 */
package app.pageturn;

import app.animation.Interpolator2;
import app.graphics.ColorMath;
import app.graphics.MotionPoints;
import app.graphics.SymmetricMotionPoints;
import app.graphics.TextDirection;

public class OvershootPushTransition extends PageTransition {

	/**
	 * Moves all four sets by one shared x, so both pages travel as one strip; LEFT and RIGHT
	 * ignore offset and the interpolator, and any other direction moves nothing.
	 */
	@Override
	public void applyInterpolated(MotionPoints outMotion,
			SymmetricMotionPoints outSymMotion, MotionPoints inMotion,
			SymmetricMotionPoints inSymMotion, float width, float height,
			float offset, TextDirection textDirection, Interpolator2 interpolator) {

		if (textDirection.equals(TextDirection.LEFT_TO_RIGHT)) {

			// Maps offset 0.135 to 0 and 0.612 to 1 before easing; e.g. offset 0.3735 gives
			// (0.3735 - 0.135) / 0.477 = 0.5, so a linear interpolator yields width / 2 before
			// clamping.
			float scrollX = ColorMath.clamp(
					width * interpolator.interpolate((offset - 0.135f) / 0.477f), width);
			outMotion.moveX(scrollX);
			outSymMotion.moveX(scrollX);
			
			inMotion.moveX(scrollX);
			inSymMotion.moveX(scrollX);
		}

		else if (textDirection.equals(TextDirection.RIGHT_TO_LEFT)) {

			// Uses the mirrored progress 1 - offset in the same window, so offset 1 here matches
			// offset 0 in the left-to-right branch.
			float scrollX = width
					+ height
					- ColorMath.clamp(
							width * interpolator.interpolate((1f - offset - 0.135f) / 0.477f),
							width);
			outMotion.moveX(scrollX);
			outSymMotion.moveX(scrollX);
			
			inMotion.moveX(scrollX);
			inSymMotion.moveX(scrollX);
		}
		else if (textDirection.equals(TextDirection.LEFT)) {
			outMotion.moveX(0f);
			outSymMotion.moveX(0f);

			inMotion.moveX(0f);
			inSymMotion.moveX(0f);
		}
		else if (textDirection.equals(TextDirection.RIGHT)) {
			outMotion.moveX(width);
			outSymMotion.moveX(width);

			inMotion.moveX(width);
			inSymMotion.moveX(width);
		}
	}

	/**
	 * b is progress from 0 to 1; a b outside that span matches no range and moves nothing. a,
	 * offset and height are only passed on to the recursive calls and getOffset.
	 */
	@Override
	public void applySegmented(MotionPoints outMotion,
			SymmetricMotionPoints outSymMotion, MotionPoints inMotion,
			SymmetricMotionPoints inSymMotion, float width, float height,
			float offset, float a, float b, TextDirection textDirection) {

		if (textDirection.equals(TextDirection.LEFT_TO_RIGHT)) {

			// each later range first applies the earlier ranges at their end
			if (0f <= b && b <= 0.135f) {

				// Ramps from 0 at b = 0 to width at b = 0.135, e.g. b = 0.0675 gives width / 2;
				// inSymMotion is not moved in this range.
				float scrollX = (width * b) / 0.135f;
				
				outMotion.moveX(scrollX);
				outSymMotion.moveX(scrollX);

				inMotion.moveX(scrollX);

				// Opposite vertical moves that reach -width / 4 for the outgoing set and +width /
				// 4 for the incoming set at b = 0.135.
				outMotion.moveY((-width / 4f) * b / 0.135f);
				inMotion.moveY((width / 4f) * b / 0.135f);
			}

			else if (0.135f < b
					&& b <= 0.339f) {
				applySegmented(outMotion, outSymMotion, inMotion, inSymMotion, width,
						height, offset, a, 0.135f, textDirection);
				// 0.20399998 is 0.339 - 0.135 in float, so the factor runs from 0 to 1 across this
				// range; b = 0.237 gives width / 8.
				inSymMotion.moveX((width / 4f)
						* (b - 0.135f) / 0.20399998f);
			}

			else if (0.339f < b
					&& b <= 0.543f) {
				applySegmented(outMotion, outSymMotion, inMotion, inSymMotion, width,
						height, offset, a, 0.339f,
						textDirection);
				inSymMotion
						.moveX((width / 4f)
								* (b - 0.339f)
								/ 0.204f);
			}

			else if (0.543f < b
					&& b <= 0.612f) {
				applySegmented(outMotion, outSymMotion, inMotion, inSymMotion, width,
						height, offset, a, 0.543f,
						textDirection);
				// 0.069000006 is 0.612 - 0.543; the vertical moves below have the opposite sign of
				// those in the first range.
				inSymMotion
						.moveX((width / 2f)
								* (b - 0.543f)
								/ 0.069000006f);
				outMotion
						.moveY((width / 4f)
								* (b - 0.543f)
								/ 0.069000006f);
				inMotion.moveY((-width / 4f) * (b - 0.543f)
						/ 0.069000006f);
			}

			else if (0.612f < b
					&& b <= 1f) {
				applySegmented(outMotion, outSymMotion, inMotion, inSymMotion, width,
						height, offset, a, 0.612f, textDirection);

				// The sine input runs from 0 at b = 0.612 to 1 at b = 1, and the result goes to
				// both symmetric sets.
				float environmentX = ColorMath.dampedSine(
								(b - 0.612f)
										/ 0.388f, 5.497787f,
								width / 3, 0.4f, 2f, 0f);
				outSymMotion.moveX(environmentX);
				inSymMotion.moveX(environmentX);
			}
		}

		else if (textDirection.equals(TextDirection.RIGHT_TO_LEFT)) {

			// mirrored progress
			float aF = 1 - b;

			if (0f <= aF && aF <= 0.135f) {

				// Negative ramp that moves inSymMotion instead of outSymMotion; aF = 0.135 gives
				// -width.
				float scrollX = -width * aF / 0.135f;

				outMotion.moveX(scrollX);
				inSymMotion.moveX(scrollX);
				inMotion.moveX(scrollX);

				outMotion.moveY((-width / 4f) * aF / 0.135f);
				inMotion.moveY((width / 4f) * aF / 0.135f);
			}

			else if (0.135f < aF
					&& aF <= 0.339f) {
				// 0.865 is 1 - 0.135, so this call evaluates the previous range at its end; 0.661,
				// 0.45700002 and 0.388 below do the same for 0.339, 0.543 and 0.612.
				applySegmented(outMotion, outSymMotion, inMotion, inSymMotion, width,
						height, offset, a, 0.865f, textDirection);
				outSymMotion.moveX((-width / 4f)
						* (aF - 0.135f)
						/ 0.20399998f);
			}

			else if (0.339f < aF
					&& aF <= 0.543f) {
				applySegmented(outMotion, outSymMotion, inMotion, inSymMotion, width,
						height, offset, a, 0.661f,
						textDirection);
				outSymMotion
						.moveX((-width / 4f)
								* (aF - 0.339f)
								/ 0.204f);
			}

			else if (0.543f < aF
					&& aF <= 0.612f) {
				applySegmented(outMotion, outSymMotion, inMotion, inSymMotion, width,
						height, offset, a,
						0.45700002f,
						textDirection);

				outSymMotion
						.moveX((-width / 2f)
								* (aF - 0.543f)
								/ 0.069000006f);
				outMotion
						.moveY((width / 4f) * (aF - 0.543f)
								/ 0.069000006f);
				inMotion
						.moveY((-width / 4f)
								* (aF - 0.543f)
								/ 0.069000006f);
			}

			else if (0.612f < aF
					&& aF <= 1f) {
				applySegmented(outMotion, outSymMotion, inMotion, inSymMotion, width,
						height, offset, a, 0.388f,
						textDirection);

				// Negated so the sway runs opposite to the left-to-right branch.
				float environmentEndX = -ColorMath.dampedSine(
								(aF - 0.612f)
										/ 0.388f, 5.497787f,
								width / 3, 0.4f, 2f, 0f);
				inSymMotion.moveX(environmentEndX);
				outSymMotion.moveX(environmentEndX);
			}
		}

		else if (textDirection.equals(TextDirection.LEFT)) {
			// do nothing
		}
		
		else if (textDirection.equals(TextDirection.RIGHT)) {
			// Each set goes to getOffset, which is width, the same position applyInterpolated uses
			// for RIGHT.
			outMotion.moveX(getOffset(width, height, offset, a));
			outSymMotion.moveX(getOffset(width, height, offset, a));
			inMotion.moveX(getOffset(width, height, offset, a));
			inSymMotion.moveX(getOffset(width, height, offset, a));
		}
	}

	/**
	 * Returns width whatever the other arguments are.
	 */
	@Override
	public float getOffset(float width, float height, float offset, float a) {
		return width;
	}
}
