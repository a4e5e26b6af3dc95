package app.function;

/**
 * Represents an action method with 1 parameters.
 */
public interface Action1<T> extends rx.functions.Action1<T> {
    /**
     * Call the method with supplied arguments.
     *
     * @param t the first arguments.
     */
    void call(T t);
}
