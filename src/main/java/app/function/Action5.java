package app.function;

/**
 * Represents an action method with 5 parameters.
 */
public interface Action5<T1, T2, T3, T4, T5> {
    /**
     * Call the method with supplied arguments.
     *
     * @param t1 the first arguments.
     * @param t2 the second arguments.
     * @param t3 the third arguments.
     * @param t4 the fourth arguments.
     * @param t5 the fifth arguments.
     */
    void call(T1 t1, T2 t2, T3 t3, T4 t4, T5 t5);
}
