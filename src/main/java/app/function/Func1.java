package app.function;

/**
 * Represents a function with one arguments.
 */
public interface Func1<T, R> {
    /**
     * Calls this function with the specified arguments.
     *
     * @param t the first arguments.
     * @return the called high order function result.
     */
    R call(T t);
}
