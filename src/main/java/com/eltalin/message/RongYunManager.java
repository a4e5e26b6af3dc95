package com.eltalin.message;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.eltalin.base.IService.message.data.ComboGiftMessageData;
import com.eltalin.base.UserCache;
import com.eltalin.base.model.message.ChatRoomGiftComboAnimInfo;
import com.eltalin.base.network.entity.chatroom.MountsInfo;
import com.eltalin.base.network.entity.turntable.TurnTableGameInfo;
import com.eltalin.base.eventbus.base.RxBus;
import com.eltalin.base.network.entity.login.UserLoginInfo;
import com.eltalin.base.rongyun.ChatRoomMessage;
import com.eltalin.base.rxbus.main.MessageListRefreshEvent;
import com.eltalin.base.rxbus.main.RongYunExceptionEvent;
import com.eltalin.base.rxbus.main.RongYunLoginSuccessEvent;
import com.eltalin.base.rxbus.main.RongYunReconnectEvent;
import com.eltalin.message.custom.BroadcastMessageContent;
import com.eltalin.message.custom.ChatRoomMessageContent;
import com.eltalin.message.custom.ChatRoomNoticeMessageContent;
import com.eltalin.message.custom.DynamicNoticeMessageContent;
import com.eltalin.message.custom.FateWheelMessageContent;
import com.eltalin.message.custom.RXAssistantMessageContent;
import com.eltalin.message.custom.RXChatMessageContent;
import com.eltalin.message.custom.RXChatRoomGiftContent;
import com.eltalin.message.custom.RXChatRoomMountsContent;
import com.eltalin.message.custom.RXChatRoomNoticeFensContent;
import com.eltalin.message.custom.RXComboGiftContent;
import com.eltalin.message.custom.RXConfessionWallMessage;
import com.eltalin.message.custom.RXCustomTipMessageContent;
import com.eltalin.message.custom.RXFamilyGiftContent;
import com.eltalin.message.custom.RXFamilyInviteContent;
import com.eltalin.message.custom.RXGiftMessageContent;
import com.eltalin.message.custom.RXGroupRedBagMessageContent;
import com.eltalin.message.custom.RXIntimateGiftMessageContent;
import com.eltalin.message.custom.RXLongTipMessageContent;
import com.eltalin.message.custom.RXOfficeNoticeMessageContent;
import com.eltalin.message.custom.RXOrderMessageContent;
import com.eltalin.message.custom.RXProfileCardContent;
import com.eltalin.message.custom.RXRedBagMessageContent;
import com.eltalin.message.custom.RXShowTipMessageContent;
import com.eltalin.message.custom.RXStarlightGiftContent;
import com.eltalin.message.custom.RXSystemPublishContent;
import com.eltalin.message.custom.RXUnionJoinMessageContent;
import com.eltalin.message.custom.RxAgoraCallMessageContent;
import com.eltalin.message.custom.RxVoiceMessageContent;

import app.callback.RequestCallback;
import app.chat2.MessageTypeChecker;
import app.route.MessageRouter;
import app.util.JsonUtils;
import app.util4.MessageSettings;
import app.util4.NotificationHelper;
import app.util4.ProcessUtil;
import io.rong.imkit.manager.UnReadMessageManager;
import io.rong.imkit.userinfo.RongUserInfoManager;
import java.util.Calendar;
import com.eltalin.message.custom.CallMessageProvider;
import com.eltalin.message.custom.ChatRoomMessageProvider;
import com.eltalin.message.custom.ConfessionWallMessageProvider;
import com.eltalin.message.custom.DestructTextMessageProvider;
import com.eltalin.message.custom.FamilyGiftMessageProvider;
import com.eltalin.message.custom.GifMessageProvider;
import com.eltalin.message.custom.ImageMessageProvider;
import com.eltalin.message.custom.IntimateGiftMessageItemProvider;
import com.eltalin.message.custom.OrderMessageItemProvider;
import com.eltalin.message.custom.ProfileCardMessageItemProvider;
import com.eltalin.message.custom.RXCustomTipMessageItemProvider;
import com.eltalin.message.custom.RXFamilyInviteMessageProvider;
import com.eltalin.message.custom.RXGiftMessageProvider;
import com.eltalin.message.custom.RedBagMessageProvider;
import com.eltalin.message.custom.ShowTipMessageProvider;
import com.eltalin.message.custom.StarlightGiftMessageProvider;
import com.eltalin.message.custom.UnionJoinMessageProvider;
import com.eltalin.message.custom.VoiceMessageItemProvider;
import callback.ConversationListener;
import app.chatroom2.ChatRoomMessageHandler;

