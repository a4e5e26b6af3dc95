/*
 * Keeps every added log record in memory, rejecting null through checkNotNull before appending it
 * to the public list.
 */
package app.logger;

import static app.logger.Checks.checkNotNull;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BufferedLogSink implements LogSink {

    public final ThreadLocal<String> localTag;
    public final List<LogSource> logs;

    public BufferedLogSink() {
        this.localTag = new ThreadLocal<>();
        // The synchronized wrapper serializes add calls; iterating the list still needs a lock on
        // it.
        this.logs = Collections.synchronizedList(new ArrayList<>());
    }

    @Override
    public void add(@NonNull LogSource log) {
        logs.add(checkNotNull(log));
    }
}
