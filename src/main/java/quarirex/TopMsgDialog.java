/*
 * A dialog pinned to the top of the screen that closes itself 5000 ms after it is created.
 * onCreate schedules the auto-dismiss on a new Handler, and dismiss cancels that timer and drops
 * the handler. onStart makes the window non-focusable, transparent, full-width and as tall as its
 * content.
 */
package quarirex;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;

public class TopMsgDialog extends Dialog {
    /**
     * Non-null from onCreate until the first dismiss, and holds the pending auto-dismiss runnable.
     */
    public Handler autoDismissHandler;
    public TopMsgDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    public void dismiss() {
        // Any exception is logged. If super.dismiss throws, the handler cleanup below is skipped.
        try {
            super.dismiss();
            if (autoDismissHandler != null) {
                autoDismissHandler.removeCallbacksAndMessages(null);
                autoDismissHandler = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        autoDismissHandler = new Handler();
        autoDismissHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // This calls the overridden dismiss, so the timer cleanup also runs when the
                // timeout fires.
                dismiss();
            }
        }, 5000);
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getWindow();
        if (window != null) {
            // FLAG_NOT_FOCUSABLE leaves key input with the activity below and lets touches outside
            // the dialog pass through to it.
            window.setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(layoutParams);
        }
        // Outside taps do not close the dialog. It closes on timeout or through an explicit
        // dismiss call.
        setCanceledOnTouchOutside(false);
    }
}
