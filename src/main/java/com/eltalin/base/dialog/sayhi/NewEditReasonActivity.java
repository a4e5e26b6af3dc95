/*
 * Screen for editing a custom greeting text. start() passes any existing text as the
 * "intent_content" extra, and installViews binds the views and prefills the field. Pressing submit
 * trims the text and rejects it if empty. Otherwise it sends the text through BizLayer, and on
 * success it dispatches it through EventHub and finishes. The photo section starts hidden. Tapping
 * it opens PhotoPicker with request code 21, and onActivityResult uploads the picked image and
 * shows it on success.
 */
package com.eltalin.base.dialog.sayhi;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.eltalin.base.R;
import com.eltalin.base.base.BaseActivity;
import com.eltalin.base.network.AresSubscriber;
import com.eltalin.base.network.biz.BizLayer;
import com.eltalin.commonwidget.RoundImageView;
import com.eltalin.guaizhu.pbase.util.ToastUtil;
import com.eltalin.imageloader.ImageLoadUtil;

import app.util.DisplayUtils;

import app.util4.PictureResultParser;

import app.events.EventHub;

import upload.UploadManager;

import image.PhotoPicker;

/**
 * 修改自定义打招呼文案
 */
@SuppressLint("SetTextI18n")
public class NewEditReasonActivity extends BaseActivity {
    public EditText reasonEdit;
    public TextView textNum;
    public TextView photoText;
    public FrameLayout photoLayout;
    public String content;
    public RoundImageView avatarView;

    /**
     * content may be null; installViews then leaves the edit field blank.
     */
    public static void start(Activity context, String content) {
        Intent intent = new Intent(context, NewEditReasonActivity.class);
        intent.putExtra("intent_content", content);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_sayhi_editreason;
    }

    @Override
    public void installViews() {
        content = getIntent().getExtras().getString("intent_content");
        mTitleBar.setLeftDrawable(null);
        mTitleBar.setTitle("编辑自定义文案");
        reasonEdit = findViewById(R.id.reason_et);
        textNum = findViewById(R.id.text_num_tv);
        photoText = findViewById(R.id.photo_tv);
        photoLayout = findViewById(R.id.photo_layout);
        avatarView = findViewById(R.id.avater_riv);
        photoText.setOnClickListener(this);
        photoLayout.setOnClickListener(this);
        findViewById(R.id.delete_iv).setOnClickListener(this);
        findViewById(R.id.reason_btn).setOnClickListener(this);
        //添加Edittext文字变化监听
        reasonEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Shows the current character count, e.g. "hello" gives "5/30". The 30 appears
                // only in this label and is not checked here.
                textNum.setText(editable.toString().length() + "/30");
            }
        });
        // Both photo views start hidden, so their click handlers cannot fire until one becomes
        // visible again.
        photoText.setVisibility(View.GONE);
        photoLayout.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(content)) {
            reasonEdit.setText(content);
            // Puts the cursor after the prefilled text, so typing continues at the end.
            reasonEdit.setSelection(content.length());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 21 is the request code passed to PhotoPicker.create in onClick, so only that picker's
        // result is handled here.
        if (requestCode == 21) {
            if (data != null) {   // 回调
                final String path = PictureResultParser.getPicturePath(data); // 获取图片路径

                // Only the success callback changes the UI. It loads the local path, not the
                // upload result, into avatarView and swaps the placeholder text for the photo
                // frame. After a failed upload the views stay as they were.
                UploadManager.getInstance().upload("avatar", path, new UploadManager.UploadCallback() {

                    @Override
                    public void uploadSuccess(String result) {
                        ImageLoadUtil.loadImage(mActivity, path, avatarView);
                        photoText.setVisibility(View.GONE);
                        photoLayout.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void uploadProgress(int progress) {

                    }

                    @Override
                    public void uploadFail() {

                    }

                    @Override
                    public void uploadEnd() {

                    }
                });
            }
        }

    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.reason_btn) {
            // Trimming makes input of only spaces count as empty, so it gets the toast instead of
            // a request.
            content = reasonEdit.getText().toString().trim();
            if (TextUtils.isEmpty(content)) {
                ToastUtil.showMessage("输入打招呼理由");
                return;
            }
            // The progress indicator opened here is closed in onFinallyEnd, so it is dismissed
            // whether or not onSuccess runs.
            showMProgress();
            // Sends the trimmed text, with "" and "1" as the first two arguments.
            BizLayer.getInstance().getSayuModule().editGreetingPanel("", "1", content, new AresSubscriber() {
                @Override
                public void onSuccess(Object data) {
                    // Other listeners receive the new text before the toast says it can be used
                    // after review and the screen closes.
                    EventHub.getInstance().dispatchEvent("", content);
                    ToastUtil.showMessage("审核通过后可使用");
                    finish();
                }

                @Override
                public void onFinallyEnd() {
                    super.onFinallyEnd();
                    closeProgress();
                }
            });

        } else if (v.getId() == R.id.photo_layout||v.getId() == R.id.photo_tv) {
            // The chosen picture returns through onActivityResult with request code 21.
            PhotoPicker.create(mActivity, 21)
                    .selectPicture(true, DisplayUtils.dipToPx(300.0F), DisplayUtils.dipToPx(300.0F), 1, 1,
                            "上传图片");
        } else if (v.getId() == R.id.delete_iv) {
            // Deleting only swaps visibility back. avatarView keeps the loaded image, and the
            // upload is not undone.
            photoText.setVisibility(View.VISIBLE);
            photoLayout.setVisibility(View.GONE);
        }

    }
}
