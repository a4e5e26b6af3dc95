/*
 * Small helpers that show a two-button AlertDialog confirm box and set a window's screen
 * brightness. showConfirmDialogSafely skips activities that are finishing and posts
 * showConfirmDialog to the UI thread, so it can be called from a background thread.
 */
package app.download.util;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AlertDialog;

/**
 * 自定义的Dialog的弹出
 */
public final class DialogUtil {

    /**
     * 显示确认对话框
     */
    public static void showConfirmDialog(Activity context, String title, String message, String okTxt, DialogInterface.OnClickListener okListener,
                                         String cancelTxt, DialogInterface.OnClickListener cancelListener) {
        // Either listener may be null; the button then just closes the dialog.
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(okTxt, okListener)
                .setNegativeButton(cancelTxt, cancelListener)
                .show();
    }

    /**
     * 调节屏幕亮度，0-1.0f
     */
    public static void setScreenBrightness(Activity activity, Float brightness) {
        // The change applies only to this activity's window; a negative value means the user's
        // preferred brightness. Passing a null Float throws when it is unboxed.
        Window mWindow = activity.getWindow();
        WindowManager.LayoutParams mParams = mWindow.getAttributes();
        mParams.screenBrightness = brightness;
        mWindow.setAttributes(mParams);
    }

    /**
     * The parameter order differs from showConfirmDialog: both texts come before both listeners.
     * isFinishing is checked on the calling thread before posting, so an activity that starts
     * finishing between the check and the post can still get the call.
     */
    public static void showConfirmDialogSafely(final Activity activity, final String title,final String message, final String okTxt, final String cancelTxt,final DialogInterface.OnClickListener okListener,
                                               final DialogInterface.OnClickListener cancelListener) {
        if (!activity.isFinishing()) {
            activity.runOnUiThread(()->{
                showConfirmDialog(activity, title, message, okTxt, okListener, cancelTxt, cancelListener);
            });
        }
    }

}
