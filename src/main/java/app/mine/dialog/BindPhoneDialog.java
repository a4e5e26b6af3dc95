/*
 * Shows a two-button bind prompt and reports the choice to a BindPhoneCallback. bindView routes
 * both buttons to onClick, which dismisses first and then calls onConfirm or cancel, so
 * setCallback must run before either button can be tapped. onStart sizes the window each time the
 * dialog starts.
 */
package app.mine.dialog;

import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.eltalin.mine.R;

import app.dialog5.BaseDialog;
import app.util.DisplayUtils;

public class BindPhoneDialog extends BaseDialog {

    public BindPhoneCallback callback;

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_fragment_bind;
    }

    @Override
    public void bindView(View inflate) {
        inflate.findViewById(R.id.submit_tv).setOnClickListener(this);
        inflate.findViewById(R.id.cancel_tv).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.cancel_tv) {
            dismiss();
            callback.cancel();
        }else if (v.getId() == R.id.submit_tv){
            dismiss();
            callback.onConfirm();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            // The area behind the dialog is dimmed by half. The attributes are then read again and
            // given the BaseDialog gravity, a width of the screen width minus 80dp, and a height
            // that wraps the content.
            params.dimAmount = 0.5f;
            window.setAttributes(params);

            params = window.getAttributes();
            params.gravity = this.getGravity();
            params.width = DisplayUtils.getScreenWidth() - DisplayUtils.dipToPx(80);
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(params);
        }
        // Touching outside cancels the dialog without passing through either button handler.
        dialog.setCanceledOnTouchOutside(true);
    }

    public void setCallback(BindPhoneCallback callback) {
        this.callback = callback;
    }

    public interface BindPhoneCallback {
        void onConfirm();

        void cancel();
    }
}
