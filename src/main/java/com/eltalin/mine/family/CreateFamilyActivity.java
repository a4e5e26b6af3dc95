/*
 * Lets the user create a family from an uploaded avatar and a name. Picking a header image opens
 * PhotoPicker with request code 21, and onActivityResult uploads the chosen file and keeps the
 * returned URL in avatarUrl. Edits to the name and a successful upload both call
 * updateCommitButton to restyle the commit button. On commit the avatar and name are checked
 * before createFamily posts them as JSON. A success opens a hint dialog whose callback moves to
 * the family page and closes this screen, while error codes 1602 and 1601 get their own dialogs.
 */
package com.eltalin.mine.family;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSONObject;
import com.eltalin.base.base.BaseActivity;
import com.eltalin.base.base.BaseDialogFragment;
import com.eltalin.base.network.AresSubscriber;
import com.eltalin.base.network.biz.BizLayer;
import com.eltalin.base.network.entity.mine.family.FamilyDetailBean;
import com.eltalin.commonwidget.RoundImageView;
import com.eltalin.guaizhu.pbase.util.ToastUtil;
import com.eltalin.imageloader.ImageLoadUtil;
import com.eltalin.mine.R;
import com.eltalin.network.response.HttpResponse;

import app.util4.PictureResultParser;
import app.util4.ViewUtils;
import app.config.ConfigManager;
import app.dialog5.CommonConfirmDialog;
import app.dialog5.MessageHintDialog;
import image.PhotoPicker;
import app.route.MainRouter;
import app.route.MineNavigator;
import upload.UploadManager;
import app.util.DisplayUtils;

/**
 * 已被废弃
 */
@Deprecated
@Route(path = "/family/CreateFamilyActivity")
public class CreateFamilyActivity extends BaseActivity {

    /**
     * 添加头像
     */
    public RoundImageView headerImage;

    /**
     * 头像上面的相机icon
     */
    public ImageView cameraIcon;

    /**
     * 提交
     */
    public TextView commitButton;

    /**
     * 家族名称编辑框
     */
    public EditText nameEdit;

    /**
     * 头像上传后的链接
     */
    public String avatarUrl;

    @Override
    public void installViews() {
        mTitleBar.setTitle("创建家族");
        
        headerImage = (RoundImageView) findViewById(R.id.img_header);
        cameraIcon = (ImageView) findViewById(R.id.img_show_camera);
        commitButton = (TextView) findViewById(R.id.tv_commit);
        nameEdit = (EditText) findViewById(R.id.et_union_name);
        TextView tipButton = (TextView) findViewById(R.id.tv_tip);

        headerImage.setOnClickListener(this);
        cameraIcon.setOnClickListener(this);
        commitButton.setOnClickListener(this);
        tipButton.setOnClickListener(this);

        // The listener passes the new text to onNameChanged, which ignores it and lets
        // updateCommitButton re-read the field itself.
        ViewUtils.setTextChangeListener(nameEdit, this::onNameChanged);

    }

    private void onNameChanged(String newContent) {
        updateCommitButton();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_create_family;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Matches the request code 21 given to PhotoPicker in onClick; with a null Intent nothing
        // is uploaded.
        if (requestCode == 21 && data != null) {
            final String picturePath = PictureResultParser.getPicturePath(data);
            // Progress, end and failure callbacks are empty, so a failed upload shows no message
            // and leaves any earlier avatarUrl and header image in place.
            UploadManager.getInstance().upload("avatar", picturePath, new UploadManager.UploadCallback() {
                @Override
                public void uploadProgress(int totalProgress) {

                }

                @Override
                public void uploadSuccess(String imgUrl) {
                    // The header shows the local file, while avatarUrl keeps the uploaded URL that
                    // createFamily sends. avatarUrl is set only here, so commit stays blocked
                    // until an upload succeeds.
                    ImageLoadUtil.loadImage(mActivity,picturePath,headerImage);
                    avatarUrl = imgUrl;
                    cameraIcon.setVisibility(View.VISIBLE);
                    updateCommitButton();
                }

                @Override
                public void uploadEnd() {

                }

                @Override
                public void uploadFail() {

                }
            });
        }
    }

