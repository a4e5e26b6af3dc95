/*
 * Callback reporting keyboard state, view bottom and keyboard height.
 */
package app.widget2;

public interface SoftKeyBoardListener {
    void onSoftKeyBoardState(boolean canNativeKeyboardShow, int viewBottom, int keyboardHeight);
}
