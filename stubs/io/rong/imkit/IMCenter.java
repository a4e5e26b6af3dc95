// Stand-in for RongCloud IM kit's entry point: in-memory IM written from the app's calls.
package io.rong.imkit;

import android.content.Context;

import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

/** The kit's front of {@link RongIMClient}: the screens and the app go through it. */
public class IMCenter {
    private static final IMCenter INSTANCE = new IMCenter();

    private Context context;
    private boolean initialized;

    public static IMCenter getInstance() {
        return INSTANCE;
    }

    /**
     * This stub's init takes any Context and no push flag, while IMKit's IMCenter.init takes an
     * Application, the app key and a push-enable flag.
     */
    public static void init(Context context, String appKey) {
        RongIMClient.init(context, appKey);
        INSTANCE.context = context == null ? null : context.getApplicationContext();
        INSTANCE.initialized = true;
    }

    public boolean isInitialized() {
        return initialized;
    }

    public Context getContext() {
        return context;
    }

    public void connect(String token, RongIMClient.ConnectCallback callback) {
        RongIMClient.connect(token, callback);
    }

    public void disconnect() {
        RongIMClient.getInstance().disconnect();
    }

    public void logout() {
        RongIMClient.getInstance().logout();
    }

    public void sendMessage(Message message, String pushContent, String pushData, IRongCallback.ISendMessageCallback callback) {
        RongIMClient.getInstance().sendMessage(message, pushContent, pushData, callback);
    }

    public void sendMediaMessage(Message message, String pushContent, String pushData, IRongCallback.ISendMediaMessageCallback callback) {
        RongIMClient.getInstance().sendMediaMessage(message, pushContent, pushData, callback);
    }

    public void setConversationToTop(Conversation.ConversationType type, String targetId, boolean isTop, boolean needCreate, RongIMClient.ResultCallback<Boolean> callback) {
        RongIMClient.getInstance().setConversationToTop(type, targetId, isTop, needCreate, callback);
    }

    public void removeConversation(Conversation.ConversationType type, String targetId, RongIMClient.ResultCallback<Boolean> callback) {
        RongIMClient.getInstance().removeConversation(type, targetId, callback);
    }

    public void deleteMessages(Conversation.ConversationType type, String targetId, RongIMClient.ResultCallback<Boolean> callback) {
        RongIMClient.getInstance().deleteMessages(type, targetId, callback);
    }

    public void deleteMessages(Conversation.ConversationType type, int[] messageIds, RongIMClient.ResultCallback<Boolean> callback) {
        RongIMClient.getInstance().deleteMessages(messageIds, callback);
    }

    public void clearMessagesUnreadStatus(Conversation.ConversationType type, String targetId, RongIMClient.ResultCallback<Boolean> callback) {
        RongIMClient.getInstance().clearMessagesUnreadStatus(type, targetId, callback);
    }

    public void saveTextMessageDraft(Conversation.ConversationType type, String targetId, String content, RongIMClient.ResultCallback<Boolean> callback) {
        RongIMClient.getInstance().saveTextMessageDraft(type, targetId, content, callback);
    }

    public void clearTextMessageDraft(Conversation.ConversationType type, String targetId, RongIMClient.ResultCallback<Boolean> callback) {
        RongIMClient.getInstance().clearTextMessageDraft(type, targetId, callback);
    }

    /** Redraws a message wherever it is shown. */
    public void refreshMessage(Message message) {
        RongIMClient.getInstance().refreshMessage(message);
    }
}
