/*
 * Shows a centred single-button message dialog and calls MessageCallback.onConfirm after the
 * button dismisses it. The title, body and button text come from the fragment arguments. Outside
 * touches and the back key do not close it. bindView copies the three strings into fields first,
 * and bindViews then applies them, so the fields must be filled before bindViews runs.
 */
package app.dialog5;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.eltalin.base.R;
import com.eltalin.base.base.BaseDialogFragment;

/**
 * 自定义消息弹窗
 */
public class MessageHintDialog extends BaseDialogFragment {

    /**
     * Optional; onConfirm is skipped when it is null.
     */
    public MessageCallback callback;
    public String title;
    public String content;
    public String submitText;

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_message_hint_tip;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.DialogCenterCustomeStyle);
    }

    @Override
    public int getGravity() {
        return Gravity.CENTER;
    }

    /**
     * 点击确认后回调
     */
    public interface MessageCallback {
        void onConfirm();
    }

    @Override
    public void onStart() {
        super.onStart();
        getDialog().setCancelable(false);
        getDialog().setCanceledOnTouchOutside(false);
    }

    private void onSubmitClick(View view) {
        // Allows dismissal even after the host has saved its state, where a plain dismiss would
        // throw.
        dismissAllowingStateLoss();
        if (callback != null) {
            callback.onConfirm();
        }
    }

    public void setCallback(MessageCallback callback) {
        this.callback = callback;
    }

    @Override
    public void bindView(View view) {
        // Without arguments nothing below runs: the layout's default texts stay, the back key is
        // not intercepted here, and the submit button gets no click listener.
        if (getArguments() == null) return;

        this.content = getArguments().getString("intent_content");
        this.title = getArguments().getString("intent_title");
        this.submitText = getArguments().getString("intent_submit");
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // 禁用返回键
                return keyCode == KeyEvent.KEYCODE_BACK;
            }
        });
        bindViews(view);
    }

    public final void bindViews(View view) {
        TextView contentTv = view.findViewById(R.id.content_tv1);
        // A null or empty string leaves the text defined in the layout; for example, a missing
        // intent_title keeps the layout's title.
        if (!TextUtils.isEmpty(content)) {
            contentTv.setText(content);
        }

        TextView titleTv = view.findViewById(R.id.title_tv);
        if (!TextUtils.isEmpty(title)) {
            titleTv.setText(title);
        }
        Button submitTv = view.findViewById(R.id.submit_tv);
        if (!TextUtils.isEmpty(submitText)) {
            submitTv.setText(submitText);
        }

        submitTv.setOnClickListener(view1 -> onSubmitClick(view1));
    }

}
