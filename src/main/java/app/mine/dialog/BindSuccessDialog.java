/*
 * Tells the user that binding succeeded, naming the phone number from the "intent_content"
 * argument as the login for next time. A single submit button dismisses it. onStart gives the
 * window the same half dim, gravity and screen-minus-80dp width as the bind prompt.
 */
package app.mine.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.eltalin.mine.R;

import app.dialog5.BaseDialog;
import app.util.DisplayUtils;

@SuppressLint("SetTextI18n")
public class BindSuccessDialog extends BaseDialog {

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_fragment_bind_success;
    }

    @Override
    public void bindView(View inflate) {
        // A missing key gives an empty phone string, but getArguments() must be non-null, so the
        // dialog has to be created with an arguments bundle.
        String phone = getArguments().getString("intent_content","");
        TextView contentTv = inflate.findViewById(R.id.content_tv);

        // The message is two lines, with the phone number on the second.
        contentTv.setText("下次请使用手机号或密码登录\n" +
                "手机号:" + phone);

        inflate.findViewById(R.id.submit_tv).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.submit_tv) {
            dismiss();
        }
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

            params = window.getAttributes();
            params.gravity = this.getGravity();
            params.width = DisplayUtils.getScreenWidth() - DisplayUtils.dipToPx(80);
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(params);
        }
        // Touching outside also closes it, without going through onClick.
        dialog.setCanceledOnTouchOutside(true);
    }
}
