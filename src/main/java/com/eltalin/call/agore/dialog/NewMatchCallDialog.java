/*
 * Shows a top-of-screen prompt for an incoming match call that hangs up on its own after ten
 * seconds unless answered. Both accept buttons record whether local video should show by default
 * and open CallChatActivity in receive mode. The hang-up button and the timeout both end the call
 * through CallInfoManager. CallInfoManager also supplies the tips text and up to five avatars.
 * Each exit stops the timer before closing, and onDestroyView stops it as well.
 */
package com.eltalin.call.agore.dialog;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.utils.TextUtils;
import com.dp.call.R;
import com.eltalin.base.widget.tui.TUIFrameLayout;
import com.eltalin.call.agore.activity.CallChatActivity;
import com.eltalin.call.core.CallInfoManager;
import com.eltalin.commonwidget.RoundImageView;
import com.eltalin.imageloader.ImageLoadUtil;

import app.dialog5.BaseDialog;

import app.util.AppContextHolder;
import app.util.DisplayUtils;
import app.util.LogUtil;

import java.util.List;

/**
 * 新版匹配接听弹窗
 */
public class NewMatchCallDialog extends BaseDialog {

    private TextView tvHangup;
    private TextView tvAcceptCountDown;

    private ImageView ivNoFaceAccept;
    private ImageView ivNormalAccept;
    private FrameLayout flAvatarList;

    /**
     * Ten-second auto hang-up timer; null whenever it is not running.
     */
    private CountDownTimer newcomerVideoMatchTimer;
    /**
     * Set by whichever accept button was tapped and passed on to the call screen.
     */
    private boolean showLocalVideoDefault;
    private RoundImageView rivAvatar1;
    private RoundImageView rivAvatar2;
    private RoundImageView rivAvatar3;
    private RoundImageView rivAvatar4;
    private RoundImageView rivAvatar5;
    private TUIFrameLayout flAvatar4;
    private TUIFrameLayout flAvatar5;
    private TUIFrameLayout flAvatar2;
    private TUIFrameLayout flAvatar3;
    private TUIFrameLayout flAvatar1;
    private TextView tvTips;
    private FrameLayout flTips;

    @Override
    public int getGravity() {
        return Gravity.TOP;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_new_match_call;
    }

    @Override
    public void bindView(View view) {
        initView();
        startNewcomerVideoMatchTimer();
        ivNoFaceAccept.setOnClickListener(view1 -> {//不露脸接听
            showLocalVideoDefault = false;
            accept();
        });
        ivNormalAccept.setOnClickListener(view1 -> {//露脸接听
            showLocalVideoDefault = true;
            accept();
        });
        tvHangup.setOnClickListener(view1 -> {//挂断
            callRefuse();
        });
        // The tips frame shows only when CallInfoManager's getRegTips() text is non-empty.
        if (TextUtils.isEmpty(CallInfoManager.getInstance().getRegTips())) {
            flTips.setVisibility(View.GONE);
        } else {
            flTips.setVisibility(View.VISIBLE);
            tvTips.setText(CallInfoManager.getInstance().getRegTips());
        }
    }

    //接通
    private void accept() {
        handlerAccept();
    }

    //拒绝接听
    private void callRefuse() {
        LogUtil.log("1V1ChatCall", "VideoChatFragment", "onClick - 新人视频匹配接听页面关闭");
        // Hangs up through CallInfoManager, then stops the timer and closes;
        // dismissAllowingStateLoss also works when the timer fires after state has been saved.
        CallInfoManager.getInstance().hangUp(true, false);
        stopNewcomerVideoMatchTimer();
        dismissAllowingStateLoss();
    }

    private void handlerAccept() {
        // Opens CallChatActivity in receive mode with mCallState 2 and the chosen video default;
        // the timer is then stopped so it cannot hang up the accepted call.
        Intent intent = new Intent(AppContextHolder.getContext(), CallChatActivity.class);
        intent.setAction("FLAG_RECEIVE");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Bundle bundle = new Bundle();
        bundle.putInt("mCallState", 2);
        bundle.putBoolean("isFromWindow", false);
        bundle.putBoolean("fromNotice", true);
        bundle.putBoolean("showLocalVideoDefault", showLocalVideoDefault);
        intent.putExtras(bundle);
        startActivity(intent);
        stopNewcomerVideoMatchTimer();
        dismissAllowingStateLoss();
    }

