/*
 * Rotates an NV21 frame clockwise by 90, 180 or 270 degrees into a new array of the same length,
 * with width and height taken from the frame. Each pixel's output position comes from optionally
 * swapping the axes and mirroring each one. Its Y byte and its 2x2 block's interleaved chroma pair
 * are then copied there.
 */
package imageutil;

import androidx.annotation.NonNull;

import graphics.buffers.ImageFrame;

@Deprecated
public class YuvRotator {

    public static byte[] rotateNv21(@NonNull byte[] origin, @NonNull ImageFrame frame, int rotate) {
        // Returns the input array itself, not a copy.
        if (rotate == 0) return origin;
        if (rotate % 90 != 0 || rotate < 0 || rotate > 270) {
            throw new IllegalArgumentException("0 <= rotation < 360, rotation % 90 == 0");
        }

        final int width = frame.getWidth();
        final int height = frame.getHeight();
        final byte[] yuv = new byte[origin.length];

        final int area = width * height;
        // UV 交错数据紧跟在 Y 平面之后
        final int uPos = area;

        // 90 and 270 swap the axes; x is mirrored for 90 and 180, and y for 180 and 270. At 90,
        // for example, pixel (i, j) lands at (height-1-j, i).
        boolean swap = rotate % 180 != 0;
        boolean xFlip = rotate % 270 != 0;
        boolean yFlip = rotate >= 180;

        for (int j = 0; j < height; j++) {
            for (int i = 0; i < width; i++) {
                final int yIn = j * width + i;
                final int uIn = uPos + (j >> 1) * width + (i & ~1);
                final int vIn = uIn + 1;


                final int wOut = swap ? height : width;
                final int hOut = swap ? width : height;
                final int iSwapped = swap ? j : i;
                final int jSwapped = swap ? i : j;
                final int iOut = xFlip ? wOut - iSwapped - 1 : iSwapped;
                final int jOut = yFlip ? hOut - jSwapped - 1 : jSwapped;

                final int yOut = jOut * wOut + iOut;
                final int uOut = uPos + (jOut >> 1) * wOut + (iOut & ~1);
                final int vOut = uOut + 1;

                yuv[yOut] = (byte) (0xff & origin[yIn]);
                yuv[uOut] = (byte) (0xff & origin[uIn]);
                yuv[vOut] = (byte) (0xff & origin[vIn]);
            }
        }
        return yuv;
    }
}