import io.rong.imkit.IMCenter;
import io.rong.imkit.config.ConversationListBehaviorListener;
import io.rong.imkit.config.RongConfigCenter;
import io.rong.imkit.conversation.messgelist.provider.IMessageProvider;
import io.rong.imkit.conversationlist.model.BaseUiConversation;
import io.rong.imkit.conversationlist.model.GatheredConversation;
import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;
import io.rong.message.ImageMessage;
import io.rong.message.TextMessage;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Owns the IM client for the main process: init sets the SDK up once and hooks its receive and
 * connection listeners, connectIfNeeded signs the logged-in user in with the IM token of the login
 * info. The conversation helpers act on every conversation of the given types.
 */
public class RongYunManager {

    /**
     * Error code that the message list shows as "connecting".
     */
    public static final int CODE_CONNECTING = -2;

    /**
     * Page size used when walking the local conversation list.
     */
    public static final int CONVERSATION_PAGE_SIZE = 1000;

    public static volatile RongYunManager instance;

    public Context context;
    public boolean initialized;
    public boolean connecting;
    /**
     * Set once a connect has succeeded, so a later CONNECTED status counts as a reconnect.
     */
    public boolean connectedOnce;
    /**
     * Last private unread total loaded.
     */
    public volatile int unreadCount;
    /**
     * Told the private unread total after each change (the main screen posts it on as
     * RongYunMessgaeUnreadStatusEvent).
     */
    public final CopyOnWriteArrayList<ConversationListener> unreadListeners = new CopyOnWriteArrayList<>();

    public static RongYunManager getInstance() {
        if (instance == null) {
            synchronized (RongYunManager.class) {
                if (instance == null) {
                    instance = new RongYunManager();
                }
            }
        }
        return instance;
    }

    /**
     * Keeps the context and sets the SDK up. Only the first call with an app key does anything;
     * before login there is no app key yet, and connectIfNeeded sets the SDK up later.
     */
    public synchronized void init(Context context) {
        if (context == null) {
            return;
        }
        if (this.context == null) {
            this.context = context.getApplicationContext();
        }
        initSdk();
    }

    /**
     * Inits the SDK with the app key of the login info and hooks the receive and connection
     * listeners, once.
     */
    public synchronized boolean initSdk() {
        if (initialized) {
            return true;
        }
        String appKey = getAppKey();
        if (context == null || TextUtils.isEmpty(appKey)) {
            return false;
        }
        IMCenter.init(context, appKey); // the kit (message screens) and the client both set up
        RongIMClient.registerMessageType(customMessageTypes());
        for (IMessageProvider<? extends MessageContent> provider : messageProviders()) {
            RongConfigCenter.conversationConfig().addMessageProvider(provider);
        }
        RongConfigCenter.conversationListConfig().setBehaviorListener(new ConversationRowOpener());
        new MessageUserInfoProvider().init(context); // the users' names and portraits the kit shows
        initialized = true;

        RongIMClient.addOnReceiveMessageListener(new RongIMClient.OnReceiveMessageListener() {
            @Override
            public boolean onReceived(Message message, int left) {
                handleReceivedMessage(message, RongYunManager.this.context, false);
                return false;
            }
        });
        RongIMClient.getInstance().addConnectionStatusListener(new RongIMClient.ConnectionStatusListener() {
            @Override
            public void onChanged(RongIMClient.ConnectionStatus status) {
                onConnectionStatusChanged(status);
            }
        });
        // the kit tells the private unread total whenever it changes (a chat opened reads its messages)
        UnReadMessageManager.getInstance().addObserver(new Conversation.ConversationType[]{Conversation.ConversationType.PRIVATE}, count -> refreshUnreadCount());
        return true;
    }

