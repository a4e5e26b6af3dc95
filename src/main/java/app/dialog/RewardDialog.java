/*
 * Shows a non-focusable banner near the top of the screen announcing that a user won a gift in a
 * game, built from the RewardBean passed in the arguments. The message scrolls as a marquee, and
 * the banner closes itself after the reward's floating time, or sooner on a leftward swipe.
 * Tapping the banner asks for audio permissions before entering the reward's chat room. The
 * auto-close, swipe and missing-reward paths all call dismiss, which tells dismissListener first.
 */
package app.dialog;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.eltalin.base.R;
import com.eltalin.base.base.BaseDialogFragment;
import com.eltalin.base.IService.chatroom.IChatRoomService;
import com.eltalin.base.model.message.RewardBean;
import com.eltalin.imageloader.ImageLoadUtil;
import com.xiaweizi.marquee.MarqueeTextView;

import app.config.ConfigManager;
import app.permission.PermissionRequester;

import java.util.List;

public class RewardDialog extends BaseDialogFragment {

    public RewardBean reward;
    public DismissListener dismissListener;

    /**
     * Permission callback for the tap. On grant it enters the room through the IChatRoomService
     * found by ARouter, reading reward at that moment; on denial it does nothing.
     */
    public static class VoiceRoomCallback implements PermissionRequester.PermissionCallback {
        private final RewardDialog dialog;

        public VoiceRoomCallback(RewardDialog dialog) {
            this.dialog = dialog;
        }

        @Override
        public void open(List<String> permissions) {
            ARouter.getInstance().navigation(IChatRoomService.class).enterRoom(dialog.reward.getRoomId());
        }

        @Override
        public void notOpen(List<String> permissions, String permanent) {
        }
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_reward;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.dialog);
    }


    @Override
    public void bindView(View v) {
        if (getArguments() != null) {
            // Without arguments, reward stays null and setupViews dismisses straight away.
            reward = (RewardBean) getArguments().getSerializable("key_reward_dialog");
        }
        setupViews(v);
    }

    /**
     * X position of the last ACTION_DOWN, compared on ACTION_UP to detect a swipe.
     */
    public float touchX;

    private void requestVoiceAndEnterRoom(View view) {
        // Room ids that are empty or "0" are skipped, so the tap neither asks for permissions nor
        // navigates.
        if (TextUtils.isEmpty(reward.getRoomId()) || "0".equals(reward.getRoomId())) {
            return;
        }
        String[] permissions = new String[]{
                Manifest.permission.RECORD_AUDIO,
                Manifest.permission.MODIFY_AUDIO_SETTINGS,
        };
        PermissionRequester.getInstance().requestPermissionsArray(mActivity, permissions, "聊天室中的语音", new VoiceRoomCallback(RewardDialog.this));
    }

    /**
     * A single shared Runnable, so the swipe handler can cancel exactly the delayed dismissal that
     * setupViews posted.
     */
    public final Runnable dismissRunnable = this::dismissDelayed;

    private void startMarquee(MarqueeTextView contentView) {
        // The marquee duration is a third of the floating time in milliseconds; for example, 6
        // seconds gives 6 * 1000 / 3 = 2000.
        contentView.setRndDuration(reward.getFloatingTime() * 1000 / 3);
        contentView.startScroll();
    }

    private void dismissDelayed() {
        dismiss();
    }

    public final void setupViews(View rootView) {
        try {
            // Set before the null check, so the flag is raised even when the dialog closes at
            // once.
            ConfigManager.getInstance().showFloatWindow = true;
            if (reward == null) {
                dismiss();
                return;
            }

            findViewById(R.id.flRoot).setOnClickListener(this::requestVoiceAndEnterRoom);

            ImageView ivBg = (ImageView) findViewById(R.id.iv_bg);
            // Falls back to the bundled background when no image url is given.
            if (TextUtils.isEmpty(reward.getFloatingBgImage())) {
                ivBg.setImageResource(R.mipmap.icon_dialog_reward_bg);
            } else {
                ImageLoadUtil.loadImageBasic(getContext(), reward.getFloatingBgImage(), ivBg);
            }

            MarqueeTextView contentView = rootView.findViewById(R.id.tv_content);
            // Joins the fixed Chinese connecting words, in white, with the nickname, game name and
            // gift name, each in #FFE35F. Together they read as a congratulation that the user won
            // the gift in the game.
            SpannableStringBuilder spanString = new SpannableStringBuilder();
            spanString.append("恭喜", new ForegroundColorSpan(Color.WHITE), 18);
            spanString.append(reward.getNickName(), new ForegroundColorSpan(Color.parseColor("#FFE35F")), 18);
            spanString.append("在", new ForegroundColorSpan(Color.WHITE), 18);
            spanString.append(reward.getGameName(), new ForegroundColorSpan(Color.parseColor("#FFE35F")), 18);
            spanString.append("中获得", new ForegroundColorSpan(Color.WHITE), 18);
            spanString.append(reward.getGiftName(), new ForegroundColorSpan(Color.parseColor("#FFE35F")), 18);
            contentView.setText(spanString);
            contentView.postDelayed(() -> startMarquee(contentView), 1000);

            ImageView im = rootView.findViewById(R.id.tv_img);
            ImageLoadUtil.loadImageBasic(getActivity(), reward.getGameIcon(), im);
        } catch (Exception e) {
            e.printStackTrace();
        }
        rootView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        touchX = event.getX();
                        break;
                    case MotionEvent.ACTION_UP: {
                        // Positive when the finger moved left. For example, down at 400 and up at
                        // 200 gives 200, which is over the 150 px threshold, so the banner closes.
                        // Rightward or shorter swipes are ignored.
                        float dif = touchX - event.getX();
                        if (dif > 150) {
                            rootView.removeCallbacks(dismissRunnable);
                            if (isShowing()) {
                                dismiss();
                            }
                        }
                    }
                }
                return true;
            }
        });
        // Auto-close fires after the floating time plus 300 ms, so 6 seconds gives 6300 ms; the
        // long factor keeps the multiplication in long arithmetic.
        rootView.postDelayed(dismissRunnable, reward.getFloatingTime() * 1000L + 300);
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window dialogWindow = getDialog().getWindow();
            if (dialogWindow != null) {
                //此句代码即控制焦点
                dialogWindow.setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
                dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                WindowManager.LayoutParams lp = dialogWindow.getAttributes();
                // Top-centre at full width, with its height and top offset taken from the dp_60
                // and dp_36 resources. With TOP gravity, y moves the window down from the top
                // edge.
                lp.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
                lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                lp.height = (int) getResources().getDimension(R.dimen.dp_60);
                lp.y = (int) getResources().getDimension(R.dimen.dp_36);
                dialogWindow.setWindowAnimations(R.style.NoticeDialogAnim);  //添加动画
                dialogWindow.setAttributes(lp);
            }
        }
        getDialog().setCanceledOnTouchOutside(false);
    }

    @Override
    public int getGravity() {
        return Gravity.CENTER;
    }

    public void setDismissListener(DismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    @Override
    public void dismiss() {
        // The listener is told before the fragment is removed. Allowing state loss lets the timer
        // close the banner after the activity has saved its state, and any exception is swallowed.
        try {
            if (dismissListener != null) {
                dismissListener.onDismiss();
            }
            dismissAllowingStateLoss();
        } catch (Exception e) {
        }
    }
}
