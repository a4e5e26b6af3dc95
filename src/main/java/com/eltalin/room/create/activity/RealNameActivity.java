/*
 * Identity verification screen that takes a real name and an ID number and checks them locally. It
 * then asks for camera permission and hands off to either a face-verification route or a web page,
 * depending on a config value. On entry a notice dialog appears, and cancelling it closes the
 * screen. Results come back two ways: a UserCertificationResponse on the RxBus triggers
 * checkCertifyStatus, and a new intent triggers a delayed status query through
 * RealNameQuerySubscriber. Both queries close the screen only when the server reports the user as
 * certified, but they post different events and show different feedback.
 */
package com.eltalin.room.create.activity;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.eltalin.base.R;
import com.eltalin.base.base.BaseActivity;
import com.eltalin.base.base.BaseDialogFragment;
import com.eltalin.base.eventbus.base.RxBus;
import com.eltalin.base.network.AresSubscriber;
import com.eltalin.base.network.biz.BizLayer;
import com.eltalin.base.network.entity.user.RealName;
import com.eltalin.base.rxbus.user.UserCertificationResponse;
import com.eltalin.base.rxbus.user.UserCertificationSuccessEvent;
import com.eltalin.guaizhu.pbase.util.ToastUtil;
import com.eltalin.room.widget.RealNameAgreeMentLayout;

import app.room.dialog.RealNameSuccessDialog;

import app.route.ChatRoomRouter;
import app.route.MainRouter;

import app.util.ActivityStack;
import app.util.IdCardUtils;
import app.util.StringUtils;

import java.util.List;

import app.permission.PermissionRequester;

import app.util4.TextLinkUtils;
import app.util4.ViewUtils;
import app.util4.DialogUtils;

import app.config.ConfigManager;

/**
 * 实名认证页面
 */
@Route(path = "/create/RealNameActivity")
public class RealNameActivity extends BaseActivity {
    public EditText realNameEdit;
    public EditText realIdEdit;
    public RealNameAgreeMentLayout agreementLayout;
    /**
     * Injected by ARouter from the route's parameters and defaults to 1; 1 enables error toasts
     * and the progress shown on a new intent, while 0 adds originType=1 to the web URL.
     */
    @Autowired
    int pageType = 1;
    public boolean pendingCertifyCheck = false;

    @Override
    public int getLayoutId() {
        return com.eltalin.room.R.layout.activity_real_name;
    }

