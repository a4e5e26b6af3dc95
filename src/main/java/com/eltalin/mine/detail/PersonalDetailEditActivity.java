/*
 * Shows a user's profile for editing: avatar, album photos, voice recording, cover video, the
 * basic info rows and the big-label tags. installViews builds the views, pickers and adapters,
 * then starts the album, profile and option-list requests. Each profile response is stored in
 * personalDetail and rendered by initData. Picker edits are saved through the account module and
 * patch the matching row in place, while avatar, album, voice and video changes reload from the
 * server. avatarMode decides whether the next uploaded image becomes the avatar or an album photo,
 * and redPacketShown controls whether leaving the screen first shows the reward dialog.
 */
package com.eltalin.mine.detail;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.FileUtils;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import actionsheet.ActionSheetDialog;

import app.adapter2.PersonEditAdapter;
import app.adapter2.PersonTagAdapter;
import app.adapter2.PhotoListAdapter;
import app.config.AppGlobals;
import app.config.ConfigManager;
import app.decoration.EvenGridSpacingDecoration;
import app.dialog5.ConfirmDialog;
import app.dialog5.RealAvatarDialog;
import app.dialog5.UploadVideoDialog;
import app.model2.MessageItem;
import app.route.MainRouter;
import app.route.UserNavigator;
import app.util.ClickUtils;
import app.util.DateUtil;
import app.util.DisplayUtils;
import app.util.TaskDispatcher;
import app.util4.DialogUtils;
import app.util4.MimeTypeUtil;
import app.util4.PictureResultParser;
import app.util4.TaskManager;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.eltalin.base.UserCache;
import com.eltalin.base.base.BaseActivity;
import com.eltalin.base.base.BaseDialogFragment;
import com.eltalin.base.eventbus.base.RxBus;
import com.eltalin.base.media.activity.VideoPlayActivity;
import com.eltalin.base.network.AresSubscriber;
import com.eltalin.base.network.biz.BizLayer;
import com.eltalin.base.network.entity.IncomeEntity;
import com.eltalin.base.network.entity.mine.UserInfoVideoShow;
import com.eltalin.base.network.entity.sysconfig.AppTextMapEntity;
import com.eltalin.base.network.entity.sysconfig.SystemConfigEntity;
import com.eltalin.base.network.entity.user.BigLabelShellEntry;
import com.eltalin.base.network.entity.user.PersonalDetail;
import com.eltalin.base.network.entity.user.PersonalDetailAlbum;
import com.eltalin.base.network.entity.user.PersonalDetailBasic;
import com.eltalin.base.network.entity.user.PersonalSelectParamsEntity;
import com.eltalin.base.rxbus.user.PersonalRefresh;
import com.eltalin.base.widget.app.VoiceView;
import com.eltalin.commonwidget.RoundImageView;
import com.eltalin.guaizhu.pbase.util.ToastUtil;
import com.eltalin.imageloader.ImageLoadUtil;
import com.eltalin.mine.R;
import com.eltalin.network.response.HttpResponse;
import com.yanzhenjie.album.Album;
import com.yanzhenjie.album.AlbumFile;
import com.yanzhenjie.album.api.widget.Widget;

import image.ImageCropHelper;
import image.ImageUriUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import picker.CityPicker;
import picker.DatePicker;
import picker.HeightWeightPicker;
import picker.OptionPicker;
import picker.SanweiPicker;

import upload.UploadManager;

/**
 * Registered with ARouter under this path. Inherited from BaseActivity: mActivity, the
 * showMProgress and closeProgress helpers, and the getLayoutId and installViews hooks overridden
 * below.
 */
@Route(path = "/user/PersonDetailEditActivity")
public class PersonalDetailEditActivity extends BaseActivity {
    /**
     * Account whose profile is loaded and edited, filled by ARouter's Autowired injection from the
     * route extras. When the route gives none, installViews uses the cached account id.
     */
    @Autowired
    String mUserId;

    /**
     * When true, installViews opens the guided avatar picker once setup has finished.
     */
    @Autowired
    boolean isShowGuide;

    public ImageView photoImageView;
    public VoiceView voiceView;
    public TextView noRecordView;
    public TextView recordStateView;

