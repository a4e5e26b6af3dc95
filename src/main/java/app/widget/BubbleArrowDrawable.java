/*
 * Draws a downward arrow, a narrow shaft ending in a 45° head, that fills the bounds, and reuses
 * its path between draws.
 */
package app.widget;

import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Rect;

import androidx.annotation.NonNull;

import app.drawable.BasePaintedDrawable;

public class BubbleArrowDrawable extends BasePaintedDrawable {

    /**
     * Both start at 0, so zero-size bounds never build the path and nothing is drawn.
     */
    public int lastWidth = 0;
    public int lastHeight = 0;

    public final Path path = new Path();


    @Override
    public void draw(@NonNull Canvas canvas) {
        Rect bounds = getBounds();
        int width = bounds.width();
        int height = bounds.height();

        // rebuild the path only when the size changes
        if (lastWidth != width || lastHeight != height) {
            // The shaft is 30/225 of the width, using integer division, e.g. 225 gives 30 and 100
            // gives 13.
            int arrowWidth = 30 * width / 225;
            path.reset();

            // 0.70710677f is cos(45°)
            float s2d2 = arrowWidth * 0.70710677f;
            float as2 = arrowWidth / 0.70710677f;

            // Traces from the tip at bottom centre along the left head edge and its 45° back edge,
            // up the shaft, and down its other side to the right head edge.
            path.moveTo(width / 2f, height);
            path.lineTo(0, height / 2f);
            path.lineTo(s2d2, height / 2f - s2d2);
            path.lineTo(width / 2f - arrowWidth / 2f, height - as2 - arrowWidth / 2f);
            path.lineTo(width / 2f - arrowWidth / 2f, 0);
            path.lineTo(width / 2f + arrowWidth / 2f, 0);
            path.lineTo(width / 2f + arrowWidth / 2f, height - as2 - arrowWidth / 2f);
            path.lineTo(width - s2d2, height / 2f - s2d2);
            path.lineTo(width, height / 2f);
            path.close();

            lastWidth = width;
            lastHeight = height;
        }
        canvas.drawPath(path, paint);
    }
}
