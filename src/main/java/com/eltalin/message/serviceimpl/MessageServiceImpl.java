package com.eltalin.message.serviceimpl;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.RequiresApi;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.eltalin.base.IService.message.IMessageService;
import com.eltalin.base.IService.message.data.ComboGiftMessageData;
import com.eltalin.base.model.message.ConversationInfo;
import com.eltalin.message.ConversationCache;
import com.eltalin.message.RongYunManager;
import com.eltalin.message.custom.RXComboGiftContent;
import com.eltalin.message.custom.RXGiftMessageContent;

import app.callback.ProgressCallback;
import app.callback.RequestCallback;
import callback.ConversationListener;

import io.rong.imkit.RongIM;
import io.rong.imkit.conversationlist.model.BaseUiConversation;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;
import io.rong.message.TextMessage;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * ARouter exposes this class at this path as the private message service. It works through
 * RongYunManager and the IM client; the names of several members tell less than their callers do,
 * and each member's comment says what it does for them.
 */
@Route(path = "/message/messageService")
public class MessageServiceImpl implements IMessageService {

    public static final String CHANNEL_ID = "message";

    public static final Conversation.ConversationType[] PRIVATE_TYPES = {Conversation.ConversationType.PRIVATE};

    public Context context;

    public boolean soundEnabled = true;

    public boolean notificationVisible = true;

    public boolean pushEnabled = true;

    /**
     * Quiet hours: start (HH:mm:ss) and length in minutes; null start while none are set.
     */
    public String quietStart;

    public int quietSpanMinutes;

    @Override
    public void init(Context context) {
        this.context = context == null ? null : context.getApplicationContext();
    }

    /**
     * Reports the private unread total once through onProgress.
     */
    @Override
    public void addConnectionListener(final ProgressCallback callback) {
        RongIMClient.getInstance().getUnreadCount(new RongIMClient.ResultCallback<Integer>() {
            @Override
            public void onSuccess(Integer count) {
                RongYunManager.getInstance().unreadCount = count == null ? 0 : count;
                if (callback != null) {
                    callback.onProgress(RongYunManager.getInstance().unreadCount);
                }
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                if (callback != null) {
                    callback.onError(errorCode.code, errorCode.msg);
                }
            }
        }, Conversation.ConversationType.PRIVATE);
    }

    /**
     * Adds a listener of the unread total; it hears the current total at once and every change
     * after.
     */
    @Override
    public void addConversationListener(final ConversationListener listener) {
        if (listener == null || RongYunManager.getInstance().unreadListeners.contains(listener)) {
            return;
        }
        RongYunManager.getInstance().unreadListeners.add(listener);
        addConnectionListener(new ProgressCallback() {
            @Override
            public void onProgress(int progress) {
                listener.onCountChanged(progress);
            }

            @Override
            public void onError(int code, String errorMsg) {
            }
        });
    }

    @Override
    public void removeConnectionListener(ConversationListener listener) {
        RongYunManager.getInstance().unreadListeners.remove(listener);
    }

    /**
     * Drops every unread listener.
     */
    @Override
    public void clearAll() {
        RongYunManager.getInstance().unreadListeners.clear();
    }

    /**
     * Connects (again) when needed; the message list's reconnect notice calls it.
     */
    @Override
    public void clearUnread() {
        RongYunManager.getInstance().connectIfNeeded();
    }

    /**
     * Signs the user out of IM: its callers call it when the user leaves (logout, account
     * deletion, exit, restart).
     */
    @Override
    public void connect() {
        disconnect();
    }

    @Override
    public void disconnect() {
        RongYunManager.getInstance().disconnect();
        RongYunManager.getInstance().unreadCount = 0;
    }

    /**
     * Sends content as a text message to the private conversation with targetId.
     */
    @Override
    public void fetchHistory(String targetId, String content, final RequestCallback callback) {
        send(targetId, TextMessage.obtain(content), callback);
    }

    /**
     * The sender of the newest conversation that has unread messages, or an empty holder.
     */
    @Override
    public ConversationInfo getConversationInfo() {
        ConversationInfo info = new ConversationInfo();
        Conversation latest = null;
        for (BaseUiConversation uiConversation : ConversationCache.getConversations()) {
            Conversation conversation = uiConversation == null ? null : uiConversation.mCore;
            if (conversation == null || conversation.getUnreadMessageCount() <= 0) {
                continue;
            }
            if (latest == null || conversation.getSentTime() > latest.getSentTime()) {
                latest = conversation;
            }
        }
        if (latest != null) {
            info.setSenderUserId(latest.getTargetId());
        }
        return info;
    }