    /**
     * Latest profile from getUserFullInfo, null until loadUserInfo succeeds. initData, the video
     * handlers and case 8 of onInfoItemClick all read it, so they assume that load has finished.
     */
    public PersonalDetail personalDetail;
    public PhotoListAdapter albumAdapter;
    public PersonEditAdapter infoAdapter;
    public PersonTagAdapter tagAdapter;
    /**
     * Rows of the photo grid. It is created in initPhotoRecycler and replaced on every loadAlbums,
     * and its last entry is always the add-photo placeholder with audit status -2.
     */
    public List<PersonalDetailAlbum> albumList;
    public ActionSheetDialog actionSheet;
    public CityPicker cityPicker;
    public SanweiPicker sanweiPicker;
    public HeightWeightPicker heightWeightPicker;
    public TextView editHintView;
    /**
     * Chooses where uploadAvatar sends the next image: true saves it as the avatar, false adds it
     * to the album. A tap on the avatar view sets it to true, and each tap on an album row sets it
     * from that row's isDefaultAvatar.
     */
    public boolean avatarMode;
    public TextView taskTipAvatar;
    public TextView taskTipPhoto;
    public TextView taskTipVoice;
    public TextView taskTipBasic;
    public TextView taskTipTag;
    public TextView uploadVideoHintView;
    public View videoTitleView;
    public TextView videoHintView;
    public RoundImageView videoCoverView;
    public FrameLayout videoContentLayout;
    public View videoLayout;
    public View uploadVideoLayout;
    public ImageView deleteVideoView;
    public TextView videoInReviewView;
    /**
     * Request codes for screens started for a result. On RESULT_OK, onActivityResult reloads the
     * whole profile for nickname, signature and voice, and reloads only the tag list for big
     * labels.
     */
    public final int REQUEST_CODE_NICKNAME = 100;
    public final int REQUEST_CODE_SIGNATURE = 101;
    public final int REQUEST_CODE_VOICE = 102;
    public final int REQUEST_CODE_BIG_LABEL = 103;
    /**
     * Option lists from getSelectParameterList. The four OptionPickers below stay null until this
     * arrives and initPickers runs, so onInfoItemClick drops taps on their rows before then.
     */
    public PersonalSelectParamsEntity selectParams;
    public OptionPicker educationPicker;
    public OptionPicker revenuePicker;
    public OptionPicker occupationPicker;
    public OptionPicker emotionPicker;
    /**
     * Registered in a field initializer, so registration happens while the activity is being
     * constructed, before it starts, as the Activity Result API requires. It is launched only from
     * handleSelectedImages in guide mode.
     */
    private final ActivityResultLauncher<Intent> cropLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(), this::onCropResult);

    /**
     * Only a RESULT_OK crop is turned into a file path, using the same 300dp square size and 1:1
     * ratio that the crop intent was built with, and that path goes to uploadAvatar. A cancelled
     * crop does nothing.
     */
    private void onCropResult(ActivityResult result) {
        // 裁剪成功
        if (result.getResultCode() == RESULT_OK) {
            // 处理裁剪结果
            String filePath = ImageCropHelper.getCropResultPath(mActivity, 19, result.getResultCode(), result.getData(), false,
                    DisplayUtils.dipToPx(300), DisplayUtils.dipToPx(300), 1, 1);
            uploadAvatar(filePath);
        }
    }

    /**
     * Handles taps in the photo grid. The add placeholder, or any row flagged as the default
     * avatar, opens the plain picker. Rows with picId 0 or audit status 1 are ignored, and any
     * other row opens the delete menu for its picId. avatarMode is overwritten before any of these
     * checks, so the tapped row's flag decides where the later upload goes.
     */
    private void onAlbumItemClick(BaseQuickAdapter adapter, View view, int position) {
        PersonalDetailAlbum album = (PersonalDetailAlbum) adapter.getData().get(position);
        avatarMode = album.isDefaultAvatar();
        int status = album.getAuditStatus();
        // -2 为添加照片的占位项
        if (status == -2 || avatarMode) {
            openPhotoPicker(false);
        } else {
            if (album.getPicId() == 0) {
                return;
            }
            // 审核中的照片不可操作
            if (status == 1) {
                return;
            }
            showAlbumPhotoMenu(position, album.getPicId());
        }
    }

    /**
     * Sends the picked date as three string fields cut from yyyy-MM-dd. For example, a date
     * formatted as 1995-03-07 gives birthyear 1995, birthmonth 03 and birthday 07, with the
     * leading zeros kept. On success the row is rebuilt locally, with age and sign computed by
     * DateUtil, without reloading the profile.
     */
    private void editBirthday(int position, MessageItem item, Date time) {
        String birthday = DateUtil.formatDate(time, "yyyy-MM-dd");
        JSONObject userInfo = new JSONObject();
        userInfo.put("birthday", birthday.split("-")[2]);
        userInfo.put("birthmonth", birthday.split("-")[1]);
        userInfo.put("birthyear", birthday.split("-")[0]);
        BizLayer.getInstance().getAccountModule().editUserInfo(userInfo, new AresSubscriber<Object>() {
            @Override
            public void onSuccess(Object data) {
                ToastUtil.showMessage("编辑成功");
                infoAdapter.setData(position, new MessageItem(item.getCode(), mActivity.getString(R.string.str_age_star),
                        mActivity.getString(R.string.str_select), mActivity.getString(R.string.mine_age_star,
                        DateUtil.calculateAge(time, new Date()) + "", DateUtil.getZodiacSign(time),
                        birthday)));
            }
        });
    }

    /**
     * Saves the chosen emotion label. On success the existing row receives the value through
     * setIconUrl and is handed back to setData at the same position. editEducation, editOccupation
     * and editRevenue follow the same pattern with their own field name, and none of them sends
     * metaId.
     */
    private void editEmotion(int position, String value, String metaId) {
        JSONObject userInfo = new JSONObject();
        userInfo.put("emotion", value);
        BizLayer.getInstance().getAccountModule().editUserInfo(userInfo, new AresSubscriber<Object>() {
            @Override
            public void onSuccess(Object data) {
                ToastUtil.showMessage("编辑成功");
                infoAdapter.setData(position, infoAdapter.getData().get(position).setIconUrl(value));
            }
        });
    }

    private void editEducation(int position, String value, String metaId) {
        JSONObject userInfo = new JSONObject();
        userInfo.put("education", value);
        BizLayer.getInstance().getAccountModule().editUserInfo(userInfo, new AresSubscriber<Object>() {
            @Override
            public void onSuccess(Object data) {
                ToastUtil.showMessage("编辑成功");
                infoAdapter.setData(position, infoAdapter.getData().get(position).setIconUrl(value));
            }
        });
    }

    /**
     * Takes its parameters as (position, metaId, value), the reverse of the other option editors,
     * to match the order in which the linked occupation picker passes them.
     */
    private void editOccupation(int position, String metaId, String value) {
        JSONObject userInfo = new JSONObject();
        userInfo.put("occupation", value);
        BizLayer.getInstance().getAccountModule().editUserInfo(userInfo, new AresSubscriber<Object>() {
            @Override
            public void onSuccess(Object data) {
                ToastUtil.showMessage("编辑成功");
                infoAdapter.setData(position, infoAdapter.getData().get(position).setIconUrl(value));
            }
        });
    }

    private void editRevenue(int position, String value, String metaId) {
        JSONObject userInfo = new JSONObject();
        userInfo.put("revenue", value);
        BizLayer.getInstance().getAccountModule().editUserInfo(userInfo, new AresSubscriber<Object>() {
            @Override
            public void onSuccess(Object data) {
                ToastUtil.showMessage("编辑成功");
                infoAdapter.setData(position, infoAdapter.getData().get(position).setIconUrl(value));
            }
        });
    }

    /**
     * Saves province and city joined by a single space under residecity; district is not sent.
     * onInfoItemClick and initData split this same space-separated form to preselect the city
     * picker.
     */
    private void editResidence(int position, MessageItem item, String province, String city, String district) {
        String address = province + " " + city;
        BizLayer.getInstance().getAccountModule().editUserInfo("residecity", address, new AresSubscriber<Object>() {
            @Override
            public void onSuccess(Object data) {
                ToastUtil.showMessage("编辑成功");
                infoAdapter.setData(position, new MessageItem(item.getCode(), mActivity.getString(R.string.str_address),
                        mActivity.getString(R.string.str_select), address));
            }
        });
    }

    /**
     * Rebuilds the row with code 6 written explicitly. That code must stay equal to the
     * height/weight case in onInfoItemClick and the row built in initData, or later taps on this
     * row would no longer reach the picker.
     */
    private void editHeightWeight(int position, String height, String weight) {
        JSONObject userInfo = new JSONObject();
        userInfo.put("height", height);
        userInfo.put("weight", weight);
        BizLayer.getInstance().getAccountModule().editUserInfo(userInfo, new AresSubscriber<Object>() {
            @Override
            public void onSuccess(Object data) {
                ToastUtil.showMessage("编辑成功");
                infoAdapter.setData(position, new MessageItem(6, mActivity.getString(R.string.str_height_weight),
                        mActivity.getString(R.string.str_select), mActivity.getString(R.string.mine_height_weight, height, weight)));
            }
        });
    }

    /**
     * Saves bust, waist and hip as one space-joined string under msn, for example 86 60 88.
     * initData splits getBwh on spaces and needs at least three parts to preselect the picker. The
     * rebuilt row uses code 7 to match the switch.
     */
    private void editMeasurements(int position, String bust, String waist, String hip) {
        String value = bust + " " + waist + " " + hip;
        BizLayer.getInstance().getAccountModule().editUserInfo("msn", value, new AresSubscriber<Object>() {
            @Override
            public void onSuccess(Object data) {
                ToastUtil.showMessage("编辑成功");
                infoAdapter.setData(position, new MessageItem(7, mActivity.getString(R.string.str_sanwei),
                        mActivity.getString(R.string.str_select), value));
            }
        });
    }

    /**
     * Dispatches on the row's code, not its position, because initData adds rows in the order 1,
     * 2, 3, 4, 5, 13, 10, 12, 11, 6. Code 2 (gender) has no case, so tapping that row does
     * nothing. Each picker branch captures position so that its save callback replaces the row
     * that was tapped.
     */
    private void onInfoItemClick(BaseQuickAdapter adapter, View view, int position) {
        MessageItem item = (MessageItem) adapter.getData().get(position);
        switch (item.getCode()) {
            case 1: // 昵称
                EditInfoActivity.startForResult(mActivity, 0, item.getValue(), REQUEST_CODE_NICKNAME);
                break;
            case 3: // 年龄星座
                // The shown value is split on the str_space2 string and the third part is parsed
                // as yyyy-MM-dd. An empty value, fewer than three parts, or a parse error all fall
                // back to the default below.
                String birthDay = item.getValue();
                String[] strAge = null;
                int year = 1990, month = 0, day = 1;
                boolean useDefaultBirth = false;
                if (!TextUtils.isEmpty(birthDay)) {
                    strAge = birthDay.split(mActivity.getString(R.string.str_space2));
                    if (strAge.length > 2) {
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                        try {
                            int[] birthDayInt = DateUtil.toYearMonthDay(sdf.parse(strAge[2]));
                            year = birthDayInt[0];
                            month = birthDayInt[1];
                            day = birthDayInt[2];
                        } catch (ParseException e) {
                            e.printStackTrace();
                            useDefaultBirth = true;
                        }
                    } else {
                        useDefaultBirth = true;
                    }
                } else {
                    useDefaultBirth = true;
                }
                // The default preselection is today's month and day, 25 years back. Calendar.MONTH
                // is already 0-based, which is what Calendar.set expects.
                if (useDefaultBirth) {
                    Calendar c = Calendar.getInstance();
                    year = c.get(Calendar.YEAR) - 25;
                    month = c.get(Calendar.MONTH);
                    day = c.get(Calendar.DAY_OF_MONTH);
                }

                DatePicker datePicker = DatePicker.create();

                final Calendar selectedDate = Calendar.getInstance();
                try {
                    selectedDate.set(year, month, day);
                } catch (Exception e) {
                    e.printStackTrace();
                    // If setting the date throws, it is retried one day earlier, unless the day is
                    // already 1.
                    selectedDate.set(year, month, day > 1 ? day - 1 : day);
                }
                datePicker.setSelectedDate(selectedDate);

                // Fallback bounds, used only if today's date cannot be formatted or parsed below.
                int startYear = 1921;
                int endYear = 2002;
                int endMonth = 1;
                int endDay = 1;
                try {
                    String now = DateUtil.formatTimestamp(DateUtil.nowMillis(), "yyyy-MM-dd");
                    String[] nows = now.split("-");
                    int nowYear = Integer.parseInt(nows[0]);
                    // Allowed birthdates run from January 1, 99 years ago, to today's month and
                    // day 18 years ago. For example, with today at year N, month 6, day 15, the
                    // range is January 1 of N-99 to June 15 of N-18. endMonth comes 1-based from
                    // the string, which is why endData subtracts one.
                    startYear = nowYear - 99;
                    endYear = nowYear - 18;
                    endMonth = Integer.parseInt(nows[1]);
                    endDay = Integer.parseInt(nows[2]);
                } catch (Exception e) {
                }
                Calendar startData = Calendar.getInstance();
                startData.set(startYear, 0, 1);
                Calendar endData = Calendar.getInstance();
                endData.set(endYear, endMonth - 1, endDay);
                datePicker.setup(mActivity, startData, endData, time -> editBirthday(position, item, time));
                datePicker.show();
                break;
            case 4: // 居住地
                // The current value is read from the adapter; when it has at least two
                // space-separated parts, province and city are preselected before the picker is
                // shown.
                String address = infoAdapter.getItem(position).getValue();
                if (!TextUtils.isEmpty(address)) {
                    String[] addresses = address.split(" ");
                    if (addresses.length >= 2) {
                        cityPicker.setSelected(addresses[0], addresses[1]);
                    }
                }
                cityPicker.show();
                // The listener is set again on each tap so that the callback writes to the row
                // tapped this time.
                cityPicker.setOnCitySelectListener((province, city, district) -> editResidence(position, item, province, city, district));
                break;
            case 5: // 签名
                // The signature opens for editing only when the row is editable (not in review).
                // Otherwise a toast says it is under review.
                if (item.isCodeSet()) {
                    EditInfoActivity.startForResult(mActivity, 1, item.getValue(), REQUEST_CODE_SIGNATURE);
                } else {
                    ToastUtil.showMessage("正在审核中");
                }
                break;
            case 6: // 身高体重
                heightWeightPicker.show();
                heightWeightPicker.setOnSelectListener((height, weight) -> editHeightWeight(position, height, weight));
                break;
            case 7: // 三围
                sanweiPicker.show();
                sanweiPicker.setOnSelectListener((bust, waist, hip) -> editMeasurements(position, bust, waist, hip));
                break;
            case 8: // 用户等级
                // Appends 1 or 0 to the level page address, depending on isSeiyuu.
                String isSeiyuu = personalDetail.isSeiyuu() ? "1" : "0";
                MainRouter.openWeb(getString(R.string.user_level_url) + isSeiyuu);
                break;
            case 10: // 学历
                // Null until loadSelectParams has returned and initPickers has built the option
                // pickers; until then the tap is dropped without feedback.
                if (educationPicker == null) {
                    return;
                }
                educationPicker.show();
                educationPicker.setOnSelectListener((value, metaId) -> editEducation(position, value, metaId));
                break;
            case 11: // 职业
                if (occupationPicker == null) {
                    return;
                }
                occupationPicker.show();
                // The lambda keeps the (metaId, value) order in which the linked picker supplies
                // its values and passes them straight to editOccupation.
                occupationPicker.setOnSelectListener((metaId, value) -> editOccupation(position, metaId, value));
                break;
            case 12: // 年收入
                if (revenuePicker == null) {
                    return;
                }
                revenuePicker.show();
                revenuePicker.setOnSelectListener((value, metaId) -> editRevenue(position, value, metaId));
                break;
            case 13: // 情感状态
                if (emotionPicker == null) {
                    return;
                }
                emotionPicker.show();
                emotionPicker.setOnSelectListener((value, metaId) -> editEmotion(position, value, metaId));
                break;
        }
    }

    private void onUploadVideoClick(View v) {
        checkIncomeAndUploadVideo();
    }

    private void onDeleteVideoClick(View v) {
        showDeleteVideoDialog();
    }

    /**
     * Confirm dialog for removing the cover video. The cancel slot carries the confirm label, and
     * selectCancel is the branch that calls delPersonalVideo, while selectSubmit only closes the
     * dialog. On success the local video show is cleared and initData redraws the section in its
     * upload state without another request.
     */
    public final void showDeleteVideoDialog() {
        Bundle bundle = new Bundle();
        bundle.putString("intent_cancel", "确定");
        bundle.putString("intent_submit", "取消");
        bundle.putString("intent_content", "是否确认删除封面视频？");
        bundle.putString("intent_title", "提示");
        ConfirmDialog dialog = BaseDialogFragment.showDialog(mActivity, ConfirmDialog.class);
        dialog.setArguments(bundle);
        dialog.setListener(new ConfirmDialog.ConfirmListener() {
            @Override
            public void selectCancel() {
                dialog.dismiss();
                BizLayer.getInstance().getMineModule().delPersonalVideo(personalDetail.getVideoShow().getId(), new AresSubscriber<Object>() {
                    @Override
                    public void onSuccess(Object data) {
                        personalDetail.setVideoShow(null);
                        initData();
                    }
                });
            }

            @Override
            public void selectSubmit() {
                dialog.dismiss();
            }
        });
    }

    /**
     * Guide mode shows RealAvatarDialog with the album-library flag; its listener reports the
     * chosen paths and whether to crop. Otherwise the Album library opens a single-choice,
     * four-column picker with the camera enabled, and the result is uploaded without cropping.
     * avatarMode is not changed here, so it keeps whatever value the caller left.
     */
    public final void openPhotoPicker(boolean isGuide) {
        if (isGuide) {
            Bundle args = new Bundle();
            args.putBoolean("isUseAlbumLibrary", true);
            RealAvatarDialog dialog = BaseDialogFragment.showDialog(mActivity, RealAvatarDialog.class, args);
            dialog.setListener((paths, mIsGuide) -> handleSelectedImages(paths, mIsGuide));
        } else {
            Album.image(this)
                    .singleChoice()
                    .camera(true)
                    .columnCount(4)
                    .widget(Widget.newDarkBuilder(this)
                            .title("选择图片").build())
                    .onResult(result -> this.onImagesSelected(result))
                    .onCancel(result -> onImageSelectCancel(result))
                    .start();
        }
    }

    public static void onImageSelectCancel(String result) {

    }

    private void onImagesSelected(ArrayList<AlbumFile> result) {
        handleSelectedImages(result, false);
    }

    /**
     * In guide mode the first pick goes to the square crop screen and is uploaded later from
     * onCropResult. Otherwise the first pick's path is resolved through ImageUriUtils and uploaded
     * directly, and any exception becomes a failure toast. An empty list does nothing in either
     * mode.
     */
    public final void handleSelectedImages(ArrayList<AlbumFile> result, boolean isGuide) {
        if (isGuide) {
            if (!result.isEmpty()) {
                ActivityResultLauncher<Intent> launcher = cropLauncher;
                String path = result.get(0).getPath();
                Uri uri = Uri.parse(path);
                int cropWidth = DisplayUtils.dipToPx(300);
                int cropHeight = DisplayUtils.dipToPx(300);
                Intent intent = ImageCropHelper.createCropIntent(false, this,
                        uri, cropWidth, cropHeight, 1, 1);
                launcher.launch(intent);
            }
        } else {
            if (!result.isEmpty()) {
                try {
                    String path = result.get(0).getPath();
                    String cameraFilePath = ImageUriUtils.getPathFromUri(this, Uri.parse(path));
                    uploadAvatar(cameraFilePath);
                } catch (Exception e) {
                    ToastUtil.showMessage("图片获取失败");
                }
            }
        }
    }

    /**
     * Opens a single-choice video picker without the camera. Clips for which
     * isVideoDurationInvalid returns true are kept out of the list, so onVideoSelected does not
     * check length again.
     */
    public final void openVideoPicker() {
        Album.video(this)
                .singleChoice()
                .columnCount(4)
                .camera(false)
                .filterDuration(PersonalDetailEditActivity::isVideoDurationInvalid)
                .widget(Widget.newDarkBuilder(this)
                        .title("选择视频").build())
                .onResult(result -> this.onVideoSelected(result))
                .onCancel(result -> onVideoSelectCancel(result))
                .start();
    }

    /**
     * Returns true for a duration below 8000 or above 20000. So 5000 and 25000 are filtered out,
     * while 8000, 12000 and 20000 stay selectable.
     */
    public static boolean isVideoDurationInvalid(Long aLong) {
        return aLong < 8000 || aLong > 20000;
    }

    public static void onVideoSelectCancel(String result) {

    }

    /**
     * Shows progress, then hands the copy and upload to TaskDispatcher.postNormal. Progress is
     * closed later by the upload callbacks or the error branches.
     */
    private void onVideoSelected(ArrayList<AlbumFile> result) {
        // 在视频选择器中已过滤时间，此处无需再判断
        if (!result.isEmpty()) {
            showMProgress();
            TaskDispatcher.postNormal(() -> copyAndUploadVideo(result));
        }
    }

    /**
     * This runs on a worker thread posted from onVideoSelected, so every view change and toast
     * below is sent back through postMain. A plain path is read as a file URI, so every pick is
     * copied and uploaded.
     */
    private void copyAndUploadVideo(ArrayList<AlbumFile> result) {
        // Only the first picked file is used; openVideoPicker asks for single choice.
        String uriString = result.get(0).getPath();
        // A bare file path is wrapped as a file URI so that the ContentResolver below can open it
        // the same way as a content URI.
        if (!uriString.startsWith("content") && !uriString.startsWith("file")) {
            uriString = Uri.fromFile(new File(uriString)).toString();
        }
        if (uriString.startsWith("content") || uriString.startsWith("file")) {
            ContentResolver contentResolver = getContentResolver();
            try {
                // 通过Uri打开输入流
                InputStream inputStream = contentResolver.openInputStream(Uri.parse(uriString));
                // 检查输入流是否为null
                if (inputStream != null) {
                    // 将输入流保存为文件
                    File file = new File(getCacheDir(), System.currentTimeMillis() + "_temp." + MimeTypeUtil.getExtensionFromUri(AppGlobals.context, uriString));
                    // From Android Q on, the platform FileUtils.copy moves the bytes. Older
                    // versions copy by hand in 512-byte chunks, with try-with-resources closing
                    // both streams.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        OutputStream outputStream = new FileOutputStream(file);
                        FileUtils.copy(inputStream, outputStream);
                        outputStream.close();
                        inputStream.close();
                    } else {
                        try (InputStream in = inputStream; OutputStream fileOutputStream = new FileOutputStream(file)) {
                            byte[] buffer = new byte[512];
                            int bytesRead = in.read(buffer);
                            // read returns -1 at the end of the stream, and each pass writes only
                            // the bytesRead bytes that were actually filled.
                            while (bytesRead != -1) {
                                fileOutputStream.write(buffer, 0, bytesRead);
                                bytesRead = in.read(buffer);
                            }
                        }
                    }

                    // The cached copy is uploaded under the video category. Because this method
                    // runs off the main thread, every callback is re-posted with postMain before
                    // it touches progress or views. On success, the returned url is saved as the
                    // cover through updateVideoCover.
                    UploadManager.getInstance().upload("video", file.getAbsolutePath(), new UploadManager.UploadCallback() {
                        @Override
                        public void uploadEnd() {
                            TaskDispatcher.postMain(() -> closeProgressAfterEnd());
                        }

                        @Override
                        public void uploadFail() {
                            TaskDispatcher.postMain(() -> closeProgressOnFail());
                        }

                        @Override
                        public void uploadProgress(int percent) {
                            TaskDispatcher.postMain(() -> showUploadPercent(percent));
                        }

                        @Override
                        public void uploadSuccess(String url) {
                            TaskDispatcher.postMain(() -> applyUploadedCover(url));
                        }

                        void closeProgressAfterEnd() {
                            closeProgress();
                        }

                        void closeProgressOnFail() {
                            closeProgress();
                        }

                        void showUploadPercent(int percent) {
                            showMProgress("上传中" + percent + "%");
                        }

                        void applyUploadedCover(String url) {
                            updateVideoCover(url);
                        }
                    });
                } else {
                    // openInputStream gave null, so progress is closed and the failure is reported
                    // on the main thread.
                    TaskDispatcher.postMain(() -> { closeProgress(); showUploadFailedToast(); });
                }
            } catch (IOException e) {
                e.printStackTrace();
                // A copy or open failure closes progress and shows the failure toast on the main
                // thread.
                TaskDispatcher.postMain(() -> { closeProgress(); showVideoUploadFailedToast(); });
            }
        }
    }

    public static void showVideoUploadFailedToast() {
        ToastUtil.showMessage("文件上传失败");
    }

    public static void showUploadFailedToast() {
        ToastUtil.showMessage("文件上传失败");
    }

    /**
     * Saves url as the cover video, passing the current video show's id, or 0 when none exists.
     * Progress closes in onFinallyEnd whatever the outcome. On success the upload tile is hidden
     * and the new cover shown, then loadUserInfo refreshes personalDetail so that initData applies
     * the server's audit state.
     */
    public final void updateVideoCover(String url) {
        final UserInfoVideoShow videoShow = personalDetail.getVideoShow();
        int id = videoShow != null ? videoShow.getId() : 0;
        BizLayer.getInstance().getAccountModule().editCoverVideo(id, url, new AresSubscriber<Object>() {
            @Override
            public void onError(int code, String errorMsg) {
                super.onError(code, errorMsg);
            }

            @Override
            public void onFinallyEnd() {
                super.onFinallyEnd();
                closeProgress();
            }

            @Override
            public void onSuccess(Object data) {
                uploadVideoLayout.setVisibility(View.GONE);
                videoContentLayout.setVisibility(View.VISIBLE);
                ImageLoadUtil.loadImageBasic(PersonalDetailEditActivity.this, url, videoCoverView);
                loadUserInfo();
            }
        });
    }

    public static void onTagItemClick(BaseQuickAdapter adapter, View view, int position) {

    }

    /**
     * Opens the address from the photo-technique config in the web page router.
     */
    public static void onTakePicTipClick(SystemConfigEntity.TakePicTip photoTechnique, View v) {
        MainRouter.openWeb(photoTechnique.getUrl());
    }

    /**
     * Set when the reward dialog is shown, so the next finish call goes through. It is cleared
     * when the user chooses to keep editing, so a later exit shows the dialog again.
     */
    public boolean redPacketShown = false;

    /**
     * Fetches the full profile for mUserId and redraws the screen through initData. It runs at
     * startup and after changes saved on the server, such as nickname, signature, voice, avatar
     * and cover video.
     */
    public void loadUserInfo() {
        BizLayer.getInstance().getAccountModule().getUserFullInfo(mUserId, new AresSubscriber<PersonalDetail>() {
            @Override
            public void onSuccess(PersonalDetail data) {
                personalDetail = data;
                initData();
            }
        });
    }

    /**
     * Loads the option lists once; initPickers builds the education, revenue, emotion and
     * occupation pickers from the result.
     */
    public void loadSelectParams() {
        BizLayer.getInstance().getAccountModule().getSelectParameterList(new AresSubscriber<PersonalSelectParamsEntity>() {
            @Override
            public void onSuccess(PersonalSelectParamsEntity data) {
                selectParams = data;
                initPickers();
            }
        });
    }

    /**
     * Builds the four option pickers from selectParams. Occupation has two levels: occupationList
     * holds each parent name and childOccupationList holds that parent's children at the same
     * index, so the two lists must stay in step.
     */
    public void initPickers() {
        if (selectParams != null) {
            revenuePicker = OptionPicker.with(mActivity).setOptions(selectParams.getRevenue());
            educationPicker = OptionPicker.with(mActivity).setOptions(selectParams.getEducation());
            emotionPicker = OptionPicker.with(mActivity).setOptions(selectParams.getEmotion());

            List<String> occupationList = new ArrayList<>();
            List<List<String>> childOccupationList = new ArrayList<>();
            for (PersonalSelectParamsEntity.OccupationDTO occupation : selectParams.getOccupation()) {
                occupationList.add(occupation.getName());
                childOccupationList.add(occupation.getChild());
            }
            occupationPicker = OptionPicker.with(mActivity).setLinkedOptions(occupationList, childOccupationList);
        }
    }

    /**
     * Replaces the tag list with the labels from getEditUserInfo. It is called from initTagList
     * and again when the label editor returns RESULT_OK.
     */
    public final void loadBigLabels() {
        BizLayer.getInstance().getAccountModule().getEditUserInfo(new AresSubscriber<BigLabelShellEntry>() {
            @Override
            public void onSuccess(BigLabelShellEntry data) {
                final List<BigLabelShellEntry.BigLabelEntry> list = data.getList();
                tagAdapter.setList(list);
                tagAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_person_detial_edit;
    }

    /**
     * Intercepts every finish call, including the one from the back view in onClick. While a
     * reward is pending and the dialog has not yet been shown, the dialog appears instead of
     * closing. Choosing to leave calls finish again with redPacketShown already true, so the
     * screen then closes.
     */
    @Override
    public void finish() {
        if (!redPacketShown && TaskManager.hasPendingReward()) {
            showFinishDialog();
        } else {
            super.finish();
        }
    }

    /**
     * The request-code switch runs only on RESULT_OK. Request 21 is handled separately: it uploads
     * the picture path parsed from any non-null data, whatever the result code.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_NICKNAME:
                    ToastUtil.showMessage("昵称已经提交审核");
                    loadUserInfo();
                    break;
                case REQUEST_CODE_SIGNATURE:
                    ToastUtil.showMessage("签名已经提交审核");
                    loadUserInfo();
                    break;
                case REQUEST_CODE_VOICE:
                    loadUserInfo();
                    break;
                case REQUEST_CODE_BIG_LABEL:
                    loadBigLabels();
                    break;
            }
        }
        if (requestCode == 21 && data != null) {
            uploadAvatar(PictureResultParser.getPicturePath(data));
        }
    }

    /**
     * Uploads a local image under the album category while showing progress. On success,
     * avatarMode picks the next step: avatar mode saves url as the avatar and reloads the profile,
     * while album mode adds it with updateAlbum and refreshes the grid. An empty path stops with a
     * toast before any progress is shown.
     */
    public final void uploadAvatar(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            ToastUtil.showMessage("图片路径错误");
            return;
        }
        showMProgress();
        UploadManager.getInstance().upload("album", filePath, new UploadManager.UploadCallback() {
            @Override
            public void uploadEnd() {
                closeProgress();
            }

            @Override
            public void uploadFail() {

            }

            @Override
            public void uploadProgress(int percent) {
                showMProgress("上传中" + percent + "%");
            }

            @Override
            public void uploadSuccess(String url) {
                if (avatarMode) {
                    BizLayer.getInstance().getAccountModule().editUserInfo("avatar", url, new AresSubscriber<Object>() {
                        @Override
                        public void onError(int code, String errorMsg) {
                            super.onError(code, errorMsg);
                        }

                        @Override
                        public void onFinallyEnd() {
                            super.onFinallyEnd();
                            closeProgress();
                        }

                        @Override
                        public void onSuccess(Object data) {
                            loadUserInfo();
                        }
                    });
                } else {
                    BizLayer.getInstance().getMineModule().updateAlbum(url, new AresSubscriber<HttpResponse>() {
                        @Override
                        public void onSuccess(HttpResponse data) {
                            loadAlbums();
                        }
                    });
                }
            }
        });
    }

    /**
     * Handles the three views that use this activity as their click listener. The back view calls
     * finish, the avatar opens the guided picker in avatar mode, and the voice row opens the
     * recorder unless its state label reads 审核中, the text initData sets for audit status 0.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.left_layout) {
            finish();
        } else if (v.getId() == R.id.photo_riv) {
            avatarMode = true;
            openPhotoPicker(true);
        } else if (v.getId() == R.id.ll_record) {
            if (!"审核中".equals(recordStateView.getText().toString())) {
                UserNavigator.openPersonalRecordForResult(PersonalDetailEditActivity.this, mUserId, REQUEST_CODE_VOICE);
            }
        }
    }

    /**
     * Rebuilds the whole screen from personalDetail: picker preselections, info rows, voice,
     * avatar status, task tips and the video section. It uses the pickers, infoAdapter and views
     * created in installViews, so it must not run before installViews. It is called after each
     * profile load and after the video is deleted.
     */
    public void initData() {
        List<MessageItem> infoList = new ArrayList<>();
        PersonalDetailBasic basic = personalDetail.getBasic();
        String address = basic.getAddress();
        String defaultAddress = basic.getDefaultAddress();

        // A real address (not empty and not --) preselects its first two parts. Otherwise
        // defaultAddress is used, and a default holding a single name is treated as a city whose
        // province is looked up with findProvince.
        if (!TextUtils.isEmpty(address) && !"--".equals(address)) {
            String[] addresses = address.split(" ");
            if (addresses.length >= 2) {
                cityPicker.setSelected(addresses[0], addresses[1]);
            }
        } else if (!TextUtils.isEmpty(defaultAddress)) {
            String[] addresses = defaultAddress.split(" ");
            if (addresses.length >= 2) {
                cityPicker.setSelected(addresses[0], addresses[1]);
            } else {
                final String province = cityPicker.findProvince(defaultAddress.trim());
                if (!TextUtils.isEmpty(province)) {
                    cityPicker.setSelected(province, defaultAddress.trim());
                }
            }
        }
        // The profile must supply a non-null bwh string; three or more space-separated parts
        // preselect the measurements picker.
        String[] sanwei = basic.getBwh().split(" ");
        if (sanwei.length > 2) {
            sanweiPicker.setSelected(sanwei[0], sanwei[1], sanwei[2]);
        }
        // With no stored height and weight, the picker starts at 170/60 for gender 1 and at 165/48
        // otherwise.
        if (basic.getHeight() > 0 && basic.getWeight() > 0) {
            heightWeightPicker.setSelected(String.valueOf(basic.getHeight()), String.valueOf(basic.getWeight()));
        } else {
            if (basic.getGender() == 1) {
                heightWeightPicker.setSelected(String.valueOf(170), String.valueOf(60));
            } else {
                heightWeightPicker.setSelected(String.valueOf(165), String.valueOf(48));
            }
        }

        MessageItem infoItem;
        // The nickname and signature rows take an extra boolean, false when their status is 1. The
        // other rows take only the hint text and the value to show.
        infoItem = new MessageItem(1, mActivity.getString(R.string.str_nickname),
                basic.getUserNameStatus() != 1, mActivity.getString(R.string.str_input), basic.getUserName());
        infoList.add(infoItem);

        infoItem = new MessageItem(2,
                mActivity.getString(R.string.str_gender), mActivity.getString(R.string.str_select),
                UserCache.getGenderText(mActivity, basic.getGender()), true);
        infoList.add(infoItem);

        infoItem = new MessageItem(3, mActivity.getString(R.string.str_age_star),
                mActivity.getString(R.string.str_select), mActivity.getString(R.string.mine_age_star,
                basic.getAge() + "", basic.getHoroscope(), basic.getBirthDay()));
        infoList.add(infoItem);

        infoItem = new MessageItem(4, mActivity.getString(R.string.str_address),
                mActivity.getString(R.string.str_select), address);
        infoList.add(infoItem);

        infoItem = new MessageItem(5, mActivity.getString(R.string.str_autograph),
                basic.getSloganStatus() != 1, mActivity.getString(R.string.str_input), basic.getSlogan());
        infoList.add(infoItem);

        infoItem = new MessageItem(13, mActivity.getString(R.string.str_emotion),
                mActivity.getString(R.string.str_select), basic.getEmotion());
        infoList.add(infoItem);

        infoItem = new MessageItem(10, "学历",
                mActivity.getString(R.string.str_select), basic.getEducation());
        infoList.add(infoItem);

        infoItem = new MessageItem(12, "年收入",
                mActivity.getString(R.string.str_select), basic.getRevenue());
        infoList.add(infoItem);

        infoItem = new MessageItem(11, "职业",
                mActivity.getString(R.string.str_select), basic.getOccupation());
        infoList.add(infoItem);

        infoItem = new MessageItem(6, mActivity.getString(R.string.str_height_weight),
                mActivity.getString(R.string.str_select), (basic.getHeight() > 0 && basic.getWeight() >= 0) ?
                mActivity.getString(R.string.mine_height_weight, basic.getHeight() + "", basic.getWeight() + "") : "");
        infoList.add(infoItem);

        infoAdapter.setList(infoList);

        // The section is reset to the no-recording state first, so a refresh does not keep
        // visibility from the previous render. Only a newest multimedia that has a voice URL shows
        // the player.
        voiceView.setVisibility(View.GONE);
        noRecordView.setVisibility(View.VISIBLE);
        recordStateView.setVisibility(View.VISIBLE);
        recordStateView.setTextColor(Color.parseColor("#afb2bf"));
        if (personalDetail.getNewestMultimedia() != null) {
            final String auditStatus = personalDetail.getNewestMultimedia().getStatus();
            if (!TextUtils.isEmpty(personalDetail.getNewestMultimedia().getVoiceURL())) {
                voiceView.setVisibility(View.VISIBLE);
                noRecordView.setVisibility(View.GONE);
                voiceView.setVoiceInfo(personalDetail.getNewestMultimedia());
                // Audit status strings: -1 means failed and is shown in red, 0 means in review, 1
                // means approved and hides the label, and any other value invites a new recording.
                // The text colour was reset to grey above, so only the failed case changes it.
                if ("-1".equals(auditStatus)) {
                    recordStateView.setText("审核失败");
                    recordStateView.setTextColor(Color.parseColor("#FF3C00"));
                } else if ("0".equals(auditStatus)) {
                    recordStateView.setText("审核中");
                } else if ("1".equals(auditStatus)) {
                    recordStateView.setVisibility(View.GONE);
                } else {
                    recordStateView.setText("立即录制");
                }
            } else {
                voiceView.setVisibility(View.GONE);
                noRecordView.setVisibility(View.VISIBLE);
            }
        }

        ImageLoadUtil.loadImageAdjusted(mActivity, basic.getPortraitUrl(), photoImageView);

        TextView avaterLabelTv = findViewById(R.id.avater_label_tv);
        View examineStatuTv = findViewById(R.id.examine_statu_tv);
        int portraitStatus = basic.getPortraitStatus();
        // Status 1 shows the review badge and hides the avatar label, while 0 and -1 do the
        // opposite. Any other value leaves both views as they were.
        switch (portraitStatus) {
            case 1:
                examineStatuTv.setVisibility(View.VISIBLE);
                avaterLabelTv.setVisibility(View.GONE);
                break;
            case 0:
            case -1:
                examineStatuTv.setVisibility(View.GONE);
                avaterLabelTv.setVisibility(View.VISIBLE);
                break;
        }

        // All five tips are hidden first. Each one is then shown only when its task is not yet
        // rewarded and TaskManager has non-empty text for it. Gender 2 and every other gender
        // check different task ids.
        taskTipAvatar.setVisibility(View.GONE);
        taskTipPhoto.setVisibility(View.GONE);
        taskTipVoice.setVisibility(View.GONE);
        taskTipBasic.setVisibility(View.GONE);
        taskTipTag.setVisibility(View.GONE);
        if (basic.getGender() == 2) {
            if (!TaskManager.isTaskRewarded(TaskManager.taskIdThird)) {
                setTaskTipText(taskTipAvatar, TaskManager.getTaskTip(TaskManager.taskIdThird));
            }
            if (!TaskManager.isTaskRewarded(TaskManager.taskIdFifth)) {
                setTaskTipText(taskTipPhoto, TaskManager.getTaskTip(TaskManager.taskIdFifth));
            }
            if (!TaskManager.isTaskRewarded(TaskManager.taskIdSeventh)) {
                setTaskTipText(taskTipVoice, TaskManager.getTaskTip(TaskManager.taskIdSeventh));
            }
            if (!TaskManager.isTaskRewarded(TaskManager.taskIdFirst)) {
                setTaskTipText(taskTipBasic, TaskManager.getTaskTip(TaskManager.taskIdFirst));
            }
            if (!TaskManager.isTaskRewarded(54)) {
                setTaskTipText(taskTipTag, TaskManager.getTaskTip(54));
            }
        } else {
            if (!TaskManager.isTaskRewarded(TaskManager.taskIdSecond)) {
                setTaskTipText(taskTipAvatar, TaskManager.getTaskTip(TaskManager.taskIdSecond));
            }
            if (!TaskManager.isTaskRewarded(TaskManager.taskIdFourth)) {
                setTaskTipText(taskTipPhoto, TaskManager.getTaskTip(TaskManager.taskIdFourth));
            }
            if (!TaskManager.isTaskRewarded(TaskManager.taskIdSixth)) {
                setTaskTipText(taskTipVoice, TaskManager.getTaskTip(TaskManager.taskIdSixth));
            }
            if (!TaskManager.isTaskRewarded(TaskManager.genderMale)) {
                setTaskTipText(taskTipBasic, TaskManager.getTaskTip(TaskManager.genderMale));
            }
            if (!TaskManager.isTaskRewarded(53)) {
                setTaskTipText(taskTipTag, TaskManager.getTaskTip(53));
            }
        }

        // With video enabled: no video shows the upload tile; audit status 0 shows the cover with
        // the in-review mark and no delete button; status 1 shows the cover, a replace tile and
        // the delete button. Any other status only loads the cover and keeps the previous
        // visibility.
        if (personalDetail.isShowVideo()) {
            videoTitleView.setVisibility(View.VISIBLE);
            videoLayout.setVisibility(View.VISIBLE);
            videoHintView.setVisibility(View.VISIBLE);
            if (personalDetail.getVideoShow() == null) {
                deleteVideoView.setVisibility(View.GONE);
                videoContentLayout.setVisibility(View.GONE);
                uploadVideoHintView.setText("上传视频");
                uploadVideoLayout.setVisibility(View.VISIBLE);
            } else {
                ImageLoadUtil.loadImageBasic(mActivity, personalDetail.getVideoShow().getUrl(), videoCoverView);
                if (personalDetail.getVideoShow().getAuditStatus() == 0) {
                    videoInReviewView.setVisibility(View.VISIBLE);
                    videoContentLayout.setVisibility(View.VISIBLE);
                    uploadVideoLayout.setVisibility(View.GONE);
                    deleteVideoView.setVisibility(View.GONE);
                } else if (personalDetail.getVideoShow().getAuditStatus() == 1) {
                    uploadVideoLayout.setVisibility(View.VISIBLE);
                    videoContentLayout.setVisibility(View.VISIBLE);
                    uploadVideoHintView.setText("更换视频");
                    videoInReviewView.setVisibility(View.GONE);
                    deleteVideoView.setVisibility(View.VISIBLE);
                }
            }
        } else {
            videoTitleView.setVisibility(View.GONE);
            videoLayout.setVisibility(View.GONE);
            videoHintView.setVisibility(View.GONE);
        }

        editHintView.setText(personalDetail.getEditTips());
        videoHintView.setText(personalDetail.getVideoTips());
    }

    /**
     * Empty text hides the tip instead of showing an empty label.
     */
    public void setTaskTipText(TextView textView, String tipText) {
        if (TextUtils.isEmpty(tipText)) {
            textView.setVisibility(View.GONE);
        } else {
            textView.setVisibility(View.VISIBLE);
            textView.setText(tipText);
        }
    }

    /**
     * Sets up the vertical info list. Rows arrive later from initData, and taps go to
     * onInfoItemClick.
     */
    @SuppressLint("SimpleDateFormat")
    public final void initUserInfo() {
        RecyclerView infoListView = findViewById(R.id.item_layout_rv);
        infoAdapter = new PersonEditAdapter();
        infoListView.setLayoutManager(new LinearLayoutManager(mActivity));
        infoListView.setAdapter(infoAdapter);
        infoAdapter.setOnItemClickListener((adapter, view, position) -> onInfoItemClick(adapter, view, position));
    }

    /**
     * A null or empty result becomes an empty list. Only the first entry with a current avatar is
     * removed; then the add placeholder with audit status -2 is appended, so the grid always ends
     * with an add tile that onAlbumItemClick can recognise.
     */
    public void loadAlbums() {
        BizLayer.getInstance().getAccountModule().listAlbum(mUserId, true, new AresSubscriber<List<PersonalDetailAlbum>>() {
            @Override
            public void onSuccess(List<PersonalDetailAlbum> data) {
                if (data == null || data.size() <= 0) {
                    data = new ArrayList<>();
                }
                //相册将头像过滤掉
                if (data.size() > 0) {
                    // len is fixed before the loop, so the break right after remove stops it from
                    // reading past the shortened list.
                    for (int i = 0, len = data.size(); i < len; i++) {
                        if (!TextUtils.isEmpty(data.get(i).getCurrentAvatar())) {
                            data.remove(i);
                            break;
                        }
                    }
                }

                albumList.clear();
                albumList = data;
                PersonalDetailAlbum albumItem = new PersonalDetailAlbum();
                // 末尾追加添加照片的占位项
                albumItem.setAuditStatus(-2);
                albumList.add(albumItem);
                albumAdapter.setList(albumList);
            }
        });
    }

    /**
     * Four-column grid with 12dp spacing. It also connects the avatar view to onClick and creates
     * albumList, which loadAlbums needs before its first response.
     */
    public final void initPhotoRecycler() {
        RecyclerView recyclerView = findViewById(R.id.photo_rv);
        recyclerView.setLayoutManager(new GridLayoutManager(mActivity, 4));
        recyclerView.addItemDecoration(new EvenGridSpacingDecoration(4, DisplayUtils.dipToPx(12), true));
        photoImageView = findViewById(R.id.photo_riv);
        photoImageView.setOnClickListener(this);
        albumAdapter = new PhotoListAdapter();
        recyclerView.setAdapter(albumAdapter);
        albumList = new ArrayList<>();
        albumAdapter.setOnItemClickListener((adapter, view, position) -> onAlbumItemClick(adapter, view, position));
    }

    /**
     * Finds the video section views. The cover click reads the url of personalDetail's video show,
     * so it relies on one having been loaded.
     */
    public final void initVideoViews() {
        videoHintView = findViewById(R.id.tv_video_hint);
        videoTitleView = findViewById(R.id.tv_video_title);
        videoLayout = findViewById(R.id.fl_video);
        uploadVideoLayout = findViewById(R.id.ll_upload_video);
        videoContentLayout = findViewById(R.id.fl_video_content);
        uploadVideoHintView = findViewById(R.id.tv_upload_video_hint);
        videoContentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VideoPlayActivity.startActivity(mActivity, "2", personalDetail.getVideoShow().getUrl());
            }
        });
        uploadVideoLayout.setOnClickListener(v -> onUploadVideoClick(v));
        videoCoverView = findViewById(R.id.riv_video_cover);
        videoInReviewView = findViewById(R.id.tv_video_in_review);
        deleteVideoView = findViewById(R.id.iv_del_video);
        deleteVideoView.setOnClickListener(v -> onDeleteVideoClick(v));
    }

    /**
     * Setup order matters: views, pickers and adapters are created before loadAlbums, loadUserInfo
     * and loadSelectParams, whose callbacks reach initData and initPickers, which use them. The
     * guide picker opens last when requested, and UploadManager.prepare is called for later
     * uploads.
     */
    @Override
    public void installViews() {
        // With no routed id, the screen edits the signed-in account.
        if (TextUtils.isEmpty(mUserId)) {
            mUserId = UserCache.getAccid();
        }
        ImageView technique = findViewById(R.id.iv_take_pic_tips);
        SystemConfigEntity.TakePicTip photoTechnique = ConfigManager.getInstance().getSystemConfig().getBackConfigParameters().getPhotoTechnique();
        // The photo-technique tip shows only for cached gender 2 and a configured picture; tapping
        // it opens the configured url.
        if (photoTechnique != null && !TextUtils.isEmpty(photoTechnique.getPicture()) && UserCache.getGender2() == 2) {
            technique.setVisibility(View.VISIBLE);
            ImageLoadUtil.loadImageSimple(PersonalDetailEditActivity.this, photoTechnique.getPicture(), technique);
            technique.setOnClickListener((View.OnClickListener) v -> onTakePicTipClick(photoTechnique, v));
        } else {
            technique.setVisibility(View.GONE);
        }

        taskTipPhoto = findViewById(R.id.tv_task_tip_upload_photos);
        taskTipVoice = findViewById(R.id.tv_task_tip_record_voice);
        taskTipBasic = findViewById(R.id.tv_task_tip_basic_info);
        taskTipTag = findViewById(R.id.tv_task_tip_tag);
        taskTipAvatar = findViewById(R.id.tv_task_tip_upload_avatar);
        TextView taskTipAvatarMakeFriend = findViewById(R.id.tv_task_tip_upload_avatar_make_friend);
        AppTextMapEntity textMap = ConfigManager.getInstance().getAppTextMap();
        if (!TextUtils.isEmpty(textMap.getAvatarUploadTip())) {
            taskTipAvatarMakeFriend.setText(textMap.getAvatarUploadTip());
            taskTipAvatarMakeFriend.setVisibility(View.VISIBLE);
        } else {
            taskTipAvatarMakeFriend.setVisibility(View.GONE);
        }

        voiceView = findViewById(R.id.voice_record);
        noRecordView = findViewById(R.id.tvNoRecord);
        recordStateView = findViewById(R.id.tvRecordState);

        findViewById(R.id.left_layout).setOnClickListener(this);
        findViewById(R.id.ll_record).setOnClickListener(this);

        // Two-level city picker; only province and city are used by editResidence.
        cityPicker = CityPicker.with(mActivity).build();
        cityPicker.setTwoLevel(true);
        sanweiPicker = SanweiPicker.with(mActivity).build();
        heightWeightPicker = HeightWeightPicker.with(mActivity).build();

        editHintView = findViewById(R.id.tv_edit_hint);

        initVideoViews();
        initPhotoRecycler();
        initUserInfo();
        initTagList();
        loadAlbums();
        loadUserInfo();
        loadSelectParams();
        if (isShowGuide) {
            openPhotoPicker(true);
        }
        UploadManager.getInstance().prepare();
    }

    /**
     * Vertical tag list whose child clicks open the label editor. loadBigLabels runs last, so
     * tagAdapter exists when its response arrives.
     */
    public final void initTagList() {
        RecyclerView rvTagList = findViewById(R.id.rv_tag);
        tagAdapter = new PersonTagAdapter();
        rvTagList.setLayoutManager(new LinearLayoutManager(this));
        rvTagList.setAdapter(tagAdapter);
        tagAdapter.setOnItemClickListener((adapter, view, position) -> onTagItemClick(adapter, view, position));
        tagAdapter.setOnItemChildClickListener((adapter, view, position) -> onTagChildClick(adapter, view, position));
        loadBigLabels();
    }

    /**
     * Opens the label editor for the tapped group, passing pid as the label id, id as the selected
     * degree, and maxNum. REQUEST_CODE_BIG_LABEL makes onActivityResult reload the tags.
     */
    private void onTagChildClick(BaseQuickAdapter adapter, View view, int position) {
        BigLabelShellEntry.BigLabelEntry item = tagAdapter.getData().get(position);
        int labelId = item.getPid();
        int selectDegree = item.getId();
        UserNavigator.openPersonalLabel(PersonalDetailEditActivity.this, labelId, item.getMaxNum(), selectDegree, REQUEST_CODE_BIG_LABEL);
    }

    /**
     * Only an item with code 1 (delete) is added. The click handler reads the code from the tapped
     * view's tag, and position and picId are captured now for that callback.
     */
    public final void showAlbumPhotoMenu(int position, int picId) {
        List<ActionSheetDialog.ActionSheetItem> items = new ArrayList<>();
        items.add(new ActionSheetDialog.ActionSheetItem(1,
                mActivity.getString(R.string.delete), "#FF6550"));

        actionSheet = new ActionSheetDialog(mActivity).setOnItemClickListener(v -> onAvatarMenuClick(picId, position, v))
                .setItems(items);
        actionSheet.show();
    }

    /**
     * The sheet is dismissed after any code. Delete asks for confirmation and, on success, removes
     * the entry at the captured position from albumList and from the adapter. Code 2 sets the
     * photo as portrait and reloads the albums, closing progress when the request ends.
     */
    private void onAvatarMenuClick(int picId, int position, View view) {
        // 1: 删除照片, 2: 设为头像
        int code = (int) view.getTag();
        switch (code) {
            case 1:
                DialogUtils.showConfirmDialog(mActivity, mActivity.getString(R.string.str_delete_photo),
                        mActivity.getString(R.string.cancel), mActivity.getString(R.string.delete), new DialogUtils.DialogCallback() {
                            @Override
                            public void onCancelClick() {

                            }

                            @Override
                            public void onSureClick() {
                                List<Integer> picIds = new ArrayList<>();
                                picIds.add(picId);
                                BizLayer.getInstance().getAccountModule().delAlbumPic(picIds, new AresSubscriber<HttpResponse>() {
                                    @Override
                                    public void onSuccess(HttpResponse data) {
                                        albumList.remove(position);
                                        albumAdapter.remove(position);
                                    }
                                });
                            }
                        });
                break;
            case 2:
                showMProgress();
                BizLayer.getInstance().getAccountModule().updatePortrait(String.valueOf(picId), new AresSubscriber<HttpResponse>() {
                    @Override
                    public void onFinallyEnd() {
                        super.onFinallyEnd();
                        closeProgress();
                    }

                    @Override
                    public void onSuccess(HttpResponse data) {
                        loadAlbums();
                    }
                });
                break;
            default:
                break;
        }
        if (actionSheet != null) {
            actionSheet.dismiss();
        }
    }

    /**
     * The server decides whether video upload is allowed. If isShowIncome is set,
     * UploadVideoDialog opens and its callback starts the video picker; otherwise the server's
     * tip, or a default message when it is empty, is shown.
     */
    public final void checkIncomeAndUploadVideo() {
        BizLayer.getInstance().getMineModule().checkIncome(new AresSubscriber<IncomeEntity>() {
            @Override
            public void onSuccess(IncomeEntity data) {
                if (data.isShowIncome()) {
                    UploadVideoDialog dialog = BaseDialogFragment.showDialog(mActivity, UploadVideoDialog.class);
                    dialog.setCallback(() -> openVideoPicker());
                } else {
                    if (!TextUtils.isEmpty(data.getTips())) {
                        ToastUtil.showMessage(data.getTips());
                    } else {
                        ToastUtil.showMessage("未满足条件，无法上传视频");
                    }
                }
            }
        });
    }

    /**
     * ClickUtils drops a quick second call. redPacketShown is set before the listener, so the
     * finish inside selectCancel passes through the override, while selectSubmit clears the flag
     * so the next exit attempt asks again.
     */
    public final void showFinishDialog() {
        if (ClickUtils.isDoubleClick()) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("intent_cancel", "取消");
        bundle.putString("intent_submit", "继续完善");
        bundle.putString("intent_content", "继续完善资料，可获得更多奖励");
        bundle.putString("intent_title", "你还有红包未领取");
        ConfirmDialog dialog = BaseDialogFragment.showDialog(mActivity, ConfirmDialog.class);
        dialog.setArguments(bundle);
        redPacketShown = true;
        dialog.setListener(new ConfirmDialog.ConfirmListener() {
            @Override
            public void selectCancel() {
                dialog.dismiss();
                mActivity.finish();
            }

            @Override
            public void selectSubmit() {
                dialog.dismiss();
                redPacketShown = false;
            }
        });
    }

    /**
     * Posts a PersonalRefresh event on RxBus for any subscriber as this screen is destroyed, and
     * releases the city picker if it was built.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        RxBus.getDefault().post(new PersonalRefresh());
        if (cityPicker != null) {
            cityPicker.destroy();
        }
    }

}
