package app.function;

/**
 * Represents a function with two arguments.
 */
public interface Func2<T1, T2, R> {
    /**
     * Calls this function with the specified arguments.
     *
     * @param t1 the first arguments.
     * @param t2 the second arguments.
     * @return the called high order function result.
     */
    R call(T1 t1, T2 t2);
}
