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
    void addConnectionListener(ProgressCallback paramProgressCallback);

    void addConversationListener(ConversationListener paramConversationListener);

    void clearAll();

    void clearUnread();

    void connect();

    void disconnect();

    void fetchHistory(String paramString1, String paramString2, RequestCallback paramRequestCallback);

    ConversationInfo getConversationInfo();

    @RequiresApi(api = Build.VERSION_CODES.O)
    NotificationChannel getNotificationChannel();

    void loadMessages(String paramString, int paramInt, RequestCallback paramRequestCallback);

    void registerMessageListener(RequestCallback paramRequestCallback);

    void removeConnectionListener(ConversationListener paramConversationListener);

    void removeMessageListener(RequestCallback paramRequestCallback);

    void setNotificationVisible(boolean paramBoolean);

    void setPushEnabled(boolean paramBoolean, RequestCallback paramRequestCallback);

    void setSoundEnabled(boolean paramBoolean);

    void unregisterMessageListener(RequestCallback paramRequestCallback);

    void sendMessage(String paramString1, String paramString2);

    int getUnreadCount2();

    void sendCustomMessage(String paramString1, String paramString2, String paramString3, String paramString4);

    void sendGiftMessage(String sessionId, String fromUid, ComboGiftMessageData msgData);

    void sendSystemNotice(String sessionId, String fromUid, String msgData);

    /** A combo gift message to targetId with its summary text, as {@link #sendGiftMessage}. */
    default void sendComboGiftMessage(String targetId, String content, ComboGiftMessageData msgData) {
        sendGiftMessage(targetId, content, msgData);
    }
}