    private void initView() {
        tvHangup = findViewById(R.id.tv_hangup);
        rivAvatar4 = findViewById(R.id.riv_avatar4);
        rivAvatar5 = findViewById(R.id.riv_avatar5);
        rivAvatar2 = findViewById(R.id.riv_avatar2);
        rivAvatar3 = findViewById(R.id.riv_avatar3);
        rivAvatar1 = findViewById(R.id.riv_avatar1);
        ivNoFaceAccept = findViewById(R.id.iv_no_face_accept);
        ivNormalAccept = findViewById(R.id.iv_normal_accept);
        tvAcceptCountDown = findViewById(R.id.tv_accept_count_down);
        flAvatarList = findViewById(R.id.fl_avatar_list);
        flAvatar4 = findViewById(R.id.fl_avatar_4);
        // All five avatar frames start hidden, and onStart reveals one per avatar.
        flAvatar4.setVisibility(View.GONE);
        flAvatar5 = findViewById(R.id.fl_avatar_5);
        flAvatar5.setVisibility(View.GONE);
        flAvatar2 = findViewById(R.id.fl_avatar_2);
        flAvatar2.setVisibility(View.GONE);
        flAvatar3 = findViewById(R.id.fl_avatar_3);
        flAvatar3.setVisibility(View.GONE);
        flAvatar1 = findViewById(R.id.fl_avatar_1);
        flAvatar1.setVisibility(View.GONE);
        tvTips = findViewById(R.id.tv_tips);
        flTips = findViewById(R.id.fl_tips);
    }

    private void startNewcomerVideoMatchTimer() {
        // Any running timer is cancelled first, so repeated calls never leave two timers running.
        stopNewcomerVideoMatchTimer();
        // Runs 10000 ms with ticks every 998 ms; the label shows whole seconds by integer
        // division, e.g. 9500 ms left shows 9s.
        newcomerVideoMatchTimer = new CountDownTimer(10000, 998) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (isDetached()) {
                    return;
                }
                if (tvAcceptCountDown != null) {
                    tvAcceptCountDown.setText(millisUntilFinished / 1000 + "s后挂断通话");
                }
            }

            @Override
            public void onFinish() {
                try {
                    // Nothing happens once the fragment is detached; otherwise the timeout acts
                    // like tapping hang up.
                    if (isDetached()) {
                        return;
                    }
                    callRefuse();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        newcomerVideoMatchTimer.start();
    }

    private void stopNewcomerVideoMatchTimer() {
        if (newcomerVideoMatchTimer != null) {
            newcomerVideoMatchTimer.cancel();
            newcomerVideoMatchTimer = null;
        }
    }

    @Override
    public void onDestroyView() {
        // Stopped first so no further tick or timeout fires after the view is destroyed.
        stopNewcomerVideoMatchTimer();
        super.onDestroyView();
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            // Dims the background by half; the window is placed at the top from getGravity, with
            // the screen width minus 30 dp.
            params.dimAmount = 0.5f;
            window.setAttributes(params);
            params = window.getAttributes();
            params.gravity = getGravity();
            params.width = DisplayUtils.getScreenWidth() - DisplayUtils.dipToPx(30f);
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(params);
        }
        // Neither outside touches nor the back key close the dialog, leaving the buttons and the
        // timer as the only exits.
        dialog.setCanceledOnTouchOutside(false);
        //屏蔽BACK键
        setCancelable(false);

        List<String> avatarList = CallInfoManager.getInstance().getAvatarList();
        // A null list hides the avatar area, while an empty list shows the area with every frame
        // still hidden. Only the first five avatars are shown: seven URLs fill frames 1 to 5 and
        // the rest are skipped.
        if (avatarList != null) {
            flAvatarList.setVisibility(View.VISIBLE);
            for (int i = 0; i < avatarList.size(); i++) {
                String avatar = avatarList.get(i);
                if (i == 0) {
                    flAvatar1.setVisibility(View.VISIBLE);
                    ImageLoadUtil.loadImageBasic(getContext(), avatar, rivAvatar1);
                } else if (i == 1) {
                    flAvatar2.setVisibility(View.VISIBLE);
                    ImageLoadUtil.loadImageBasic(getContext(), avatar, rivAvatar2);
                } else if (i == 2) {
                    flAvatar3.setVisibility(View.VISIBLE);
                    ImageLoadUtil.loadImageBasic(getContext(), avatar, rivAvatar3);
                } else if (i == 3) {
                    flAvatar4.setVisibility(View.VISIBLE);
                    ImageLoadUtil.loadImageBasic(getContext(), avatar, rivAvatar4);
                } else if (i == 4) {
                    flAvatar5.setVisibility(View.VISIBLE);
                    ImageLoadUtil.loadImageBasic(getContext(), avatar, rivAvatar5);
                }
            }
        } else {
            flAvatarList.setVisibility(View.GONE);
        }
    }
}
