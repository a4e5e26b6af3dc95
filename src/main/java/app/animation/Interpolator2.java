package app.animation;

/**
 * Maps the progress of a page transition (0..1 for the running part) to the fraction of the move
 * done at that point.
 */
public interface Interpolator2 {
    float interpolate(float input);
}
