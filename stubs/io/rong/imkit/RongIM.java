// Stand-in for RongCloud IM kit's classic entry point: in-memory IM written from the app's calls.
package io.rong.imkit;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.util.List;

import io.rong.imkit.feature.mention.RongMentionManager;
import io.rong.imkit.userinfo.RongUserInfoManager;
import io.rong.imkit.utils.RouteUtils;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;

/** The kit's older front of {@link RongIMClient}, kept for the calls the app makes through it. */
public class RongIM {
    private static final RongIM INSTANCE = new RongIM();

    public static RongIM getInstance() {
        return INSTANCE;
    }

    public static void init(Context context, String appKey) {
        IMCenter.init(context, appKey);
    }

    public static void connect(String token, RongIMClient.ConnectCallback callback) {
        RongIMClient.connect(token, callback);
    }

    public void disconnect() {
        RongIMClient.getInstance().disconnect();
    }

    public void logout() {
        RongIMClient.getInstance().logout();
    }

    public Message sendMessage(Message message, String pushContent, String pushData, IRongCallback.ISendMessageCallback callback) {
        return RongIMClient.getInstance().sendMessage(message, pushContent, pushData, callback);
    }

    public Message sendMediaMessage(Message message, String pushContent, String pushData, IRongCallback.ISendMediaMessageCallback callback) {
        return RongIMClient.getInstance().sendMediaMessage(message, pushContent, pushData, callback);
    }

    public void getHistoryMessages(Conversation.ConversationType type, String targetId, int oldestMessageId, int count, RongIMClient.ResultCallback<List<Message>> callback) {
        RongIMClient.getInstance().getHistoryMessages(type, targetId, oldestMessageId, count, callback);
    }

    public void clearMessagesUnreadStatus(Conversation.ConversationType type, String targetId, RongIMClient.ResultCallback<Boolean> callback) {
        RongIMClient.getInstance().clearMessagesUnreadStatus(type, targetId, callback);
    }

    public void getConversation(Conversation.ConversationType type, String targetId, RongIMClient.ResultCallback<Conversation> callback) {
        RongIMClient.getInstance().getConversation(type, targetId, callback);
    }

    public void setConversationToTop(Conversation.ConversationType type, String targetId, boolean isTop, boolean needCreate, RongIMClient.ResultCallback<Boolean> callback) {
        RongIMClient.getInstance().setConversationToTop(type, targetId, isTop, needCreate, callback);
    }

    public void refreshUserInfoCache(UserInfo userInfo) {
        RongUserInfoManager.getInstance().refreshUserInfoCache(userInfo);
    }

    public void setGroupMembersProvider(RongMentionManager.IGroupMembersProvider provider) {
        RongMentionManager.getInstance().setGroupMembersProvider(provider);
    }

    /** Server time minus local time (ms); this stand-in's server is the local clock. */
    public long getDeltaTime() {
        return 0L;
    }

    /** Opens the registered conversation screen; the bundle's entries go along as extras. */
    public void startConversation(Context context, Conversation.ConversationType type, String targetId, Bundle bundle) {
        Class<? extends android.app.Activity> activity = RouteUtils.getActivity(RouteUtils.RongActivityType.ConversationActivity);
        if (context == null || activity == null || type == null) {
            return;
        }
        Intent intent = new Intent(context, activity);
        intent.putExtra(RouteUtils.CONVERSATION_TYPE, type.getName().toUpperCase(java.util.Locale.US));
        intent.putExtra(RouteUtils.TARGET_ID, targetId);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
