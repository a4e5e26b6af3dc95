package game.draw;

import java.util.ArrayList;
import java.util.List;

/**
 * One stroke: colour (#RRGGBB), width, eraser flag (1 erases) and its points.
 */
public class StrokeLine {
    public String color;
    public float width;
    public int erase;
    public float startX;
    public float startY;
    public List<StrokePoint> points = new ArrayList<>();
}
