package app.function;

/**
 * Represents an action method with 6 parameters.
 */
public interface Action6<T1, T2, T3, T4, T5, T6> {
    /**
     * Call the method with supplied arguments.
     *
     * @param t1 the first argument.
     * @param t2 the second argument.
     * @param t3 the third argument.
     * @param t4 the fourth argument.
     * @param t5 the fifth argument.
     * @param t6 the sixth argument.
     */
    void call(T1 t1, T2 t2, T3 t3, T4 t4, T5 t5, T6 t6);
}
