/*
 * Shows the outcome of real-person avatar verification and offers retries. On creation or a new
 * intent, requestRealAuth sends the routed orderNo or realUrl, plus any freshly uploaded
 * uploadUrl, to the account module and rebuilds the layout from the reply. Success shows the
 * got-it button and a success tip. Errors show the error tip, and for certain codes they relabel
 * the sure button and retake text to steer the retry. A retry either reruns the face scan through
 * the view model or opens the crop dialog. A picture that returns on request code 21 dismisses
 * that dialog, is uploaded, and triggers requestRealAuth again.
 */
package com.eltalin.mine.detail;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.eltalin.base.base.BaseActivity;
import com.eltalin.base.base.BaseDialogFragment;
import com.eltalin.base.network.AresSubscriber;
import com.eltalin.base.network.biz.BizLayer;
import com.eltalin.base.network.entity.user.FaceVerifyInfo;
import com.eltalin.commonwidget.RoundImageView;
import com.eltalin.guaizhu.pbase.util.ToastUtil;
import com.eltalin.imageloader.ImageLoader;
import com.eltalin.mine.R;
import com.eltalin.network.response.HttpResponse;

import java.util.List;

import app.dialog5.RealAvatarDialog;
import app.permission.PermissionRequester;
import app.util4.TextLinkUtils;
import app.util4.PictureResultParser;
import app.util4.ViewUtils;
import app.config.ConfigManager;
import realauth.PersonaRealAvaterViewModel;
import upload.UploadManager;

/**
 * The first screen navigates here using this same path string.
 */
@Route(path = "/user/PersonaRealAvaterCompleteActivity")
public class PersonaRealAvaterCompleteActivity extends BaseActivity {

    public TextView sureButton;
    public TextView gotItButton;
    public ImageView notFaceImageView;
    public ImageView notSameImageView;

    public TextView successTipView;
    public TextView errorTipView;
    public RoundImageView realAvatarView;
    public RoundImageView currentAvatarView;
    public PersonaRealAvaterViewModel viewModel;
    public TextView retakeView;
    /**
     * Filled by ARouter from the routed extras. onNewIntent injects again so that a relaunch
     * replaces both orderNo and realUrl.
     */
    @Autowired
    public String orderNo;
    @Autowired
    public String realUrl;

    /**
     * Set by a successful upload, sent with the next requestRealAuth, then cleared to "" in
     * onFinallyEnd so that only one request carries it.
     */
    public String uploadUrl;
    /**
     * Kept so that a returning picture result can dismiss the dialog that was open.
     */
    public RealAvatarDialog cropDialog;

    @Override
    public int getLayoutId() {
        return R.layout.activity_person_real_avater_complete;
    }

