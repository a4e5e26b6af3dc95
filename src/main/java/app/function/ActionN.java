package app.function;

/**
 * Represents an action method with N parameter.
 */
public interface ActionN {
    /**
     * Call the method with supplied arguments.
     *
     * @param args the arguments.
     */
    void call(Object... args);
}
