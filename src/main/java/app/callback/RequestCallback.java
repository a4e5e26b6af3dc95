/*
 * Callback contract that reports plain success, or an error code with a message.
 */
package app.callback;

public interface RequestCallback {

    void onSuccess();

    void onError(int code, String errorMsg);

}
