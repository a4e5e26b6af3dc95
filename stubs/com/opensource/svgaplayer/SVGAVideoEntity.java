// Stand-in for the SVGA animation player's parsed movie (library not served): keeps the movie's size, frame rate and
// frame count as read from the file's header; no sprites are drawn, so an empty movie is a valid one.
package com.opensource.svgaplayer;

public class SVGAVideoEntity {
    private final double videoWidth;
    private final double videoHeight;
    private final int fps;
    private final int frames;

    public SVGAVideoEntity(double videoWidth, double videoHeight, int fps, int frames) {
        this.videoWidth = videoWidth;
        this.videoHeight = videoHeight;
        this.fps = fps;
        this.frames = frames;
    }

    public double getVideoWidth() {
        return videoWidth;
    }

    public double getVideoHeight() {
        return videoHeight;
    }

    public int getFPS() {
        return fps;
    }

    public int getFrames() {
        return frames;
    }

    /** Length of one loop in milliseconds; 0 for an empty movie. */
    public long getDurationMillis() {
        if (fps <= 0 || frames <= 0) {
            return 0;
        }
        return frames * 1000L / fps;
    }
}
