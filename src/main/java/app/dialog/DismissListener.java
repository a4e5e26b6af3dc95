/*
 * Callback that the notice dialogs invoke each time their dismiss() runs.
 */
package app.dialog;

public interface DismissListener {
    void onDismiss();
}
