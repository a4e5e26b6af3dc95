/*
 * Tells the user it is their turn to sing, shows the avatar from "avatarUrl" and counts down from
 * the "time" argument. When the countdown ends, audio mixing stops and the dialog closes. Pressing
 * the song button notifies the listener first, then closes a KtvSongListActivity if it is on top,
 * cancels the timer and dismisses. Both the confirm path and onDestroy cancel the timer and clear
 * the field, so a second cancel is skipped.
 */
package app.room.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import app.dialog5.BaseDialog;
import app.call.CallManager;
import app.util.ActivityStack;

import com.eltalin.base.R;
import com.eltalin.commonwidget.RoundImageView;
import com.eltalin.imageloader.ImageLoadUtil;

/**
 * <p>
 * 开始点歌弹窗
 */
@SuppressLint("SetTextI18n")
public class StartSongTipDialog extends BaseDialog {

    public TextView tipText;
    public TextView songButton;
    public RoundImageView avatar;
    public CountDownTimer countDownTimer;
    public int timeSeconds;
    public OnConfirmListener listener;

    @Override
    public void bindView(View v) {
        // Without arguments there is no countdown length, so the dialog closes at once.
        if (getArguments() == null) {
            dismissAllowingStateLoss();
            return;
        }
        timeSeconds = getArguments().getInt("time");
        songButton = (TextView) findViewById(R.id.btn_song);
        avatar = (RoundImageView) findViewById(R.id.riv_avatar);
        String avatarUrl = getArguments().getString("avatarUrl");
        ImageLoadUtil.loadImageAdjusted(mActivity, avatarUrl, avatar);
        tipText = (TextView) findViewById(R.id.tv_tip);
        tipText.setText("轮到你唱歌了\n" + timeSeconds + "s未确认将自动切歌");
        // Converts seconds to milliseconds and ticks once a second; for example, a "time" of 15
        // gives a 15000 ms timer.
        countDownTimer = new CountDownTimer(timeSeconds * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division drops the fraction; for example, 9600 ms remaining shows 9s.
                tipText.setText("轮到你唱歌了\n" + millisUntilFinished / 1000 + "s未确认将自动切歌");
            }

            @Override
            public void onFinish() {
                // If the countdown reaches zero without a confirm, the playing audio mix is
                // stopped before the dialog closes.
                CallManager.engine.stopAudioMixing();
                dismissAllowingStateLoss();
            }
        };
        countDownTimer.start();
        songButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onConfirm();
                }
                cancelAndDismiss();
            }
        });
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_start_song_tip;
    }

    @Override
    public void onDestroy() {
        // Cancelling here stops ticks from updating views after the dialog goes away by any other
        // route.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        super.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        Window dialogWindow = dialog.getWindow();
        if (dialogWindow != null) {
            // Half-dims the background and uses BaseDialog's gravity, full screen width and a
            // height from the dp_260 dimension resource.
            WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
            layoutParams.dimAmount = 0.5f;
            dialogWindow.setAttributes(layoutParams);
            layoutParams.gravity = getGravity();
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = (int) getResources().getDimension(R.dimen.dp_260);
            dialogWindow.setAttributes(layoutParams);
        }
        // Outside touches are ignored, so the user has to confirm or let the countdown run out.
        dialog.setCanceledOnTouchOutside(false);
    }

    public void setListener(OnConfirmListener listener) {
        this.listener = listener;
    }

    public void cancelAndDismiss() {
        Activity topActivity = ActivityStack.getInstance().getTopActivity();
        // The song list screen is found by its simple class name, so confirming also closes that
        // screen when it is in front.
        if (topActivity != null && TextUtils.equals(topActivity.getClass().getSimpleName(), "KtvSongListActivity")) {
            topActivity.finish();
        }
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        dismissAllowingStateLoss();
    }


    public interface OnConfirmListener {
        void onConfirm();
    }

}