    @Override
    public void onClick(int id) {
        super.onClick(id);
        if(id == R.id.img_header){
            // Both dimension arguments are 300 dp converted to pixels, and 21 is the request code
            // that onActivityResult checks.
            PhotoPicker.create(mActivity, 21).selectPicture(true, DisplayUtils.dipToPx(300.0F),DisplayUtils.dipToPx(300.0F),1, 1, "图片上传设置为家族头像");
        }else if(id == R.id.tv_commit){
            // The avatar is checked before the name, so when both are missing only the upload
            // prompt is shown.
            String nickname = nameEdit.getText().toString().trim();
            if(avatarUrl == null){
                ToastUtil.showMessage(getString(R.string.please_upload_header_img));
                return;
            }
            if(TextUtils.isEmpty(nickname)){
                ToastUtil.showMessage("请输入家族名称");
                return;
            }
            createFamily(nickname);
        }else if(id == R.id.tv_tip){
            // Same recharge URL as the submit button of the dialog shown in createFamily.
            String rechangeVipUrl = ConfigManager.getInstance().getSystemConfig().getBackConfigParameters().getRechangeVipUrl();
            MainRouter.openWeb(rechangeVipUrl);
        }
    }

    /**
     * Uses the untrimmed length, so a name of only spaces gives the active background but is still
     * rejected on commit after trimming.
     */
    public final void updateCommitButton() {
        if (nameEdit.getText().length() != 0 && this.avatarUrl != null) {
            commitButton.setBackground(ContextCompat.getDrawable(this, R.drawable.view_union_create_commit));
        } else {
            commitButton.setBackground(ContextCompat.getDrawable(this, R.drawable.round_common_bg_e5));
        }
    }




    /**
     * Shows progress, sends nickname and avatarUrl as a JSON object, and leaves closing the
     * progress to onFinallyEnd.
     */
    public final void createFamily(String nickname){
        showMProgress();
        JSONObject familyInfo = new JSONObject();
        familyInfo.put("nickname", nickname);
        familyInfo.put("avatar", avatarUrl);
        BizLayer.getInstance().getUnionModule().createFamily(familyInfo, new AresSubscriber<FamilyDetailBean>(){

            @Override
            public void onSuccess(final FamilyDetailBean familyData) {
                Bundle b = new Bundle();
                b.putString("intent_content",  "你创建的家族需在10天内族员人数超过10人，未达标将自动解散");
                b.putString("intent_title",  "创建家族");
                b.putString("intent_submit",  "确认");
                // The activity stays open while the dialog is up; it is finished only from the
                // callback set on the dialog.
                MessageHintDialog tooHasFamilyDialog = BaseDialogFragment.showDialog(mActivity, MessageHintDialog.class, b);
                tooHasFamilyDialog.setCallback(() -> {

                    finishWithFamily(familyData);

                });
            }

            private void finishWithFamily(FamilyDetailBean familyData) {
                MineNavigator.showFamilyNotOpen(familyData.getFamilyId());

                // 关闭自己
                CreateFamilyActivity.this.finish();
            }

            @Override
            public void onError(int code, String msg) {
                // Code 1602 shows the server's message in a one-button dialog, code 1601 offers a
                // cancel or open-membership choice, and any other code goes to the base
                // subscriber's handling.
                if (code == 1602) {
                    Bundle b = new Bundle();
                    b.putString("intent_content", msg);
                    b.putString("intent_submit","确认");
                    BaseDialogFragment.showDialog(mActivity, MessageHintDialog.class, b);
                }else if (code == 1601) {
                    Bundle b = new Bundle();
                    b.putString("intent_cancel","取消");
                    b.putString("intent_submit","开通黑金会员");
                    b.putString("intent_content", "未达到创建家族要求");
                    CommonConfirmDialog unopenDialog = BaseDialogFragment.showDialog(mActivity, CommonConfirmDialog.class, b);
                    unopenDialog.setListener(new CommonConfirmDialog.ChoiceListener() {
                        @Override
                        public void selectCancel() {
                            unopenDialog.dismiss();
                        }

                        @Override
                        public void selectSubmit() {
                            // Opens the same recharge URL as the tip button, then dismisses the
                            // dialog.
                            String rechangeVipUrl = ConfigManager.getInstance().getSystemConfig().getBackConfigParameters().getRechangeVipUrl();
                            MainRouter.openWeb(rechangeVipUrl);
                            unopenDialog.dismiss();
                        }
                    });
                }else {
                    super.onError(code, msg);

                }
            }

            @Override
            public void onError(int code, String msg, HttpResponse response) {
                // The three-argument overload also skips the base handling for 1601 and 1602, so
                // those codes only get the dialogs from the two-argument overload.
                if (code == 1602 || code == 1601) {
                    // 已处理

                } else {
                    super.onError(code, msg, response);
                }
            }

            @Override
            public void onFinallyEnd() {
                super.onFinallyEnd();
                // Closes the progress opened by showMProgress at the start of createFamily.
                CreateFamilyActivity.this.closeProgress();
            }
        });
    }

}