    /**
     * The app's own message contents, registered with the client at init.
     */
    public static List<Class<? extends MessageContent>> customMessageTypes() {
        List<Class<? extends MessageContent>> types = new ArrayList<>();
        types.add(BroadcastMessageContent.class);
        types.add(ChatRoomMessageContent.class);
        types.add(ChatRoomNoticeMessageContent.class);
        types.add(DynamicNoticeMessageContent.class);
        types.add(FateWheelMessageContent.class);
        types.add(RXAssistantMessageContent.class);
        types.add(RXChatMessageContent.class);
        types.add(RXChatRoomGiftContent.class);
        types.add(RXChatRoomMountsContent.class);
        types.add(RXChatRoomNoticeFensContent.class);
        types.add(RXComboGiftContent.class);
        types.add(RXConfessionWallMessage.class);
        types.add(RXCustomTipMessageContent.class);
        types.add(RXFamilyGiftContent.class);
        types.add(RXFamilyInviteContent.class);
        types.add(RXGiftMessageContent.class);
        types.add(RXGroupRedBagMessageContent.class);
        types.add(RXIntimateGiftMessageContent.class);
        types.add(RXLongTipMessageContent.class);
        types.add(RXOfficeNoticeMessageContent.class);
        types.add(RXOrderMessageContent.class);
        types.add(RXProfileCardContent.class);
        types.add(RXRedBagMessageContent.class);
        types.add(RXShowTipMessageContent.class);
        types.add(RXStarlightGiftContent.class);
        types.add(RXSystemPublishContent.class);
        types.add(RXUnionJoinMessageContent.class);
        types.add(RxAgoraCallMessageContent.class);
        types.add(RxVoiceMessageContent.class);
        return types;
    }

    /**
     * The app's message rows for the chat screen; later ones win over the kit's own for the same
     * content.
     */
    public static List<IMessageProvider<? extends MessageContent>> messageProviders() {
        List<IMessageProvider<? extends MessageContent>> providers = new ArrayList<>();
        providers.add(new DestructTextMessageProvider());
        providers.add(new ImageMessageProvider());
        providers.add(new GifMessageProvider());
        providers.add(new VoiceMessageItemProvider());
        providers.add(new CallMessageProvider());
        providers.add(new ChatRoomMessageProvider());
        providers.add(new ConfessionWallMessageProvider());
        providers.add(new FamilyGiftMessageProvider());
        providers.add(new IntimateGiftMessageItemProvider());
        providers.add(new OrderMessageItemProvider());
        providers.add(new ProfileCardMessageItemProvider());
        providers.add(new RXCustomTipMessageItemProvider());
        providers.add(new RXFamilyInviteMessageProvider());
        providers.add(new RXGiftMessageProvider());
        providers.add(new RedBagMessageProvider());
        providers.add(new ShowTipMessageProvider());
        providers.add(new StarlightGiftMessageProvider());
        providers.add(new UnionJoinMessageProvider());
        return providers;
    }

    /**
     * Opens a tapped conversation row: a private chat with a user in the chat screen, the system
     * and notice senders (and the system conversations) in the system message screen.
     */
    public static class ConversationRowOpener implements ConversationListBehaviorListener {
        @Override
        public boolean onConversationClick(Context context, View view, BaseUiConversation conversation) {
            Conversation core = conversation.mCore;
            if (conversation instanceof GatheredConversation || core == null || TextUtils.isEmpty(core.getTargetId())) {
                return false;
            }
            String title = core.getConversationTitle();
            if (core.getConversationType() != Conversation.ConversationType.PRIVATE) {
                MessageRouter.openSystemMessage(core.getTargetId(), title, 0);
            } else if (MessageTypeChecker.isSpecialId(core.getTargetId())) {
                MessageRouter.openSystemMessage(core.getTargetId(), title, 1);
            } else {
                MessageRouter.openConversation(core.getTargetId(), title);
            }
            return true;
        }

        @Override
        public boolean onConversationLongClick(Context context, View view, BaseUiConversation conversation) {
            return false;
        }
    }

    public String getAppKey() {
        UserLoginInfo.LoginInfo info = UserCache.getLoginInfo().getUserInfo();
        return info == null ? "" : info.getRongappid();
    }

    public String getImToken() {
        UserLoginInfo.LoginInfo info = UserCache.getLoginInfo().getUserInfo();
        return info == null ? "" : info.getNetToken();
    }