    @Override
    public void installViews() {
        mTitleBar.setTitle(com.eltalin.room.R.string.str_authentication);
        realNameEdit = findViewById(com.eltalin.room.R.id.real_name_et);
        realIdEdit = findViewById(com.eltalin.room.R.id.real_id_et);

        agreementLayout = findViewById(com.eltalin.room.R.id.verify_layout);
        // The agreement description comes from the system config under this key and is rendered as
        // HTML with links.
        String text = ConfigManager.getInstance().getSystemConfig().getTextTip("NewrealPersonAuthText");
        TextLinkUtils.setHtmlText(agreementLayout.getTvDesc1(), text);
        findViewById(com.eltalin.room.R.id.submit_btn).setOnClickListener(this);

        realNameEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String id = realIdEdit.getText().toString().trim();
                // The submit button is enabled only while both trimmed fields are non-empty, and
                // each watcher reads the other field. Example: a name of only spaces trims to
                // empty, so the button stays disabled.
                if(!TextUtils.isEmpty(s.toString().trim()) && !TextUtils.isEmpty(id)){
                    findViewById(com.eltalin.room.R.id.submit_btn).setEnabled(true);
                }else{
                    findViewById(com.eltalin.room.R.id.submit_btn).setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        realIdEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String name = realNameEdit.getText().toString().trim();
                if(!TextUtils.isEmpty(s.toString().trim()) && !TextUtils.isEmpty(name)){
                    findViewById(com.eltalin.room.R.id.submit_btn).setEnabled(true);
                }else{
                    findViewById(com.eltalin.room.R.id.submit_btn).setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Certification results posted on the RxBus are routed to onCertifyResult.
        observerRxBus(UserCertificationResponse.class, this::onCertifyResult);
        // Cancelling the notice finishes the activity; confirming only closes the dialog and
        // leaves the form usable.
        DialogUtils.showTitledDialog(this, "提示", "为了响应国家关于网络安全及实名制管理的要求，保障语音聊天环境的安全，我们需要收集您的真实姓名和身份证号码。\n\n" +
                        "用途： 仅用于核实身份信息，履行法律义务。\n\n" +
                        "保护： 我们会对您的身份信息进行加密存储，不会用于其他商业用途。",
                "取消", "确认", new DialogUtils.DialogCallback() {
                    @Override
                    public void onCancelClick() {
                        finish();
                    }

                    @Override
                    public void onSureClick() {

                    }
                });
    }

    private void onCertifyResult(UserCertificationResponse response) {
        String code = response.getCode();
        // Only the code "1000" counts as a pass; a null, empty or other code shows a failure toast
        // and skips the server status query.
        if (TextUtils.isEmpty(code) || !"1000".equals(code)) {
            ToastUtil.showMessage("认证失败，请重新认证");
            return;
        }
        checkCertifyStatus();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == com.eltalin.room.R.id.submit_btn) {
            String realName = realNameEdit.getText().toString().trim();
            // Validation order: the name must be at least 2 characters and pass isChineseName,
            // then the ID must pass IdCardUtils.isValid, then the agreement must be checked. Each
            // failure shows a toast and returns.
            if (realName.length() < 2 || !StringUtils.isChineseName(realName)) {
                ToastUtil.showMessage(com.eltalin.room.R.string.input_real_name);
                return;
            }
            String realId = realIdEdit.getText().toString().trim();
            if (!IdCardUtils.isValid(realId)) {
                ToastUtil.showMessage(com.eltalin.room.R.string.input_real_id);
                return;
            }
            if (!agreementLayout.isChecked()) {
                ToastUtil.showMessage("请阅读并同意实名信息授权协议");
                return;
            }
            String[] perArray = new String[]{Manifest.permission.CAMERA};
            // Camera permission is requested against the top activity from ActivityStack; if it is
            // denied, notOpen does nothing, so the user stays on the form.
            PermissionRequester.getInstance().requestPermissionsArray(ActivityStack.getInstance().getTopActivity(), perArray,
                    "实名认证", new PermissionRequester.PermissionCallback() {
                        @Override
                        public void notOpen(List<String> permissions, String group) {

                        }

                        @Override
                        public void open(List<String> permissions) {
                            // An auth type of 0 routes to face verification with the ID and name
                            // and closes this screen; any other value opens the web flow.
                            if(ConfigManager.getInstance().getSystemConfig().getRealNameAuthType() == 0) {
                                ChatRoomRouter.openAuthFace(realId, realName);
                                finish();
                            }else{
                                openAuth(realName, realId);
                            }
                        }
                    });
        }
    }

    public final void openAuth(String realName, String realId) {
        showMProgress();
        // Example: pageType 0 builds "...?trueName=<encoded>&certNo=<encoded>&originType=1", and
        // pageType 1 ends in "originType=" with no value. Uri.encode escapes the name and ID so
        // they stay intact as query values.
        String originType = pageType == 0 ? "1" : "";
        String url = String.format(getString(R.string.user_real_name_auth)) + "?trueName=" + Uri.encode(realName) + "&certNo=" + Uri.encode(realId) + "&originType=" + originType;
        MainRouter.openWeb(url);
        finish();
    }


    private void queryRealNameStatus(){
        BizLayer.getInstance().getAccountModule().queryRelaName(new RealNameQuerySubscriber(this));
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // On returning through a new intent, the progress shows only for pageType 1, and the
        // status query runs after 2000 ms on mHandler.
        if(pageType == 1) {
            showMProgress();
        }
        mHandler.postDelayed(this::queryRealNameStatus, 2000L);
    }

    @Override
    public void onResume() {
        super.onResume();
        closeProgress();
        // The flag resets after one check, so later resumes don't repeat the query.
        if (pendingCertifyCheck) {
            checkCertifyStatus();
            pendingCertifyCheck = false;
        }
    }

    public final void checkCertifyStatus() {
        BizLayer.getInstance().getAccountModule().queryRelaName(new AresSubscriber<RealName>() {

            // The base toast is suppressed; onError shows the message itself only when pageType is
            // 1.
            @Override
            public boolean onErrorToast() {
                return false;
            }

            @Override
            public void onError(int code, String msg) {
                super.onError(code, msg);
                if(pageType == 1) {
                    ToastUtil.showMessage(msg);
                }
            }

            @Override
            public void onFinallyEnd() {
                super.onFinallyEnd();
                closeProgress();
            }

            @Override
            public void onSuccess(RealName response) {
                // An uncertified result does nothing and the screen stays open. A certified one
                // shows the success dialog, posts UserCertificationSuccessEvent and finishes.
                if (response.isCertifyStatus()) {
                    BaseDialogFragment.showDialog(RealNameActivity.this, RealNameSuccessDialog.class);
                    RxBus.getDefault().post(new UserCertificationSuccessEvent());
                    finish();
                }
            }
        });
    }

    @Override
    public void finish() {
        super.finish();
        ViewUtils.hideKeyboard(mActivity);
    }
}
