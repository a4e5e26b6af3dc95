package image;

import android.content.Context;
import android.os.Environment;

import java.io.File;

import app.config.AppGlobals;

/**
 * Where the app keeps the pictures it makes or picks (PictureSaver): the app's external pictures
 * folder, or its internal files folder when no external storage is mounted.
 */
public final class ImageStorage {

    private ImageStorage() {
    }

    /** The root folder's path, without a trailing separator. */
    public static String getRootDir() {
        Context context = AppGlobals.context;
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = new File(context.getFilesDir(), Environment.DIRECTORY_PICTURES);
        }
        return dir.getAbsolutePath();
    }

    /** Creates the folder with its parents when it is missing; false when it cannot be made. */
    public static boolean ensureDir(String path) {
        File dir = new File(path);
        return dir.isDirectory() || dir.mkdirs();
    }
}
