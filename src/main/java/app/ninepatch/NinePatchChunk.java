/*
 * Parses a nine-patch chunk byte array in native byte order. It reads a flag byte, which returns
 * null when zero, then three count bytes that size the x-div, y-div and color arrays. It skips two
 * ints, reads four padding ints, skips one int, and finally fills the three arrays in order.
 */
package app.ninepatch;

import android.graphics.Rect;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class NinePatchChunk {

    public final Rect padding = new Rect();
    public int[] xDivs;
    public int[] yDivs;
    public int[] colors;

    public static NinePatchChunk decode(byte[] buffer) {
        ByteBuffer reader = ByteBuffer.wrap(buffer).order(ByteOrder.nativeOrder());
        if (reader.get() == 0) {
            // Not a 9-patch
            return null;
        }

        NinePatchChunk chunk = new NinePatchChunk();
        // get() returns a signed byte, so a count above 127 is negative and array creation throws.
        // A buffer that is too short makes later reads throw BufferUnderflowException.
        chunk.xDivs = new int[reader.get()];
        chunk.yDivs = new int[reader.get()];
        chunk.colors = new int[reader.get()];
        // Only the div counts are validated, not the color count.
        checkDivCount(chunk.xDivs.length);
        checkDivCount(chunk.yDivs.length);

        // skip 8 bytes
        reader.getInt();
        reader.getInt();

        chunk.padding.left = reader.getInt();
        chunk.padding.right = reader.getInt();
        chunk.padding.top = reader.getInt();
        chunk.padding.bottom = reader.getInt();

        // skip 4 bytes
        reader.getInt();

        readInts(chunk.xDivs, reader);
        readInts(chunk.yDivs, reader);
        readInts(chunk.colors, reader);

        return chunk;
    }

    public static void readInts(int[] out, ByteBuffer reader) {
        int n = out.length;

        for (int i = 0; i < n; ++i) {
            out[i] = reader.getInt();
        }
    }

    public static void checkDivCount(int length) {
        // For example, a length of 4 passes, while 0 or 3 throws.
        if (length == 0 || (length & 0x01) != 0) {
            throw new RuntimeException("invalid nine-patch: " + length);
        }
    }
}
