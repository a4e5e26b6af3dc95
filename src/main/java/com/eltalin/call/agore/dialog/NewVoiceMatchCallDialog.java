/*
 * Shows a top-anchored incoming-call card with up to five caller avatars, an accept button, a
 * hang-up button and a ten-second countdown. When the dialog's views are bound it looks up its
 * views and starts the countdown. onStart then sets the window's dim, width and gravity, and fills
 * the avatar slots from CallInfoManager. Accepting opens CallChatActivity. Hanging up, or letting
 * the countdown run out, calls CallInfoManager to hang up. Every exit path stops the shared timer
 * before dismissing, and onDestroyView stops it too, so no tick or auto hang-up fires after the
 * dialog is gone.
 */
package com.eltalin.call.agore.dialog;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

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

public class NewVoiceMatchCallDialog extends BaseDialog {
    private TextView tvHangup;
    private TextView tvAcceptCountDown;
    private ImageView ivNormalAccept;
    private RoundImageView rivAvatar1;
    private RoundImageView rivAvatar2;
    private RoundImageView rivAvatar3;
    private RoundImageView rivAvatar4;
    private RoundImageView rivAvatar5;
    private FrameLayout flAvatarList;
    private TUIFrameLayout flAvatar1;
    private TUIFrameLayout flAvatar2;
    private TUIFrameLayout flAvatar3;
    private TUIFrameLayout flAvatar4;
    private TUIFrameLayout flAvatar5;

