/*
 * Private-messaging contract offered as an ARouter provider. It covers connection, conversation
 * and message listeners, history and time-window loading, unread counts, notification, sound and
 * push settings, and sending text, custom, gift and system messages. sendComboGiftMessage is a
 * default that passes its three arguments in order to sendGiftMessage.
 */
package com.eltalin.base.IService.message;

import android.app.NotificationChannel;
import android.os.Build;

import androidx.annotation.RequiresApi;

import callback.ConversationListener;
import app.callback.ProgressCallback;
import app.callback.RequestCallback;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.eltalin.base.IService.message.data.ComboGiftMessageData;
import com.eltalin.base.model.message.ConversationInfo;

public interface IMessageService extends IProvider {
    void addConnectionListener(ProgressCallback callback);

    void addConversationListener(ConversationListener listener);

    void clearAll();

    void clearUnread();

    void connect();

    void disconnect();

    void fetchHistory(String targetId, String content, RequestCallback callback);

    ConversationInfo getConversationInfo();

    /**
     * Callers must guard this call with an SDK check at Android O or above, because the annotation
     * makes lint flag any call from a lower API level.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    NotificationChannel getNotificationChannel();

    void loadMessages(String startTime, int spanMinutes, RequestCallback callback);

    void registerMessageListener(RequestCallback callback);

    void removeConnectionListener(ConversationListener listener);

    void removeMessageListener(RequestCallback callback);

    void setNotificationVisible(boolean visible);

    void setPushEnabled(boolean enabled, RequestCallback callback);

    void setSoundEnabled(boolean enabled);

    void unregisterMessageListener(RequestCallback callback);

    void sendMessage(String targetId, String content);

    int getUnreadCount();

    void sendCustomMessage(String userId, String userName, String avatar, String vip);

    void sendGiftMessage(String sessionId, String fromUid, ComboGiftMessageData msgData);

    void sendSystemNotice(String sessionId, String fromUid, String msgData);

    /** A combo gift message to targetId with its summary text, as {@link #sendGiftMessage}. */
    default void sendComboGiftMessage(String targetId, String content, ComboGiftMessageData msgData) {
        sendGiftMessage(targetId, content, msgData);
    }
}
