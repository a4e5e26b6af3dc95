/*
 * Chat-room message sending contract offered as an ARouter provider. It covers counts, emoji and
 * emoji results, plain room text, system notices, combo gifts and mounts, and most of these take a
 * ChatRoomChatMessage extra and a RequestCallback. Only sendTypedMessage reports through the
 * nested MessageCallback, which adds a kicked outcome beside success and error.
 */
package com.eltalin.base.IService.message;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.eltalin.base.IService.message.data.ComboGiftMessageData;
import com.eltalin.base.network.entity.chatroom.ChatRoomChatMessage;
import com.eltalin.base.network.entity.chatroom.ChatRoomEmoijData;
import com.eltalin.base.network.entity.chatroom.MountsInfo;
import com.eltalin.base.network.entity.message.EmojiResponse;

import app.callback.RequestCallback;

public interface IChatRoomMessageService extends IProvider {
    void sendCountMessage(String id, int content, RequestCallback callback);

    void sendEmojiMessage(String id, ChatRoomEmoijData content, ChatRoomChatMessage extra, RequestCallback callback);

    void sendEmojiResult(String id, EmojiResponse content, ChatRoomChatMessage extra, RequestCallback callback);

    void sendRoomMessage(String id, String content, ChatRoomChatMessage extra, RequestCallback callback);

    void sendSystemMessage(String content, RequestCallback callback);

    void sendTextMessage(String roomId, String path, ChatRoomChatMessage extra, RequestCallback callback);

    void sendComboGiftMessage(String id, String content, ComboGiftMessageData comboGiftMessageData, ChatRoomChatMessage extra, RequestCallback callback);

    void sendTypedMessage(String roomId, int count, MessageCallback callback);

    void sendMountsMessage(String id, MountsInfo content, ChatRoomChatMessage extra, RequestCallback callback);

    /**
     * The three outcomes of sendTypedMessage: the user was removed from the room, a failure with a
     * code and message, or success.
     */
    public interface MessageCallback {
        void onBeKicked();

        void onError(int code, String msg);

        void onSuccess();
    }
}
