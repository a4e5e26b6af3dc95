package app.logger;

/**
 * A source of log output (with its formatting) that is added to the {@link LogSink}.
 */
public interface LogSource {
}
