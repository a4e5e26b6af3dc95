/*
 * Holds a camera frame's width and height in pixels. The no-argument constructor leaves both at
 * zero until they are set.
 */
package graphics.buffers;

/**
 * Size of one camera frame, in pixels.
 */
public class ImageFrame {
    public int width;
    public int height;

    public ImageFrame() {
    }

    public ImageFrame(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