    /**
     * Only one countdown is live at a time: starting one first cancels the old one, and stopping
     * sets this field to null.
     */
    private CountDownTimer newcomerVideoMatchTimer;
    /**
     * Passed to CallChatActivity as an extra. Only the accept button sets it, to true, so it stays
     * false unless the user accepted through that button.
     */
    private boolean showLocalVideoDefault;

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_new_voice_match_call;
    }

    @Override
    public int getGravity() {
        return Gravity.TOP;
    }

    @Override
    public void bindView(View v) {
        initView();

        // The countdown starts as soon as views are bound, so the ten seconds run from when the
        // card is built, not from when it becomes visible.
        startNewcomerVideoMatchTimer();

        ivNormalAccept.setOnClickListener(v1 -> {
            // This must be set before accept(), because handlerAccept reads it into the intent
            // extras.
            showLocalVideoDefault = true;
            accept();
        });

        tvHangup.setOnClickListener(v1 -> {
            callRefuse();
        });

    }

    @Override
    public void onStart() {
        super.onStart();

        Dialog mDialog = getDialog();

        // The window can be null, for example before the dialog is attached; then dim and size are
        // skipped, but the cancel and avatar setup below still run.
        Window window = mDialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams dimParams = window.getAttributes();
            dimParams.dimAmount = 0.5f;
            window.setAttributes(dimParams);

            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = getGravity();
            // The card is 30 dp narrower than the screen. For example, a 1080 px screen at density
            // 3 gives 1080 - 90 = 990 px.
            params.width = DisplayUtils.getScreenWidth() - DisplayUtils.dipToPx(30);
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            window.setAttributes(params);
        }
        // Back presses and outside touches cannot close the card, so it ends only through accept,
        // hang-up or the countdown.
        mDialog.setCanceledOnTouchOutside(false);
        setCancelable(false);

        // A null list hides the whole avatar strip. An empty list leaves the strip visible, but
        // all five slots stay hidden from initView.
        List<String> avatarList = CallInfoManager.getInstance().getAvatarList();
        if (avatarList != null) {
            flAvatarList.setVisibility(View.VISIBLE);
            // Index i fills slot i+1, so a list of seven URLs shows only the first five and
            // ignores the rest.
            for (int i = 0; i < avatarList.size(); i++) {
                String avatarUrl = avatarList.get(i);
                if (i == 0) {
                    flAvatar1.setVisibility(View.VISIBLE);
                    ImageLoadUtil.loadImageBasic(getContext(),avatarUrl, rivAvatar1);
                } else if (i == 1) {
                    flAvatar2.setVisibility(View.VISIBLE);
                    ImageLoadUtil.loadImageBasic(getContext(),avatarUrl, rivAvatar2);
                } else if (i == 2) {
                    flAvatar3.setVisibility(View.VISIBLE);
                    ImageLoadUtil.loadImageBasic(getContext(),avatarUrl, rivAvatar3);
                } else if (i == 3) {
                    flAvatar4.setVisibility(View.VISIBLE);
                    ImageLoadUtil.loadImageBasic(getContext(),avatarUrl, rivAvatar4);
                } else if (i == 4) {
                    flAvatar5.setVisibility(View.VISIBLE);
                    ImageLoadUtil.loadImageBasic(getContext(),avatarUrl, rivAvatar5);
                }
            }
        } else {
            flAvatarList.setVisibility(View.GONE);
        }
    }

    private void accept() {
        handlerAccept();

    }

    private void callRefuse() {
        LogUtil.log("1V1ChatCall", "VideoChatFragment", "onClick - 新人视频匹配接听页面关闭");
        // The call is hung up first; then the timer is stopped so onFinish cannot call this method
        // a second time after dismissal.
        CallInfoManager.getInstance().hangUp(true, false);
        stopNewcomerVideoMatchTimer();
        dismissAllowingStateLoss();

    }

    private void handlerAccept() {
        // The application context is used along with FLAG_ACTIVITY_NEW_TASK. The bundle tells
        // CallChatActivity to open in its receive flow, with call state 2 and the local-video
        // choice made here.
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
        // Stopping the timer before dismissing keeps the auto hang-up from firing after the call
        // was accepted.
        stopNewcomerVideoMatchTimer();
        dismissAllowingStateLoss();
    }

    private void initView() {
        tvHangup = findViewById(R.id.tv_hangup);
        rivAvatar1 = findViewById(R.id.riv_avatar1);
        rivAvatar2 = findViewById(R.id.riv_avatar2);
        rivAvatar3 = findViewById(R.id.riv_avatar3);
        rivAvatar4 = findViewById(R.id.riv_avatar4);
        rivAvatar5 = findViewById(R.id.riv_avatar5);
        ivNormalAccept = findViewById(R.id.iv_normal_accept);
        tvAcceptCountDown = findViewById(R.id.tv_accept_count_down);
        flAvatarList = findViewById(R.id.fl_avatar_list);
        flAvatar1 = findViewById(R.id.fl_avatar_1);
        flAvatar2 = findViewById(R.id.fl_avatar_2);
        flAvatar3 = findViewById(R.id.fl_avatar_3);
        flAvatar4 = findViewById(R.id.fl_avatar_4);
        flAvatar5 = findViewById(R.id.fl_avatar_5);
        // All slots start hidden; onStart reveals only as many slots as there are avatar URLs.
        flAvatar1.setVisibility(View.GONE);
        flAvatar2.setVisibility(View.GONE);
        flAvatar3.setVisibility(View.GONE);
        flAvatar4.setVisibility(View.GONE);
        flAvatar5.setVisibility(View.GONE);
    }

    // 10秒内未接听则自动挂断
    private void startNewcomerVideoMatchTimer() {
        stopNewcomerVideoMatchTimer();
        // The interval is 998 ms, not 1000, so ticks land just after each whole second. For
        // example, about 10000, 9002 and 8004 ms remain, which shows 10s, 9s, 8s and so on down to
        // 1s; then onFinish hangs up.
        newcomerVideoMatchTimer = new CountDownTimer(10 * 1000, 998) {
            @Override
            public void onTick(long millisUntilFinished) {
                // This skips the label update once the fragment is detached, since the timer keeps
                // firing on its own schedule.
                if (!isDetached() && tvAcceptCountDown != null) {
                    tvAcceptCountDown.setText(millisUntilFinished / 1000 + "s后挂断通话");
                }
            }

            @Override
            public void onFinish() {
                try {
                    // The auto hang-up runs only while the dialog is still attached. An exception
                    // from the hang-up or dismiss path is caught and printed, not thrown.
                    if (!isDetached()) {
                        callRefuse();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        newcomerVideoMatchTimer.start();
    }

    @Override
    public void onDestroyView() {
        // This covers dismissal by any route, such as the system tearing the dialog down, so the
        // timer never outlives the views it updates.
        stopNewcomerVideoMatchTimer();
        super.onDestroyView();
    }

    private void stopNewcomerVideoMatchTimer() {
        // A null check makes stopping idempotent, so it can be called from the hang-up path, the
        // accept path and onDestroyView in any order.
        if (newcomerVideoMatchTimer != null) {
            newcomerVideoMatchTimer.cancel();
            newcomerVideoMatchTimer = null;
        }
    }
}
