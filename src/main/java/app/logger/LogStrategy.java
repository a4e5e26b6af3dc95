package app.logger;

/**
 * How a log source lays out its lines (see {@link PrettyFormatter}).
 */
public interface LogStrategy {
}