    public boolean isConnected() {
        return initialized && RongIMClient.getInstance().getCurrentConnectionStatus()
                == RongIMClient.ConnectionStatus.CONNECTED;
    }

    /**
     * Connects the logged-in user unless already connected or connecting. A missing login or
     * token does nothing. Success posts RongYunLoginSuccessEvent; a failure posts
     * RongYunExceptionEvent with the IM error code.
     */
    public void connectIfNeeded() {
        String token = getImToken();
        if (!UserCache.isLoggedIn() || TextUtils.isEmpty(token) || !initSdk()) {
            return;
        }
        if (connecting || isConnected()) {
            return;
        }
        connecting = true;
        RxBus.getDefault().post(new RongYunExceptionEvent(CODE_CONNECTING));
        RongIMClient.connect(token, new RongIMClient.ConnectCallback() {
            @Override
            public void onSuccess(String userId) {
                connecting = false;
                connectedOnce = true;
                RxBus.getDefault().post(new RongYunLoginSuccessEvent());
                refreshUnreadCount();
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                connecting = false;
                RxBus.getDefault().post(new RongYunExceptionEvent(errorCode == null ? -1 : errorCode.getValue()));
            }
        });
    }

    public void disconnect() {
        connecting = false;
        connectedOnce = false;
        if (!initialized) {
            return;
        }
        RongIMClient.getInstance().logout();
    }

    public void onConnectionStatusChanged(RongIMClient.ConnectionStatus status) {
        if (status == RongIMClient.ConnectionStatus.CONNECTED) {
            if (connectedOnce) {
                RxBus.getDefault().post(new RongYunReconnectEvent());
            }
        } else if (status == RongIMClient.ConnectionStatus.CONNECTING) {
            RxBus.getDefault().post(new RongYunExceptionEvent(CODE_CONNECTING));
        }
    }

    /**
     * Entry of every received message. A live chat room content that carries a room event's data
     * goes on as that event (postRoomEvent). Chat room messages go to the chat room handler as typed
     * chat room messages: live ones through postMessage (seat, red bag and gift handling plus the
     * event), history ones only as the event. Any other message refreshes the conversation list
     * and the unread count, and a live one may raise the chat notification (notifyInBackground).
     */
    public static void handleReceivedMessage(Message message, Context context, boolean fromHistory) {
        if (message == null || message.getContent() == null) {
            return;
        }
        if (message.getConversationType() == Conversation.ConversationType.CHATROOM) {
            if (!fromHistory && postRoomEvent(message.getContent())) {
                return;
            }
            ChatRoomMessage chatRoomMessage = toChatRoomMessage(message);
            if (chatRoomMessage == null) {
                return;
            }
            if (fromHistory) {
                ChatRoomMessageHandler.getInstance().postToEventBus(chatRoomMessage);
            } else {
                ChatRoomMessageHandler.getInstance().postMessage(chatRoomMessage);
            }
            return;
        }
        if (!fromHistory) {
            RxBus.getDefault().post(new MessageListRefreshEvent());
            getInstance().refreshUnreadCount();
            notifyInBackground(message, context);
        }
    }

    /**
     * A private message that arrives while the app is in the background raises the
     * chat notification (NotificationHelper's chat channel; a tap opens the app), titled with the
     * sender's cached name (else the app's), the text shown only when the user lets notifications
     * show message details. Nothing is raised in the quiet hours the user set.
     */
    public static void notifyInBackground(Message message, Context context) {
        if (context == null || message.getConversationType() != Conversation.ConversationType.PRIVATE
                || ProcessUtil.isForeground() || inQuietHours()) {
            return;
        }
        UserInfo sender = RongUserInfoManager.getInstance().getUserInfo(message.getSenderUserId());
        String title = sender != null && !TextUtils.isEmpty(sender.getName()) ? sender.getName()
                : context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
        String text = MessageSettings.isShowMessageDetail() && message.getContent() instanceof TextMessage
                ? ((TextMessage) message.getContent()).getContent() : "您收到了一条新消息";
        new NotificationHelper(context).sendBroadcastNotification(message.getTargetId().hashCode(), title, text);
    }

