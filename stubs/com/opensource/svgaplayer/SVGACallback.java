// Stand-in for the SVGA animation player's playback callback (library not served): told when the image view pauses,
// repeats, steps and finishes.
package com.opensource.svgaplayer;

public interface SVGACallback {
    default void onPause() {
    }

    default void onFinished() {
    }

    default void onRepeat() {
    }

    default void onStep(int frame, double percentage) {
    }
}
