/*
 * Shows a matching screen for voice speed dating: after the user grants audio and camera
 * permissions it loads the screen's content from the call module, then either shows a selection
 * dialog or asks for audio permissions before sending a start request ("0"). The cancel button
 * sends a cancel request ("1") and closes the screen once the server answers, while the submit
 * button closes it straight away and posts an event so matching can go on after the screen is
 * gone. A looping ring sound plays while the screen is visible and sound is on, and it stops in
 * onStop. An AgoreCallEvent on the bus ends the screen 500 ms after resuming the call through
 * CallManager.
 */
package com.eltalin.call.agore.activity;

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
import com.eltalin.base.rxbus.main.UmoneyNotEnoughEvent;
import com.eltalin.base.widget.VerticalScrollTextView;
import com.eltalin.call.agore.dialog.CallMatchSelectDialog;
import com.eltalin.guaizhu.pbase.util.ToastUtil;
import com.eltalin.imageloader.ImageLoader;

import app.audio.AudioPlayer;
import app.call.CallManager;
import app.util4.RechargeNavigator;
import app.permission.PermissionRequester;
import app.util.ClickUtils;
import app.util.DisplayUtils;
import app.util.EncodingUtils;
import app.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Opened by route path; the two public fields below are filled by the router's injection before
 * installViews uses them.
 */
@Route(path = "/call/MatchCallActivity")
public class MatchCallActivity extends BaseActivity {

    /**
     * Passed with every match request and every minimize event; -1 stays when the caller supplies
     * no value.
     */
    @Autowired
    public int matchType = -1;
    /**
     * When true, the start request is never sent after permissions are granted, although the ring
     * sound still plays.
     */
    @Autowired
    public boolean isMatching = false;
    private FrameLayout flHead;
    private TextView submitTv;
    private TextView tvContent;
    private VerticalScrollTextView scrollTextView;
    /**
     * Toggled by the music button and read by onResume and initPermission, so muting survives
     * pause and resume.
     */
    private boolean isMusicOpen = true; // 是否开启声音
    private ImageView ivMusic;
    /**
     * Choice made in the selection dialog; stays null when no dialog is shown, and it is sent with
     * every match request either way.
     */
    private String typeStr;
    /**
     * Set on the first cancel tap so a second tap cannot send a second cancel request while the
     * first is pending.
     */
    private boolean clickCancel = false;
    private static final String TAG = "MatchCallActivity";

    @Override
    public int getLayoutId() {
        return R.layout.activity_match_call;
    }

    @Override
    public void installViews() {
        // Camera is asked for here too, so refusing any permission in this list closes the screen
        // before any content is loaded.
        setFullScreen(true);
        List<String> permissions = new ArrayList<>();
        permissions.add("android.permission.MODIFY_AUDIO_SETTINGS");
        permissions.add("android.permission.WRITE_EXTERNAL_STORAGE");
        permissions.add("android.permission.RECORD_AUDIO");
        permissions.add("android.permission.CAMERA");
        PermissionRequester.getInstance().requestPermissionsFromActivity(this, permissions, "语音通话、视频通话", new PermissionRequester.PermissionCallback() {
            @Override
            public void open(List<String> acceptedPermissions) {
                go();
            }

            @Override
            public void notOpen(List<String> refusedPermissions, String refusedContent) {
                ToastUtil.showMessage("请开启权限后重试！");
                finish();
            }
        });
    }

