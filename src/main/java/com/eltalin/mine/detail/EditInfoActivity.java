/*
 * Edits one short profile text, chosen by the integer type in the starting intent. Types 0, 1, 2
 * and 3 each get their own title, length limit (6, 30, 10 and 12 characters), field height and
 * counter. Callers start it through startForResult or startWithId and read the edited text back
 * under INTENT_CONTENT. The title bar's right button calls submitEdit, which stores the trimmed
 * text in content and sends it with a subscriber. On success the subscriber returns content as an
 * OK result and finishes the activity.
 */
package com.eltalin.mine.detail;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eltalin.base.base.BaseActivity;
import com.eltalin.base.eventbus.base.RxBus;
import com.eltalin.base.network.biz.BizLayer;
import com.eltalin.base.rxbus.user.PersonalRefresh;
import com.eltalin.guaizhu.pbase.util.ToastUtil;
import com.eltalin.mine.R;

import app.util.DisplayUtils;

/**
 * 编辑个人资料
 */

@SuppressLint("SetTextI18n")
public class EditInfoActivity extends BaseActivity{
    public static final String INTENT_TYPE = "intent_type";
    public static final String INTENT_ID = "intent_id";
    /**
     * This key carries the text that prefills the field on the way in and the edited text on the
     * way back.
     */
    public static final String INTENT_CONTENT = "intent_content";

    public EditText inputEdit;
    public TextView numTextView;

    public int type;
    public String id;
    /**
     * The subscribers read this field after their request succeeds, so submitEdit must assign it
     * before sending.
     */
    public String content;

    @Override
    public int getLayoutId() {
        return R.layout.activity_edit_info;
    }

