package app.shape;

import androidx.annotation.FloatRange;
import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

import com.google.android.material.shape.EdgeTreatment;
import com.google.android.material.shape.ShapePath;

/** An edge treatment used to create a concave cradle-like cutout on an edge. */
public class CradleEdgeTreatment extends EdgeTreatment implements Cloneable {
  public float cradleVerticalOffset;
  public float cradleWidth;
  public float filletSize;
  public float cradleDiameter;
  public float cradleHorizontalOffset;

  /** Draws the edge with the cradle cutout, developed according to {@code interpolation}. */
  @Override
  public void getEdgePath(float length, float center, float interpolation, @NonNull ShapePath shapePath) {
    // A zero diameter means no cutout: the whole edge is drawn as one straight line to length.
    if (cradleDiameter == 0) {
      shapePath.lineTo(length, 0);
      return;
    }

    // The circle spans the cutout plus the cradle width on each side, e.g. diameter 56 and width 4
    // give radius (56 + 8) / 2 = 32.
    float radius = ((cradleDiameter + (cradleWidth * 2)) / 2);
    float newFilletSize = filletSize * interpolation;
    float cradleCenterHorizontal = center + cradleHorizontalOffset;
    // Vertical offset at the beginning vs. end of the animation:
    float startCradleVerticalOffset = radius;
    float endCradleVerticalOffset = cradleVerticalOffset;
    // Interpolation 0 gives an offset equal to the radius, which draws no cutout, and 1 reaches
    // the set offset. With radius 32, offset 8 and interpolation 0.5 the offset is 20.
    float cradleVerticalOffset =
        (interpolation * endCradleVerticalOffset)
            + ((1 - interpolation) * startCradleVerticalOffset);
    float offsetRatio = cradleVerticalOffset / radius;
    // Once the offset reaches the radius the circle no longer dips below the edge, so a straight
    // line is drawn. With a non-negative fillet this also keeps the square root below
    // non-negative.
    if (offsetRatio >= 1) {
      shapePath.lineTo(length, 0);
      return;
    }
    float internalRadius = radius + newFilletSize;
    float verticalOffset = cradleVerticalOffset + newFilletSize;
    // Distance along the edge from the cradle centre to where each fillet meets the edge. Radius
    // 32, no fillet and offset 20 give sqrt(1024 - 400), about 25.
    float testXPosition =
        (float) Math.sqrt((internalRadius * internalRadius) - (verticalOffset * verticalOffset));
    float x1 = cradleCenterHorizontal - testXPosition;
    float x2 = cradleCenterHorizontal + testXPosition;
    float theta =
        (float) Math.toDegrees((Math.atan(testXPosition / (cradleVerticalOffset + newFilletSize))));
    float startArcDegrees = 90 - theta;
    // Lead-in fillet, cradle arc and trailing fillet are drawn in that order, from left to right.
    shapePath.lineTo(x1, 0);
    shapePath.addArc(
        x1 - newFilletSize,
        0,
        x1 + newFilletSize,
        2 * newFilletSize,
        0f + 270f,
        theta);
    shapePath.addArc(
        cradleCenterHorizontal - radius,
        -radius - cradleVerticalOffset,
        cradleCenterHorizontal + radius,
        radius - cradleVerticalOffset,
        180f - startArcDegrees,
        startArcDegrees * 2 - 180);
    shapePath.addArc(
        x2 - newFilletSize,
        0,
        x2 + newFilletSize,
        2 * newFilletSize,
        270f - theta,
        theta);
    shapePath.lineTo(length, 0);
  }

  /**
   * Gets distance in pixels from top of cradle to shape edge.
   *
   * @return distance in pixels
   */
  public float getCradleVerticalOffset() {
    return cradleVerticalOffset;
  }

  /**
   * Gets horizontal width of cradle in pixels (not counting fillets).
   *
   * @return the cradle width in pixels
   */
  public float getCradleWidth() {
    return cradleWidth;
  }

  /**
   * Gets the radius of curve that connects the cradle with the shape edge.
   *
   * @return the fillet size in pixels
   */
  public float getFilletSize() {
    return filletSize;
  }

  /**
   * Gets the diameter of the fully-developed cradle cutout in pixels.
   *
   * @return the cradle diameter in pixels
   */
  @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
  public float getCradleDiameter() {
    return cradleDiameter;
  }

  /**
   * Sets the distance of the cradle above the shape edge.
   *
   * @param cradleVerticalOffset Distance in pixels from top of cradle to shape edge
   */
  public void setCradleVerticalOffset(@FloatRange(from = 0) float cradleVerticalOffset) {
    // Only this setter checks its value, and zero is accepted.
    if (cradleVerticalOffset < 0) {
      throw new IllegalArgumentException("cradleVerticalOffset must be positive.");
    }
    this.cradleVerticalOffset = cradleVerticalOffset;
  }

  /**
   * Sets horizontal width of cradle in pixels (not counting fillets).
   *
   * @param cradleWidth the cradle width in pixels
   */
  public void setCradleWidth(float cradleWidth) {
    this.cradleWidth = cradleWidth;
  }

  /**
   * Sets the radius of curve that connects the cradle with the shape edge.
   *
   * @param filletSize the fillet size in pixels
   */
  public void setFilletSize(float filletSize) {
    this.filletSize = filletSize;
  }

  /**
   * Sets the diameter of the cradle cutout in pixels that is fully developed.
   *
   * @param cradleDiameter the cradle diameter in pixels
   */
  @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
  public void setCradleDiameter(float cradleDiameter) {
    this.cradleDiameter = cradleDiameter;
  }

  /**
   * Sets the horizontal offset of the cradle, which is the distance from the center of the edge to
   * the center of the cradle.
   *
   * @param cradleHorizontalOffset the horizontal offset in pixels
   */
  public void setCradleHorizontalOffset(float cradleHorizontalOffset) {
    this.cradleHorizontalOffset = cradleHorizontalOffset;
  }
}
