/*
 * Converts text to a gzip-compressed, single-line Base64 string and back again. Both methods
 * return null for null input or when the conversion fails.
 */
package game.draw;

import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

/**
 * Packs a finished stroke for the game socket: gzip, then Base64 without line breaks.
 */
public class PayloadEncoder {

    public static String compress(String text) {
        if (text == null) return null;
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            GZIPOutputStream gzip = new GZIPOutputStream(out);
            gzip.write(text.getBytes(StandardCharsets.UTF_8));
            // Closing the stream finishes it and writes the gzip trailer, so the bytes must be
            // read only after this call.
            gzip.close();
            return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String decompress(String encoded) {
        if (encoded == null) return null;
        try {
            // Decoding also uses NO_WRAP, so it matches how compress encodes.
            GZIPInputStream gzip = new GZIPInputStream(new ByteArrayInputStream(Base64.decode(encoded, Base64.NO_WRAP)));
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int n;
            // The loop stops when read returns -1 at the end of the stream.
            while ((n = gzip.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            gzip.close();
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException | IllegalArgumentException e) {
            e.printStackTrace();
            return null;
        }
    }
}
