/*
 * Implements the chat-room message service on top of the RongIM client. Each method either builds
 * a CHATROOM-type message (custom mounts, combo-gift or notice content, text, or a local image)
 * and sends it, or calls the client's join, quit or history-fetch operation. The asynchronous
 * outcome is relayed to an optional RequestCallback or MessageCallback. The text, image and notice
 * sends also post a ChatRoomMessage with a numeric type code to ChatRoomMessageHandler's event bus
 * once the client reports success. The class keeps no state of its own.
 */
package com.eltalin.message.serviceimpl;

import android.content.Context;
import android.net.Uri;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.eltalin.base.IService.message.IChatRoomMessageService;
import com.eltalin.base.IService.message.data.ComboGiftMessageData;
import com.eltalin.base.network.entity.chatroom.ChatRoomChatMessage;
import com.eltalin.base.network.entity.chatroom.ChatRoomEmoijData;
import com.eltalin.base.network.entity.chatroom.MountsInfo;
import com.eltalin.base.network.entity.message.EmojiResponse;
import com.eltalin.base.rongyun.ChatRoomMessage;
import com.eltalin.message.RongYunManager;
import com.eltalin.message.custom.ChatRoomNoticeMessageContent;
import com.eltalin.message.custom.RXChatRoomMountsContent;
import com.eltalin.message.custom.RXComboGiftContent;

import app.callback.RequestCallback;
import app.chatroom2.ChatRoomMessageHandler;
import app.util.AppContextHolder;
import app.util.JsonUtils;
import app.util.TaskDispatcher;

import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.message.ImageMessage;
import io.rong.message.TextMessage;

import java.util.List;

/**
 * Registered with ARouter at this path, so callers obtain it by path through the
 * IChatRoomMessageService interface.
 */
@Route(path = "/message/chatRoomMessageService")
public class ChatRoomMessageServiceImpl implements IChatRoomMessageService {
    /**
     * Serializes the MountsInfo into the content field and the extra into the extra field with
     * fastjson, then sends the result to room id. Unlike the text and notice sends, nothing is
     * posted to the event bus on success.
     */
    @Override
    public void sendMountsMessage(String id, MountsInfo content, ChatRoomChatMessage extra, final RequestCallback callback) {
        Conversation.ConversationType conversationType = Conversation.ConversationType.CHATROOM;
        RXChatRoomMountsContent messageContent = new RXChatRoomMountsContent();
        messageContent.setContent(JSON.toJSONString(content));
        messageContent.setExtra(JSON.toJSONString(extra));
        io.rong.imlib.model.Message message = io.rong.imlib.model.Message.obtain(id, conversationType, messageContent);

        RongIMClient.getInstance().sendMessage(message, null, null, new IRongCallback.ISendMessageCallback() {
            @Override
            public void onAttached(io.rong.imlib.model.Message message) {

            }

            @Override
            public void onSuccess(io.rong.imlib.model.Message message) {
                // The callback is optional: with null, the send still happens and the outcome is
                // simply dropped.
                if (callback != null)
                    callback.onSuccess();
            }

            @Override
            public void onError(io.rong.imlib.model.Message message, RongIMClient.ErrorCode errorCode) {
                // The SDK error's code and message are passed through unchanged.
                if (callback != null)
                    callback.onError(errorCode.code, errorCode.msg);
            }
        });
    }

    /**
     * Leaves the chat room whose id is passed as content; no message is sent. Both the success and
     * the failure of the quit go to the callback.
     */
    @Override
    public void sendSystemMessage(String content, final RequestCallback callback) {
        RongIMClient.getInstance().quitChatRoom(content, new RongIMClient.OperationCallback() {
            @Override
            public void onSuccess() {
                if (callback != null)
                    callback.onSuccess();
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                if (callback != null)
                    callback.onError(errorCode.code, errorCode.msg);
            }
        });
    }


    /**
     * Sends the local file at path as an image message to chat room s, with chatRoomChatMessage
     * serialized into the image's extra.
     */
    @Override
    public void sendTextMessage(String s, String path, ChatRoomChatMessage chatRoomChatMessage, final RequestCallback callback) {
        Uri  localUri = Uri.parse(path.startsWith("file://") || path.startsWith("content") ? path : "file://" + path);;
        Conversation.ConversationType conversationType = Conversation.ConversationType.CHATROOM;
        // Only the local URI is supplied. The success handler reads the remote URI from the
        // returned content, so the event it posts carries that location rather than the local
        // path.
        ImageMessage messageContent = ImageMessage.obtain(null, localUri);
        messageContent.setExtra(JSON.toJSONString(chatRoomChatMessage));
        RongIMClient.getInstance().sendImageMessage(conversationType, s, messageContent, null, null, new RongIMClient.SendImageMessageCallback() {
            @Override
            public void onAttached(io.rong.imlib.model.Message message) {

            }

            @Override
            public void onError(io.rong.imlib.model.Message message, RongIMClient.ErrorCode errorCode) {
                if (callback != null)
                    callback.onError(errorCode.code, errorCode.msg);
            }

            @Override
            public void onSuccess(io.rong.imlib.model.Message message) {
                ImageMessage messageContent = (ImageMessage) message.getContent();
                // Posts type code 103 with the remote URI as payload, the extra, -1 and the room
                // id, and only then notifies the caller.
                ChatRoomMessageHandler.getInstance().postToEventBus(new ChatRoomMessage(103, message.getMessageId(),  messageContent.getRemoteUri().toString(), messageContent.getExtra(), -1, message.getTargetId()));
                if (callback != null)
                    callback.onSuccess();
            }

            // Upload progress is ignored, so callers hear only the final outcome.
            @Override
            public void onProgress(io.rong.imlib.model.Message message, int i) {

            }
        });
    }

