/*
 * Resolves the app's external "chatroom" path and, once when the class loads, a "music" path
 * beneath it. Both subfolders are only built as strings here, not created.
 */
package app.chatroom;

import android.os.Environment;

import app.config.AppGlobals;

import java.io.File;
import java.util.Objects;

public class ChatroomPaths {
    public static final String musicDir;

    public static String getChatroomDir() {
        String path;
        File f = AppGlobals.context.getExternalFilesDir(Environment.DIRECTORY_MUSIC);
        if (f != null) {
            path = f.getAbsolutePath() + File.separator + "chatroom";
        } else {
            File cacheDir = AppGlobals.context.getExternalCacheDir();
            Objects.requireNonNull(cacheDir);
            path = cacheDir.getAbsolutePath() + File.separator + "chatroom";
        }
        return path;
    }

    static {
        // Runs on first use of the class, so AppGlobals.context must already be set by then.
        musicDir = getChatroomDir() + File.separator + "music";
    }
}
