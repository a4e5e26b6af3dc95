package image;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Bitmap helpers for pictures the app keeps for itself.
 */
public final class BitmapUtils {

    private BitmapUtils() {
    }

    /**
     * Writes the bitmap as a JPEG into the app's own picture folder and returns the file's path;
     * "" when there is no bitmap or the file cannot be written.
     */
    public static String saveToFile(Context context, Bitmap bitmap) {
        if (context == null || bitmap == null) {
            return "";
        }
        File dir = context.getExternalFilesDir("images");
        if (dir == null) {
            dir = new File(context.getFilesDir(), "images");
        }
        if (!dir.exists() && !dir.mkdirs()) {
            return "";
        }
        File file = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
        return file.getAbsolutePath();
    }
}
