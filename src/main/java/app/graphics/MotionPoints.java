package app.graphics;

import android.graphics.PointF;

/**
 * A position together with a start and an end point that move along with it.
 */
@SuppressWarnings("WeakerAccess")
public class MotionPoints {

    /**
     * Current position of PointF.
     */
    public float x, y;

    /**
     * Starting motion point.
     */
    public PointF start = new PointF();

    /**
     * End motion point.
     */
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
        // All three x values shift by the same delta, so the offsets of start and end from x never
        // change here.
        this.x += deltaX;
        this.start.x += deltaX;
        this.end.x += deltaX;
    }

    /**
     * Add {@code deltaY} to {@link #y}, {@link #start}, and {@link #end}
     * {@code y} values.
     *
     * @param deltaY value to add to {@link #y}, and to {@link #start}
     *               and {@link #end} {@code y} values.
     */
    public void moveY(float deltaY) {
        // Same as moveX on the y axis; the vertical gap between start and end stays the same.
        this.y += deltaY;
        this.start.y += deltaY;
        this.end.y += deltaY;
    }

    /**
     * Subtract {@code deltaY} from the start {@code y} and add it to the end {@code y}, spreading
     * the two ends apart; {@link #y} stays.
     */
    public void moveYOpposed(float deltaY) {
        this.start.y -= deltaY;
        this.end.y += deltaY;
    }

    /**
     * Set {@code y} value to {@link #y}, {@link #start}, and {@link #end} variables.
     *
     * @param y new {@code y} value to set to {@link #y} and related points {@code y} values.
     */
    public void setY(float y) {
        // Puts start and end onto the same y as the position, so any vertical spread between them
        // is lost.
        this.y = y;
        this.start.y = y;
        this.end.y = y;
    }
}
