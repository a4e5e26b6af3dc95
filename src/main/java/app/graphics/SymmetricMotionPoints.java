package app.graphics;

import android.graphics.PointF;

/**
 * A position together with a start and an end point; the points can move
 * symmetrically away from each other on the y axis.
 */
@SuppressWarnings("WeakerAccess")
public class SymmetricMotionPoints {
    public float x, y;
    public PointF start = new PointF();
    public PointF end = new PointF();

    /**
     * Add {@code deltaX} to {@link #x}, {@link #start},
     * and {@link #end} values of {@link #start} and {@link #end}
     * {@code x} values.
     *
     * @param deltaX value to add to {@link #x}, and to {@link #start}
     *               and {@link #end} {@code x} values.
     */
    public void moveX(float deltaX) {
        x += deltaX;
        start.x += deltaX;
        end.x += deltaX;
    }

    /**
     * Subtract {@code deltaY} from the {@link #start} {@code y} value and add it
     * to the {@link #end} {@code y} value.
     *
     * @param deltaY value to subtract from the {@link #start} and to add to
     *               the {@link #end} {@code y} value.
     */
    public void moveYOpposed(float deltaY) {
        // The points move apart by 2 * deltaY around a fixed midpoint, e.g. 10 and 20 with deltaY
        // 3 become 7 and 23. A negative deltaY moves them closer and can cross them. The y field
        // is left unchanged.
        start.y -= deltaY;
        end.y += deltaY;
    }

    /**
     * Set {@code x} value to {@link #x}, {@link #start}, and {@link #end} variables.
     *
     * @param x new {@code x} value to set to {@link #x} and related points {@code x} values.
     */
    public void setX(float x) {
        // Lines start and end up vertically with x; their y values are kept.
        this.x = x;
        this.start.x = x;
        this.end.x = x;
    }
}
