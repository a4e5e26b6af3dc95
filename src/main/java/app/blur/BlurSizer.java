/*
 * Works out the size of the offscreen blur buffer. It divides the view size by the downsample
 * factor, rounds the width up to a multiple of 64, and derives the height from the exact resulting
 * width ratio so the aspect ratio is kept. SizeInfo carries the result as a value object whose
 * equality covers all three fields.
 */
package app.blur;

public class BlurSizer {

    public final float downsampleFactor;

    public BlurSizer(float downsampleFactor) {
        this.downsampleFactor = downsampleFactor;
    }

    public final int scaleDown(float size) {
        // Rounds up, so with a positive factor any positive size gives at least 1; only a zero
        // size gives 0.
        return (int) Math.ceil(size / downsampleFactor);
    }

    public boolean isTooSmall(int width, int height) {
        return scaleDown(height) == 0 || scaleDown(width) == 0;
    }

    /**
     * Align the size up to be a multiple of 64.
     */
    public final int alignTo64(int size) {

        int remainder = size % 64;
        // Example: 180 % 64 is 52, so 180 becomes 180 - 52 + 64 = 192; 128 stays 128.
        return (remainder == 0) ? size : size - remainder + 64;
    }

    /**
     * Example with factor 6 and a 1080x600 view: 1080 / 6 = 180, aligned to 192; factor 1080 / 192
     * = 5.625; height ceil(600 / 5.625) = ceil(106.67) = 107, giving 192x107.
     */
    public SizeInfo calculateSize(int width, int height) {
        int scaledWidth = alignTo64(scaleDown(width));
        float factor = width / (float) scaledWidth;
        int scaledHeight = (int) Math.ceil(height / factor);
        return new SizeInfo(scaledWidth, scaledHeight, factor);
    }

    public static class SizeInfo {

        public final int width;

        public final int height;

        public final float scaleFactor;

        public SizeInfo(int width, int height, float scaleFactor) {
            this.width = width;
            this.height = height;
            this.scaleFactor = scaleFactor;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (o == null || getClass() != o.getClass()) {
                return false;
            }
            SizeInfo sizeInfo = (SizeInfo) o;
            if (width != sizeInfo.width) {
                return false;
            }
            if (height != sizeInfo.height) {
                return false;
            }
            return Float.compare(sizeInfo.scaleFactor, scaleFactor) == 0;
        }

        @Override
        public int hashCode() {
            int hash = width;
            hash = 31 * hash + height;
            // +0.0f and -0.0f compare equal with !=, so both hash to 0.
            hash = 31 * hash + (scaleFactor != +0.0f ? Float.floatToIntBits(scaleFactor) : 0);
            return hash;
        }

        @Override
        public String toString() {
            return "Size{" +
                    "width=" + width +
                    ", height=" + height +
                    ", scaleFactor=" + scaleFactor +
                    '}';
        }
    }
}
