package app.function;

/**
 * Represents an action method with 3 parameters.
 */
public interface Action3<T1, T2, T3> {
    /**
     * Call the method with supplied arguments.
     *
     * @param t1 the first arguments.
     * @param t2 the second arguments.
     * @param t3 the third arguments.
     */
    void call(T1 t1, T2 t2, T3 t3);
}
