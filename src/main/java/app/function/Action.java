package app.function;

/**
 * Represents an action method with no arguments.
 */
public interface Action {
    /**
     * Call the method with no arguments.
     */
    void call();
}
