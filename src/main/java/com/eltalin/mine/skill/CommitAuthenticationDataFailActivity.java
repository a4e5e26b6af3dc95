/*
 * Shows the user's basic profile (avatar, nickname, signature) for review and lets the user submit
 * or resubmit it. installViews binds the views, starts loadApproveInfo and reads the review state
 * into authType. The server answer goes to showApproveState, which fills the fields and picks the
 * layout and button state by authType. A tap on the submit button checks the fields, uploads a
 * newly picked avatar if there is one, and then saveUserInfo sends portraitUrl, nickname and
 * slogan. The server load, the picker result and the submit path all share those three fields.
 */
package com.eltalin.mine.skill;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.util.LogUtils;
import app.util.StringUtils;
import app.util4.PictureResultParser;
import com.eltalin.base.base.BaseActivity;
import com.eltalin.base.network.AresSubscriber;
import com.eltalin.base.network.biz.BizLayer;
import com.eltalin.base.network.entity.mine.skill.UserInfoApproveBean;
import com.eltalin.commonwidget.RoundImageView;
import com.eltalin.guaizhu.pbase.util.ToastUtil;
import com.eltalin.imageloader.ImageLoadUtil;
import com.eltalin.mine.R;
import image.PhotoPicker;
import upload.UploadManager;

/**
 * The view fields are assigned only in installViews, so every other method relies on it having run
 * first.
 */
public class CommitAuthenticationDataFailActivity extends BaseActivity {
    private RoundImageView portraitView;
    private RoundImageView secondPortraitView;
    private TextView submitButton;
    private TextView flagView;
    private EditText nameEdit;
    private EditText bioEdit;
    private TextView nameCountView;
    private TextView bioCountView;
    private TextView statusView;
    private TextView failReasonView;
    /**
     * Holds a remote avatar URL. It starts as the approved value from the server and is replaced
     * by the URL a finished upload returns; saveUserInfo sends it.
     */
    private String portraitUrl = "";
    /**
     * nickname and slogan start from the server's approved values and are overwritten with the
     * trimmed edit text just before a submit.
     */
    private String nickname = "";
    private String slogan = "";
    /**
     * Chooses the screen state in showApproveState: -1 is the first photo layout with submit
     * enabled, 0 is under review, 1 is approved and 2 is rejected. It comes from the intent extra
     * "type" with default -2, and stays 0 if there is no intent.
     */
    private int authType;
    /**
     * Set only by a picker result in onActivityResult. When it is non-empty, a submit uploads it
     * first and replaces portraitUrl with the returned URL.
     */
    private String localAvatarPath;

    /**
     * Reached from both submit paths: directly when no local avatar was picked, and from the
     * upload success callback once portraitUrl has been updated.
     */
    private void submitUserInfo() {
        saveUserInfo();
    }

    /**
     * Fetches the approval record and passes it to showApproveState. The progress dialog shown
     * here is closed both in onSuccess and in onFinallyEnd, so it closes even when onSuccess does
     * not run. A null result leaves the screen unchanged.
     */
    private void loadApproveInfo() {
        showMProgress();
        BizLayer.getInstance().getSkillModule().getUserInfoApprove(new AresSubscriber<UserInfoApproveBean>() {
            @Override
            public void onSuccess(UserInfoApproveBean result) {
                closeProgress();
                if (result == null) {
                    return;
                }
                showApproveState(result);
            }

            @Override
            public void onError(int code, String msg) {
                super.onError(code, msg);
            }

            @Override
            public void onFinallyEnd() {
                super.onFinallyEnd();
                closeProgress();
            }
        });
    }