    /**
     * Whether now lies in the user's quiet hours ("HH:mm" start and end; a start later than the end
     * spans midnight).
     */
    public static boolean inQuietHours() {
        if (!MessageSettings.isMsgDisturbStatus()) {
            return false;
        }
        Calendar now = Calendar.getInstance();
        int minute = now.get(Calendar.HOUR_OF_DAY) * 60 + now.get(Calendar.MINUTE);
        String[] start = MessageSettings.getMsgDisturbStartTime().split(":");
        String[] end = MessageSettings.getMsgDisturbEndTime().split(":");
        int from = Integer.parseInt(start[0]) * 60 + Integer.parseInt(start[1]);
        int to = Integer.parseInt(end[0]) * 60 + Integer.parseInt(end[1]);
        return from <= to ? minute >= from && minute < to : minute >= from || minute < to;
    }

    /**
     * Maps a chat room message to the typed form the rooms read: text 102 and image 103, as the
     * senders post them, and the notice and room contents with their own type. Other contents
     * give null.
     */
    public static ChatRoomMessage toChatRoomMessage(Message message) {
        MessageContent content = message.getContent();
        if (content instanceof TextMessage) {
            TextMessage text = (TextMessage) content;
            return new ChatRoomMessage(102, message.getMessageId(), text.getContent(), text.getExtra(), message.getSentTime(), message.getTargetId());
        }
        if (content instanceof ImageMessage) {
            ImageMessage image = (ImageMessage) content;
            String uri = image.getRemoteUri() == null ? null : image.getRemoteUri().toString();
            return new ChatRoomMessage(103, message.getMessageId(), uri, image.getExtra(), message.getSentTime(), message.getTargetId());
        }
        if (content instanceof ChatRoomNoticeMessageContent) {
            ChatRoomNoticeMessageContent notice = (ChatRoomNoticeMessageContent) content;
            return new ChatRoomMessage(notice.getType(), message.getMessageId(), notice.getData(), notice.getExtra(), message.getSentTime(), message.getTargetId());
        }
        if (content instanceof ChatRoomMessageContent) {
            ChatRoomMessageContent room = (ChatRoomMessageContent) content;
            return new ChatRoomMessage(room.getType(), message.getMessageId(), room.getData(), null, message.getSentTime(), message.getTargetId());
        }
        return null;
    }

    /**
     * Hands a room content that carries a room event's data on to that event, as the room screens
     * read it: the fate wheel's game (its content, a TurnTableGameInfo) as chat_room_fate_wheel_update,
     * (status 0 with a winner being a finished game's result), or, when its status is 0 with no winner
     * (no game: closed), as chat_room_fate_wheel_close with false (the wheel no longer open, so an open
     * one is dismissed); a combo gift's ComboGiftMessageData as
     * chat_room_gift_combo; a mount's MountsInfo as chat_room_mounts. Other contents give false.
     */
    public static boolean postRoomEvent(MessageContent content) {
        Bundle data = new Bundle();
        String name;
        if (content instanceof FateWheelMessageContent) {
            TurnTableGameInfo game = JsonUtils.fromJson(((FateWheelMessageContent) content).getContent(), TurnTableGameInfo.class);
            if (game == null) {
                return true;
            }
            if (game.getStatus() == 0 && (game.getNow_info() == null || !game.getNow_info().is_winner)) {
                name = "chat_room_fate_wheel_close";
                data.putBoolean("data_chat_room_fate_wheel_close", false);
            } else {
                name = "chat_room_fate_wheel_update";
                data.putSerializable("data_chat_room_fate_wheel_update", game);
            }
        } else if (content instanceof RXComboGiftContent) {
            ComboGiftMessageData gift = JsonUtils.fromJson(((RXComboGiftContent) content).getComboData(), ComboGiftMessageData.class);
            if (gift == null) {
                return true;
            }
            name = "chat_room_gift_combo";
            data.putParcelable("data_chat_room_gift_combo", new ChatRoomGiftComboAnimInfo(gift.getGiftId(), gift.getGift(),
                    gift.getGifUrl(), gift.getSpeContent(), gift.getWebpPath(), gift.getMp4(), gift.getFromNick(), gift.getAvatar(),
                    gift.getToNick(), gift.getGiftIcon(), gift.getUnit(), gift.getNum(), 0, null, null));
        } else if (content instanceof RXChatRoomMountsContent) {
            name = "chat_room_mounts";
            data.putSerializable("data_chat_room_mounts", JsonUtils.fromJson(((RXChatRoomMountsContent) content).getContent(), MountsInfo.class));
        } else {
            return false;
        }
        ChatRoomMessageHandler.getInstance().postEvent(name, data);
        return true;
    }

