package app.util4;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import app.config.AppGlobals;
import app.dialog5.CommonConfirmDialog;
import com.eltalin.base.base.BaseDialogFragment;

/**
 * Common dialog utilities.
 *
 * This class provides helper methods for showing different types of dialogs
 * with standardized options and callbacks.
 */
public class DialogUtils {

    /**
     * Dialog callback interface for user interactions.
     */
    public interface DialogCallback {
        /**
         * Called when the user confirms/submits.
         */
        void onSureClick();

        /**
         * Called when the user cancels.
         */
        void onCancelClick();
    }

    /**
     * Resolve a string resource ID or return the string as-is.
     *
     * @param textOrResId  A String or an Integer resource ID
     * @return The resolved string, or null if invalid
     */
    public static String resolveText(Object textOrResId) {
        // A String passes through and an Integer is looked up as a string resource. Anything else,
        // null included, gives null. An unknown resource id throws from getString.
        if (textOrResId instanceof String) {
            return (String) textOrResId;
        } else if (textOrResId instanceof Integer) {
            return AppGlobals.app.getString((int)textOrResId);
        }
        return null;
    }

    /**
     * Show a confirmation dialog with custom button texts.
     *
     * @param activity     The activity context
     * @param message      Dialog message (String or String resource ID)
     * @param cancelText   Text for cancel button (String or String resource ID)
     * @param sureText     Text for confirm button (String or String resource ID)
     * @param callback     User interaction callback
     */
    public static CommonConfirmDialog showConfirmDialog(
            FragmentActivity activity,
            Object message,
            Object cancelText,
            Object sureText,
            DialogCallback callback) {
        // Same as showConfirmDialogFull with showCancel set to true.
        return showConfirmDialogFull(activity, message, cancelText, sureText, true, callback);
    }

    /**
     * Show a confirmation dialog with full control.
     *
     * @param activity     The activity context
     * @param message      Dialog message (String or String resource ID)
     * @param cancelText   Text for cancel button (String or String resource ID)
     * @param sureText     Text for confirm button (String or String resource ID)
     * @param showCancel   Value passed as the dialog's cancel mode
     * @param callback     User interaction callback
     */
    public static CommonConfirmDialog showConfirmDialogFull(
            FragmentActivity activity,
            Object message,
            Object cancelText,
            Object sureText,
            boolean showCancel,
            DialogCallback callback) {
        // The title is always empty in this variant.
        Bundle args = new Bundle();
        args.putString("intent_cancel", resolveText(cancelText));
        args.putString("intent_submit", resolveText(sureText));
        args.putString("intent_content", resolveText(message));
        args.putString("intent_title", "");
        // Only this method sets the cancel-mode flag. showSimpleDialog and showTitledDialog leave
        // it unset.
        args.putBoolean("intent_cancel_model", showCancel);

        CommonConfirmDialog dialog = BaseDialogFragment.showDialog(
                activity, CommonConfirmDialog.class, args);
        // Both choices dismiss the dialog before calling back. A null callback just dismisses.
        dialog.setListener(new CommonConfirmDialog.ChoiceListener() {
            @Override
            public void selectSubmit() {
                dialog.dismiss();
                if (callback != null) {
                    callback.onSureClick();
                }
            }

            @Override
            public void selectCancel() {
                dialog.dismiss();
                if (callback != null) {
                    callback.onCancelClick();
                }
            }
        });

        // Returned so callers can keep a handle, unlike the other two helpers.
        return dialog;
    }

    /**
     * Show a generic confirmation dialog (using default button texts).
     *
     * @param activity     The activity context
     * @param message      Dialog message
     * @param clickCallback  User interaction callback
     */
    public static void showSimpleDialog(
            FragmentActivity activity,
            Object message,
            DialogCallback clickCallback) {
        // Button labels are fixed strings here, not resources, and the dialog is not returned.
        Bundle args = new Bundle();
        args.putString("intent_cancel", "取消");
        args.putString("intent_submit", "确认");
        args.putString("intent_content", resolveText(message));
        args.putString("intent_title", "");

        CommonConfirmDialog dialog = BaseDialogFragment.showDialog(
                activity, CommonConfirmDialog.class, args);
        dialog.setListener(new CommonConfirmDialog.ChoiceListener() {
            @Override
            public void selectSubmit() {
                dialog.dismiss();
                if (clickCallback != null) {
                    clickCallback.onSureClick();
                }
            }

            @Override
            public void selectCancel() {
                dialog.dismiss();
                if (clickCallback != null) {
                    clickCallback.onCancelClick();
                }
            }
        });
    }

    /**
     * Show a dialog with title, message, and custom button texts.
     *
     * @param activity     The activity context
     * @param title        Dialog title (String or String resource ID)
     * @param message      Dialog message (String or String resource ID)
     * @param cancelText   Text for cancel button (String or String resource ID)
     * @param sureText     Text for confirm button (String or String resource ID)
     * @param callback     User interaction callback
     */
    public static void showTitledDialog(
            FragmentActivity activity,
            Object title,
            Object message,
            Object cancelText,
            Object sureText,
            DialogCallback callback) {
        // The only variant with a title. Like showSimpleDialog, it sets no cancel-mode flag and
        // returns nothing.
        Bundle args = new Bundle();
        args.putString("intent_cancel", resolveText(cancelText));
        args.putString("intent_submit", resolveText(sureText));
        args.putString("intent_content", resolveText(message));
        args.putString("intent_title", resolveText(title));

        CommonConfirmDialog dialog = BaseDialogFragment.showDialog(
                activity, CommonConfirmDialog.class, args);
        dialog.setListener(new CommonConfirmDialog.ChoiceListener() {
            @Override
            public void selectSubmit() {
                dialog.dismiss();
                if (callback != null) {
                    callback.onSureClick();
                }
            }

            @Override
            public void selectCancel() {
                dialog.dismiss();
                if (callback != null) {
                    callback.onCancelClick();
                }
            }
        });
    }
}
