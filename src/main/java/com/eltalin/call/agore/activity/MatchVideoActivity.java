/*
 * Runs the waiting screen for a video match. Permissions are granted first, then the server's
 * display data fills in the page text, scrolling records and up to five animated avatars. Next
 * comes either a selection dialog or a narrower permission request, and 2000 ms later the match
 * request "0" goes out while a looping ring plays. Cancelling sends "1". An AgoreCallEvent, a
 * match error or the submit button closes the screen. The fields clickCancel, typeStr and
 * isMusicOpen are shared between the click handler, the delayed request and the callbacks.
 */
package com.eltalin.call.agore.activity;

import android.Manifest;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.dp.call.R;
import com.eltalin.base.base.BaseActivity;
import com.eltalin.base.eventbus.base.RxBus;
import com.eltalin.base.network.AresSubscriber;
import com.eltalin.base.network.biz.BizLayer;
import com.eltalin.base.network.entity.call.CallMatchEntity;
import com.eltalin.base.network.entity.message.ShowMesssageAlertModel;
import com.eltalin.base.rxbus.call.AgoreCallEvent;
import com.eltalin.base.rxbus.main.MatchCallMinimizeEvent;
import com.eltalin.base.rxbus.main.MatchVideoMinimizeEvent;
import com.eltalin.base.rxbus.main.MessageCustomDailogEvent;
import com.eltalin.base.rxbus.main.ShowVerifyDialogEvent;
import com.eltalin.base.rxbus.main.ToastMsgEvent;
import com.eltalin.base.rxbus.main.UmoneyNotEnoughEvent;
import com.eltalin.base.widget.VerticalScrollTextView;
import com.eltalin.call.agore.dialog.CallMatchSelectDialog;
import com.eltalin.guaizhu.pbase.util.ToastUtil;
import com.eltalin.imageloader.ImageLoadUtil;

import app.audio.AudioPlayer;
import app.beauty.FaceBeautyManager;
import app.call.CallManager;
import app.permission.PermissionRequester;
import app.util.CacheStore;
import app.util.ClickUtils;
import app.util.DisplayUtils;
import app.util.EncodingUtils;
import app.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/call/MatchVideoActivity")
public class MatchVideoActivity extends BaseActivity {

    private static final String TAG = "MatchVideoActivity";


    /**
     * Sent with every match request and minimize event. The selection dialog is offered only when
     * this is <= 0, so the default -1 qualifies.
     */
    @Autowired
    public int matchType = -1;
    /**
     * Passed through unchanged as the origin argument of matchVideoSpeedDating.
     */
    @Autowired
    public String origin = "0";
    /**
     * When true, the delayed "0" request is skipped. The screen still loads data and plays the
     * ring but starts no match of its own.
     */
    @Autowired
    public boolean isMatching = false;

    private FrameLayout flHead;
    private VerticalScrollTextView scrollTextView;
    private TextView tvContent;
    private TextView submitTv;
    private ImageView ivMusic;
    /**
     * Toggled by the music button. onResume restarts the ring only while this is true.
     */
    private boolean isMusicOpen = true;
    /**
     * Set once by the first cancel click. It blocks repeat cancel requests and suppresses a
     * delayed "0" request that has not fired yet.
     */
    private boolean clickCancel = false;

    /**
     * Null until the dialog's onMatch stores a value. A dialog dismissal with an empty value
     * closes the screen, and the value is forwarded to the match request (null when no dialog was
     * shown).
     */
    private String typeStr;

    @Override
    public int getLayoutId() {
        return R.layout.activity_match_video;
    }

