/*
 * Two curves that map elapsed time within a duration to an animated value.
 */
package easing;

public interface Easing {
    double easeOut(double time, double start, double end, double duration);

    double easeIn(double time, double start, double end, double duration);
}
