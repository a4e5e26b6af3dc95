/*
 * Shows a task reward red packet that changes from an unopened face to an opened face when tapped,
 * claiming the task reward from the server first when a task id is given. Without arguments or a
 * RedBagConfig the dialog closes itself. The static openCount counts main-task packets: it rises
 * in bindView and falls in onDestroy, and when it reaches zero a MainTaskEvent is posted on RxBus.
 * onDestroy also calls CallManager's resumeCall.
 */
package app.dialog5;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.eltalin.base.R;
import com.eltalin.base.eventbus.base.RxBus;
import com.eltalin.base.network.AresSubscriber;
import com.eltalin.base.network.entity.sayu.RedBagConfig;
import com.eltalin.base.rxbus.main.MainTaskEvent;
import com.eltalin.imageloader.ImageLoadUtil;
import com.eltalin.network.response.HttpResponse;

import app.audio.AudioPlayer;
import app.call.CallManager;
import app.config.AppGlobals;
import app.util4.ContextSingleton;
import app.util4.TaskManager;

public class RedBagDialog extends BaseDialog {
    public View openButton;
    public static int openCount;
    public View noOpenView;
    public View openedView;
    public String taskId;

    public RedBagConfig config;

    public OnRewardListener rewardListener;

    public void setRewardListener(OnRewardListener listener) {
        this.rewardListener = listener;
    }

    @Override
    public void bindView(View v) {
        if (getArguments() == null) {
            dismiss();
            return;
        }
        config = getArguments().getParcelable("intent_red_bag_config");
        if (config == null) {
            dismiss();
            return;
        }
        taskId = getArguments().getString("intent_task_id");
        // Only configs whose isNotMainTask is false are counted, and onDestroy applies the same
        // test, so each increment has one matching decrement.
        if (!config.isNotMainTask()) {
            openCount++;
        }
        //对话框弹出逻辑判断
        if (!TextUtils.isEmpty(taskId)) {
            // The count is recorded per task id each time the packet is bound; a blank id skips
            // it.
            TaskManager.incrementDialogCount(taskId);
        }

        TextView unitText = (TextView) v.findViewById(R.id.tv_unit);
        TextView titleText = (TextView) v.findViewById(R.id.tv_title);
        TextView amountText = (TextView) v.findViewById(R.id.tv_amount);
        TextView contentText = (TextView) v.findViewById(R.id.tv_content);
        ImageView backgroundView2 = (ImageView) v.findViewById(R.id.iv_background);
        ImageView backgroundView = (ImageView) v.findViewById(R.id.iv_background2);
        Button closeButton = (Button) v.findViewById(R.id.btn_close);
        openButton = v.findViewById(R.id.tv_open);
        noOpenView = v.findViewById(R.id.fl_noopen);
        openedView = v.findViewById(R.id.fl_open);
        ImageView commitButton = (ImageView) v.findViewById(R.id.iv_commit);

        titleText.setText(config.getBeforeReceiveTitle());
        amountText.setText(config.getAfterReceiveMoneyNum());
        unitText.setText(config.getAfterReceiveMoneyUnit());
        contentText.setText(config.getAfterReceiveText());
        ImageLoadUtil.loadImageSimple(mActivity, config.getButtonImg(), commitButton);
        // The isWhetherToJump flag both shows the close button and, in the commit handler, makes
        // ContextSingleton release before the dialog closes.
        closeButton.setVisibility(config.isWhetherToJump() ? View.VISIBLE : View.GONE);
        commitButton.setOnClickListener((view) -> {
            if (config.isWhetherToJump()) {
                ContextSingleton.getInstance(AppGlobals.context).release();
            }
            dismiss();
        });
        // With a task id, the face changes only after the reward request succeeds, and it stays
        // enabled on error so it can be tapped again. Without a task id it changes at once. In
        // both cases rewardListener is called straight after the tap, before any server reply.
        noOpenView.setOnClickListener(view -> {
            if (!TextUtils.isEmpty(taskId)) {
                TaskManager.requestTaskReward(taskId, new AresSubscriber<HttpResponse<Object>>() {
                    @Override
                    public void onError(int code, String msg) {
                        super.onError(code, msg);
                    }

                    @Override
                    public void onSuccess(HttpResponse o) {
                        noOpenView.setEnabled(false);
                        AudioPlayer.getInstance().play("sound_get_red_packet.mp3");
                        playOpenAnimation();
                    }
                });
            } else {
                noOpenView.setEnabled(false);
                AudioPlayer.getInstance().play("sound_get_red_packet.mp3");
                playOpenAnimation();
            }
            if (rewardListener != null) {
                rewardListener.onOpenReward();
            }

        });
        closeButton.setOnClickListener(view -> {
            dismiss();
        });
        // Both background images load only when the before-receive image is set; otherwise the
        // layout's own images stay.
        if (!TextUtils.isEmpty(config.getBeforeReceiveImg())) {
            ImageLoadUtil.loadImageWithBackground(getActivity(), config.getBeforeReceiveImg(), backgroundView2);
            ImageLoadUtil.loadImageWithBackground(getActivity(), config.getAfterReceiveImg(), backgroundView);
        }

    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_complete_task_reward;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        CallManager.getInstance().resumeCall();
        // With two main-task packets open, openCount is 2. Destroying one leaves 1 and posts
        // nothing; destroying the second reaches 0 and posts MainTaskEvent. Resetting to 0 keeps
        // the count from going below zero.
        if (config != null && !config.isNotMainTask()) {
            openCount--;
            if (openCount <= 0) {
                openCount = 0;
                RxBus.getDefault().post(new MainTaskEvent());
            }
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // While state is being saved, a packet with no config or no before-receive image is
        // dismissed instead of being kept across recreation.
        if (config == null || TextUtils.isEmpty(config.getBeforeReceiveImg())) {
            dismissAllowingStateLoss();
        }
    }

    public final void playOpenAnimation() {
        final AnimatorSet hide = (AnimatorSet)
                AnimatorInflater.loadAnimator(getContext(), R.animator.red_bag_anim_out);
        final AnimatorSet show = (AnimatorSet)
                AnimatorInflater.loadAnimator(getContext(), R.animator.red_bag_anim_in);
        hide.setTarget(noOpenView);
        show.setTarget(openedView);

        // Both animators start together and both faces are made visible, so the out animation on
        // the unopened face and the in animation on the opened face play at the same time.
        hide.start();
        show.start();
        openedView.setVisibility(View.VISIBLE);
        noOpenView.setVisibility(View.VISIBLE);

        // Camera distance controls how rotations about the X and Y axes are projected. Scaling it
        // by density keeps that projection alike across screens.
        float cameraDistance = getResources().getDisplayMetrics().density * 16000;
        openedView.setCameraDistance(cameraDistance);
        noOpenView.setCameraDistance(cameraDistance);
        hide.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);

            }
        });

        show.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
            }
        });
    }

    public interface OnRewardListener {
        void onOpenReward();
    }

}
