/*
 * Entrance banner that slides a member's avatar and name in from the left, holds them for one
 * second, slides them out, then hides and calls the end listener. The playing flag is set in
 * slideIn and cleared only when the slide-out ends, so calls made during that cycle are dropped,
 * not queued. Callers can check isPlaying or wait for onAnimEnd before showing the next message.
 * The static accessors let the animation callbacks reach the view's fields.
 */
package com.eltalin.base.widget.chatroom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.eltalin.base.R;
import com.eltalin.base.network.entity.chatroom.ChatRoomChatMessage;
import com.eltalin.commonwidget.RoundImageView;
import com.eltalin.imageloader.ImageLoadUtil;

/**
 * 聊天室进门消息动画
 */
public class EnterRoomAnimView extends FrameLayout {
    public interface OnAnimEndListener {
        void onAnimEnd();
    }

    public boolean playing = false;

    public View itemLayout;
    public RoundImageView avatar;
    public TextView nameText;
    public TranslateAnimation slideAnimation;

    public OnAnimEndListener endListener;

    public EnterRoomAnimView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }


    /**
     * Inflating with no parent means the root's own XML layout attributes are ignored, and addView
     * gives it FrameLayout's default match-parent params; the view stays hidden until the first
     * slideIn.
     */
    public final void initView(Context context) {
        View rootView = LayoutInflater.from(context).inflate(R.layout.enter_room_anim, null);

        itemLayout = rootView.findViewById(R.id.layout_item);
        avatar = rootView.findViewById(R.id.item_avatar);
        nameText = rootView.findViewById(R.id.tv_name);

        addView(rootView);

        setVisibility(GONE);
    }

    public boolean isPlaying() {
        return playing;
    }

    public void show(ChatRoomChatMessage resource) {
        slideIn(resource);
    }

    public final void slideIn(ChatRoomChatMessage chatRoomMember) {
        if (playing) {
            return;
        }
        if (chatRoomMember == null) {
            return;
        }
        // Set before the image load and animation, so a second message that arrives meanwhile is
        // dropped.
        playing = true;

        ImageLoadUtil.loadImage(getContext(), chatRoomMember.getAvatar(), avatar);
        nameText.setText(chatRoomMember.getName());

        // Starts dp_182 to the left of its place and slides to zero over 500ms; with the
        // one-second hold and the 500ms slide-out, one entrance lasts about two seconds.
        slideAnimation = new TranslateAnimation(-1 * getResources().getDimension(R.dimen.dp_182), 0, 0, 0);
        slideAnimation.setDuration(500);
        slideAnimation.setInterpolator(new DecelerateInterpolator());
        slideAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The hold is posted on itemLayout, so the slide-out starts 1000ms after the
                // slide-in ends.
                getItemLayout(EnterRoomAnimView.this).postDelayed(() -> runSlideOut(EnterRoomAnimView.this), 1000);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        itemLayout.startAnimation(slideAnimation);
        setVisibility(VISIBLE);
    }


    public final void slideOut() {
        // Reverse of slideIn: moves from the resting place to dp_182 off to the left.
        slideAnimation = new TranslateAnimation(0, -1 * getResources().getDimension(R.dimen.dp_182), 0, 0);
        slideAnimation.setDuration(500);
        slideAnimation.setInterpolator(new DecelerateInterpolator());
        slideAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // playing is cleared before onAnimEnd runs, so the listener can call show() right
                // away for the next message.
                setVisibility(GONE);
                setPlaying(EnterRoomAnimView.this, false);
                if (getEndListener(EnterRoomAnimView.this) != null) {
                    getEndListener(EnterRoomAnimView.this).onAnimEnd();
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        itemLayout.startAnimation(slideAnimation);
    }


    public void setAnimEndListener(OnAnimEndListener endListener) {
        this.endListener = endListener;
    }

    public static void runSlideOut(EnterRoomAnimView enterRoomAnimView) {
        enterRoomAnimView.slideOut();
    }

    public static View getItemLayout(EnterRoomAnimView enterRoomAnimView) {
        return enterRoomAnimView.itemLayout;
    }

    public static void setPlaying(EnterRoomAnimView enterRoomAnimView, boolean playing) {
        enterRoomAnimView.playing = playing;
    }

    public static OnAnimEndListener getEndListener(EnterRoomAnimView enterRoomAnimView) {
        return enterRoomAnimView.endListener;
    }

}
