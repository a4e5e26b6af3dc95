/*
 * Slides pages sideways by calling moveX on a plain and a symmetric point set for the outgoing
 * page and for the incoming page. applyInterpolated shifts all four sets by one eased value in a
 * window starting at offset 0.251. applySegmented splits progress at 0.251, 0.502 and 0.75, and
 * reaches each later range by first calling itself at the previous boundary and then adding that
 * range's move to a symmetric set. Right-to-left mirrors the progress and negates the moves. No
 * vertical moves are made.
 */
package app.pageturn;

import app.animation.Interpolator2;
import app.graphics.ColorMath;
import app.graphics.MotionPoints;
import app.graphics.SymmetricMotionPoints;
import app.graphics.TextDirection;

public class SlideTransition extends PageTransition {

	/**
	 * Shares one x across all four sets; LEFT and RIGHT pin them to 0 or width, and other
	 * directions move nothing.
	 */
	@Override
	public void applyInterpolated(MotionPoints outMotion, SymmetricMotionPoints outSymMotion,
			MotionPoints inMotion, SymmetricMotionPoints inSymMotion, float width, float height,
			float offset,TextDirection textDirection, Interpolator2 interpolator) {

		if (textDirection.equals(TextDirection.LEFT_TO_RIGHT)) {

			// (offset - 0.251) / 0.749 runs 0 to 1 over offsets 0.251 to 1; offset 0.6255 gives
			// 0.5.
			float scrollX = ColorMath.clamp(
					width * interpolator.interpolate((offset - 0.251f) / 0.749f), width);
			outMotion.moveX(scrollX);
			outSymMotion.moveX(scrollX);

			inMotion.moveX(scrollX);
			inSymMotion.moveX(scrollX);
		}

		else if (textDirection.equals(TextDirection.RIGHT_TO_LEFT)) {

			// Same window on 1 - offset, so the slide runs backwards.
			float scrollX = width
					+ height
					- ColorMath.clamp(
							width * interpolator.interpolate((1f - offset - 0.251f) / 0.749f),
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
	 * A b outside 0 to 1 moves nothing; a, offset and height only reach getOffset and the
	 * recursive calls.
	 */
	@Override
	public void applySegmented(MotionPoints outMotion,
			SymmetricMotionPoints outSymMotion, MotionPoints inMotion,
			SymmetricMotionPoints inSymMotion, float width, float height,
			float offset, float a, float b, TextDirection textDirection) {

		if (textDirection.equals(TextDirection.LEFT_TO_RIGHT)) {

			// each later range first applies the earlier ranges at their end
			if (0f <= b && b <= 0.251f) {

				// Grows to width at b = 0.251; b = 0.1255 gives width / 2.
				float scrollX = b * width / 0.251f;
				outMotion.moveX(scrollX);
				outSymMotion.moveX(scrollX);

				inMotion.moveX(scrollX);
			}

			else if (0.251f < b && b <= 0.502f) {
				applySegmented(outMotion, outSymMotion, inMotion, inSymMotion, width,
						height, offset, a, 0.251f, textDirection);
				// b = 0.3765 gives width / 8, since 0.1255 / 0.251 = 0.5.
				inSymMotion.moveX((width / 4f) * (b - 0.251f)
						/ 0.251f);
			}

			else if (0.502f < b && b <= 0.75f) {
				applySegmented(outMotion, outSymMotion, inMotion, inSymMotion, width,
						height, offset, a, 0.502f,
						textDirection);
				// 0.24800003 is 0.75 - 0.502 in float.
				inSymMotion.moveX((width / 4f)
						* (b - 0.502f)
						/ 0.24800003f);
			}

			else if (0.75f < b && b <= 1f) {
				applySegmented(outMotion, outSymMotion, inMotion, inSymMotion, width,
						height, offset, a, 0.75f,
						textDirection);

				inSymMotion
						.moveX((width / 2f)
								* (b - 0.75f)
								/ 0.25f);
			}
		}

		else if (textDirection.equals(TextDirection.RIGHT_TO_LEFT)) {

			// mirrored progress
			float aF = 1f - b;

			if (0f <= aF && aF <= 0.251f) {

				// Moves inSymMotion rather than outSymMotion, the reverse of the left-to-right
				// first range.
				float scrollX = -width * aF / 0.251f;
				outMotion.moveX(scrollX);
				inSymMotion.moveX(scrollX);

				inMotion.moveX(scrollX);
			}

			else if (0.251f < aF && aF <= 0.502f) {
				// 1 - 0.749 = 0.251 replays the previous mirrored range at its end; 0.49800003 and
				// 0.25 below land on 0.502 and 0.75.
				applySegmented(outMotion, outSymMotion, inMotion, inSymMotion, width,
						height, offset, a, 0.749f, textDirection);
				outSymMotion.moveX((-width / 4f)
						* (aF - 0.251f) / 0.251f);
			}

			else if (0.502f < aF && aF <= 0.75f) {
				applySegmented(outMotion, outSymMotion, inMotion, inSymMotion, width,
						height, offset, a,
						0.49800003f, textDirection);
				outSymMotion.moveX((-width / 4f)
						* (aF - 0.502f)
						/ 0.24800003f);
			}

			else if (0.75f < aF && aF <= 1f) {
				applySegmented(outMotion, outSymMotion, inMotion, inSymMotion, width,
						height, offset, a,
						0.25f,
						textDirection);

				outSymMotion
						.moveX((-width / 2f)
								* (aF - 0.75f)
								/ 0.25f);
			}
		}

		else if (textDirection.equals(TextDirection.LEFT)) {
			//do nothing
		}
		
		else if (textDirection.equals(TextDirection.RIGHT)) {
			// getOffset is width, the same RIGHT position used by applyInterpolated.
			outMotion.moveX(getOffset(width, height, offset, a));
			outSymMotion.moveX(getOffset(width, height, offset, a));
			inMotion.moveX(getOffset(width, height, offset, a));
			inSymMotion.moveX(getOffset(width, height, offset, a));
		}
	}

	@Override
	public float getOffset(float width, float height, float offset, float a) {
		return width;
	}
}
