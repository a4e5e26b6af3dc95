/*
 * Collects a new user's avatar, nickname, birthday and gender after registration, then submits
 * them through editUserInfo. installViews prepares the uploader, requests a random nickname,
 * applies app text config and the default avatar, and presets a birthday 25 years back. The flags
 * isSetName, isSetBirthday and isSetAvate are written by the text watcher, the network and upload
 * callbacks and the picker, and updateConfirmButton reads them. It enables confirm for a male
 * profile once name and birthday are set, and for a female profile it also needs an avatar, except
 * on one UMENG_CHANNEL value. A global layout listener records the visible bottom edge, which
 * dispatchTouchEvent uses to decide whether a tap hides the keyboard. The back key is swallowed.
 */
package com.eltalin.account.register;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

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
import com.eltalin.commonwidget.RoundImageView;
import com.eltalin.guaizhu.pbase.util.ToastUtil;
import com.eltalin.imageloader.ImageLoadUtil;
import com.eltalin.network.response.HttpResponse;

import app.analytics.AnalyticsTracker;

import app.config.ConfigManager;
import app.dialog5.RealAvatarDialog;
import app.permission.PermissionRequester;
import app.route.MainRouter;
import app.util.ActivityStack;
import app.util.DateUtil;
import app.util.DisplayUtils;
import app.util.KeyboardUtils;
import app.util.PackageUtils;
import app.util4.InviteBinder;
import app.util4.PictureResultParser;

import image.PhotoPicker;

import picker.DatePicker;

import upload.UploadManager;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 注册完善个人信息
 */
@Route(path = "/register/PerfectionActivity")
public class PerfectionActivity extends BaseActivity {

    public TextView tvName;
    public TextView tvHint;
    public ImageView imgIcon;
    public RoundImageView imgCameraBtn;
    public ImageView imgCamera;
    public EditText etName;
    public ImageView imgCircle;
    public TextView tvSexBoy;
    public TextView tvWomanBoy;
    public TextView tvSelectSex;
    public Button imgConFirm;
    /**
     * Relative URL returned by a successful upload and sent as "avatar"; it stays null if no
     * upload finished.
     */
    public String avatarUrl;
    public int gender = 1; //默认是男生,1：男，2：女
    public boolean isSetBirthday;
    public boolean isSetAvate;
    public boolean isSetName;

    /**
     * These three calendars are rebuilt each time showBirthdayPicker opens.
     */
    public Calendar minCalendar;
    public Calendar maxCalendar;
    public Calendar defaultCalendar;
    /**
     * Kept as "yyyy-MM-dd" because submitProfile splits it on "-" into year, month and day.
     */
    public String birthday;
    /**
     * Local path of the picked picture, set before the upload starts; the female avatar check in
     * submitProfile tests this field.
     */
    public String avatarPath;
    /**
     * Zero means no layout pass has been measured yet; the first pass stores the full visible
     * height here.
     */
    public int baseHeight = 0;
    /**
     * Zero until the visible height first differs from baseHeight, and it keeps the last differing
     * value afterwards.
     */
    public int visibleBottom;
    /**
     * The last random nickname, restored when switching back to male.
     */
    public String defaultNickname = "";
    public String defaultAvatarUrl;
    public boolean showRealAvatarAlert;


    @Override
    public int getLayoutId() {
        return R.layout.activity_set_data;
    }