    /**
     * Runs only after the first permission grant, so views are bound and the content request is
     * sent only once access is allowed.
     */
    private void go() {
        RxBus.getDefault().post(new MatchVideoMinimizeEvent(false));
        flHead = (FrameLayout) findViewById(R.id.flHead);
        tvContent = (TextView) findViewById(R.id.tvContent);
        ivMusic = (ImageView) findViewById(R.id.ivMusic);
        submitTv = findViewById(R.id.submit_tv);
        submitTv.setOnClickListener(this);
        ivMusic.setOnClickListener(this);
        findViewById(R.id.iv_call_match_cancel).setOnClickListener(this);
        scrollTextView = findViewById(R.id.switcher_call);

        // Spins the scan image around its own center once every 3000 ms, with no easing and no
        // end.
        RotateAnimation rotateAnimation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        rotateAnimation.setDuration(3000);
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        rotateAnimation.setFillAfter(true);
        rotateAnimation.setStartOffset(0);
        findViewById(R.id.ivScan).setAnimation(rotateAnimation);

        // The three lists are parallel with five entries each: avatar i takes size imgHeight[i]
        // and margins marginLeft[i], marginTop[i], e.g. avatar 0 is dp_31 square at left dp_92,
        // top dp_25. The avatar loop stops at five so get(i) stays in range.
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

        // The 500 ms delay lets resumeCall run before the activity finishes.
        observerRxBus(AgoreCallEvent.class, aVoid -> {
            CallManager.getInstance().resumeCall();
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            }, 500);
        });
        BizLayer.getInstance().getCallModule().getVoiceSpeedDating(new AresSubscriber<CallMatchEntity>() {
            @Override
            public void onSuccess(CallMatchEntity data) {
                // With no info block the method returns early, so no button, text, records,
                // avatars, dialog or permission request follows and the screen stays on its scan
                // animation.
                if (data.getInfo() == null) {
                    return;
                }
                if (TextUtils.isEmpty(data.getInfo().getButton())) {
                    submitTv.setVisibility(View.GONE);
                } else {
                    submitTv.setVisibility(View.VISIBLE);
                    submitTv.setText(data.getInfo().getButton());
                }
                String content = data.getInfo().getContent();
                // Every occurrence of each highlight phrase is wrapped in a colored span, and the
                // result is parsed as HTML below, e.g. content "3 users online" with highlight "3"
                // turns only the "3" green.
                if (data.getInfo().getHighlights() != null) {
                    for (String heightLightText : data.getInfo().getHighlights()) {
                        content = content.replace(heightLightText, "<span style='color:#50E3C2'>" + heightLightText + "</span>");
                    }
                }
                tvContent.setText(EncodingUtils.toSpannedHtml(content));
                // Records feed the vertical ticker; a record keeps its plain text unless it names
                // a highlight, in which case that phrase is colored the same way as the main
                // content.
                if (data.getRecords() != null && data.getRecords().size() > 0) {
                    int length = data.getRecords().size();
                    CharSequence[] els = new CharSequence[length];
                    for (int i = 0, len = data.getRecords().size(); i < len; i++) {
                        CallMatchEntity.RecordsDTO item = data.getRecords().get(i);
                        els[i] = item.getContent();
                        if (item.getHighlight() != null) {
                            els[i] = EncodingUtils.toSpannedHtml(item.getContent().replace(item.getHighlight(), "<span style='color:#50E3C2'>" + item.getHighlight() + "</span>"));
                        }
                    }
                    scrollTextView.setVisibility(View.VISIBLE);
                    // Stopping first resets a ticker that may already be running before the new
                    // list is set.
                    scrollTextView.stopAutoScroll();
                    if (length > 0) {
                        scrollTextView.setTextList(els);
                        // Each line stays 2000 ms and takes 2000 ms to scroll away, so a new line
                        // appears about every four seconds.
                        scrollTextView.setTextStillTime(2000);
                        scrollTextView.setAnimTime(2000);
                        scrollTextView.setVisibility(View.VISIBLE);
                        scrollTextView.startAutoScroll();
                    }
                }
                if (data.getAvatars() != null) {
                    // Clearing first keeps avatars from stacking if this callback runs again.
                    flHead.removeAllViews();
                    for (int i = 0, length = data.getAvatars().size(); i < length && i < 5; i++) {
                        // Inflated without a parent; addView then gives it the FrameLayout's
                        // default params, which is why the cast below holds, and changing that
                        // same object in place sizes and positions the view at the next layout
                        // pass.
                        View headImage = LayoutInflater.from(mActivity).inflate(R.layout.layout_headimage, null);
                        ImageView imageView = headImage.findViewById(R.id.iv_head);
                        flHead.addView(headImage);
                        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) headImage.getLayoutParams();
                        params.height = imgHeight.get(i);
                        params.width = imgHeight.get(i);
                        params.setMargins(marginLeft.get(i), marginTop.get(i), 0, 0);
                        ImageLoader.loadImageAdjusted(mActivity, data.getAvatars().get(i), imageView);
                        // Grows from zero to full size around a fixed point 50 px from the view's
                        // top-left corner; start offset i*500 staggers them, e.g. avatar 3 starts
                        // at 1500 ms and is fully shown at 3000 ms.
                        ScaleAnimation scaleAnimation = new ScaleAnimation(0.0F, 1.0F, 0.0F, 1.0F, 50.0F, 50.0F);
                        scaleAnimation.setStartOffset(i * 500);
                        scaleAnimation.setDuration(1500);//设置动画持续时间
                        scaleAnimation.setRepeatCount(0);
                        headImage.startAnimation(scaleAnimation);
                    }
                }

                // An open JG block routes the start through the selection dialog; otherwise the
                // permission step and start request follow at once.
                if (data.getJgInfo() != null && data.getJgInfo().isOpen()) {
                    showPrizeSelectDialog(data.getJgInfo());
                } else {
                    initPermission();
                }
            }
        });
    }

    /**
     * Asks again for the audio permissions, without the camera. After a grant it waits 500 ms and
     * starts a match ("0"), unless the screen was opened with isMatching already true. The ring
     * sound starts at once either way, unless the user has muted it.
     */
    private void initPermission() {
        List<String> permissions = new ArrayList<>();
        permissions.add("android.permission.MODIFY_AUDIO_SETTINGS");
        permissions.add("android.permission.WRITE_EXTERNAL_STORAGE");
        permissions.add("android.permission.RECORD_AUDIO");
        PermissionRequester.getInstance().requestPermissionsFromActivity(mActivity, permissions, "语音通话", new PermissionRequester.PermissionCallback() {
            @Override
            public void open(List<String> acceptedPermissions) {
                // The start request is delayed 500 ms after the grant, while the ring below starts
                // without delay.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!isMatching) {
                            matchVoiceSpeedDating("0");
                        }
                    }
                }, 500);
                if (isMusicOpen) {
                    playConnectVoice();
                }
            }

            @Override
            public void notOpen(List<String> refusedPermissions, String refusedContent) {
                // Refusing the audio permissions here closes the screen without any match request.
                finish();
            }
        });
    }

    private void showPrizeSelectDialog(CallMatchEntity.JGInfo jgInfo) {
        CallMatchSelectDialog callMatchSelectDialog = CallMatchSelectDialog.newInstance(jgInfo, 1);
        callMatchSelectDialog.setOnActionListener(new CallMatchSelectDialog.OnActionListener() {
            @Override
            public void onMatch(String type, boolean isBegin) {
                // typeStr is set before the dialog is dismissed, so the dismiss listener below
                // sees a choice and keeps the screen open.
                typeStr = type;
                initPermission();
                callMatchSelectDialog.dismissAllowingStateLoss();
            }
        });
        // Dismissing the dialog without a choice leaves typeStr empty and closes the screen.
        callMatchSelectDialog.setOnBaseDialogDismiss(() -> {
            if (TextUtils.isEmpty(typeStr)) {
                finish();
            }
        });
        callMatchSelectDialog.show(getSupportFragmentManager(), "CallMatchSelectDialog");
    }


    /**
     * Type "0" starts a match (sent from initPermission) and "1" cancels one (sent from the cancel
     * button). A successful start keeps the screen open, a successful cancel closes it, and any
     * error closes it whatever the type.
     */
    public void matchVoiceSpeedDating(final String type) {
        BizLayer.getInstance().getCallModule().matchVoiceSpeedDating(type, matchType, typeStr, new AresSubscriber() {
            @Override
            public void onSuccess(Object data) {
                if ("1".equals(type)) {
                    finish();
                }
            }

            @Override
            public void onError(int code, String message) {
                super.onError(code, message);
                LogUtil.log(TAG, TAG, "matchVoiceSpeedDating type = " + type + " code = " + code);
                // Each known code only posts an event or opens a page for another screen to act
                // on; unlisted codes fall through to finish alone.
                if (code == 934) {        // 金币余额不足
                    RechargeNavigator.showRechargePage(0);
                    RxBus.getDefault().post(new UmoneyNotEnoughEvent());
                } else if (code == 368) {        // 需要实名认证
                    ShowMesssageAlertModel messageAlertModel = new ShowMesssageAlertModel(
                            "实名认证",
                            "主打真人交友，实名认证后可以继续参与互动，认证后更受欢迎哦～",
                            "",
                            "立即认证",
                            "LP://room/LPRoomRealNameViewController");
                    RxBus.getDefault().post(new MessageCustomDailogEvent(messageAlertModel));
                } else if (code == 410) {
                    RxBus.getDefault().post(new ShowVerifyDialogEvent(0));
                } else if (code == 411) {
                    RxBus.getDefault().post(new ShowVerifyDialogEvent(1));
                }
                finish();
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The double-click guard runs before every branch, so a fast second tap on any button is
        // dropped.
        if (ClickUtils.isDoubleClick()) {
            return;
        }
        if (v.getId() == R.id.iv_call_match_cancel) {
            if (clickCancel) {
                return;
            }
            // The ring stops and the minimize event is posted right away, while the screen itself
            // stays until the cancel request answers.
            clickCancel = true;
            stopConnectVoice();
            RxBus.getDefault().post(new MatchCallMinimizeEvent(false, matchType));
            matchVoiceSpeedDating("1");
        } else if (v.getId() == R.id.ivMusic) {
            // The icon swap happens after the sound change, so the icon always matches
            // isMusicOpen.
            isMusicOpen = !isMusicOpen;
            if (isMusicOpen) {
                playConnectVoice();
                ivMusic.setImageResource(R.mipmap.icon_call_home_mute);
            } else {
                stopConnectVoice();
                ivMusic.setImageResource(R.mipmap.icon_call_home_mute_o);
            }
        } else if (v.getId() == R.id.submit_tv) {
            // Posting true instead of false tells listeners that matching should go on; no cancel
            // request is sent on this path.
            RxBus.getDefault().post(new MatchCallMinimizeEvent(true, matchType));
            ToastUtil.showMessage("退出页面后将继续为你匹配有缘人");
            finish();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The ring restarts on every resume while sound is on, even before a match request has
        // been sent.
        if (isMusicOpen) {
            playConnectVoice();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stopping in onStop means the ring never keeps playing after the screen is hidden.
        stopConnectVoice();
    }

    public void playConnectVoice() {
        // With a headset connected the speaker is switched off before playback starts; otherwise
        // the output route is left as it is.
        if (AudioPlayer.getInstance().isHeadsetConnected()) {
            AudioPlayer.getInstance().speakerOff();
        }
        AudioPlayer.getInstance().playFile("supeilingsheng.mp3", true);
    }

    public void stopConnectVoice() {
        // The ring is stopped by calling CallManager.resumeCall, the same call the AgoreCallEvent
        // handler makes before closing.
        CallManager.getInstance().resumeCall();
    }

}
