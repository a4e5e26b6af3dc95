/*
 * Lets the user edit a title and passes the trimmed text back through OnTitleConfirmListener.
 * bindView prefills the field from the "title" argument and shows a live "n/10" counter that a
 * TextWatcher refreshes. After a 300 ms delay it opens the soft keyboard and places the cursor.
 * Submit rejects blank input with a toast; otherwise it notifies the listener if one is set, then
 * dismisses. onDismiss hides the keyboard before the base dismissal runs.
 */
package app.dialog5;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.eltalin.base.R;
import com.eltalin.guaizhu.pbase.util.ToastUtil;

import app.util.KeyboardUtils;

@SuppressLint("SetTextI18n")
public class EditTitleDialog extends BaseDialog {

    public EditText input;
    public String title;
    public OnTitleConfirmListener listener;
    public TextView countView;

    @Override
    public void bindView(View v) {
        // getArguments() must be non-null here, or this line throws.
        title = getArguments().getString("title");
        input = v.findViewById(R.id.et_title);
        countView = v.findViewById(R.id.tv_num);
        Button btnCancel = v.findViewById(R.id.btn_cancel);
        Button btnSubmit = v.findViewById(R.id.btn_submit);
        // With an empty title the field and counter keep their layout text until the first edit.
        if (!TextUtils.isEmpty(title)) {
            input.setText(title);
            countView.setText(title.length() + "/10");
        }
        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The count includes spaces, so "ab " shows 3/10, even though submit trims.
                countView.setText(s.length() + "/10");
            }
        });
        // Runs 300 ms after binding; the cursor goes to the trimmed length, so with "Hi  " it
        // lands at index 2, before the trailing spaces.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                KeyboardUtils.showKeyboardWithFlags(input, 0);
                input.setSelection(input.getText().toString().trim().length());
            }
        }, 300);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The field is overwritten with the trimmed text even when that text turns out
                // empty.
                title = input.getText().toString().trim();
                if (TextUtils.isEmpty(title)) {
                    ToastUtil.showMessage("请输入标题");
                } else {
                    // Without a listener the dialog still closes, just with no callback.
                    if (listener != null) listener.onConfirm(title);
                    dismiss();
                }
            }
        });
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_edit_title;
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        // The keyboard is hidden before super.onDismiss runs the base dismissal.
        KeyboardUtils.hideKeyboardForView(input);
        super.onDismiss(dialog);
    }

    public void setListener(OnTitleConfirmListener listener) {
        this.listener = listener;
    }

    public interface OnTitleConfirmListener {
        void onConfirm(String title);
    }
}