    /**
     * Sends the current nickname, slogan and portraitUrl fields, so callers must set them first;
     * the progress dialog is already open from onClick. On success it opens
     * CommitAuthenticationDataSuccessActivity and finishes this screen, so Back does not return to
     * the form. Errors go to the default AresSubscriber handling.
     */
    private void saveUserInfo() {
        BizLayer.getInstance().getSkillModule().editUserInfo(this.nickname, this.slogan, this.portraitUrl, new AresSubscriber<Object>() {
            @Override
            public void onSuccess(Object response) {
                closeProgress();
                CommitAuthenticationDataFailActivity.this.startActivity(new Intent(CommitAuthenticationDataFailActivity.this, CommitAuthenticationDataSuccessActivity.class));
                CommitAuthenticationDataFailActivity.this.finish();
            }

            @Override
            public void onError(int code, String msg) {
                super.onError(code, msg);
            }

            @Override
            public void onFinallyEnd() {
                super.onFinallyEnd();
                closeProgress();
            }
        });
    }

    /**
     * Fills the fields from the approved values and sets the layout, status and button by
     * authType. A null result does nothing.
     */
    @SuppressLint({"SetTextI18n"})
    private void showApproveState(UserInfoApproveBean result) {
        if (result == null) {
            return;
        }
        String failReasons;
        // State -1 shows the first photo layout with no status or reason text and an enabled
        // Submit (提交) button. The counters show length against 6 and 30, so a 4-character nickname
        // shows 4/6.
        if (this.authType == -1) {
            findViewById(R.id.mTakePhotoLL).setVisibility(View.VISIBLE);
            findViewById(R.id.mTakePhotoTwoLL).setVisibility(View.GONE);
            this.statusView.setVisibility(View.GONE);
            this.failReasonView.setVisibility(View.GONE);
            this.submitButton.setEnabled(true);
            this.submitButton.setText("提交");
            this.portraitUrl = result.getPortrait().getApprovedValue();
            if (!StringUtils.isEmpty(this.portraitUrl)) {
                ImageLoadUtil.loadImageWithRadius(this, this.portraitUrl, this.portraitView, 16.0f);
            }
            this.nickname = this.nickname = result.getNickname().getApprovedValue();
            if (!StringUtils.isEmpty(this.nickname)) {
                this.nameEdit.setText(this.nickname);
                if (this.nickname.length() > 0) {
                    this.nameCountView.setText(this.nickname.length() + "/6");
                }
            }
            this.slogan = result.getSlogan().getApprovedValue();
            if (!StringUtils.isEmpty(this.slogan)) {
                this.bioEdit.setText(this.slogan);
                if (this.slogan.length() > 0) {
                    this.bioCountView.setText(this.slogan.length() + "/30");
                    return;
                }
                return;
            }
            return;
        }
        // Every other authType, including the -2 default, uses the second photo layout, with the
        // fields prefilled and the cursor placed at the end of each text.
        findViewById(R.id.mTakePhotoLL).setVisibility(View.GONE);
        findViewById(R.id.mTakePhotoTwoLL).setVisibility(View.VISIBLE);
        this.flagView.setVisibility(View.GONE);
        this.portraitUrl = result.getPortrait().getApprovedValue();
        if (!StringUtils.isEmpty(this.portraitUrl)) {
            ImageLoadUtil.loadImageWithRadius(this, this.portraitUrl, this.secondPortraitView, 16.0f);
        }
        this.nickname = this.nickname = result.getNickname().getApprovedValue();
        if (!StringUtils.isEmpty(this.nickname)) {
            this.nameEdit.setText(this.nickname);
            if (this.nickname.length() > 0) {
                this.nameEdit.setSelection(this.nickname.length());
            }
        }
        this.slogan = result.getSlogan().getApprovedValue();
        if (!StringUtils.isEmpty(this.slogan)) {
            this.bioEdit.setText(this.slogan);
            if (this.slogan.length() > 0) {
                this.bioEdit.setSelection(this.slogan.length());
            }
        }
        // 0 is under review (审核中) and disables the button. 1 shows the approved status (审核通过) and
        // also disables it. A value other than 0, 1 or 2 changes none of the status views or the
        // button, so they keep their layout state.
        if (this.authType == 0) {
            this.statusView.setVisibility(View.GONE);
            this.failReasonView.setVisibility(View.GONE);
            this.submitButton.setEnabled(false);
            this.submitButton.setText("审核中");
        } else if (this.authType == 1) {
            this.statusView.setVisibility(View.VISIBLE);
            this.statusView.setText("审核通过");
            this.statusView.setTextColor(Color.parseColor("#50E3C2"));
            this.failReasonView.setVisibility(View.GONE);
            this.submitButton.setEnabled(false);
            this.submitButton.setText("提交");
        } else if (this.authType == 2) {
            this.statusView.setVisibility(View.VISIBLE);
            this.statusView.setText("审核失败");
            this.statusView.setTextColor(Color.parseColor("#FF6550"));
            this.failReasonView.setVisibility(View.VISIBLE);
            String portraitstatus = result.getPortrait().getStatus();
            String nicknamestatus = result.getNickname().getStatus();
            String sloganstatus = result.getSlogan().getStatus();
            String onestatus = "";
            String twostatus = "";
            String thereestatus = "";
            // flagView appears only when the portrait itself was rejected.
            if (!(StringUtils.isEmpty(portraitstatus) || !"APPROVE_REJECT".equals(portraitstatus) || result.getPortrait().getMessage() == null)) {
                onestatus = result.getPortrait().getMessage().toString();
                this.flagView.setVisibility(View.VISIBLE);
            }
            if (!(StringUtils.isEmpty(nicknamestatus) || !"APPROVE_REJECT".equals(nicknamestatus) || result.getNickname().getMessage() == null)) {
                twostatus = result.getNickname().getMessage().toString();
            }
            if (!(StringUtils.isEmpty(sloganstatus) || !"APPROVE_REJECT".equals(sloganstatus) || result.getSlogan().getMessage() == null)) {
                thereestatus = result.getSlogan().getMessage().toString();
            }
            // Reasons are numbered in a row over the non-empty messages, in portrait, nickname,
            // slogan order, and gaps are skipped. With only the nickname and slogan rejected as A
            // and B, the text is 原因1:A, then 原因2:B on a new line.
            if (!StringUtils.isEmpty(onestatus)) {
                failReasons = "原因1:" + onestatus;
                if (StringUtils.isEmpty(twostatus)) {
                    if (!StringUtils.isEmpty(thereestatus)) {
                        failReasons = failReasons + "\n原因2:" + thereestatus;
                    }
                } else if (StringUtils.isEmpty(thereestatus)) {
                    failReasons = failReasons + "\n原因2:" + twostatus;
                } else {
                    failReasons = failReasons + "\n原因2:" + twostatus + "\n原因3:" + thereestatus;
                }
            } else if (StringUtils.isEmpty(twostatus)) {
                failReasons = "";
                if (!StringUtils.isEmpty(thereestatus)) {
                    failReasons = "原因1:" + thereestatus;
                }
            } else {
                failReasons = "原因1:" + twostatus;
                if (!StringUtils.isEmpty(thereestatus)) {
                    failReasons = failReasons + "\n原因2:" + thereestatus;
                }
            }
            // With no reasons, failReasons is "" and the view keeps its layout text.
            if (!StringUtils.isEmpty(failReasons)) {
                this.failReasonView.setText(failReasons);
            }
            this.submitButton.setEnabled(true);
            this.submitButton.setText("重新提交");
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_commit_authentication_data_fail;
    }

    @SuppressLint({"SetTextI18n"})
    @Override
    public void installViews() {
        setFullScreen(false);
        this.mTitleBar.setTitle("基本资料");
        this.portraitView = (RoundImageView) findViewById(R.id.riv_photo);
        this.secondPortraitView = (RoundImageView) findViewById(R.id.riv_photo_2);
        this.submitButton = (TextView) findViewById(R.id.btn_sure);
        this.flagView = (TextView) findViewById(R.id.mFlagTV);
        this.nameEdit = (EditText) findViewById(R.id.et_name);
        this.bioEdit = (EditText) findViewById(R.id.et_bio);
        this.statusView = (TextView) findViewById(R.id.mCheckStatus);
        this.failReasonView = (TextView) findViewById(R.id.tv_shenhe_fail_reason);
        this.nameCountView = (TextView) findViewById(R.id.tv_length_name);
        this.bioCountView = (TextView) findViewById(R.id.tv_length_bio);
        findViewById(R.id.iv_take_photo_2).setOnClickListener(this);
        findViewById(R.id.iv_take_photo).setOnClickListener(this);
        findViewById(R.id.btn_sure).setOnClickListener(this);
        // The counters update on every change but only while the text is non-empty, so clearing a
        // field leaves the last count shown.
        this.nameEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 0) {
                    CommitAuthenticationDataFailActivity.this.nameCountView.setText(s.length() + "/6");
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        this.bioEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 0) {
                    CommitAuthenticationDataFailActivity.this.bioCountView.setText(s.length() + "/30");
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // showApproveState reads authType when the response arrives, so authType must be set
        // before that callback runs. It is read here, right after the request is started.
        loadApproveInfo();
        Intent intent = getIntent();
        if (intent != null) {
            this.authType = intent.getIntExtra("type", -2);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 21 is the request code passed to PhotoPicker in onClick. The picked image goes into both
        // portrait views because authType decides which one is visible.
        if (requestCode == 21 && data != null) {
            String path = PictureResultParser.getPicturePath(data);
            if (!StringUtils.isEmpty(path)) {
                this.localAvatarPath = path;
                ImageLoadUtil.loadImageWithRadius(this, path, this.portraitView, 16.0f);
                ImageLoadUtil.loadImageWithRadius(this, this.localAvatarPath, this.secondPortraitView, 16.0f);
            }
        }
    }

    @Override
    public void onClick(int id) {
        super.onClick(id);
        // Both photo buttons open the same picker, and its result comes back through
        // onActivityResult.
        if (id == R.id.iv_take_photo || id == R.id.iv_take_photo_2) {
            PhotoPicker.create(this.mActivity, 21).selectPicture(false, "上传头像");
        } else if (id == R.id.btn_sure) {
            // The values are trimmed, so a field holding only spaces counts as empty in the checks
            // below.
            this.nickname = this.nameEdit.getText().toString().trim();
            this.slogan = this.bioEdit.getText().toString().trim();
            // Accepts either portraitUrl, which comes from the server or a finished upload, or a
            // picked localAvatarPath that is uploaded below.
            if (StringUtils.isEmpty(this.portraitUrl) && StringUtils.isEmpty(this.localAvatarPath)) {
                ToastUtil.showMessage("请上传头像");
            } else if (StringUtils.isEmpty(this.nickname)) {
                ToastUtil.showMessage("请输入昵称");
            } else if (StringUtils.isEmpty(this.slogan)) {
                ToastUtil.showMessage("请输入签名");
            } else {
                // The progress opened here is closed by saveUserInfo's callbacks, and on the
                // upload path also by uploadEnd.
                showMProgress();
                if (TextUtils.isEmpty(this.localAvatarPath)) {
                    submitUserInfo();
                } else {
                    UploadManager.getInstance().uploadFile("avatar", this.localAvatarPath, new UploadManager.UploadCallback() {
                        @Override
                        public void uploadSuccess(String fileUrl) {
                            // The isFinishing check keeps an upload that ends after the screen is
                            // closing from starting a submit.
                            if (!CommitAuthenticationDataFailActivity.this.isFinishing()) {
                                CommitAuthenticationDataFailActivity.this.portraitUrl = fileUrl;
                                CommitAuthenticationDataFailActivity.this.submitUserInfo();
                            }
                        }

                        @Override
                        public void uploadFail() {
                            // On failure only a toast is shown. portraitUrl and localAvatarPath
                            // stay unchanged, so the next tap on submit tries the upload again.
                            LogUtils.logTagged("UploadSkillLevel", "uploadFail");
                            ToastUtil.showMessage("头像上传失败，请重试");
                        }

                        @Override
                        public void uploadProgress(int progress) {
                        }

                        @Override
                        public void uploadEnd() {
                            CommitAuthenticationDataFailActivity.this.closeProgress();
                        }
                    });
                }
            }
        }
    }
}
