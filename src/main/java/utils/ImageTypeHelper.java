package utils;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Tells an image file's format from its first bytes (not from its name): "gif", "png", "jpg",
 * "webp" or "bmp"; "" when the header is none of these or the file cannot be read.
 */
public final class ImageTypeHelper {

    private final Context context;

    private ImageTypeHelper(Context context) {
        this.context = context;
    }

    public static ImageTypeHelper with(Context context) {
        return new ImageTypeHelper(context);
    }

    public String getImageType(File file) {
        if (file == null || !file.isFile()) {
            return "";
        }
        byte[] head = new byte[12];
        int read;
        try (InputStream in = new FileInputStream(file)) {
            read = in.read(head);
        } catch (IOException e) {
            return "";
        }
        return getImageType(head, read);
    }

    static String getImageType(byte[] h, int length) {
        if (length >= 6 && h[0] == 'G' && h[1] == 'I' && h[2] == 'F' && h[3] == '8') {
            return "gif";
        }
        if (length >= 8 && (h[0] & 0xff) == 0x89 && h[1] == 'P' && h[2] == 'N' && h[3] == 'G') {
            return "png";
        }
        if (length >= 3 && (h[0] & 0xff) == 0xFF && (h[1] & 0xff) == 0xD8 && (h[2] & 0xff) == 0xFF) {
            return "jpg";
        }
        if (length >= 12 && h[0] == 'R' && h[1] == 'I' && h[2] == 'F' && h[3] == 'F'
                && h[8] == 'W' && h[9] == 'E' && h[10] == 'B' && h[11] == 'P') {
            return "webp";
        }
        if (length >= 2 && h[0] == 'B' && h[1] == 'M') {
            return "bmp";
        }
        return "";
    }
}
