/*
 * Centered dialog for typing a room password into a SecurityCodeView. The confirm button stays
 * disabled until the view reports complete input. Tapping it closes the dialog and passes the
 * entered text to the PasswordListener set through setPasswordListener.
 */
package app.room.dialog;

import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.eltalin.base.base.BaseDialogFragment;
import com.eltalin.commonwidget.codeview.SecurityCodeView;
import com.eltalin.room.R;

import app.util.DisplayUtils;

public class RoomPasswordDialog extends BaseDialogFragment {
    public SecurityCodeView codeView;
    public TextView confirmView;
    public PasswordListener passwordListener;

    @Override
    public void bindView(View v) {
        findViewById(R.id.iv_close).setOnClickListener(view -> dismissAllowingStateLoss());
        codeView = findViewById(R.id.edit_security_code);
        confirmView = findViewById(R.id.tv_sure);
        codeView.setInputCompleteListener(new SecurityCodeView.InputCompleteListener() {
            @Override
            public void onInputComplete() {
                confirmView.setEnabled(true);
            }

            @Override
            public void onCodeChanged(boolean isFullView) {

            }
        });
        // The button starts disabled. onInputComplete enables it, and onCodeChanged leaves it as
        // it is after later edits.
        confirmView.setEnabled(false);
        confirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses first and then delivers the text. Without a listener the entry is
                // discarded.
                dismissAllowingStateLoss();
                if (passwordListener != null) {
                    passwordListener.onPasswordEntered(codeView.getEditContent());
                }

            }
        });
    }

    @Override
    public int getGravity() {
        return Gravity.CENTER;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_set_chat_room_passwd;
    }

    @Override
    public void onStart() {
        super.onStart();

        Dialog dialog = getDialog();
        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.dimAmount = 0.5f;
            window.setAttributes(params);
            params.gravity = getGravity();
            // Screen width minus 60 dp, centered, so each side is left with about 30 dp.
            params.width = DisplayUtils.getScreenWidth() - DisplayUtils.dipToPx(60.0f);
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(params);
        }

        // Tapping outside closes the dialog without calling the listener.
        dialog.setCanceledOnTouchOutside(true);
    }

    public void setPasswordListener(PasswordListener passwordListener) {
        this.passwordListener = passwordListener;
    }

    /**
     * Receives the text read from the code view when confirm is tapped.
     */
    public interface PasswordListener {
        void onPasswordEntered(String password);
    }
}