    @Override
    public void installViews() {
        // No view is wired up until this grant succeeds. go() runs only from the open callback,
        // and a denial toasts and finishes.
        setFullScreen(true);

        List<String> permissions = new ArrayList<>();

        permissions.add(Manifest.permission.MODIFY_AUDIO_SETTINGS);
        permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        permissions.add(Manifest.permission.RECORD_AUDIO);
        permissions.add(Manifest.permission.CAMERA);

        // This first request includes WRITE_EXTERNAL_STORAGE and CAMERA. initPermission later asks
        // again for only the audio set plus an optional camera.
        PermissionRequester.getInstance().requestPermissionsFromActivity(this, permissions, "语音通话、视频通话", new PermissionRequester.PermissionCallback() {
            @Override
            public void open(List<String> permissionList) {
                go();
            }

            @Override
            public void notOpen(List<String> permissionList, String permissionText) {
                ToastUtil.showMessage("请开启权限后重试！");
                finish();
            }
        });
    }

    private void go() {

        // Posted before any view work, with false, so listeners learn the match screen is in the
        // foreground.
        RxBus.getDefault().post(new MatchCallMinimizeEvent(false));

        flHead = findViewById(R.id.flHead);
        tvContent = findViewById(R.id.tvContent);
        ivMusic = findViewById(R.id.ivMusic);
        submitTv = findViewById(R.id.submit_tv);
        submitTv.setOnClickListener(this);
        ivMusic.setOnClickListener(this);
        findViewById(R.id.iv_call_match_cancel).setOnClickListener(this);
        scrollTextView = findViewById(R.id.switcher_call);

        // One full turn every 3000 ms. A repeat count of -1 is Animation.INFINITE, so the scan
        // icon spins until the activity goes away.
        RotateAnimation animation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);//绕着自己中心旋转
        LinearInterpolator lin = new LinearInterpolator();
        animation.setInterpolator(lin);
        animation.setDuration(3000);//设置动画持续时间
        animation.setRepeatCount(-1);//设置重复次数
        animation.setFillAfter(true);
        animation.setStartOffset(0);//执行前的等待时间
        findViewById(R.id.ivScan).setAnimation(animation);

        // These three lists are parallel: index i gives the side length, top margin and left
        // margin of the i-th avatar. Each has five entries, which is why the avatar loop stops at
        // 5.
        List<Integer> imgHeight = new ArrayList<>();
        imgHeight.add(DisplayUtils.getDimenPixels(R.dimen.dp_31));
        imgHeight.add(DisplayUtils.getDimenPixels(R.dimen.dp_50));
        imgHeight.add(DisplayUtils.getDimenPixels(R.dimen.dp_45));
        imgHeight.add(DisplayUtils.getDimenPixels(R.dimen.dp_23));
        imgHeight.add(DisplayUtils.getDimenPixels(R.dimen.dp_42));

        List<Integer> marginTop = new ArrayList<>();
        marginTop.add(DisplayUtils.getDimenPixels(R.dimen.dp_25));
        marginTop.add(DisplayUtils.getDimenPixels(R.dimen.dp_26));
        marginTop.add(DisplayUtils.getDimenPixels(R.dimen.dp_166));
        marginTop.add(DisplayUtils.getDimenPixels(R.dimen.dp_111));
        marginTop.add(DisplayUtils.getDimenPixels(R.dimen.dp_229));

        List<Integer> marginLeft = new ArrayList<>();
        marginLeft.add(DisplayUtils.getDimenPixels(R.dimen.dp_92));
        marginLeft.add(DisplayUtils.getDimenPixels(R.dimen.dp_229));
        marginLeft.add(DisplayUtils.getDimenPixels(R.dimen.dp_16));
        marginLeft.add(DisplayUtils.getDimenPixels(R.dimen.dp_69));
        marginLeft.add(DisplayUtils.getDimenPixels(R.dimen.dp_202));

