/*
 * Real-person avatar verification entry screen for the signed-in user. Ticking the confirmation
 * view enables the sure button, and granting camera and storage permissions then runs
 * startRealAuth, which asks the account module for face-verification settings. With settings, the
 * view model runs the face check, and any later authResult value closes the screen. With no
 * settings, or with an error response that carries a real photo URL, control moves to the
 * completion screen. A separate path uploads a picture returned on request code 21, saves it as
 * the avatar and posts a RealNameAuthEvent.
 */
package com.eltalin.mine.detail;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.eltalin.base.UserCache;
import com.eltalin.base.base.BaseActivity;
import com.eltalin.base.eventbus.base.RxBus;
import com.eltalin.base.network.AresSubscriber;
import com.eltalin.base.network.biz.BizLayer;
import com.eltalin.base.network.entity.user.FaceVerifyInfo;
import com.eltalin.base.rxbus.main.RealNameAuthEvent;
import com.eltalin.guaizhu.pbase.util.ToastUtil;
import com.eltalin.mine.R;
import com.eltalin.network.response.HttpResponse;

import app.permission.PermissionRequester;
import app.util4.PictureResultParser;
import app.util4.TextLinkUtils;
import app.util4.ViewUtils;
import app.config.ConfigManager;
import realauth.PersonaRealAvaterViewModel;
import upload.UploadManager;

import java.util.List;

/**
 * Callers must use this exact path string, whose spelling differs from the class name.
 */
@Route(path = "/user/PersonalRealAvaterActivity")
public class PersonaRealAvaterActivity extends BaseActivity {

    /**
     * Created in installViews before observeResult runs, because observeResult dereferences it.
     */
    public PersonaRealAvaterViewModel viewModel;
    /**
     * Its selected state is the only thing that enables sureButton, so the user must tick it
     * before the permission and verification flow can start.
     */
    public View permissConfirmView;
    public View sureButton;

    /**
     * The emitted value is ignored: true and false both close the screen.
     */
    private void onAuthChanged(Boolean aBoolean) {
        finish();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_person_real_avater;
    }

    @Override
    public void installViews() {
        // Must stay ahead of observeResult, which reads viewModel.authResult.
        viewModel = new ViewModelProvider(this).get(PersonaRealAvaterViewModel.class);
        observeResult();

        setFullScreen(true);

        findViewById(R.id.left_layout).setOnClickListener(this);

        permissConfirmView = findViewById(R.id.iv_permiss_confirm);
        ImageView ivDemoAvatar = findViewById(R.id.iv_demo_avatar);
        sureButton = findViewById(R.id.btn_sure);
        TextView ivWena = findViewById(R.id.tv_wena);
        permissConfirmView.setOnClickListener(this);
        sureButton.setOnClickListener(this);

        // Gender 1 shows the first demo image; every other value, including 0 or an unset gender,
        // shows the girl variant.
        int gender = UserCache.getLoginInfo().getUserInfo().getGender();
        if (gender == 1) {
            ivDemoAvatar.setImageResource(R.mipmap.icon_real_person_avatar);
        } else {
            ivDemoAvatar.setImageResource(R.mipmap.icon_real_person_avatar_girl);
        }

        // The help text is read from the system config under the key realPersonAuthText and
        // rendered as HTML with links.
        TextLinkUtils.setHtmlText(ivWena, ConfigManager.getInstance().getSystemConfig().getTextTip("realPersonAuthText"));
    }

