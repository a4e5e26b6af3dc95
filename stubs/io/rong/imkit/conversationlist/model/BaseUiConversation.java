// Stand-in for RongCloud IM kit's conversation-list row: written from the app's calls.
package io.rong.imkit.conversationlist.model;

import android.content.Context;
import android.text.SpannableString;
import android.text.TextUtils;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;
import io.rong.message.GIFMessage;
import io.rong.message.HQVoiceMessage;
import io.rong.message.ImageMessage;
import io.rong.message.TextMessage;

/** A conversation as the list shows it: the conversation (mCore) and its summary text. */
public abstract class BaseUiConversation {
    public Context mContext;
    public Conversation mCore;
    public SpannableString mConversationContent = new SpannableString("");

    public BaseUiConversation(Context context, Conversation conversation) {
        this.mContext = context;
        this.mCore = conversation;
        buildConversationContent();
    }

    /** Takes a newer copy of the conversation and rebuilds the summary. */
    public void onConversationUpdate(Conversation conversation) {
        this.mCore = conversation;
        buildConversationContent();
    }

    public void onUserInfoUpdate(UserInfo userInfo) {
        if (userInfo != null && mCore != null && userInfo.getUserId() != null
                && userInfo.getUserId().equals(mCore.getTargetId())) {
            mCore.setConversationTitle(userInfo.getName());
            if (userInfo.getPortraitUri() != null) {
                mCore.setPortraitUrl(userInfo.getPortraitUri().toString());
            }
        }
    }

    public Conversation getConversation() {
        return mCore;
    }

    protected void buildConversationContent() {
        if (mCore == null) {
            mConversationContent = new SpannableString("");
            return;
        }
        if (!TextUtils.isEmpty(mCore.getDraft())) {
            mConversationContent = new SpannableString(mCore.getDraft());
            return;
        }
        mConversationContent = new SpannableString(summaryOf(mCore.getLatestMessage()));
    }

    static String summaryOf(MessageContent content) {
        if (content == null) {
            return "";
        }
        if (content instanceof TextMessage) {
            String text = ((TextMessage) content).getContent();
            return text == null ? "" : text;
        }
        if (content instanceof ImageMessage) {
            return "[图片]";
        }
        if (content instanceof GIFMessage) {
            return "[动画表情]";
        }
        if (content instanceof HQVoiceMessage) {
            return "[语音]";
        }
        return content.getPushContent() == null ? "" : content.getPushContent();
    }
}
