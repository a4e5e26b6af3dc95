/*
 * Collects the avatar and nickname that finish registration, then sends them with the gender and
 * birthday passed in by the router as one user-info edit request. Tapping the avatar opens one of
 * two pickers, chosen by a config flag: the real-avatar album dialog, whose picks may go through a
 * square crop, or the photo picker, whose result comes back through onActivityResult. Both paths
 * end in uploadAvatar, which stores the remote URL in avatarUrl. submitUserInfo checks avatarUrl
 * and the nickname. On success it updates the cached login info, posts bus events, closes the
 * gender screen and opens the main screen. The confirm button is disabled while a submit is
 * running and is re-enabled by text edits, finished uploads and failed requests.
 */
package com.eltalin.account.register;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSONObject;
import com.eltalin.account.R;
import com.eltalin.base.UserCache;
import com.eltalin.base.base.BaseActivity;
import com.eltalin.base.base.BaseDialogFragment;
import com.eltalin.base.eventbus.base.RxBus;
import com.eltalin.base.network.AresSubscriber;
import com.eltalin.base.network.biz.BizLayer;
import com.eltalin.base.network.entity.login.UserLoginInfo;
import com.eltalin.base.network.entity.sysconfig.AppTextMapEntity;
import com.eltalin.base.network.entity.user.RandomNickNameEntity;
import com.eltalin.base.rxbus.main.RealNameAuthEvent;
import com.eltalin.base.rxbus.user.SetSexEvent;
import com.eltalin.base.widget.tui.TUITextView;
import com.eltalin.commonwidget.RoundImageView;
import com.eltalin.guaizhu.pbase.util.ToastUtil;
import com.eltalin.imageloader.ImageLoadUtil;
import com.eltalin.network.response.HttpResponse;
import com.yanzhenjie.album.AlbumFile;

import app.util4.InviteBinder;
import app.util4.PictureResultParser;

import app.config.ConfigManager;

import app.dialog5.RealAvatarDialog;

import image.ImageCropHelper;
import image.ImageUriUtils;
import image.PhotoPicker;

import app.route.MainRouter;

import upload.UploadManager;

import app.util.ActivityStack;
import app.util.DisplayUtils;
import app.util.PackageUtils;

import java.util.ArrayList;

@Route(path = "/register/SetUserBaseInfoActivity")
public class SetUserBaseInfoActivity extends BaseActivity {
    public ImageView backView;//返回按钮
    public RoundImageView avatarView;//用户头像
    public ImageView changeAvatarView;//换一张头像提示标签
    public EditText nicknameEdit;//昵称输入框
    public ImageView refreshView;//重新生成昵称提示标签
    public TUITextView confirmButton;//完成注册
    /**
     * Local file shown in avatarView once its upload succeeds.
     */
    public String avatarPath;//上传的头像选择，本地路径
    /**
     * Set only by a successful upload; submitUserInfo sends it and, for gender 2, requires it.
     */
    public String avatarUrl;//上传成功的头像，网络地址
    /**
     * Read from the app text config in loadRealAvatarAlert and used by onAvatarClick to choose
     * between the album dialog and the photo picker; stays false when that config is absent.
     */
    public boolean showRealAvatarAlert;
    /**
     * Gender 1 shows the nickname refresh button and gender 2 makes an avatar required on submit.
     * The value is also sent as gender and cached after success.
     */
    @Autowired
    public int selectGender;
    /**
     * Split on "-" in submitUserInfo, so it must hold at least three parts in year-month-day
     * order.
     */
    @Autowired
    public String birthday;

