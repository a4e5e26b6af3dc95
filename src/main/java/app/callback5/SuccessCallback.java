/*
 * A single-method callback that carries no data and only signals that an operation succeeded.
 */
package app.callback5;

public interface SuccessCallback {
    void onSuccess();
}