    /**
     * Loads the private unread total, keeps it and tells every unread listener.
     */
    public void refreshUnreadCount() {
        if (!initialized) {
            return;
        }
        RongIMClient.getInstance().getUnreadCount(new RongIMClient.ResultCallback<Integer>() {
            @Override
            public void onSuccess(Integer count) {
                unreadCount = count == null ? 0 : count;
                for (ConversationListener listener : unreadListeners) {
                    listener.onCountChanged(unreadCount);
                }
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
            }
        }, Conversation.ConversationType.PRIVATE);
    }

    /**
     * Deletes one conversation with its local and remote messages.
     */
    public void loadConversation(String targetId, Conversation.ConversationType type) {
        RongIMClient.getInstance().removeConversation(type, targetId, null);
        RongIMClient.getInstance().deleteMessages(type, targetId, null);
        RongIMClient.getInstance().cleanRemoteHistoryMessages(type, targetId, 0, null);
    }

    /**
     * Deletes every conversation of the given types, then refreshes the list and the unread count.
     */
    public void clearConversations(Conversation.ConversationType... types) {
        forEachConversation(types, new ConversationAction() {
            @Override
            public void apply(Conversation conversation) {
                loadConversation(conversation.getTargetId(), conversation.getConversationType());
            }
        });
    }

    /**
     * Deletes the conversations of the given types that have no unread message left.
     */
    public void removeEmptyConversations(Conversation.ConversationType... types) {
        forEachConversation(types, new ConversationAction() {
            @Override
            public void apply(Conversation conversation) {
                if (conversation.getUnreadMessageCount() <= 0) {
                    loadConversation(conversation.getTargetId(), conversation.getConversationType());
                }
            }
        });
    }

    /**
     * Clears the unread state of every conversation of the given types.
     */
    public void markConversationsRead(Conversation.ConversationType... types) {
        forEachConversation(types, new ConversationAction() {
            @Override
            public void apply(Conversation conversation) {
                if (conversation.getUnreadMessageCount() > 0) {
                    markConversationRead(conversation);
                }
            }
        });
    }

    public void markConversationRead(Conversation conversation) {
        if (conversation == null) {
            return;
        }
        RongIMClient.getInstance().clearMessagesUnreadStatus(conversation.getConversationType(), conversation.getTargetId(), new RongIMClient.ResultCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean aBoolean) {
                refreshUnreadCount();
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
            }
        });
    }

    /**
     * Puts a user's name and avatar into the IM user info cache, so conversations show them.
     */
    public void refreshUserInfo(String userId, String name, Uri portrait) {
        if (TextUtils.isEmpty(userId)) {
            return;
        }
        RongIM.getInstance().refreshUserInfoCache(new UserInfo(userId, name, portrait));
    }

    public interface ConversationAction {
        void apply(Conversation conversation);
    }

    /**
     * Loads the local conversations of the given types and applies the action to each, then posts
     * MessageListRefreshEvent and the unread count.
     */
    public void forEachConversation(Conversation.ConversationType[] types, final ConversationAction action) {
        forEachConversation(types, action, null);
    }

    /**
     * As above, then tells the callback: onSuccess after the walk, onError with the IM error when
     * the list cannot be loaded.
     */
    public void forEachConversation(Conversation.ConversationType[] types, final ConversationAction action, final RequestCallback callback) {
        RongIMClient.getInstance().getConversationListByPage(new RongIMClient.ResultCallback<List<Conversation>>() {
            @Override
            public void onSuccess(List<Conversation> conversations) {
                if (conversations != null) {
                    for (Conversation conversation : conversations) {
                        if (conversation != null) {
                            action.apply(conversation);
                        }
                    }
                }
                RxBus.getDefault().post(new MessageListRefreshEvent());
                refreshUnreadCount();
                if (callback != null) {
                    callback.onSuccess();
                }
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                if (callback != null) {
                    callback.onError(errorCode == null ? -1 : errorCode.code, errorCode == null ? null : errorCode.msg);
                }
            }
        }, 0, CONVERSATION_PAGE_SIZE, types);
    }
}
