// Stand-in for RongCloud IM kit's conversation-list row: written from the app's calls.
package io.rong.imkit.conversationlist.model;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;

import io.rong.imkit.config.RongConfigCenter;
import io.rong.imkit.conversation.messgelist.provider.IMessageProvider;
import io.rong.imkit.userinfo.RongUserInfoManager;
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
        applyUserInfo();
        buildConversationContent();
    }

    /** Takes a newer copy of the conversation and rebuilds the title and summary. */
    public void onConversationUpdate(Conversation conversation) {
        this.mCore = conversation;
        applyUserInfo();
        buildConversationContent();
    }

    /**
     * The title and portrait from the app's user info (RongUserInfoManager, which asks the app's provider on a
     * miss; what it gives later comes through onUserInfoUpdate).
     */
    private void applyUserInfo() {
        if (mCore != null && mCore.getConversationType() != Conversation.ConversationType.GROUP) {
            onUserInfoUpdate(RongUserInfoManager.getInstance().getUserInfo(mCore.getTargetId()));
        }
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
        mConversationContent = new SpannableString(summaryOf(mContext, mCore.getLatestMessage()));
    }

    /** The summary the message's row provider gives (getSummarySpannable), else the kit's own. */
    static String summaryOf(Context context, MessageContent content) {
        if (content == null) {
            return "";
        }
        IMessageProvider provider = RongConfigCenter.conversationConfig().getMessageProvider(content);
        Spannable summary = provider == null ? null : provider.getSummarySpannable(context, content);
        if (summary != null) {
            return summary.toString();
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