    @RequiresApi(api = 26)
    @Override
    public NotificationChannel getNotificationChannel() {
        NotificationChannel channel = new NotificationChannel(CHANNEL_ID, "消息通知", NotificationManager.IMPORTANCE_HIGH);
        channel.enableVibration(soundEnabled);
        if (!soundEnabled) {
            channel.setSound(null, null);
        }
        channel.setShowBadge(true);
        return channel;
    }

    /**
     * Sets the quiet hours: from startTime (HH:mm:ss) for spanMinutes minutes.
     */
    @Override
    public void loadMessages(String startTime, int spanMinutes, final RequestCallback callback) {
        quietStart = startTime;
        quietSpanMinutes = spanMinutes;
        if (callback != null) {
            callback.onSuccess();
        }
    }

    /**
     * Deletes the messages of every private conversation.
     */
    @Override
    public void registerMessageListener(final RequestCallback callback) {
        RongYunManager.getInstance().forEachConversation(PRIVATE_TYPES, new RongYunManager.ConversationAction() {
            @Override
            public void apply(Conversation conversation) {
                RongIMClient.getInstance().deleteMessages(conversation.getConversationType(), conversation.getTargetId(), null);
            }
        }, callback);
    }

    /**
     * Removes the quiet hours.
     */
    @Override
    public void removeMessageListener(final RequestCallback callback) {
        quietStart = null;
        quietSpanMinutes = 0;
        if (callback != null) {
            callback.onSuccess();
        }
    }

    /**
     * Removes every private conversation from the list.
     */
    @Override
    public void unregisterMessageListener(final RequestCallback callback) {
        RongYunManager.getInstance().forEachConversation(PRIVATE_TYPES, new RongYunManager.ConversationAction() {
            @Override
            public void apply(Conversation conversation) {
                RongIMClient.getInstance().removeConversation(conversation.getConversationType(), conversation.getTargetId(), null);
            }
        }, callback);
    }

    @Override
    public void setNotificationVisible(boolean visible) {
        this.notificationVisible = visible;
    }

    @Override
    public void setPushEnabled(boolean enabled, RequestCallback callback) {
        pushEnabled = enabled;
        if (callback != null) {
            callback.onSuccess();
        }
    }

    @Override
    public void setSoundEnabled(boolean enabled) {
        this.soundEnabled = enabled;
    }

    /**
     * Sends content as a text message to targetId.
     */
    @Override
    public void sendMessage(String targetId, String content) {
        send(targetId, TextMessage.obtain(content), null);
    }

    /**
     * The last known private unread total.
     */
    @Override
    public int getUnreadCount() {
        return RongYunManager.getInstance().unreadCount;
    }

    /**
     * Refreshes the IM user info cache of a user: name, avatar and the vip JSON as extra.
     */
    @Override
    public void sendCustomMessage(String userId, String userName, String avatar, String vip) {
        if (TextUtils.isEmpty(userId)) {
            return;
        }
        UserInfo userInfo = new UserInfo(userId, userName, TextUtils.isEmpty(avatar) ? null : Uri.parse(avatar));
        userInfo.setExtra(vip);
        RongIM.getInstance().refreshUserInfoCache(userInfo);
    }

    /**
     * Sends a combo gift message: content is its summary text, the combo data goes as JSON.
     */
    @Override
    public void sendGiftMessage(String targetId, String content, ComboGiftMessageData msgData) {
        RXComboGiftContent messageContent = new RXComboGiftContent();
        messageContent.setComboData(JSON.toJSONString(msgData));
        messageContent.setContent(content);
        messageContent.setDestruct(false);
        messageContent.setDestructTime(0L);
        messageContent.setjSONDestructInfo(null);
        send(targetId, messageContent, null);
    }

    /**
     * Sends a gift notice: the text with the gift icon in the extra map.
     */
    @Override
    public void sendSystemNotice(String targetId, String content, String giftIcon) {
        RXGiftMessageContent messageContent = new RXGiftMessageContent();
        messageContent.setContent(content);
        Map<String, Object> map = new HashMap<>();
        map.put("giftIcon", giftIcon);
        messageContent.setMyExtra(map);
        send(targetId, messageContent, null);
    }

    public void send(String targetId, MessageContent content, final RequestCallback callback) {
        if (TextUtils.isEmpty(targetId)) {
            if (callback != null) {
                callback.onError(-1, "no target");
            }
            return;
        }
        Message message = Message.obtain(targetId, Conversation.ConversationType.PRIVATE, content);
        RongIMClient.getInstance().sendMessage(message, null, null, new IRongCallback.ISendMessageCallback() {
            @Override
            public void onAttached(Message message) {
            }

            @Override
            public void onSuccess(Message message) {
                if (callback != null) {
                    callback.onSuccess();
                }
            }

            @Override
            public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                if (callback != null) {
                    callback.onError(errorCode.code, errorCode.msg);
                }
            }
        });
    }
}
