/*
 * Caches a raw audio resource as a file under the app cache directory so it can be played from a
 * path: getCachedFilePath returns the existing file or copies the resource through copyRawToCache
 * and writeStreamToFile.
 */
package app.util4;

import android.content.Context;

import app.util.AppContextHolder;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class AudioFileCache {

    public static final String SEPARATOR = File.separator;

    /**
     * Computed when the class loads, so AppContextHolder must already hold a context the first
     * time this class is used.
     */
    public static String cacheDirPath = AppContextHolder.getContext().getCacheDir().getAbsolutePath() + SEPARATOR + "AGORA_VOICE";

    public static String connectingSoundFileName = "avchat_connecting.mp3";

    /**
     * Returns the absolute path if the file already exists, in which case the stream is neither
     * read nor closed, or after copying; returns null when opening or copying throws an
     * IOException.
     */
    public static String writeStreamToFile(String filePath, InputStream is) {
        File f = new File(filePath);
        try {
            if (!f.exists()) {
                FileOutputStream fileWrite = new FileOutputStream(f);
                byte[] data = new byte[is.available()];
                int len = -1;
                while ((len = is.read(data)) != -1) {
                    fileWrite.write(data, 0, len);
                }
                fileWrite.flush();
                fileWrite.close();
                is.close();
            }
            return f.getAbsolutePath();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String copyRawToCache(Context context, int rawID) {
        InputStream is = context.getResources().openRawResource(rawID);
        File cacheDir = new File(cacheDirPath);
        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        }
        // The target name is fixed, so every rawID maps to the same file, and whichever resource
        // was cached first is returned from then on.
        return writeStreamToFile(cacheDirPath + SEPARATOR + connectingSoundFileName, is);
    }

    public static String getCachedFilePath(Context context, int rawID) {
        File f = new File(cacheDirPath + SEPARATOR + connectingSoundFileName);
        return f.exists() ? f.getAbsolutePath() : copyRawToCache(context, rawID);
    }
}
