package app.logger;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Writes log lines to Logcat; a missing tag becomes "NO_TAG".
 */
public class DefaultAdapter implements FormatAdapter {

    private static final String DEFAULT_TAG = "NO_TAG";

    @Override
    public void log(int priority, @Nullable String tag, @NonNull String message) {
        Log.println(priority, tag == null ? DEFAULT_TAG : tag, message);
    }
}
