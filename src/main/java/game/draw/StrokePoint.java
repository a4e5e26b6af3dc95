package game.draw;

/**
 * One point of a stroke, in the painter's screen coordinates.
 */
public class StrokePoint {
    public float x;
    public float y;

    public StrokePoint() {
    }

    public StrokePoint(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