    /**
     * Sends a combo-gift content to room id. It is serialized with JsonUtils rather than fastjson,
     * and nothing is posted to the event bus on success.
     */
    @Override
    public void sendComboGiftMessage(String id, String content, ComboGiftMessageData comboGiftMessageData, ChatRoomChatMessage extra, final RequestCallback callback) {
        Conversation.ConversationType conversationType = Conversation.ConversationType.CHATROOM;
        RXComboGiftContent messageContent = new RXComboGiftContent();
        // The same ComboGiftMessageData JSON goes into both ext and comboData.
        messageContent.setExt(JsonUtils.toJson(comboGiftMessageData));
        messageContent.setComboData(JsonUtils.toJson(comboGiftMessageData));
        messageContent.setContent(content);
        // The destruct flag, destruct time and destruct info are set explicitly rather than left
        // to the content's defaults.
        messageContent.setDestruct(false);
        messageContent.setDestructTime(0L);
        messageContent.setjSONDestructInfo(null);
        messageContent.setExtra(JsonUtils.toJson(extra));
        io.rong.imlib.model.Message message = io.rong.imlib.model.Message.obtain(id, conversationType, messageContent);
        RongIMClient.getInstance().sendMessage(message, null, null, new IRongCallback.ISendMessageCallback() {
            @Override
            public void onAttached(io.rong.imlib.model.Message message) {

            }

            @Override
            public void onSuccess(io.rong.imlib.model.Message message) {
                if (callback != null)
                    callback.onSuccess();
            }

            @Override
            public void onError(io.rong.imlib.model.Message message, RongIMClient.ErrorCode errorCode) {
                if (callback != null)
                    callback.onError(errorCode.code, errorCode.msg);
            }
        });
    }

    /**
     * Nothing to set up: every method reaches the RongIMClient singleton when it is called.
     */
    @Override
    public void init(Context context) {

    }

