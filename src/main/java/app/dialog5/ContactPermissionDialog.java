/*
 * Shows a centred, title-less dialog explaining contact access and reports the user's choice
 * through ContactCallback. Outside touches and the back key are both swallowed, so only the
 * buttons and the close icon end it. bindView installs the key filter first and then wires the
 * buttons. Confirm and cancel dismiss and then call the listener if one was set, while the close
 * icon only dismisses.
 */
package app.dialog5;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.eltalin.base.R;
import com.eltalin.base.base.BaseDialogFragment;

/**
 * 通讯录权限说明弹窗
 */
public class ContactPermissionDialog extends BaseDialogFragment {

    /**
     * Optional; when null the buttons still dismiss but nothing is notified.
     */
    public ContactCallback listener;

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_contact_permiss;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style is applied in onCreate, before DialogFragment builds the dialog, which is when
        // it takes effect.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.DialogCenterCustomeStyle);
    }

    @Override
    public int getGravity() {
        return Gravity.CENTER;
    }

    /**
     * 点击按钮后回调
     */
    public interface ContactCallback {
        void onSubmit();
        void onCancel();
    }

    @Override
    public void onStart() {
        super.onStart();
        getDialog().setCancelable(false);
        getDialog().setCanceledOnTouchOutside(false);
    }

    public final void bindButtons(View view) {
        Button cancelButton = view.findViewById(R.id.cancel_tv);
        Button confirmButton = view.findViewById(R.id.submit_tv);

        cancelButton.setOnClickListener(view1 -> dismissOnCancel(view1));
        confirmButton.setOnClickListener(view1 -> onSubmitClick(view1));
        // Replaces the listener set two lines up, so a cancel tap runs onCancelClick and does
        // notify the listener.
        cancelButton.setOnClickListener(view1 -> onCancelClick(view1));
        view.findViewById(R.id.iv_close_dialog).setOnClickListener(view1 -> onCloseClick(view1));
    }


    private void onCloseClick(View view) {
        dismiss();
    }


    private void onCancelClick(View view) {
        dismiss();
        if (listener != null) {
            listener.onCancel();
        }
    }

    private void onSubmitClick(View view) {
        dismiss();
        if (listener != null) {
            listener.onSubmit();
        }
    }

    private void dismissOnCancel(View view) {
        dismiss();
    }

    public void setListener(ContactCallback listener) {
        this.listener = listener;
    }


    @Override
    public void bindView(View view) {
        // Returning true consumes both the down and up events of the back key, so the dialog stays
        // open; every other key returns false and keeps its default handling.
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // 禁用返回键
                return keyCode == KeyEvent.KEYCODE_BACK;
            }
        });
        bindButtons(view);
    }
}