    @Override
    public void installViews() {
        viewModel = new ViewModelProvider(this).get(PersonaRealAvaterViewModel.class);
        findViewById(R.id.left_layout).setOnClickListener(this);

        sureButton = (TextView) findViewById(R.id.btn_sure);
        gotItButton = (TextView) findViewById(R.id.btnGotIt);
        notFaceImageView = findViewById(R.id.iv_real_error_not_face);
        notSameImageView = findViewById(R.id.iv_not_the_same);
        successTipView = findViewById(R.id.tv_success_tip);
        errorTipView = findViewById(R.id.tv_error_tip);
        realAvatarView = findViewById(R.id.riv_real_auth_avater);
        currentAvatarView = findViewById(R.id.riv_current_avater);
        retakeView = (TextView) findViewById(R.id.tv_take_pictures_again);
        retakeView.setOnClickListener(this);
        TextView ivWena = findViewById(R.id.tv_wena);
        sureButton.setOnClickListener(this);
        gotItButton.setOnClickListener(this);
        TextLinkUtils.setHtmlText(ivWena, ConfigManager.getInstance().getSystemConfig().getTextTip("realPersonAuthText"));
        // The loading view stays up until requestRealAuth's onFinallyEnd switches to
        // showNormalView.
        showLoadingView();
        requestRealAuth();

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 21 && data != null) {
            // Null when the user reached the picker without opening the crop dialog.
            if (cropDialog != null) {
                cropDialog.dismiss();
            }
            final String picturePath = PictureResultParser.getPicturePath(data);
            // uploadEnd leaves the progress open, so it stays visible through the follow-up
            // requestRealAuth. It is closed there in onFinallyEnd, or by uploadFail.
            showMProgress();
            UploadManager.getInstance().upload("album", picturePath, new UploadManager.UploadCallback() {
                @Override
                public void uploadProgress(int uploadProgress) {

                }

                @Override
                public void uploadSuccess(String url) {
                    uploadUrl = url;
                    requestRealAuth();

                }

                @Override
                public void uploadEnd() {

                }

                @Override
                public void uploadFail() {
                    closeProgress();
                }
            });
        }
    }

    @Override
    public void onClick(int id) {
        super.onClick(id);
        if (id == R.id.btn_sure) {
            String[] permissonsArr = {"android.permission.CAMERA", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};
            PermissionRequester.getInstance().requestPermissionsArray(mActivity, permissonsArr, "真人头像拍照", new PermissionRequester.PermissionCallback() {
                @Override
                public void notOpen(List<String> permissionList,String braodMessage) {
                }  @Override

                public void open(List<String> permissionList) {
                    // the sure button turns into a rescan button when no face was found
                    if (TextUtils.equals(sureButton.getText().toString().trim(), "重新扫描")) {
                        // The label test depends on onError. Code 843 sets the sure button to the
                        // rescan label, so the face scan runs. Codes 842 and 844 set the
                        // edit-avatar label, so the crop dialog opens instead.
                        if (ViewUtils.isRapidClick()) {
                            return;
                        }
                        viewModel.startFaceScan(PersonaRealAvaterCompleteActivity.this);
                    } else {
                        if (ViewUtils.isRapidClick()) {
                            return;
                        }
                        openCropDialog();
                    }
                }

            });
        } else if (id == R.id.btnGotIt) {
            // The got-it button appears only after a successful reply, so closing here ends the
            // flow.
            finish();
        } else if (id == R.id.left_layout) {
            finish();
        } else if (id == R.id.tv_take_pictures_again) {

            // Unlike the sure button, the retake link always leads to a face scan once permissions
            // are granted, whatever error code was shown.
            String[] permissonsArr = {"android.permission.CAMERA", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};
            PermissionRequester.getInstance().requestPermissionsArray(mActivity, permissonsArr, "真人头像拍照", new PermissionRequester.PermissionCallback() {
                @Override
                public void notOpen(List<String> permissionList,String broadMessage) {
                }  @Override

                public void open(List<String> permissionList) {
                    if (ViewUtils.isRapidClick()) {
                        return;
                    }
                    viewModel.startFaceScan(PersonaRealAvaterCompleteActivity.this);
                }

            });
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent must come before inject, because ARouter reads the activity's current intent
        // to fill orderNo and realUrl.
        setIntent(intent);
        ARouter.getInstance().inject(this);
        showLoadingView();
        requestRealAuth();
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    public final void requestRealAuth() {
        int realAuthType = 1;
        if (!TextUtils.isEmpty(orderNo) || !TextUtils.isEmpty(realUrl)) {
            realAuthType = 2;
        }
        // The argument order is realUrl, uploadUrl, then orderNo. Any of them can be null when the
        // screen was opened without that extra and no upload has happened.
        BizLayer.getInstance().getAccountModule().realAuth(realAuthType + "", realUrl, uploadUrl, orderNo, 1, new AresSubscriber<HttpResponse>() {

            @Override
            public boolean onErrorToast() {
                return false;
            }

            @Override
            public void onFinallyEnd() {
                super.onFinallyEnd();
                showNormalView();
                closeProgress();
                // Runs after both success and failure, so a later retry without a new upload sends
                // "" instead of the old URL.
                uploadUrl = "";
            }

            @Override
            public void onSuccess(HttpResponse httpResponse) {
                // Success layout: got-it replaces sure, the retake text is emptied, the success
                // tip shows the response content, and both error images are hidden.
                if (httpResponse != null) {
                    try {
                        gotItButton.setVisibility(View.VISIBLE);
                        sureButton.setVisibility(View.GONE);
                        retakeView.setText("");
                        successTipView.setVisibility(View.VISIBLE);
                        errorTipView.setVisibility(View.GONE);
                        // The cast is needed because this subscriber is typed with a raw
                        // HttpResponse.
                        loadPhotos(((FaceVerifyInfo) httpResponse.data));
                        successTipView.setText(httpResponse.content);
                        notFaceImageView.setVisibility(View.GONE);
                        notSameImageView.setVisibility(View.GONE);
                    } catch (Exception e) {
                    }
                }
            }

            @Override
            public void onError(int code, String message, HttpResponse httpResponse) {
                super.onError(code, message, httpResponse);
                try {
                    // The photo and error-tip layout is applied only when the reply carries data.
                    // The code switch below runs either way.
                    if (httpResponse.data != null) {
                        gotItButton.setVisibility(View.GONE);
                        sureButton.setVisibility(View.VISIBLE);
                        retakeView.setText("");
                        successTipView.setVisibility(View.GONE);
                        errorTipView.setVisibility(View.VISIBLE);
                        loadPhotos(((FaceVerifyInfo) httpResponse.data));
                        errorTipView.setText(message);
                    }
                    // Worked cases: 843 shows the no-face image and the rescan label on sure; 842
                    // or 844 show the mismatch image, the edit-avatar label on sure and the rescan
                    // label on retake; any other code toasts the response content.
                    switch (code) {
                        case 843:
                            notFaceImageView.setVisibility(View.VISIBLE);
                            notSameImageView.setVisibility(View.GONE);
                            sureButton.setText("重新扫描");
                            break;
                        case 842:
                        case 844:
                            notFaceImageView.setVisibility(View.GONE);
                            notSameImageView.setVisibility(View.VISIBLE);
                            sureButton.setText("编辑头像");
                            retakeView.setText("重新扫描");
                            break;
                        default:
                            ToastUtil.showMessage(httpResponse.content);
                            break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }


            }

            @Override
            public void onError(int code, String message) {
                super.onError(code, message);
            }

        });
    }

    /**
     * Each avatar loads only when its info and URL are both present. Otherwise the view keeps
     * whatever image it already had.
     */
    public final void loadPhotos(FaceVerifyInfo verifyInfo) {
        if (verifyInfo != null) {
            if (verifyInfo.getCurrentPhotoInfo() != null && !TextUtils.isEmpty(verifyInfo.getCurrentPhotoInfo().getPhotoUrl())) {
                ImageLoader.loadImage(mActivity, verifyInfo.getCurrentPhotoInfo().getPhotoUrl(), currentAvatarView);
            }
            if (verifyInfo.getRealPhotoInfo() != null && !TextUtils.isEmpty(verifyInfo.getRealPhotoInfo().getPhotoUrl())) {
                ImageLoader.loadImage(mActivity, verifyInfo.getRealPhotoInfo().getPhotoUrl(), realAvatarView);
            }
        }
    }

    public void openCropDialog() {
        Bundle bundle = new Bundle();
        // Passes cropEnabled=true in the dialog's arguments. The returned instance is stored so
        // that onActivityResult can dismiss it.
        bundle.putBoolean("cropEnabled", true);
        cropDialog = BaseDialogFragment.showDialog(mActivity, RealAvatarDialog.class, bundle);
    }
}