    @Override
    public void installViews() {
        // The uploader is initialised before onActivityResult can call upload.
        UploadManager.getInstance().init();
        ActivityStack.getInstance().removeActivity(PerfectionActivity.this);
        AnalyticsTracker.getInstance().trackEvent("setUserinfo", "scenario", "注册后完善资料-头像-昵称-生日-性别");

        tvName = (TextView) findViewById(R.id.tv_name);
        tvHint = (TextView) findViewById(R.id.tv_hiht);
        imgIcon = (ImageView) findViewById(R.id.iv_icon);
        imgCameraBtn = (RoundImageView) findViewById(R.id.iv_camera_button);
        imgCameraBtn.setOnClickListener(this);
        imgCamera = (ImageView) findViewById(R.id.iv_camera);
        etName = (EditText) findViewById(R.id.et_name);
        findViewById(R.id.ll_nickname).setOnClickListener(this);
        imgCircle = (ImageView) findViewById(R.id.iv_circle);
        imgCircle.setOnClickListener(this);
        tvSexBoy = (TextView) findViewById(R.id.ll_sex_boy);
        tvSexBoy.setOnClickListener(this);
        tvWomanBoy = (TextView) findViewById(R.id.ll_woman_boy);
        tvWomanBoy.setOnClickListener(this);
        findViewById(R.id.ll_select_sex).setOnClickListener(this);

        tvSelectSex = (TextView) findViewById(R.id.tv_select);
        imgConFirm = (Button) findViewById(R.id.iv_confirm);
        imgConFirm.setOnClickListener(this);

        addNameWatcher();
        // The nickname arrives asynchronously; setting it into etName fires the watcher, which
        // recomputes the confirm button.
        fillRandomNickname();
        // 加载app文本配置
        loadAppTexts();

        // The default male avatar comes from the text tip "nanAvatar"; an empty value falls back
        // to the bundled image.
        defaultAvatarUrl = ConfigManager.getInstance().getSystemConfig().getTextTip("nanAvatar");
        if (!TextUtils.isEmpty(defaultAvatarUrl)) {
            ImageLoadUtil.loadImage(mActivity, defaultAvatarUrl, imgCameraBtn);
        } else {
            imgCameraBtn.setImageResource(R.mipmap.icon_default_avatar);
        }
        // 默认日期，以弹窗选择控件中的默认值为准
        setDefaultBirthday();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The same listener instance is removed in onDestroy, which is why it is a field and not
        // an inline object.
        getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        getWindow().getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);

    }

    /**
     * Example: the first pass measures 2000 px and becomes baseHeight. When the keyboard opens and
     * the visible height drops to 1200, visibleBottom takes that frame's bottom edge. baseHeight
     * itself is never updated.
     */
    public ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {

        @Override
        public void onGlobalLayout() {
            Rect r = new Rect();
            getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
            int visibleHeight = r.height();
            if (baseHeight == 0) {
                baseHeight = visibleHeight;
            } else {
                if (baseHeight != visibleHeight) {
                    visibleBottom = r.bottom;
                }
            }
        }
    };


    /**
     * 点击空白区域隐藏键盘
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only a touch-down is checked, so moves and ups always go through the normal path below.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // 获得当前得到焦点的View
            View view = getCurrentFocus();

            if (isShouldHideInput(view, ev)) {
                KeyboardUtils.hideSoftInput(mActivity);
                // After hiding the keyboard the event still reaches the views through the normal
                // Activity dispatch.
                return super.dispatchTouchEvent(ev);
            }
        }

        // Repeats what Activity dispatch does (window first, then onTouchEvent) but without the
        // onUserInteraction call.
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }

    /**
     * Returns true only when an EditText has focus and the tap is outside its bounds and not below
     * visibleBottom. Example: a field spanning x 40–640 and y 300–420 gives false for (100, 350)
     * and true for (100, 800) with visibleBottom 1200. While visibleBottom is still 0, any tap
     * with y above 0 counts as below and returns false. The bounds are strict, so a tap exactly on
     * an edge counts as outside.
     */
    public boolean isShouldHideInput(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            // 获得当前得到焦点的EditText的左顶点坐标
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            // 点击处在可见区域下方或在该View区域内侧时，不隐藏键盘
            return !((event.getY() > visibleBottom)
                    || (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom));
        }
        // 当前焦点不在EditText内，不隐藏软键盘
        return false;
    }

    @Override
    public void onClick(int viewId) {
        super.onClick(viewId);
        if (viewId == R.id.iv_circle) {
            fillRandomNickname();
        } else if (viewId == R.id.iv_camera_button) {
            // showRealAvatarAlert is set from app text config in loadAppTexts.
            if (showRealAvatarAlert) {
                // 真人头像功能，点击弹框
                showAvatarChooser(true);
            } else {
                // 正常弹窗
                openCropper();
            }
        } else if (viewId == R.id.ll_sex_boy) {
            // Tapping the already selected gender returns early, so it does not reset the nickname
            // or the avatar.
            if (gender == 1) {
                return;
            }
            gender = 1;
            updateConfirmButton();
            // Restores the last random nickname and overwrites anything the user typed; the
            // watcher then updates isSetName.
            etName.setText(defaultNickname);
            // 没自定义上传图像，切换到男性头像
            if (!isSetAvate) {
                if (!TextUtils.isEmpty(defaultAvatarUrl)) {
                    ImageLoadUtil.loadImage(mActivity, defaultAvatarUrl, imgCameraBtn);
                } else {
                    imgCameraBtn.setImageResource(R.mipmap.icon_default_avatar);
                }
            }
            // The random-nickname button and the camera badge are shown only for male.
            imgCircle.setVisibility(View.VISIBLE);
            imgCamera.setVisibility(View.VISIBLE);
            findViewById(R.id.ll_sex_boy).setBackgroundResource(R.drawable.bule_btn_normal);
            findViewById(R.id.ll_woman_boy).setBackgroundResource(R.drawable.common_grey_bg);
            tvSexBoy.setTextColor(Color.parseColor("#FFFFFF"));
            tvWomanBoy.setTextColor(Color.parseColor("#AFB2BF"));
        } else if (viewId == R.id.ll_woman_boy) {
            if (gender == 2) {
                return;
            }
            gender = 2;
            updateConfirmButton();
            // Clearing the name fires the watcher, which only clears isSetName; the button state
            // computed just above is not redone here, and submitProfile still rejects a blank
            // name.
            etName.setText("");
            imgCircle.setVisibility(View.GONE);
            // 没自定义上传图像，切换到女性头像
            if (!isSetAvate) {
                // Without an uploaded avatar, the female placeholder replaces the default and the
                // camera badge is hidden.
                imgCameraBtn.setImageResource(R.mipmap.icon_camera_bg);
                imgCamera.setVisibility(View.GONE);
            } else {
                imgCamera.setVisibility(View.VISIBLE);
            }
            findViewById(R.id.ll_sex_boy).setBackgroundResource(R.drawable.common_grey_bg);
            findViewById(R.id.ll_woman_boy).setBackgroundResource(R.drawable.common_btn_normal);
            tvSexBoy.setTextColor(Color.parseColor("#AFB2BF"));
            tvWomanBoy.setTextColor(Color.parseColor("#FFFFFF"));
        } else if (viewId == R.id.ll_select_sex) {
            showBirthdayPicker();
        } else if (viewId == R.id.iv_confirm) {
            submitProfile();
        }
    }

    public final void openCropper() {
        AppTextMapEntity textMapEntity = ConfigManager.getInstance().getAppTextMap();
        // Request code 21 is the one onActivityResult looks for. The crop option comes from
        // config, at 200 dp and a 1:1 aspect ratio.
        PhotoPicker.create(mActivity, 21)
                .selectPicture(textMapEntity.isAvatarCrop(),
                        DisplayUtils.dpToPx(200.0F), DisplayUtils.dpToPx(200.0F), 1, 1, "图片上传设置为头像");
    }

    /**
     * true opens RealAvatarDialog with the current gender. false asks for camera and storage
     * permissions, then opens the picker with cropping forced on. The click handler passes true.
     */
    public final void showAvatarChooser(boolean cropEnabled) {
        if (cropEnabled) {
            Bundle params = new Bundle();
            params.putBoolean("cropEnabled", true);
            params.putInt("gender", gender);
            BaseDialogFragment.showDialog(mActivity, RealAvatarDialog.class, params);
        } else {
            String[] mPermissionArray = {Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
            PermissionRequester.getInstance().requestPermissionsArray(mActivity, mPermissionArray, "拍摄图片，相册选取图片上传设置为头像", new PermissionRequester.PermissionCallback() {
                @Override
                public void notOpen(List<String> permission, String message) {
                    ToastUtil.showMessage("未授予读取权限，请授予权限后重试");
                }

                @Override
                public void open(List<String> permission) {
                    PhotoPicker.create(mActivity, 21)
                            .selectPicture(true, DisplayUtils.dpToPx(200.0F), DisplayUtils.dpToPx(200.0F), 1, 1, "选取相片并拍照上传头像");
                }
            });
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 21) {
            // A cancelled pick returns no data, and nothing changes.
            if (data == null) {
                return;
            }
            avatarPath = PictureResultParser.getPicturePath(data);
            // On success the relative URL is stored for submission, the local file is shown and
            // the avatar flag is set. A failure leaves isSetAvate untouched, so confirm stays
            // disabled for female.
            UploadManager.getInstance().upload("avatar", avatarPath, new UploadManager.UploadCallback() {
                @Override
                public void uploadProgress(int percent) {

                }

                @Override
                public void uploadSuccess(String relativeUrl) {
                    avatarUrl = relativeUrl;
                    ImageLoadUtil.loadImage(mActivity, avatarPath, imgCameraBtn);
                    isSetAvate = true;
                    updateConfirmButton();
                    imgCamera.setVisibility(View.VISIBLE);
                }

                @Override
                public void uploadFail() {
                    ToastUtil.showMessage("上传失败，请重新上传");
                    PerfectionActivity.this.closeProgress();
                }

                @Override
                public void uploadEnd() {

                }
            });
        }
    }

    /**
     * 昵称
     */
    public final void addNameWatcher() {
        etName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Non-empty text sets the flag and recomputes the button. Empty text only clears
                // the flag, so the button keeps its state until the next updateConfirmButton call.
                if (!TextUtils.isEmpty(s.toString())) {
                    isSetName = true;
                    updateConfirmButton();
                } else {
                    isSetName = false;
                }
            }
        });
    }

    public final void fillRandomNickname() {
        BizLayer.getInstance().getMineModule().randomNickname(new AresSubscriber<RandomNickNameEntity>() {
            @Override
            public void onSuccess(RandomNickNameEntity result) {
                // The etName check only guards the view; result is used without a null check.
                if (etName != null) {
                    defaultNickname = result.getNickName();
                    etName.setText(result.getNickName());
                    isSetName = true;
                }
            }
        });
    }

    /**
     * Presets today minus 25 years. For example, day D of month M in year Y becomes (Y-25)-M-D. On
     * 29 February, a non-leap target year makes the lenient Calendar roll to 1 March.
     */
    public final void setDefaultBirthday() {
        Calendar cal = Calendar.getInstance();
        int curYear = cal.get(Calendar.YEAR);
        int curMonth = cal.get(Calendar.MONTH);
        int curDay = cal.get(Calendar.DAY_OF_MONTH);
        Calendar select = Calendar.getInstance();
        select.set(curYear - 25, curMonth, curDay);
        birthday = DateUtil.formatDate(select.getTime(), "yyyy-MM-dd");
        tvSelectSex.setText(birthday);
        tvSelectSex.setTextColor(Color.parseColor("#262628"));
        isSetBirthday = true;
        updateConfirmButton();
    }

    public final void submitProfile() {
        // Disabled first to block double taps; every early return, onError and onSuccess enables
        // it again.
        imgConFirm.setEnabled(false);
        // The trimmed text is checked so whitespace alone is rejected, but the untrimmed text is
        // what gets sent.
        if (TextUtils.isEmpty(etName.getText().toString().trim())) {
            ToastUtil.showMessage("请填写昵称");
            imgConFirm.setEnabled(true);
            return;
        }
        // A female profile needs a picked picture unless the UMENG_CHANNEL meta-data matches the
        // one exempt value.
        if (gender == 2) {
            if (TextUtils.isEmpty(avatarPath)) {
                String channel = PackageUtils.getMetaData("UMENG_CHANNEL");
                if (!channel.equals("developer.huawei.com")) {
                    ToastUtil.showMessage("请上传头像");
                    imgConFirm.setEnabled(true);
                    return;
                }
            }
        }
        showMProgress();
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("avatar", avatarUrl);
        // Example: "1999-07-04" sends birthyear "1999", birthmonth "07" and birthday "04" as
        // strings with leading zeros.
        jsonObject.put("birthday", birthday.split("-")[2]);
        jsonObject.put("birthmonth", birthday.split("-")[1]);
        jsonObject.put("birthyear", birthday.split("-")[0]);
        jsonObject.put("nickName", etName.getText().toString());
        jsonObject.put("gender", gender);

        AnalyticsTracker.getInstance().trackEvent("clickSetUserInfoBtn", "scenario", "注册后完善资料-头像-昵称-生日-性别");
        BizLayer.getInstance().getAccountModule().editUserInfo(jsonObject, new AresSubscriber<HttpResponse>() {

            @Override
            public void onSuccess(HttpResponse result) {
                ToastUtil.showMessage("上传成功");
                // Marks the cached login as a finished login and saves the gender. It then binds
                // any invite, posts the auth and sex events, opens the main register route and
                // closes this screen.
                UserLoginInfo loginInfo = UserCache.getLoginInfo();
                loginInfo.setEvent("login");
                UserCache.saveLoginInfo(loginInfo);
                UserCache.saveGender(gender);
                InviteBinder.bindInvitedUser();
                RxBus.getDefault().post(new RealNameAuthEvent());
                RxBus.getDefault().post(new SetSexEvent().setUserReward(null));
                MainRouter.openMainRegister(true);
                imgConFirm.setEnabled(true);
                PerfectionActivity.this.finish();
            }

            @Override
            public void onError(int code, String msg) {
                // The base handler deals with the error itself; here only the button is enabled
                // again.
                super.onError(code, msg);
                imgConFirm.setEnabled(true);
            }

            @Override
            public void onFinallyEnd() {
                super.onFinallyEnd();
                PerfectionActivity.this.closeProgress();
            }
        });

    }

    /**
     * The pickable range is 99 to 18 years back from today, preset to 25 years back, e.g. in year
     * Y the years Y-99 to Y-18, starting at Y-25.
     */
    public final void showBirthdayPicker() {
        DatePicker datePicker = DatePicker.getInstance();
        Calendar cal = Calendar.getInstance();
        int curYear = cal.get(Calendar.YEAR);
        int curMonth = cal.get(Calendar.MONTH);
        int curDay = cal.get(Calendar.DAY_OF_MONTH);
        minCalendar = Calendar.getInstance();
        minCalendar.set(curYear - 99, curMonth, curDay);
        maxCalendar = Calendar.getInstance();
        maxCalendar.set(curYear - 18, curMonth, curDay);
        defaultCalendar = Calendar.getInstance();
        defaultCalendar.set(curYear - 25, curMonth, curDay);
        datePicker.setDefaultDate(defaultCalendar);
        datePicker.show(mActivity, minCalendar, maxCalendar, new DatePicker.OnDateSelectedListener() {
            @Override
            public void onDateSelected(Date selectedDate) {
                // minCalendar is reused to hold the pick; it is rebuilt on the next opening, so
                // the range is unaffected.
                minCalendar.setTime(selectedDate);
                birthday = DateUtil.formatDate(selectedDate, "yyyy-MM-dd");
                tvSelectSex.setText(birthday);
                tvSelectSex.setTextColor(Color.parseColor("#262628"));
                isSetBirthday = true;
                updateConfirmButton();
            }
        });
        datePicker.release();
    }

    /**
     * A male profile, or a female one on the exempt channel, needs name and birthday. Any other
     * female profile also needs an uploaded avatar. Example: female with name and birthday but no
     * upload leaves confirm disabled. The channel is read only for female, because of the &&
     * short-circuit.
     */
    public final void updateConfirmButton() {
        boolean isBoy = gender == 1;
        boolean isHuawei = !isBoy && PackageUtils.getMetaData("UMENG_CHANNEL").equals("developer.huawei.com");

        if (isBoy||isHuawei) {
            if (!isSetName || !isSetBirthday ) {
                imgConFirm.setEnabled(false);
            }else{
                imgConFirm.setEnabled(true);

            }

        } else {
            if (!isSetAvate || !isSetName || !isSetBirthday ) {
                imgConFirm.setEnabled(false);
            } else {
                imgConFirm.setEnabled(true);
            }
        }
    }

    public final void loadAppTexts() {
        AppTextMapEntity appText = ConfigManager.getInstance().getAppTextMap();
        // Without config the layout's default texts stay, and showRealAvatarAlert remains false,
        // so the camera opens the plain cropper.
        if (appText == null) {
            return;
        }
        if (!TextUtils.isEmpty(appText.getPerfectInformation())) {
            tvName.setText(appText.getPerfectInformation());
        }
        if (!TextUtils.isEmpty(appText.getFillInformation())) {
            tvHint.setText(appText.getFillInformation());
        }
        if (!TextUtils.isEmpty(appText.getIconPhoto())) {
            ImageLoadUtil.loadImage(mActivity, appText.getIconPhoto(), imgIcon);
        }
        showRealAvatarAlert = appText.isShowRealAvatarAlert();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed so this step cannot be skipped; every other key gets the default
        // handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

}