    public final void observeResult() {
        // Bound to this activity's lifecycle, so values are delivered only while it is started and
        // observation stops when it is destroyed.
        viewModel.authResult.observe(this, aBoolean -> onAuthChanged(aBoolean));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 21 with non-null data is handled; every other result goes to super
        // alone.
        if (requestCode == 21 && data != null) {
            final String picturePath = PictureResultParser.getPicturePath(data);
            // The progress indicator is closed by uploadEnd and again by the edit request's
            // onFinallyEnd.
            showMProgress();
            UploadManager.getInstance().upload("album", picturePath, new UploadManager.UploadCallback() {
                @Override
                public void uploadProgress(int uploadProgress) {

                }

                @Override
                public void uploadSuccess(String url) {
                    // The uploaded URL is written to the avatar field. On success, the server's
                    // message is toasted and a RealNameAuthEvent is broadcast so that listeners
                    // can refresh.
                    BizLayer.getInstance().getAccountModule().editUserInfo("avatar", url, new AresSubscriber<HttpResponse>() {
                        @Override
                        public void onSuccess(HttpResponse response) {
                            ToastUtil.showMessage(response.content);
                            RxBus.getDefault().post(new RealNameAuthEvent());
                        }

                        @Override
                        public void onFinallyEnd() {
                            super.onFinallyEnd();
                            closeProgress();
                        }

                        @Override
                        public void onError(int code, String message) {
                            super.onError(code, message);

                        }
                    });
                }

                @Override
                public void uploadEnd() {
                    closeProgress();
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
        // All three permissions are requested together, and startRealAuth runs only from the open
        // callback.
        if (id == R.id.btn_sure) {
            String[] permissonsArr = {"android.permission.CAMERA", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};
            PermissionRequester.getInstance().requestPermissionsArray(mActivity, permissonsArr
                    , "真人头像拍照", new PermissionRequester.PermissionCallback() {
                        @Override
                        public void notOpen(List<String> permissionList,String braodMessage) {

                        }  @Override

                        public void open(List<String> permissionList) {
                            startRealAuth();
                        }
                    });
        } else if (id == R.id.iv_permiss_confirm) {
            // Each tap flips the selection and copies it to the button. Two taps leave the button
            // disabled again.
            permissConfirmView.setSelected(!permissConfirmView.isSelected());
            sureButton.setEnabled(permissConfirmView.isSelected());
        } else if (id == R.id.left_layout) {
            finish();
        }
    }


    public void startRealAuth() {
        // A second tap within the rapid-click window returns without sending another request.
        if (ViewUtils.isRapidClick()) {
            return;
        }
        // First-step request: the type is the string "1", and the three nullable arguments are
        // null because no photo URL or order number exists yet.
        BizLayer.getInstance().getAccountModule().realAuth("1", null, null, null, 1, new AresSubscriber<FaceVerifyInfo>() {
            @Override
            public void onSuccess(FaceVerifyInfo faceVerifyInfo) {
                // A null payload produces no navigation and no face check.
                if (faceVerifyInfo != null) {
                    if (faceVerifyInfo.getFaceidConfig() != null) {
                        // the last argument is the face verify SDK licence
                        viewModel.startFaceVerify(PersonaRealAvaterActivity.this, faceVerifyInfo.getFaceidConfig().getWbappId(), faceVerifyInfo.getFaceidConfig().getOrderNo()
                                , faceVerifyInfo.getFaceidConfig().getVersion(), faceVerifyInfo.getFaceidConfig().getSign(), faceVerifyInfo.getFaceidConfig().getNonce()
                                , UserCache.getAccid()
                                , "YOUR_FACE_VERIFY_LICENCE"
                        );
                    } else {
                        // Without faceid settings, the completion screen opens with an empty
                        // orderNo. finish removes this screen from the back stack.
                        ARouter.getInstance().build("/user/PersonaRealAvaterCompleteActivity").withString("orderNo", "").navigation();
                        finish();
                    }
                }
            }

            @Override
            public boolean onErrorToast() {
                return false;
            }

            @Override
            public void onError(int code, String message) {
                super.onError(code, message);
                // Code 903 gets its own toast; other codes get only the base handling.
                if (code == 903) {
                    ToastUtil.showMessage("头像审核完毕后方可认证真人");
                }
            }

            @Override
            public void onError(int code, String message, HttpResponse<FaceVerifyInfo> httpResponse) {
                super.onError(code, message, httpResponse);
                // Each link is null-checked. With a non-empty real photo URL, the completion
                // screen receives it as realUrl, which makes that screen's request use type 2.
                if (httpResponse != null && httpResponse.data != null && httpResponse.data.getRealPhotoInfo() != null && !TextUtils.isEmpty(httpResponse.data.getRealPhotoInfo().getPhotoUrl())) {
                    ARouter.getInstance().build("/user/PersonaRealAvaterCompleteActivity").withString("realUrl", httpResponse.data.getRealPhotoInfo().getPhotoUrl()).navigation();
                    finish();
                }
            }
        });
    }
}
