package app.logger;

import static app.logger.Checks.checkNotNull;

import androidx.annotation.NonNull;

public final class Logger2 {

    /**
     * Public and non-final, so callers may swap the sink; records already added stay in the old
     * one.
     */
    @NonNull
    public static LogSink sink = new BufferedLogSink();

    /**
     * Adds a log record to the underlying {@link LogSink}
     */
    public static void log(@NonNull LogSource logSource) {
        // A null source throws NullPointerException before the sink is touched.
        sink.add(checkNotNull(logSource));
    }
}
