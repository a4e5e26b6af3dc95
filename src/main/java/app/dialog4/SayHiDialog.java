/*
 * Shows a greeting text from the "text" argument with accept and decline views. Either one sends
 * the answer through responseLoveGodDialogResult, and the dialog closes only when that request
 * succeeds. onStart centres the window at the dp_290 width and dims behind it, and outside taps
 * can cancel it. onDestroy posts MainTaskEvent however the dialog ended.
 */
package app.dialog4;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.eltalin.base.eventbus.base.RxBus;
import com.eltalin.base.network.AresSubscriber;
import com.eltalin.base.network.biz.BizLayer;
import com.eltalin.base.rxbus.main.MainTaskEvent;
import com.eltalin.main.R;

import app.dialog5.BaseDialog;

public class SayHiDialog extends BaseDialog {

    @Override
    public void bindView(View v) {
        Bundle bundle = getArguments();
        String text = bundle.getString("text");

        View cl_root = findViewById(R.id.cl_root);

        ViewGroup.LayoutParams layoutParams =
                new ViewGroup.LayoutParams(
                        (int) getContext().getResources().getDimension(R.dimen.dp_290),
                        ViewGroup.LayoutParams.WRAP_CONTENT);
        // Uses the same dp_290 dimension that onStart gives the window, so the root and the window
        // have equal widths.
        cl_root.setLayoutParams(layoutParams);

        TextView tv_info = findViewById(R.id.tv_info);
        tv_info.setText(text);

        TextView tv_accept = findViewById(R.id.tv_accept);
        tv_accept.setOnClickListener(this);

        TextView tv_no = findViewById(R.id.tv_no);
        tv_no.setOnClickListener(this);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_receiver_say_hi;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        final int id = v.getId();

        // Accept sends 0 and decline sends 1, and other views only reach super.onClick.
        if (id == R.id.tv_accept) {
            respondInvite(0);
        } else if (id == R.id.tv_no) {
            respondInvite(1);
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        Dialog dialog = getDialog();
        if (null != dialog) {
            Window window = dialog.getWindow();
            if (null != window) {
                WindowManager.LayoutParams layoutParams = window.getAttributes();
                layoutParams.dimAmount = 0.5f;
                window.setAttributes(layoutParams);
                layoutParams = window.getAttributes();
                layoutParams.gravity = getGravity();
                layoutParams.width =
                        (int) getContext().getResources().getDimension(R.dimen.dp_290);
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                window.setAttributes(layoutParams);
                dialog.setCanceledOnTouchOutside(true);
            }
        }
    }

    @Override
    public int getGravity() {
        return Gravity.CENTER;
    }

    /**
     * A failed request leaves the dialog open for another tap. dismissAllowingStateLoss lets the
     * close go through even after the host has saved its state.
     */
    public final void respondInvite(int isAccept) {
        BizLayer.getInstance().getSayuModule()
                .responseLoveGodDialogResult(isAccept, new AresSubscriber() {
                    @Override
                    public void onSuccess(Object entity) {
                        dismissAllowingStateLoss();
                    }
                });
    }

    /**
     * Posted on every destruction, including after a cancel by an outside tap.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        RxBus.getDefault().post(new MainTaskEvent());
    }
}
