/*
 * Animates a page turn by calling moveX on a plain and a symmetric point set for the outgoing page
 * and for the incoming page. applyInterpolated drives all four sets together from one eased scroll
 * value in a window from offset 0.135 to 0.612. applySegmented splits progress into ranges ending
 * at 0.135, 0.339, 0.543, 0.612 and 1. Each later range calls the method again at the previous
 * boundary before adding its own move, and the last range adds a damped sine sway to both
 * symmetric sets. Right-to-left uses progress 1 - b, negates the moves and swaps which symmetric
 * set moves in each range.
 */
package app.pageturn;

import app.animation.Interpolator2;
import app.graphics.ColorMath;
import app.graphics.MotionPoints;
import app.graphics.SymmetricMotionPoints;
import app.graphics.TextDirection;

public class OvershootTransition extends PageTransition {

	/**
	 * Fixed LEFT and RIGHT positions ignore offset and the interpolator; any other direction
	 * leaves the sets unmoved.
	 */
	@Override
	public void applyInterpolated(MotionPoints outMotion,
			SymmetricMotionPoints outSymMotion, MotionPoints inMotion,
			SymmetricMotionPoints inSymMotion, float width, float height,
			float offset, TextDirection textDirection, Interpolator2 interpolator) {

		if (textDirection.equals(TextDirection.LEFT_TO_RIGHT)) {

			// (offset - 0.135) / 0.477 is 0 at 0.135 and 1 at 0.612; offset 0.3735 gives 0.5.
			float scrollX = ColorMath.clamp(
					width * interpolator.interpolate((offset - 0.135f) / 0.477f), width);
			outMotion.moveX(scrollX);
			outSymMotion.moveX(scrollX);
			
			inMotion.moveX(scrollX);
			inSymMotion.moveX(scrollX);
		}

		else if (textDirection.equals(TextDirection.RIGHT_TO_LEFT)) {

			// Mirrored input 1 - offset makes offset 1 here behave like offset 0 in the
			// left-to-right branch.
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
	 * Ranges are closed on the right, so a boundary such as b = 0.339 belongs to the earlier
	 * range; a b below 0 or above 1 moves nothing.
	 */
	@Override
	public void applySegmented(MotionPoints outMotion,
			SymmetricMotionPoints outSymMotion, MotionPoints inMotion,
			SymmetricMotionPoints inSymMotion, float width, float height,
			float offset, float a, float b, TextDirection textDirection) {

		if (textDirection.equals(TextDirection.LEFT_TO_RIGHT)) {

			// each later range first applies the earlier ranges at their end
			if (0f <= b && b <= 0.135f) {

				// From 0 at b = 0 to width at b = 0.135; the incoming symmetric set waits for the
				// next range.
				float scrollX = b * width / 0.135f;
				
				outMotion.moveX(scrollX);
				outSymMotion.moveX(scrollX);

				inMotion.moveX(scrollX);
			}

			else if (0.135f < b
					&& b <= 0.339f) {
				applySegmented(outMotion, outSymMotion, inMotion, inSymMotion, width,
						height, offset, a, 0.135f, textDirection);
				// 0.20399998 equals 0.339 - 0.135 in float, so the term grows from 0 to width / 4
				// across the range; b = 0.237 gives width / 8.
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
				// 0.069000006 is 0.612 - 0.543, so this short range carries a width / 2 move.
				inSymMotion
						.moveX((width / 2f)
								* (b - 0.543f)
								/ 0.069000006f);
			}

			else if (0.612f < b
					&& b <= 1f) {
				applySegmented(outMotion, outSymMotion, inMotion, inSymMotion, width,
						height, offset, a, 0.612f, textDirection);

				// Input runs from 0 at b = 0.612 to 1 at b = 1; both symmetric sets get the same
				// value.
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

				// aF = 0.135 gives -width; outSymMotion is left for the later mirrored ranges.
				float scrollX = -width * aF / 0.135f;

				outMotion.moveX(scrollX);
				inSymMotion.moveX(scrollX);
				inMotion.moveX(scrollX);
			}

			else if (0.135f < aF
					&& aF <= 0.339f) {
				// 1 - 0.865 = 0.135, the previous range's end; the later calls use 0.661,
				// 0.45700002 and 0.388 for 0.339, 0.543 and 0.612.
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
			}

			else if (0.612f < aF
					&& aF <= 1f) {
				applySegmented(outMotion, outSymMotion, inMotion, inSymMotion, width,
						height, offset, a, 0.388f,
						textDirection);

				// Negated to run opposite the left-to-right sway.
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
			// getOffset is width here, so all four sets land where applyInterpolated puts RIGHT.
			outMotion.moveX(getOffset(width,height,offset,a));
			outSymMotion.moveX(getOffset(width,height,offset,a));
			inMotion.moveX(getOffset(width,height,offset,a));
			inSymMotion.moveX(getOffset(width,height,offset,a));
		}
	}

	@Override
	public float getOffset(float width, float height, float offset, float a) {
		return width;
	}
}
