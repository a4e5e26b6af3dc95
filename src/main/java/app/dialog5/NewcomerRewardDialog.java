/*
 * Shows a full-screen reward card in one of two modes chosen by the type argument. Type 1 shows a
 * five-minute expiry countdown and the config_1 background; type 2 shows a tip and the config_6
 * background; each falls back to a bundled image. Tapping the card plays the open animation and,
 * after a delay, claims once. Type 1 then opens TurntableDialog, while type 2 posts MainTaskEvent
 * and may open the configured web page. The claimed flag guards the delayed runnable, and
 * onDestroyView cancels the countdown.
 */
package app.dialog5;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.eltalin.base.R;
import com.eltalin.base.base.BaseDialogFragment;
import com.eltalin.base.eventbus.base.RxBus;
import com.eltalin.base.network.AresSubscriber;
import com.eltalin.base.network.biz.BizLayer;
import com.eltalin.base.network.entity.login.country.WithdrawResponse;
import com.eltalin.base.rxbus.main.MainTaskEvent;
import com.eltalin.imageloader.ImageLoadUtil;

import app.route.MainRouter;

import app.util.DateUtil;

/**
 * 新人奖励/每日签到弹窗
 */
public class NewcomerRewardDialog extends BaseDialog {

    public ImageView  openImage;
    public TextView  timeText;
    public TextView  tipText;
    public RelativeLayout root;
    public AnimationDrawable openAnimation;
    /**
     * Either 1 or 2. Any other value leaves the texts and background as the layout set them, and a
     * tap then only plays the animation and sets claimed.
     */
    public int type;
    public WithdrawResponse.ConfigJs config;
    private CountDownTimer countDownTimer;
    /**
     * Set by the first delayed run so that later runs return early; it is never reset, so one
     * instance claims at most once.
     */
    private boolean claimed;
    @Override
    public int getLayoutRes() {
        return R.layout.dialog_newcomer_reward;
    }

    @Override
    public void bindView(View view) {
        // No arguments means type 1 with a null config; with arguments present, a missing type key
        // still yields 1.
        if (getArguments() == null){
            type = 1;
        }else {
            type = getArguments().getInt("type", 1);
            config = (WithdrawResponse.ConfigJs) getArguments().getSerializable("config");
        }

        timeText = view.findViewById(R.id.tv_time);
        tipText = view.findViewById(R.id.tv_tip);
        root = view.findViewById(R.id.ll_bg);
        openImage = view.findViewById(R.id.iv_open);
        // The open animation is the frame animation set as the image's background in the layout.
        openAnimation = (AnimationDrawable) openImage.getBackground();
        if (type == 1){
            timeText.setVisibility(View.VISIBLE);
            tipText.setVisibility(View.GONE);
            // 300000 ms is five minutes, ticking every 1000 ms, so the label refreshes about once
            // a second until onFinish pins it at zero.
            countDownTimer = new CountDownTimer(300000, 1000) {

                public void onTick(long millisUntilFinished) {
                    String s = DateUtil.formatMillis(millisUntilFinished, "00:mm:ss");
                    timeText.setText(s+"后失效");
                }

                public void onFinish() {
                    timeText.setText("00:00:00后失效");

                }
            }.start();
            // The remote background is used only when config, config_1 and its image URL are all
            // present. Because onError is empty, a failed load leaves the layout's background
            // unchanged.
            if (config != null && config.getConfig_1()!= null && !TextUtils.isEmpty(config.getConfig_1().getBackImage())){
                ImageLoadUtil.loadUrlWithCallback(getContext(), config.getConfig_1().getBackImage(), new ImageLoadUtil.ResourceCallback() {
                    @Override
                    public void onError() {

                    }

                    @Override
                    public void onResourceReady(@NonNull Drawable resource) {
                        root.setBackground(resource);
                    }
                });
            }else {
                root.setBackgroundResource(R.mipmap.bg_newcomer_reward);
            }
        }else if (type == 2){
            timeText.setVisibility(View.GONE);
            tipText.setVisibility(View.VISIBLE);
            if (config!= null && config.getConfig_6()!= null && !TextUtils.isEmpty(config.getConfig_6().getBackImage())){
                ImageLoadUtil.loadUrlWithCallback(getContext(),config.getConfig_6().getBackImage(), new ImageLoadUtil.ResourceCallback() {
                    @Override
                    public void onError() {

                    }

                    @Override
                    public void onResourceReady(@NonNull Drawable resource) {
                        root.setBackground(resource);
                    }
                });
            }else {
                root.setBackgroundResource(R.mipmap.bg_daily_clock_in);
            }
        }
        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap restarts the animation and schedules another run. Only the first run
                // sends the request and dismisses.
                openAnimation.start();
                // The runnable runs 770 ms after the tap, on the handler inherited from the base
                // dialog.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (claimed) {
                            return;
                        }
                        claimed = true;
                        if (type == 1){
                            // The request's result is ignored; the turntable opens and this dialog
                            // dismisses without waiting for it.
                            BizLayer.getInstance().getAccountModule().receiveWdrawCash(0,1, new AresSubscriber() {
                                @Override
                                public void onSuccess(Object o) {
                                }
                            });
                            BaseDialogFragment.showDialog(getActivity(), TurntableDialog.class);
                            dismiss();
                        }else if (type == 2){
                            BizLayer.getInstance().getAccountModule().receiveWdrawCash(0,6, new AresSubscriber() {
                                @Override
                                public void onSuccess(Object o) {
                                }
                            });
                            // MainTaskEvent is posted whether or not a jump URL exists; the page
                            // opens only when config_6 has a non-empty one.
                            RxBus.getDefault().post(new MainTaskEvent());
                            if (config!= null && config.getConfig_6()!= null && !TextUtils.isEmpty(config.getConfig_6().getJumpUrl())){
                                MainRouter.openTransWeb(config.getConfig_6().getJumpUrl(),null);
                            }
                            dismiss();
                        }

                    }
                },770);
            }
        });

    }

    @Override
    public void onDestroyView() {
        // Stops the countdown so onTick no longer writes to the destroyed view. Type 2 never
        // creates a timer, hence the null check.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroyView();
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        Window window = dialog.getWindow();
        if (window != null) {
            // Full-screen window with a translucent grey backdrop; outside taps do not close it.
            window.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#88525252")));
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.gravity = getGravity();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(lp);
        }
        dialog.setCanceledOnTouchOutside(false);
    }
}
