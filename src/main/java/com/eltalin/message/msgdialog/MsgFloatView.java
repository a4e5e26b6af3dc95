/*
 * Floating card for an incoming chat or system message. setMessage fills the avatar, name and
 * content. System messages get a fixed name and a local icon, and the back view is hidden. Other
 * messages load the given avatar URL or, when it is empty, look up the user's basic info by uid. A
 * sequence counter drops lookups that finish after a newer message was set. onTouchEvent splits
 * swipe from tap the same way as the dynamic card. A tap opens the system message screen or the
 * conversation before calling the stored listener.
 */
package com.eltalin.message.msgdialog;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.eltalin.base.network.AresSubscriber;
import com.eltalin.base.network.biz.BizLayer;
import com.eltalin.base.network.entity.user.BasicUserInfoResponse;
import com.eltalin.base.richtext.EmojiTextView;
import com.eltalin.commonwidget.RoundImageView;
import com.eltalin.imageloader.ImageLoadUtil;
import com.eltalin.message.R;

import app.config.AppGlobals;

import app.route.MessageRouter;

import app.util.DisplayUtils;

import app.util4.MessageTabIconManager;

public class MsgFloatView extends FrameLayout {

    public RoundImageView avatarView;
    public TextView nameView;
    public EmojiTextView contentView;
    public View backView;
    /**
     * isSystemMsg, uid, name and msgType are saved by setMessage and read later when the card is
     * tapped.
     */
    public boolean isSystemMsg;
    public String uid;
    public String name;

    public View.OnClickListener clickListener;
    public final int touchSlop = DisplayUtils.dipToPx(10.0F);
    public float touchDownY, touchDownX;
    public int msgType;
    /**
     * Raised once per setMessage call; each user lookup keeps its own copy to detect that it is
     * out of date.
     */
    private int messageSeq;

    public MsgFloatView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public final void initViews() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_msg_float, this, true);
        backView = view.findViewById(R.id.iv_back_msg);
        backView.setVisibility(VISIBLE);
        avatarView = view.findViewById(R.id.riv_head);
        nameView = view.findViewById(R.id.tv_name);
        contentView = view.findViewById(R.id.tv_content);
    }

    public void setMessage(String url, String name, CharSequence content, String uid, boolean isSystemMsg, int msgType) {
        new StringBuilder().append("消息弹窗设置的内容url：").append(url)
                .append("--name:").append(name).append("--content:").append(content).append("--uid:").append(uid);
        this.uid = uid;
        this.isSystemMsg = isSystemMsg;
        this.msgType = msgType;
        // Example: message A sets seq 1 and starts a lookup, then message B raises messageSeq to
        // 2; A's response carries 1 != 2 and is ignored.
        final int seq = ++messageSeq;
        if (isSystemMsg) {
            // For system messages the url and name arguments are ignored.
            this.name = "系统通知";
            backView.setVisibility(GONE);
            loadLocalAvatar(R.mipmap.icon_system_notice, avatarView);
        } else {
            this.name = name;
            backView.setVisibility(VISIBLE);
            // With an empty url no avatar is loaded now, so the view keeps its previous image
            // until the lookup returns.
            if (!TextUtils.isEmpty(url)) {
                loadAvatarUrl(url, avatarView, R.mipmap.icon_default_male_avatar);
            }else {
                // 没有头像地址时，按uid查询用户基本信息
                BizLayer.getInstance().getAccountModule().getBasicUserInfoRequest(uid, new AresSubscriber<BasicUserInfoResponse>() {
                    @Override
                    public void onSuccess(BasicUserInfoResponse data) {
                        // The response can arrive after a newer message was set; it is then
                        // ignored. The views are checked before use.
                        if (seq != messageSeq) {
                            return;
                        }
                        if (avatarView != null){
                            loadAvatarUrl(data.getPortraitUrl(),avatarView,R.mipmap.icon_default_male_avatar);
                        }
                        if (nameView != null){
                            // Only the displayed name changes; the name field keeps the passed
                            // value, which is what a tap hands to openConversation.
                            nameView.setText(data.getUserName());
                        }
                    }
                });
            }

        }
        // Written at once, so the passed name shows while a user lookup is pending.
        nameView.setText(this.name);
        // A null content falls back to the generic new-message text.
        if (content != null) {
            contentView.setText(content);
        } else {
            contentView.setText("收到一条新消息");
        }

    }

    /**
     * Despite its name, url is a drawable resource id. A load with the application context is
     * tried first and retried with the view's own context if it throws.
     */
    public final void loadLocalAvatar(int url, RoundImageView avatarView) {
        try {
            ImageLoadUtil.loadResourceImage(AppGlobals.context, url, avatarView);
        } catch (Exception e) {
            e.printStackTrace();
            ImageLoadUtil.loadResourceImage(avatarView.getContext(), url, avatarView);
        }
    }

    /**
     * Same retry pattern as loadLocalAvatar, with placeResId passed as the placeholder image.
     */
    public final void loadAvatarUrl(String url, RoundImageView avatarView, int placeResId) {
        try {
            ImageLoadUtil.loadImageQuiet(AppGlobals.context, url, avatarView, placeResId);
        } catch (Exception e) {
            e.printStackTrace();
            ImageLoadUtil.loadImageQuiet(avatarView.getContext(), url, avatarView, placeResId);
        }
    }

    /**
     * Lets callers reach the content view directly, for example to restyle the message text.
     */
    public EmojiTextView getTvContent() {
        return contentView;
    }

    @Override
    public boolean onTouchEvent(@NonNull MotionEvent event) {

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchDownY = event.getY();
                touchDownX = event.getX();
                new StringBuilder().append("y:").append(touchDownY);
                // Consuming the down event keeps the following up or cancel event coming to this
                // view.
                return true;

            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                float endY = event.getY();
                float endX = event.getX();
                new StringBuilder().append("y:").append(endY);
                // 滑动超过阈值只关闭弹窗，轻触则打开对应会话后关闭
                if (Math.abs(endY - touchDownY) > touchSlop) {
                    new StringBuilder().append("y:").append(Math.abs(endY - touchDownY)).append("--").append(touchSlop);
                    if (clickListener != null) {
                        clickListener.onClick(this);
                    }
                    return true;
                } else if (Math.abs(endY - touchDownY) < touchSlop && Math.abs(endX - touchDownX) < touchSlop) {
                    if (isSystemMsg) {
                        // System messages open with the stored uid and msgType under a fixed
                        // title.
                        MessageRouter.openSystemMessage(uid, "系统消息", msgType);
                    }else  {
                        // If either uid or name is empty, the tap opens nothing and only calls the
                        // listener.
                        if (!TextUtils.isEmpty(uid) && !TextUtils.isEmpty(name)) {
                            MessageRouter.openConversation(uid, name);
                            // Runs only after a conversation has actually been opened, with the
                            // same uid.
                            MessageTabIconManager.getInstance().clearIconIfTag(uid);
                        }
                    }

                    if (clickListener != null) {
                        clickListener.onClick(this);
                    }
                    return true;

                }

        }
        // Moves and unmatched gestures fall back to FrameLayout's default handling.
        return super.onTouchEvent(event);
    }

    @Override
    public void setOnClickListener(@Nullable OnClickListener clickListener) {
        // Stored for the touch code instead of being registered as a platform click listener.
        this.clickListener = clickListener;
    }

}