    // Registered up front: registering once the activity has started throws.
    private final ActivityResultLauncher<Intent> cropLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            this::onCropResult);

    @Override
    public int getLayoutId() {
        return R.layout.account_activity_set_user_base_info;
    }

    public final void initView() {
        backView = findViewById(R.id.iv_back);
        avatarView = findViewById(R.id.riv_avatar);
        changeAvatarView = findViewById(R.id.iv_change_avatar);
        nicknameEdit = findViewById(R.id.et_input_nickname);
        refreshView = findViewById(R.id.iv_refresh);
        confirmButton = findViewById(R.id.tv_confirm);
    }

    @Override
    public void installViews() {
        // Views must be looked up before any listener is attached to them.
        initView();
        backView.setOnClickListener(v -> onBackClick(v));
        confirmButton.setOnClickListener(v -> onConfirmClick(v));
        refreshView.setOnClickListener(v -> fillRandomNickname());

        // Only gender 1 offers a generated nickname; every other value hides the refresh button.
        if (selectGender == 1) {
            refreshView.setVisibility(View.VISIBLE);
        } else {
            refreshView.setVisibility(View.GONE);
        }
        avatarView.setOnClickListener(v -> onAvatarClick(v));


        nicknameEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Any nickname change, including one made by fillRandomNickname, re-enables the
                // confirm button; submitUserInfo still rejects a blank nickname on its own.
                resetConfirmButton();
            }
        });


        // Must run before the first avatar tap, since onAvatarClick reads showRealAvatarAlert.
        loadRealAvatarAlert();
    }

    private void onBackClick(View v) {
        finish();
    }

    private void onConfirmClick(View v) {
        submitUserInfo();
    }

    /**
     * 提交用户信息
     */
    public final void submitUserInfo() {
        // Disabled first so a second tap cannot send a duplicate request; each early return below
        // re-enables it.
        confirmButton.setEnabled(false);

        // With gender 2 an uploaded avatar is required, except when the UMENG_CHANNEL meta-data
        // equals this channel value.
        if (selectGender == 2 && TextUtils.isEmpty(avatarUrl) && !PackageUtils.getMetaDataValue("UMENG_CHANNEL").equals("developer.huawei.com")) {
            ToastUtil.showMessage("请上传头像");
            confirmButton.setEnabled(true);
            return;
        }

        // Trimmed, so a nickname made only of spaces is rejected like an empty one.
        String nickname = nicknameEdit.getText().toString().trim();
        if (TextUtils.isEmpty(nickname)) {
            ToastUtil.showMessage("请填写昵称");
            confirmButton.setEnabled(true);
            return;
        }

        showMProgress();
        JSONObject jsonObject = new JSONObject();
        // May still be null when no avatar was required and none was uploaded.
        jsonObject.put("avatar", avatarUrl);
        // Birthday parts are taken by index after splitting on "-": "1995-07-03" gives birthyear
        // "1995", birthmonth "07" and birthday "03".
        jsonObject.put("birthday", birthday.split("-")[2]);
        jsonObject.put("birthmonth", birthday.split("-")[1]);
        jsonObject.put("birthyear", birthday.split("-")[0]);
        jsonObject.put("nickName", nickname);
        jsonObject.put("gender", selectGender);
        BizLayer.getInstance().getAccountModule().editUserInfo(jsonObject, new AresSubscriber<HttpResponse>() {

            @Override
            public void onSuccess(HttpResponse t) {
                ToastUtil.showMessage("上传成功");
                // The cached login info is marked with event "login" and carries the gender, which
                // is also cached before leaving the flow.
                UserLoginInfo userLoginInfo = UserCache.getLoginInfo();
                userLoginInfo.setEvent("login");
                userLoginInfo.getUserInfo().setGender(selectGender);
                UserCache.saveLoginInfo(userLoginInfo);
                UserCache.saveGender(selectGender);

                InviteBinder.bindInvitedUser();



                RxBus.getDefault().post(new RealNameAuthEvent());
                RxBus.getDefault().post(new SetSexEvent().setUserReward(null));

                // Closes the earlier gender screen by class name, then this one, so the main
                // screen replaces the whole registration flow.
                ActivityStack.getInstance().finishActivity(SetGenderActivity.class.getName());
                MainRouter.openMain();
                confirmButton.setEnabled(true);
                finish();
            }

            @Override
            public void onError(int code, String msg) {
                super.onError(code, msg);
                // Re-enabled after the base handler runs so the user can retry.
                confirmButton.setEnabled(true);
            }

            @Override
            public void onFinallyEnd() {
                super.onFinallyEnd();
                closeProgress();
            }
        });
    }

    /**
     * 昵称随机生成
     */
    public final void fillRandomNickname() {
        // A non-null result replaces the nickname field, which also re-enables the confirm button
        // through the text watcher; a null result leaves the field as it is.
        BizLayer.getInstance().getMineModule().randomNickname(new AresSubscriber<RandomNickNameEntity>() {
            @Override
            public void onSuccess(RandomNickNameEntity randomNickNameEntity) {
                if (randomNickNameEntity != null) {
                    nicknameEdit.setText(randomNickNameEntity.getNickName());
                }
            }
        });
    }

    private void onAvatarClick(View v) {
        // The route is chosen by the config flag loaded in installViews.
        if (showRealAvatarAlert) {
            showAlbumDialog();
        } else {
            openAvatarPicker();
        }
    }

    public final void openAvatarPicker() {
        AppTextMapEntity appTextMap = ConfigManager.getInstance().getAppTextMap();
        // Request code 21 is matched in onActivityResult. Whether to crop comes from config; the
        // crop output is a 200dp square at a 1:1 ratio.
        PhotoPicker.create(mActivity, 21)
                .selectPicture(appTextMap.isAvatarCrop(), DisplayUtils.dipToPx(200.0F), DisplayUtils.dipToPx(200.0F), 1, 1, "图片上传设置为头像");
    }

    public final void showAlbumDialog() {
        Bundle args = new Bundle();
        args.putInt("gender", selectGender);
        args.putBoolean("isUseAlbumLibrary", true);
        RealAvatarDialog dialog = BaseDialogFragment.showDialog(
                mActivity, RealAvatarDialog.class, args);
        dialog.setListener((list, crop) -> onAlbumSelected(list, crop));
    }

    /**
     * Only the first selected file is used, and an empty list is ignored on both branches. With
     * crop, the file goes through a 300dp square 1:1 crop whose result reaches onCropResult
     * through cropLauncher. Without crop, its path is resolved and uploaded directly, and any
     * exception while resolving shows a failure toast instead of uploading.
     */
    public final void onAlbumSelected(ArrayList<AlbumFile> list, boolean crop) {
        if (crop) {
            if (list.isEmpty()) {
                return;
            }
            Intent intent = ImageCropHelper.createCropIntent(
                    false,
                    this,
                    Uri.parse(list.get(0).getPath()),
                    DisplayUtils.dipToPx(300.0F),
                    DisplayUtils.dipToPx(300.0F),
                    1, 1);
            cropLauncher.launch(intent);
        } else {
            if (list.isEmpty()) {
                return;
            }
            try {
                String path = ImageUriUtils.getPathFromUri(this, Uri.parse(list.get(0).getPath()));
                uploadAvatar(path);
            } catch (Exception e) {
                ToastUtil.showMessage("图片获取失败");
            }
        }
    }

    private void onCropResult(ActivityResult activityResult) {
        // Cancelled or failed crops are ignored, so the previous avatar stays in place.
        if (activityResult.getResultCode() == RESULT_OK) {
            String imgPath = ImageCropHelper.getCropResultPath(mActivity, 19, activityResult.getResultCode(),
                    activityResult.getData(), false, DisplayUtils.dipToPx(300.0F), DisplayUtils.dipToPx(300.0F), 1, 1);
            uploadAvatar(imgPath);
        }
    }

    public final void loadRealAvatarAlert() {
        AppTextMapEntity map = ConfigManager.getInstance().getAppTextMap();
        // Without config the flag keeps its default false, so the photo picker is used.
        if (map == null) {
            return;
        }
        showRealAvatarAlert = map.isShowRealAvatarAlert();
    }

    public final void uploadAvatar(String path) {
        // Stored before the upload starts so uploadSuccess can show the same local file.
        this.avatarPath = path;
        UploadManager.getInstance().upload("avatar", path, new UploadManager.UploadCallback() {
            @Override
            public void uploadFail() {
                // avatarUrl is left unchanged, so an earlier successful upload stays in use.
                ToastUtil.showMessage("上传失败，请重新上传");
                closeProgress();
            }

            @Override
            public void uploadProgress(int progress) {

            }

            @Override
            public void uploadSuccess(String url) {
                // Only from here does submitUserInfo see an avatar. The preview switches to the
                // local file and the change-avatar hint is hidden.
                avatarUrl = url;
                ImageLoadUtil.loadImage(mActivity, avatarPath, avatarView);
                changeAvatarView.setVisibility(View.GONE);
                resetConfirmButton();
            }

            @Override
            public void uploadEnd() {

            }
        });
    }

    public final void resetConfirmButton() {
        confirmButton.setEnabled(true);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Matches the request code from openAvatarPicker; the result code is not checked, only
        // that data is present.
        if (requestCode == 21 && data != null) {
            avatarPath = PictureResultParser.getPicturePath(data);
            uploadAvatar(avatarPath);
        }
    }
}
