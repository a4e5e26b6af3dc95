/*
 * Dialog that reads one line of text and, when the submit view is tapped, passes the trimmed text
 * to the registered listener and closes. Empty input only shows a toast and keeps the dialog open.
 */
package com.eltalin.base.test;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.eltalin.base.R;
import com.eltalin.guaizhu.pbase.util.ToastUtil;

import app.dialog5.BaseDialog;

public class EditContentDialog extends BaseDialog {
    public EditText contentEditText;
    public OnSubmitListener listener;

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_edit_content;
    }

    @Override
    public void bindView(View v) {
        contentEditText = (EditText) v.findViewById(R.id.content_et);
        v.findViewById(R.id.submit_tv).setOnClickListener(v1 -> {
            String content = contentEditText.getText().toString().trim();
            if (TextUtils.isEmpty(content)) {
                ToastUtil.showMessage("请输入邀请码");
            } else {
                // The listener is called here without a null check, so setOnSubmitListener must be
                // called before a non-empty submit can happen.
                listener.onSubmit(content);
                dismiss();
            }
        });
    }

    public void setOnSubmitListener(OnSubmitListener listener) {
        this.listener = listener;
    }

    public interface OnSubmitListener {
        void onSubmit(String content);
    }
}
