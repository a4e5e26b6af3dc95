/*
 * Edits one custom text greeting, or creates a new one when started without an item. start puts
 * the item in a serializable extra, installViews reads it back into message, and a TextWatcher
 * keeps the counter and the save button in step with the text. Saving sends a create request when
 * message is null and an edit request otherwise. Success shows a toast and finishes the screen,
 * returning to the list.
 */
package com.eltalin.mine.skill;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.eltalin.base.base.BaseActivity;
import com.eltalin.base.network.AresSubscriber;
import com.eltalin.base.network.biz.BizLayer;
import com.eltalin.base.network.entity.mine.skill.CustomizeGreetMsg;
import com.eltalin.guaizhu.pbase.util.ToastUtil;
import com.eltalin.mine.R;
import com.eltalin.network.response.HttpResponse;

import app.util.ClickUtils;
import app.util.KeyboardUtils;

@SuppressLint("SetTextI18n")
@Route(path = "/skill/CustomTextEditActivity")
public class CustomTextEditActivity extends BaseActivity {

    public TextView saveView;
    public EditText editText;
    public TextView countView;
    /**
     * Null means create and non-null means the item being edited; a failed create sets it back to
     * null so the next save creates again.
     */
    public CustomizeGreetMsg message;

    public static void start(Activity activity, CustomizeGreetMsg msg) {
        Intent intent = new Intent(activity, CustomTextEditActivity.class);
        if (msg != null) {
            intent.putExtra("customizeGreetMsg", msg);
        }
        activity.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_custom_text_edit;
    }

    @Override
    public void installViews() {
        message = (CustomizeGreetMsg) getIntent().getSerializableExtra("customizeGreetMsg");
        mTitleBar.setTitle("自定义打招呼");

        View rightView = LayoutInflater.from(this).inflate(R.layout.layout_right_save, null);
        saveView = rightView.findViewById(R.id.mRightView);
        mTitleBar.setRightLayout(rightView);
        saveView.setOnClickListener(this);

        editText = findViewById(R.id.et_text);
        countView = findViewById(R.id.tv_num);

        // The field is prefilled only when there is content; for example, a 12-character text
        // shows "12/30".
        if (message != null && !TextUtils.isEmpty(message.getContent())) {
            editText.setText(message.getContent());
            countView.setText(message.getContent().length() + "/30");
            saveView.setEnabled(true);
        }

        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                countView.setText(editable.length() + "/30");
                // Save is enabled only while the field holds at least one character, even though
                // the saved value is trimmed.
                saveView.setEnabled(editable.length() > 0);
            }
        });

        mHandler.postDelayed(CustomTextEditActivity.this::showKeyboard, 300);
    }

    private void showKeyboard() {
        KeyboardUtils.showKeyboardWithFlags(editText, 0);
        // The cursor goes to the length of the trimmed text, so for "hi  " (4 characters) it lands
        // at 2, before the trailing spaces.
        editText.setSelection(editText.getText().toString().trim().length());
    }

    @Override
    public void onClick(View view) {
        // Repeated taps inside the double-click window are dropped, so one save does not send two
        // requests.
        if (ClickUtils.isDoubleClick()) {
            return;
        }

        if (view.getId() == R.id.mRightView) {
            // Leading and trailing spaces are removed before the text is sent.
            String content = editText.getText().toString().trim();
            if (message == null) {
                message = new CustomizeGreetMsg();
                // Type 3 matches the list type that CustomTextActivity loads and deletes with.
                message.setType(3);
                message.setContent(content);
                BizLayer.getInstance().getMineModule().setCustomizeGreetMsg(message, new AresSubscriber() {
                    @Override
                    public void onSuccess(Object data) {
                        onUploadSuccess();
                    }

                    @Override
                    public void onError(int code, String msg, HttpResponse response) {
                        super.onError(code, msg, response);
                        // A failed create wipes the form back to its empty state, with the counter
                        // at "0/30" and save disabled, and nulls message so it is not reused as an
                        // edit target.
                        message = null;
                        editText.setText("");
                        countView.setText("0/30");
                        saveView.setEnabled(false);
                    }

                    @Override
                    public void onFinallyEnd() {
                        super.onFinallyEnd();
                        closeProgress();
                    }
                });
            } else {
                // Editing changes the passed-in item's content in place and sends the whole
                // object.
                message.setContent(content);
                BizLayer.getInstance().getMineModule().editCustomizeGreetMsg(message, new AresSubscriber() {
                    @Override
                    public void onSuccess(Object data) {
                        onUploadSuccess();
                    }

                    @Override
                    public void onFinallyEnd() {
                        super.onFinallyEnd();
                        closeProgress();
                    }
                });
            }
        }
        // Every click, including a save, is also passed on to the base class.
        super.onClick(view);
    }

    // 上传成功
    public void onUploadSuccess() {
        closeProgress();
        ToastUtil.showMessage("上传成功等待审核");
        // Finishing returns to CustomTextActivity, whose onResume reloads the list so the saved
        // text appears.
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Hides the keyboard that showKeyboard opened for editText.
        KeyboardUtils.hideKeyboardForView(editText);
    }
}