        // Any AgoreCallEvent stops the ring through CallManager and closes the screen 500 ms later
        // via mHandler.
        observerRxBus(AgoreCallEvent.class, agoreCallEvent -> {
            CallManager.getInstance().resumeCall();
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            }, 500);
        });


        BizLayer.getInstance().getCallModule().videoSpeedDating(new AresSubscriber<CallMatchEntity>() {
            @Override
            public void onSuccess(CallMatchEntity entity) {
                // With no info the callback returns here, so no avatars, dialog, permission
                // request or match request follow. Only the spinning scan stays on screen.
                if (entity.getInfo() == null) return;

                // An empty button text hides the submit button. Otherwise it shows the server's
                // label.
                if (TextUtils.isEmpty(entity.getInfo().getButton())) {
                    submitTv.setVisibility(View.GONE);
                } else {
                    submitTv.setVisibility(View.VISIBLE);
                    submitTv.setText(entity.getInfo().getButton());
                }

                String content = entity.getInfo().getContent();
                // Every occurrence of each highlight is wrapped in a colored span before the HTML
                // is parsed. For example, content "5 online" with highlight "5" becomes "<span
                // style='color:#50E3C2'>5</span> online".
                if (entity.getInfo().getHighlights() != null) {
                    for (String highLight : entity.getInfo().getHighlights()
                    ) {
                        content = content.replace(highLight, "<span style='color:#50E3C2'>" + highLight + "</span>");
                    }
                }
                tvContent.setText(EncodingUtils.toSpannedHtml(content));

                // Each record shows its plain content unless it has a highlight, in which case it
                // becomes HTML with that highlight colored. Scrolling is stopped before the new
                // list is set, then restarted with 2000 ms still time and 2000 ms animation time.
                if (entity.getRecords() != null && entity.getRecords().size() > 0) {
                    CharSequence[] sequences = new CharSequence[entity.getRecords().size()];
                    for (int i = 0; i < entity.getRecords().size(); i++
                    ) {
                        CallMatchEntity.RecordsDTO recordsDTO = entity.getRecords().get(i);
                        sequences[i] = recordsDTO.getContent();
                        if (recordsDTO.getHighlight() != null) {
                            sequences[i] = EncodingUtils.toSpannedHtml(recordsDTO.getContent().replace(recordsDTO.getHighlight(), "<span style='color:#50E3C2'>" + recordsDTO.getHighlight() + "</span>"));
                        }
                    }
                    scrollTextView.setVisibility(View.VISIBLE);
                    scrollTextView.stopScrolling();
                    if (sequences.length > 0) {
                        scrollTextView.setTextList(sequences);
                        scrollTextView.setTextStillTime(2000);
                        scrollTextView.setAnimTime(2000);
                        scrollTextView.setVisibility(View.VISIBLE);
                        scrollTextView.startScrolling();
                    }
                }

                // Old avatars are removed first, so a repeated success does not stack views. At
                // most min(avatar count, 5) are placed.
                if (entity.getAvatars() != null) {
                    flHead.removeAllViews();
                    for (int i = 0; i < entity.getAvatars().size() && i < 5; i++) {
                        View view = LayoutInflater.from(mActivity).inflate(R.layout.layout_headimage, null);
                        ImageView imageView = view.findViewById(R.id.iv_head);
                        flHead.addView(view);
                        // The view was inflated with a null parent, so its LayoutParams exist only
                        // after addView. That is why the cast comes after adding it.
                        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) view.getLayoutParams();
                        layoutParams.height = imgHeight.get(i);
                        layoutParams.width = imgHeight.get(i);
                        layoutParams.setMargins(marginLeft.get(i), marginTop.get(i), 0, 0);
                        ImageLoadUtil.loadImageAdjusted(mActivity, entity.getAvatars().get(i), imageView);
                        // Each avatar grows from 0 to full size over 1500 ms, with pivot at 50,50
                        // in pixels, staggered by i * 500. For three avatars the starts are 0, 500
                        // and 1000 ms.
                        Animation myAnimation_Tran = new ScaleAnimation(0, 1, 0, 1, 50, 50);
                        myAnimation_Tran.setStartOffset(i * 500);
                        myAnimation_Tran.setDuration(1500);
                        myAnimation_Tran.setRepeatCount(0);
                        view.startAnimation(myAnimation_Tran);
                    }
                }


                // The dialog path defers initPermission until the user picks in the dialog.
                // Without it, the camera is requested directly.
                if (entity.getJgInfo() != null && entity.getJgInfo().isOpen() && matchType <= 0) {
                    showPrizeSelectDialog(entity.getJgInfo());
                } else {
                    initPermission(true);
                }
            }
        });
    }

    /**
     * CAMERA is added only when isOpenCamera is true. The audio permissions are always requested.
     */
    private void initPermission(boolean isOpenCamera) {

        List<String> permissions = new ArrayList<>();
        permissions.add(Manifest.permission.MODIFY_AUDIO_SETTINGS);
        permissions.add(Manifest.permission.RECORD_AUDIO);
        if (isOpenCamera) {
            permissions.add(Manifest.permission.CAMERA);
        }
        PermissionRequester.getInstance().requestPermissionsFromActivity(mActivity, permissions, "语音通话", new PermissionRequester.PermissionCallback() {
            // open passes true, so the stored flag equals isOpenCamera. The continue-anyway path
            // passes false, so the match runs with the camera flag off.
            private void continueThis(boolean camera) {
                if (!camera) {
                    CacheStore.getInstance().put("isOpenCameraMatch", false);
                } else {
                    CacheStore.getInstance().put("isOpenCameraMatch", isOpenCamera);
                }
                // The match request ("0") is sent after a 2000 ms delay and is skipped when the
                // caller passed isMatching or the user has cancelled. The ring starts at once
                // either way.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!isMatching && !clickCancel) {
                            matchVoiceSpeedDating("0");
                        }
                    }
                }, 2000);
                playConnectVoice();
            }

            @Override
            public void open(List<String> permissionList) {
                continueThis(true);
            }

            @Override
            public void notOpen(List<String> permissionList, String permissionText) {
                // On denial, checkAudioCamera gets two callbacks. The first continues matching
                // with the camera flag stored false, and the second toasts and closes the screen.
                PermissionRequester.checkAudioCamera(MatchVideoActivity.this, permissionList, permissionText, "继续匹配", () -> continueThis(false), () -> {
                    ToastUtil.showMessage("必要权限未开启");
                    finish();
                });

            }
        });
    }

    /**
     * 3 is passed to newInstance as is. The dialog is the only place typeStr is set.
     */
    private void showPrizeSelectDialog(CallMatchEntity.JGInfo jgInfo) {
        CallMatchSelectDialog callMatchSelectDialog = CallMatchSelectDialog.newInstance(jgInfo, 3);

        callMatchSelectDialog.setOnActionListener(new CallMatchSelectDialog.OnActionListener() {
            @Override
            public void onMatch(String typeStr1, boolean isOpenCamera) {
                // typeStr must be set before the dismiss below, because the dismiss listener
                // closes the screen whenever typeStr is still empty.
                typeStr = typeStr1;
                initPermission(isOpenCamera);
                callMatchSelectDialog.dismissAllowingStateLoss();
            }
        });
        // Closing the dialog without a match choice (typeStr empty or null) finishes the activity,
        // since there is nothing to wait for.
        callMatchSelectDialog.setOnBaseDialogDismiss(() -> {
            if (TextUtils.isEmpty(typeStr)) {
                finish();
            }
        });
        callMatchSelectDialog.show(getSupportFragmentManager(), "CallMatchSelectDialog");
    }

    /**
     * Call sites use "0" to start matching and "1" to cancel. Every error stops the ring and
     * finishes. Success finishes only for "1"; after "0" the screen waits for an AgoreCallEvent.
     */
    public void matchVoiceSpeedDating(String type) {
        BizLayer.getInstance().getCallModule().matchVideoSpeedDating(type, origin, matchType, typeStr, new AresSubscriber() {
            @Override
            public void onError(int code, String msg) {
                super.onError(code, msg);
                stopConnectVoice();
                LogUtil.log(TAG, TAG, "matchVoiceSpeedDating 视频匹配数据 type = "+type+" code = "+code);
                // Each listed code posts its own RxBus event: 934 posts UmoneyNotEnoughEvent, 368
                // a custom message dialog, and 410 or 411 ShowVerifyDialogEvent with 0 or 1. Any
                // other code posts the server message as a toast. Every branch then reaches
                // finish.
                if (code == 934) {
                    RxBus.getDefault().post(new UmoneyNotEnoughEvent());
                }else if (code == 368) {
                    ShowMesssageAlertModel show = new ShowMesssageAlertModel(
                            "实名认证",
                            "主打真人交友，实名认证后可以继续参与互动，认证后更受欢迎哦～",
                            "",
                            "立即认证",
                            "LP://room/LPRoomRealNameViewController");
                    RxBus.getDefault().post(new MessageCustomDailogEvent(show));
                } else if (code == 410) {
                    RxBus.getDefault().post(new ShowVerifyDialogEvent(0));
                } else if (code == 411) {
                    RxBus.getDefault().post(new ShowVerifyDialogEvent(1));
                } else {
                    RxBus.getDefault().post(new ToastMsgEvent(msg));
                }
                finish();
            }

            @Override
            public void onSuccess(Object data) {
                if ("1".equals(type)) {
                    //退出
                    finish();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        // The double-click guard runs before the id dispatch, so a fast second tap on any of the
        // three buttons is dropped.
        if (ClickUtils.isDoubleClick()) return;

        if (v.getId() == R.id.iv_call_match_cancel) {
            // The cancel click does not finish the screen itself. The "1" request finishes it on
            // success or error. The stored camera flag is also reset to false here.
            if (!clickCancel) {
                clickCancel = true;
                stopConnectVoice();
                RxBus.getDefault().post(new MatchVideoMinimizeEvent(false, matchType));
                matchVoiceSpeedDating("1");
                CacheStore.getInstance().put("isOpenCameraMatch", false);
            }

        } else if (v.getId() == R.id.ivMusic) {
            // Flips the state and swaps the icon. While muted, onResume will not restart the ring.
            isMusicOpen = !isMusicOpen;
            if (isMusicOpen) {
                playConnectVoice();
                ivMusic.setImageResource(R.mipmap.icon_call_home_mute);
            } else {
                stopConnectVoice();
                ivMusic.setImageResource(R.mipmap.icon_call_home_mute_o);
            }
        } else if (v.getId() == R.id.submit_tv) {
            // Minimize with true and close without sending a cancel request, so matching continues
            // after the screen is gone, as the toast tells the user.
            RxBus.getDefault().post(new MatchVideoMinimizeEvent(true, matchType));
            ToastUtil.showMessage("退出页面后将继续为你匹配有缘人");
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Beauty device settings are initialized on create, after the base class, before the views
        // exist.
        FaceBeautyManager.getInstance().initDeviceSettings();
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume also runs again after permission screens, so the ring restarts on each return
        // unless muted. onStop stops it on the way out.
        if (isMusicOpen) {
            playConnectVoice();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        stopConnectVoice();
    }

    /**
     * 播放进入匹配或者拨打电话的等待音
     */
    public void playConnectVoice() {
        // If audio is already playing, speakerOff is called first. The file is then played with
        // the looping flag true, so it repeats until stopped.
        if (AudioPlayer.getInstance().isPlaying()) {
            AudioPlayer.getInstance().speakerOff();
        }
        AudioPlayer.getInstance().playFile("supeilingsheng.mp3", true);
    }

    /**
     * Used on cancel, mute, every match error and onStop. It delegates entirely to
     * CallManager.resumeCall.
     */
    public void stopConnectVoice() {
        CallManager.getInstance().resumeCall();
    }
}
