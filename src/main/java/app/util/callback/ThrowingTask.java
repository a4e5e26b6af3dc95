/*
 * A unit of work with no result that may throw any checked exception.
 */
package app.util.callback;

public interface ThrowingTask {
    void run() throws Exception;
}
