/*
 * Carries a PrettyFormatter built with every builder default as its strategy.
 */
package app.logger;

import androidx.annotation.NonNull;

public class LogHolder implements LogSource {

    @NonNull
    public final LogStrategy strategy;

    public LogHolder() {
        strategy = PrettyFormatter.newBuilder().build();
    }
}
