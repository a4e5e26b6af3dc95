/*
 * Wraps a platform Dialog. The static show inflates a layout, lets the caller fill it before it
 * appears and then shows it unless the activity is finishing. setOnDismissListener adds an
 * overload that takes a listener without arguments.
 */
package popup;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

/**
 * Centred dialog showing one layout. The caller fills the inflated view in ViewInitializer; a
 * dismiss listener without arguments runs when the dialog goes away.
 */
public class PopupDialog extends Dialog {

    public interface ViewInitializer {
        void onViewCreated(PopupDialog popup, View view);
    }

    public interface OnDismissListener {
        void onDismiss();
    }

    public PopupDialog(Activity activity) {
        super(activity);
    }

    public static PopupDialog show(Activity activity, int layoutRes, ViewInitializer initializer) {
        PopupDialog dialog = new PopupDialog(activity);
        // The no-title feature has to be requested before setContentView, which follows.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Inflated without a parent, so the window layout below decides the size: full width,
        // content height.
        View view = LayoutInflater.from(activity).inflate(layoutRes, null);
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        if (initializer != null) {
            // Runs before show, so the views are filled in before the dialog appears.
            initializer.onViewCreated(dialog, view);
        }
        if (!activity.isFinishing()) {
            dialog.show();
        }
        // Returned even when show was skipped; the dialog is then not showing.
        return dialog;
    }

    public PopupDialog setOnDismissListener(OnDismissListener listener) {
        // Null clears the platform listener; otherwise the platform callback is wrapped, and
        // returning this lets calls be chained.
        super.setOnDismissListener(listener == null ? null : dialog -> listener.onDismiss());
        return this;
    }
}
