package app.function;

/**
 * Represents an action method with 2 parameters.
 */
public interface Action2<T1, T2> {
    /**
     * Call the method with supplied arguments.
     *
     * @param t1 the first arguments.
     * @param t2 the second arguments.
     */
    void call(T1 t1, T2 t2);
}
