/*
 * Shows a bottom sheet with logout and cancel buttons and reports the outcome as an index through
 * the picture selector's OnItemClickListener: 1 for logout, and 0 for cancel, back or an outside
 * touch. The constructor shows the dialog at once, and that first show runs onCreate to inflate
 * the layout and bind listeners. Every path dismisses before reporting and calls the listener
 * without a null check, so setSelectionListener must run before the user acts.
 */
package app.mine.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.eltalin.mine.R;

public class LogoutMenuDialog extends Dialog implements View.OnClickListener {

    public Button logoutButton;
    public Button cancelButton;

    public com.wildma.pictureselector.PictureSelectDialog.OnItemClickListener selectionListener;

    public LogoutMenuDialog(Context context, int themeResId) {
        super(context, themeResId);
        initWindow();
    }

    private boolean onBackKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Only the key-up of back reports 0, so one press reports once; returning false lets the
        // default back handling run as well.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            dismissMenu();
            selectionListener.onItemClick(0);
        }
        return false;
    }

    public final void dismissMenu() {
        // cancel() lets any cancel listener run, and dismiss() then makes sure the window is
        // closed.
        cancel();
        dismiss();
    }

    public void initWindow() {
        Window window = getWindow();
        View view = window.getDecorView();
        // Zeroed decor padding and a MATCH_PARENT width let the sheet span the full width at the
        // bottom.
        view.setPadding(0, 0, 0, 0);
        window.setGravity(Gravity.BOTTOM | Gravity.RELATIVE_LAYOUT_DIRECTION);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
        // The framework's outside-touch cancel is off; onTouchEvent detects outside touches itself
        // so it can report 0.
        setCanceledOnTouchOutside(false);
        show();
    }

    public final void bindListeners() {
        logoutButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        setOnKeyListener(this::onBackKey);
    }

    public final void findViews() {
        logoutButton = findViewById(R.id.btn_logout);
        cancelButton = findViewById(R.id.btn_cancel);
    }

    public final boolean isTouchOutside(Context context, MotionEvent event) {
        final int x = (int)event.getX();
        final int y = (int)event.getY();
        final int slop = ViewConfiguration.get(context).getScaledWindowTouchSlop();
        final View decorView = getWindow().getDecorView();
        // Coordinates are relative to the window, so a touch counts as outside only beyond the
        // decor view bounds plus the touch slop. With a slop of 16 and a decor view 1080 wide, x =
        // 1100 is outside (above 1096) and x = 1090 is not.
        return (x < -slop) || (y < -slop) || (x > (decorView.getWidth()+slop)) || (y > (decorView.getHeight() + slop));
    }

    public void setSelectionListener(com.wildma.pictureselector.PictureSelectDialog.OnItemClickListener listener) {
        selectionListener = listener;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_logout) {
            dismissMenu();
            selectionListener.onItemClick(1);
        }
        else if (v.getId() == R.id.btn_cancel) {
            dismissMenu();
            selectionListener.onItemClick(0);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_select_menu);
        findViews();
        bindListeners();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Any touch event outside, not only a tap, dismisses and reports 0.
        if (isTouchOutside(getContext(), event)) {
            dismissMenu();
            selectionListener.onItemClick(0);
        }
        return super.onTouchEvent(event);
    }
}
