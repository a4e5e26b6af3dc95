package app.logger;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Writes one formatted log line somewhere.
 */
public interface FormatAdapter {

    void log(int priority, @Nullable String tag, @NonNull String message);
}
