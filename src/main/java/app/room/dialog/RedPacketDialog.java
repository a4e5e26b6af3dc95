/*
 * Shows a red packet on room entry with a countdown. When the countdown ends the red packet image
 * is shown, and tapping it requests the reward. initData reads the config and the duration from
 * the arguments and starts the CountDownTimer. startAnimation starts the frame animation and calls
 * loadReward. On success, loadReward opens RoomMoneyDialog with the amount texts, tells the
 * callback and dismisses. onDismiss stops the timer and the animation.
 */
package app.room.dialog;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eltalin.base.base.BaseDialogFragment;
import com.eltalin.base.network.AresSubscriber;
import com.eltalin.base.network.biz.BizLayer;
import com.eltalin.base.network.entity.chatroom.EnterRoomRedbagConfig;
import com.eltalin.room.R;

import app.dialog5.BaseDialog;

@SuppressLint("SetTextI18n")
public class RedPacketDialog extends BaseDialog {
    public final String tag = "ChatRoomMoney";
    public ImageView coverImage;
    public ImageView redPackImage;
    public AnimationDrawable animation;
    public TextView moneyText;
    public RoomMoneyDialog resultDialog;
    public TextView timeText;//倒计时
    public TextView timeLabel;//时间标签
    public TextView contentText;//内容
    public LinearLayout countdownLayout;
    /**
     * The countdown length in seconds. It is turned into milliseconds when the timer is built.
     */
    public long countTime;              // 时长
    public EnterRoomRedbagConfig redbagConfig;
    public RedPacketCallback listener;
    private CountDownTimer countDownTimer;
    /**
     * Set on the first tap and cleared only when the reward request fails, so a successful claim
     * cannot be sent twice.
     */
    private boolean rewardRequested;

    public RedPacketDialog() {
    }

    @Override
    public void bindView(View view) {
        // The views are found through the dialog's own findViewById, not the bound view.
        coverImage = (ImageView) findViewById(R.id.iv_image);
        moneyText = (TextView) findViewById(R.id.tv_money);
        timeLabel = (TextView) findViewById(R.id.tv_time_text);
        redPackImage = (ImageView) findViewById(R.id.red_pack_iv);
        timeText = (TextView) findViewById(R.id.tv_time);
        contentText = (TextView) findViewById(R.id.tv_text);
        countdownLayout = (LinearLayout) findViewById(R.id.ll_layout1);
        initData();
    }

    @Override
    public int getLayoutRes() {
        return R.layout.chat_room_time_dialog;
    }

    public final void initData() {
        // Without arguments no timer is started and no click listener is attached.
        if (getArguments() == null) return;
        try {
            redbagConfig = (EnterRoomRedbagConfig) getArguments().getSerializable("enterRoomRedbagConfig");
            countTime = getArguments().getLong("countTime");
            // Any exception in this block, such as a missing config, is caught and ignored. Steps
            // after the failing one, including the click listeners, are then skipped.
            moneyText.setText(redbagConfig.getTitler());
            timeLabel.setText("倒计时");
            contentText.setText(redbagConfig.getContent());

            // The timer counts down countTime seconds and ticks once a second.
            countDownTimer = new CountDownTimer(countTime * 1000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    countdownLayout.setVisibility(View.VISIBLE);
                    // Integer division truncates the remaining time. For example, 4,999 ms left
                    // shows as "4S".
                    timeText.setText(millisUntilFinished / 1000 + "S");
                }

                @Override
                public void onFinish() {
                    redPackImage.setVisibility(View.VISIBLE);
                    countdownLayout.setVisibility(View.INVISIBLE);
                }
            }.start();

            redPackImage.setOnClickListener(v -> startAnimation(v));
            coverImage.setOnClickListener(v -> onCloseClick(v));
        } catch (Exception ignored) {
        }
    }

    private void onCloseClick(View v) {
        dismiss();
    }

    private void startAnimation(View v) {
        // The background must be an AnimationDrawable or this cast throws. Taps while a reward
        // request is pending are ignored.
        if (rewardRequested) return;
        rewardRequested = true;
        animation = (AnimationDrawable) redPackImage.getBackground();
        animation.start();
        loadReward();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.theme_dialog);
    }

    public final void loadReward() {
        // The token comes from the config passed in through the arguments.
        BizLayer.getInstance().getChatRoomModule().getFirstenterroomreward(redbagConfig.getToken(), 1, new AresSubscriber() {
            @Override
            public void onError(int errorId, String msg) {
                new StringBuilder().append("getting data error:").append(errorId);
                // Clearing the flag on error lets the user tap the red packet again to retry.
                rewardRequested = false;
                super.onError(errorId, msg);
            }

            @Override
            public void onSuccess(Object o) {
                // The follow-up dialog gets its two texts and the amount from the same config, not
                // from the response.
                Bundle bundle = new Bundle();
                bundle.putString("capContent", redbagConfig.getCapContent());
                bundle.putString("capTitler", redbagConfig.getCapTitler());
                bundle.putString("amount", redbagConfig.getAmount());

                BaseDialogFragment.showDialog(mActivity, RoomMoneyDialog.class, bundle);
                if (listener != null) listener.onResult(true);
                RedPacketDialog.this.dismiss();
            }
        });
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Stops the animation and the countdown on dismiss so they do not outlive the dialog.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        if (animation != null) {
            animation.stop();
            animation = null;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (getActivity() == null ||
                getActivity().isFinishing() ||
                getActivity().isDestroyed() ||
                getDialog() == null ||
                getDialog().getWindow() == null) {
            return;
        }
        // The guard above skips this call when the activity is finishing or destroyed, or when
        // there is no dialog window. Otherwise a tap outside will not close the dialog.
        getDialog().setCanceledOnTouchOutside(false);
    }

    public void setListener(RedPacketCallback listener) {
        this.listener = listener;
    }

    public interface RedPacketCallback {
        void onResult(boolean flag);
    }
}