    @Override
    public void installViews() {
        setFullScreen(false);
        // A missing type reads as 0.
        type = getIntent().getIntExtra(INTENT_TYPE, 0);
        String edit = getIntent().getStringExtra(INTENT_CONTENT);
        id = getIntent().getStringExtra(INTENT_ID);
        // A type outside 0 to 3 keeps the title bar's existing title and also matches no case in
        // the later switches.
        switch (type){
            case 0:
                mTitleBar.setTitle(R.string.str_nickname);
                break;
            case 1:
                mTitleBar.setTitle(R.string.str_autograph);
                break;
            case 2:
                mTitleBar.setTitle(R.string.fans_group_edit_title);
                break;
            case 3:
                mTitleBar.setTitle(R.string.str_remarks);
                break;
        }

        mTitleBar.setRightContent(mActivity.getString(R.string.sure));
        mTitleBar.setRightTextColor(R.color.color_FF4461);
        mTitleBar.setLineViewVisibility(View.VISIBLE);
        // The right button's colour shows whether the field is empty, but the button stays
        // clickable; submitEdit does the checking.
        mTitleBar.setRightBtnListener(this::submitEdit);

        FrameLayout editLayout = findViewById(R.id.edit_layout);
        inputEdit = findViewById(R.id.edit_info_et);
        numTextView = findViewById(R.id.edit_num_tv);
        numTextView.setOnClickListener(this::clearInput);

        // The watcher is registered before the prefilled text is set at the end, so that setText
        // also updates the counter and the button colour.
        inputEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString().length() > 0) {
                    mTitleBar.setRightTextColor(R.color.color_FF4461);
                } else {
                    mTitleBar.setRightTextColor(R.color.tip_edit_color);
                }
                // The counter shows the current length over the type's limit; typing three
                // characters into type 0 shows 3/6.
                switch (type){
                    case 0:
                        numTextView.setText(s.length() + "/6");
                        break;
                    case 1:
                        numTextView.setText(s.length() + "/30");
                        break;
                    case 2:
                        numTextView.setText(s.length() + "/10");
                        break;
                    case 3:
                        numTextView.setText(s.length() + "/12");
                        break;
                }
            }
        });

        // This cast requires edit_layout to sit directly inside a LinearLayout; any other parent
        // would throw ClassCastException here.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) editLayout.getLayoutParams();
        params.width = DisplayUtils.getScreenWidth();

        switch (type){
            case 0:
                // Prefilled text over the limit is cut before display. For example, an 8-character
                // nickname keeps its first 6 characters, and a 6-character one is kept whole.
                if (!TextUtils.isEmpty(edit) && edit.length() > 6) {
                    edit = edit.substring(0, 6);
                }
                params.height = DisplayUtils.dipToPx(50);
                // The filter caps further typing at the same limit the prefilled text was cut to.
                inputEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
                numTextView.setText("0/6");
                // Types 0, 2 and 3 are 50dp single-line fields. Type 1 alone is a 160dp field
                // without the single-line setting.
                inputEdit.setSingleLine();
                inputEdit.setMaxLines(1);
                break;
            case 1:
                if (!TextUtils.isEmpty(edit) && edit.length() > 30) {
                    edit = edit.substring(0, 30);
                }
                params.height = DisplayUtils.dipToPx(160);
                inputEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(30)});
                numTextView.setText("0/30");
                break;
            case 2:
                if (!TextUtils.isEmpty(edit) && edit.length() > 10) {
                    edit = edit.substring(0, 10);
                }
                params.height = DisplayUtils.dipToPx(50);
                inputEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
                numTextView.setText("0/10");
                inputEdit.setSingleLine();
                inputEdit.setMaxLines(1);
                break;
            case 3:
                if (!TextUtils.isEmpty(edit) && edit.length() > 12) {
                    edit = edit.substring(0, 12);
                }
                params.height = DisplayUtils.dipToPx(50);
                inputEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(12)});
                numTextView.setText("0/12");
                inputEdit.setSingleLine();
                inputEdit.setMaxLines(1);
                break;
        }

        editLayout.setLayoutParams(params);
        // An empty value, or the fixed placeholder sentence itself, is shown only as a hint with
        // the field left empty, so the placeholder never becomes submitted text.
        if (TextUtils.isEmpty(edit) || TextUtils.equals("此人很懒，什么都没有留下", edit)) {
            inputEdit.setHint("此人很懒，什么都没有留下");
            inputEdit.setSelection(0);
        } else {
            inputEdit.setText(edit);
            // The cursor is placed after the last prefilled character.
            inputEdit.setSelection(edit.length());
        }
    }

    private void submitEdit(View v) {
        // Because of the trim, input made only of whitespace counts as empty.
        content = inputEdit.getText().toString().trim();
        // Empty input is refused with a toast for every type except 3.
        if (TextUtils.isEmpty(content) && type != 3) {
            ToastUtil.showMessage(R.string.str_input_null);
            return;
        }
        switch (type){
            // Types 1 and 0 update a named user field. Type 3 sets a remark for the user id taken
            // from the intent.
            case 1:
                BizLayer.getInstance().getAccountModule().editUserInfo("bio", content, new BioSubscriber(this));
                break;
            case 0:
                BizLayer.getInstance().getAccountModule().editUserInfo("nickname", content, new NicknameSubscriber(this));
                break;
            case 3:
                // an empty remark is sent as a placeholder value
                if(TextUtils.isEmpty(content)){
                    content = "SayUBlankRemarkNikeName";
                }
                BizLayer.getInstance().getAccountModule().setRemark(id, content, new RemarkSubscriber(this));
                break;
        }
        // This event is posted as soon as the request is issued, without waiting for the response,
        // and whatever the type.
        RxBus.getDefault().post(new PersonalRefresh());
    }

    private void clearInput(View v) {
        inputEdit.setText("");
    }

    /**
     * The empty id is read only by the type 3 request.
     */
    public static void startForResult(Activity context,int type,  String content, int requestCode) {
        startWithId(context,type, "", content, requestCode);
    }

    public static void startWithId(Activity context, int type, String id, String content, int requestCode) {
        Intent intent = new Intent(context,EditInfoActivity.class);
        intent.putExtra(INTENT_TYPE, type);
        intent.putExtra(INTENT_ID, id);
        intent.putExtra(INTENT_CONTENT, content);
        // The caller receives the outcome in onActivityResult under requestCode.
        context.startActivityForResult(intent, requestCode);
    }

}