    /**
     * Fetches history for chat room id rather than sending anything. The content argument is used
     * as the number of messages to request.
     */
    @Override
    public void sendCountMessage(String id, int content, final RequestCallback callback) {
        RongIMClient.getInstance().getHistoryMessages(Conversation.ConversationType.CHATROOM, id, -1, content,
                new RongIMClient.ResultCallback<List<io.rong.imlib.model.Message>>() {
                    @Override
                    public void onSuccess(final List<io.rong.imlib.model.Message> messages) {
                        // The replay is handed to TaskDispatcher. The loop runs from the last
                        // index down to 0, so messages reach handleReceivedMessage in the reverse
                        // of the order the client returned them.
                        TaskDispatcher.postNormal(() -> {
                            for (int i = messages.size() - 1; i >= 0; i--) {
                                RongYunManager.handleReceivedMessage(messages.get(i), AppContextHolder.getApplication(), true);
                            }
                        });
                        // Success is reported right after the replay is posted, so the caller may
                        // be notified before any fetched message has been handled.
                        if (callback != null)
                            callback.onSuccess();
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {
                        if (callback != null)
                            callback.onError(errorCode.code, errorCode.msg);
                    }
                });
    }

    /**
     * Wraps the emoji data in a notice content of type 104 and sends it to room id. On success,
     * the event reuses 104 together with the data and extra read back from the returned message.
     */
    @Override
    public void sendEmojiMessage(String id, ChatRoomEmoijData content, ChatRoomChatMessage extra, final RequestCallback callback) {
        Conversation.ConversationType conversationType = Conversation.ConversationType.CHATROOM;
        ChatRoomNoticeMessageContent messageContent = new ChatRoomNoticeMessageContent();
        messageContent.setType(104);
        messageContent.setData(JSON.toJSONString(content));
        messageContent.setExtra(JSON.toJSONString(extra));
        io.rong.imlib.model.Message message = io.rong.imlib.model.Message.obtain(id, conversationType, messageContent);

        RongIMClient.getInstance().sendMessage(message, null, null, new IRongCallback.ISendMessageCallback() {
            @Override
            public void onAttached(io.rong.imlib.model.Message message) {

            }

            @Override
            public void onSuccess(io.rong.imlib.model.Message message) {
                ChatRoomNoticeMessageContent messageContent = (ChatRoomNoticeMessageContent) message.getContent();
                ChatRoomMessageHandler.getInstance().postToEventBus(new ChatRoomMessage(104, message.getMessageId(), messageContent.getData(), messageContent.getExtra(), -1, message.getTargetId()));
                if (callback != null)
                    callback.onSuccess();
            }

            @Override
            public void onError(io.rong.imlib.model.Message message, RongIMClient.ErrorCode errorCode) {
                if (callback != null)
                    callback.onError(errorCode.code, errorCode.msg);
            }
        });
    }


    /**
     * Works like sendEmojiMessage but with type 108 and an EmojiResponse payload. It uses the
     * sendMessage overload that takes the conversation type and target id directly instead of a
     * prebuilt Message.
     */
    @Override
    public void sendEmojiResult(String id, EmojiResponse content, ChatRoomChatMessage extra, final RequestCallback callback) {
        Conversation.ConversationType conversationType = Conversation.ConversationType.CHATROOM;
        ChatRoomNoticeMessageContent messageContent = new ChatRoomNoticeMessageContent();
        messageContent.setType(108);
        messageContent.setData(JSON.toJSONString(content));
        messageContent.setExtra(JSON.toJSONString(extra));
        RongIMClient.getInstance().sendMessage(conversationType, id, messageContent, null, null, new IRongCallback.ISendMessageCallback() {
            @Override
            public void onAttached(io.rong.imlib.model.Message message) {

            }

            @Override
            public void onSuccess(io.rong.imlib.model.Message message) {
                ChatRoomNoticeMessageContent messageContent = (ChatRoomNoticeMessageContent) message.getContent();
                // The type code posted here must match the 108 set on the content above.
                ChatRoomMessageHandler.getInstance().postToEventBus(new ChatRoomMessage(108, message.getMessageId(), messageContent.getData(), messageContent.getExtra(), -1, message.getTargetId()));
                if (callback != null)
                    callback.onSuccess();
            }

            @Override
            public void onError(io.rong.imlib.model.Message message, RongIMClient.ErrorCode errorCode) {
                if (callback != null)
                    callback.onError(errorCode.code, errorCode.msg);
            }
        });
    }

    /**
     * Sends plain text to room id. A null extra is skipped, so the text content's extra stays
     * unset rather than holding serialized null.
     */
    @Override
    public void sendRoomMessage(String id, String content, ChatRoomChatMessage extra, final RequestCallback callback) {
        Conversation.ConversationType conversationType = Conversation.ConversationType.CHATROOM;

        TextMessage messageContent = TextMessage.obtain(content);
        if (extra != null)
            messageContent.setExtra(JSON.toJSONString(extra));

        io.rong.imlib.model.Message message = io.rong.imlib.model.Message.obtain(id, conversationType, messageContent);

        RongIMClient.getInstance().sendMessage(message, null, null, new IRongCallback.ISendMessageCallback() {
            @Override
            public void onAttached(io.rong.imlib.model.Message message) {

            }

            @Override
            public void onSuccess(io.rong.imlib.model.Message message) {
                TextMessage messageContent = (TextMessage) message.getContent();
                // Posts type code 102 with the text and extra read back from the sent content,
                // then notifies the caller.
                ChatRoomMessageHandler.getInstance().postToEventBus(new ChatRoomMessage(102, message.getMessageId(), messageContent.getContent(), messageContent.getExtra(), -1, message.getTargetId()));
                if (callback != null)
                    callback.onSuccess();
            }

            @Override
            public void onError(io.rong.imlib.model.Message message, RongIMClient.ErrorCode errorCode) {
                if (callback != null)
                    callback.onError(errorCode.code, errorCode.msg);
            }
        });
    }

    /**
     * Joins the chat room whose id is content, passing count straight to joinChatRoom. No message
     * is sent.
     */
    @Override
    public void sendTypedMessage(String content, int count, final MessageCallback callback) {
        RongIMClient.getInstance().joinChatRoom(content, count, new RongIMClient.OperationCallback() {
            @Override
            public void onSuccess() {
                if (callback != null) {
                    callback.onSuccess();
                }
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                if (callback != null) {
                    // Errors are compared by numeric value. Being kicked from the room goes to
                    // onBeKicked instead of onError, so the caller can tell it apart from other
                    // failures.
                    if (errorCode.getValue() == RongIMClient.ErrorCode.KICKED_FROM_CHATROOM.getValue()) {
                        callback.onBeKicked();
                    } else {
                        callback.onError(errorCode.code, errorCode.msg);
                    }
                }
            }
        });
    }

}
