/*
 * Callback contract that reports integer progress, or an error code with a message.
 */
package app.callback;

public interface ProgressCallback {

    void onProgress(int progress);

    void onError(int code, String errorMsg);

}
