package app.logger;

import androidx.annotation.NonNull;

/**
 * Collects the log sources the app registers.
 */
public interface LogSink {

    void add(@NonNull LogSource log);
}
