/*
 * Cubic easing where both curves return start at time zero and start plus end at the full
 * duration, so end acts as the total change.
 */
package easing;

public class CubicEasing implements Easing {
    @Override
    public double easeIn(double time, double start, double end, double duration) {
        double val;
        // t runs from 0 to 2. The first half reaches start + end/2 at t = 1, and the shifted
        // second half finishes at start + end.
        double t = time / (duration/2);
        if (t < 1) {
            val = end/2*t*t*t + start;
        } else {
            t -= 2;
            val = end/2*(t*t*t + 2) + start;
        }
        return val;
    }

    @Override
    public double easeOut(double time, double start, double end, double duration) {
        double t = time/duration - 1;
        return end*(t*t*t + 1) + start;
    }
}
