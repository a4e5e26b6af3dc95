/*
 * Dialog for grabbing one red envelope in a room. bindView reads the envelope and room ids from
 * the arguments, and setupViews wires the close and envelope taps and registers a countdown
 * listener on the shared ChatRoomInfoCache. Tapping the envelope sends one grab request at a time.
 * On success the envelope's frame animation plays, and 1.5 seconds later the receive screen opens,
 * the listener gets the envelope id and the dialog closes. onDismiss stops the animation and
 * unregisters the countdown listener.
 */
package com.eltalin.room.fragment;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.eltalin.base.base.BaseDialogFragment;
import com.eltalin.base.network.AresSubscriber;
import com.eltalin.base.network.biz.BizLayer;
import com.eltalin.base.network.entity.chatroom.GrabRedEnvelope;
import com.eltalin.room.R;
import com.eltalin.room.activity.ChatRoomRedPackReceiveActivity;

import app.util.TimeUtils;

import app.chatroom3.ChatRoomInfoCache;

@SuppressLint("SetTextI18n")
public class RedPackFragment extends BaseDialogFragment {

    public ImageView redPackImage;
    public AnimationDrawable frameAnimation;
    public String redPackId;
    public String roomId;
    /**
     * Created in the constructor and used only to delay showResult by 1500 ms.
     */
    public Handler handler;
    /**
     * Stops duplicate grab requests: it is set before the request is sent and cleared in
     * GrabSubscriber.onFinallyEnd.
     */
    public boolean grabbing;
    public GrabListener listener;
    public TextView countdownView;
    public ChatRoomInfoCache.CountDownListener countdownListener;

    public RedPackFragment() {
        handler = new Handler();
    }

    private void onRedPackClick(View view) {
        if (!grabbing) {
            grabbing = true;
            BizLayer.getInstance().getChatRoomModule().postGrabChatRoomRedBag(redPackId, roomId, new GrabSubscriber());
        }
    }

    private void onCloseClick(View view) {
        dismissAllowingStateLoss();
    }

    public void setListener(GrabListener listener) {
        this.listener = listener;
    }

    public final void setupViews(View container) {
        container.findViewById(R.id.close_iv).setOnClickListener(view -> {
            onCloseClick(view);
        });

        redPackImage = (ImageView) container.findViewById(R.id.red_pack_iv);
        countdownView = (TextView) container.findViewById(R.id.tv_countdown_time);

        redPackImage.setOnClickListener(view -> {
            onRedPackClick(view);
        });

        countdownListener = new ChatRoomInfoCache.CountDownListener() {
            @Override
            public void onTick(long millisUntilFinished) {
                // ChatRoomInfoCache drives one countdown for every listener, so ticks are shown
                // only while its tag equals this envelope's id. Example: 65000 ms left becomes 65
                // seconds, which goes to TimeUtils.formatClock and is followed by the fixed
                // suffix.
                if (countdownView != null && TextUtils.equals(redPackId, ChatRoomInfoCache.getInstance().getCountDownTag())) {
                    countdownView.setText(TimeUtils.formatClock(millisUntilFinished / 1000L) + "后开抢");
                    if (countdownView.getVisibility() == View.GONE) {
                        countdownView.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onFinish() {
                if (countdownView != null && TextUtils.equals(redPackId, ChatRoomInfoCache.getInstance().getCountDownTag())) {
                    // Hides the countdown when it ends, again only when the tag is this
                    // envelope's.
                    countdownView.setVisibility(View.GONE);
                }
            }
        };

        // Each call adds a new listener; onDismiss removes this same instance, which keeps the
        // registrations balanced.
        ChatRoomInfoCache.getInstance().addListener(countdownListener);
    }

    @Override
    public void bindView(View bindView) {
        Bundle arguments = getArguments();
        // Missing arguments leave both ids null, and setupViews still runs.
        if (arguments != null) {
            redPackId = arguments.getString("key_argument_redpack_id");
            roomId = arguments.getString("key_argument_room_id");
        }
        setupViews(bindView);
    }

    @Override
    public int getGravity() {
        return Gravity.CENTER;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.fragment_dialog_redpack_open;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.dialog_redpack);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // The animation exists only after a successful grab, hence the null check.
        if (frameAnimation != null) {
            frameAnimation.stop();
            frameAnimation = null;
        }

        ChatRoomInfoCache.getInstance().removeListener(countdownListener);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Taps outside the dialog no longer dismiss it.
        getDialog().setCanceledOnTouchOutside(false);
    }

    public interface GrabListener {
        void onSuccess(String envelopeId);
    }

    public class GrabSubscriber extends AresSubscriber<GrabRedEnvelope> {

        @Override
        public void onSuccess(GrabRedEnvelope grabRedEnvelope) {
            // play the opening animation, then show the result
            frameAnimation = (AnimationDrawable) redPackImage.getBackground();
            // redPackImage's background must be an AnimationDrawable, or the cast on the line
            // above throws before the animation starts.
            frameAnimation.start();
            // showResult runs 1500 ms later through handler, which lets the animation play first.
            handler.postDelayed(() -> showResult(grabRedEnvelope), 1500L);
        }

        /**
         * Opens the receive screen with the grab result, tells the listener which envelope was
         * taken, then closes. dismissAllowingStateLoss lets this work even if state was saved
         * during the delay.
         */
        private void showResult(GrabRedEnvelope grabRedEnvelope) {
            ChatRoomRedPackReceiveActivity.start(getActivity(), grabRedEnvelope);
            if (listener != null) {
                listener.onSuccess(redPackId);
            }
            dismissAllowingStateLoss();
        }

        @Override
        public void onFinallyEnd() {
            super.onFinallyEnd();
            grabbing = false;
        }
    }
}
