package com.eltalin.base.IService.message;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.eltalin.base.IService.message.data.ComboGiftMessageData;
import com.eltalin.base.network.entity.chatroom.ChatRoomChatMessage;
import com.eltalin.base.network.entity.chatroom.ChatRoomEmoijData;
import com.eltalin.base.network.entity.chatroom.MountsInfo;
import com.eltalin.base.network.entity.message.EmojiResponse;

import app.callback.RequestCallback;

public interface IChatRoomMessageService extends IProvider {
    void sendCountMessage(String paramString1, int paramInt, RequestCallback paramRequestCallback);

    void sendEmojiMessage(String paramString1, ChatRoomEmoijData paramChatRoomEmoijData, ChatRoomChatMessage paramChatRoomChatMessage, RequestCallback paramRequestCallback);

    void sendEmojiResult(String paramString1, EmojiResponse paramEmojiResponse, ChatRoomChatMessage paramChatRoomChatMessage, RequestCallback paramRequestCallback);

    void sendRoomMessage(String paramString1, String paramString2, ChatRoomChatMessage paramChatRoomChatMessage, RequestCallback paramRequestCallback);

    void sendSystemMessage(String paramString, RequestCallback paramRequestCallback);

    void sendTextMessage(String paramString1, String paramString2, ChatRoomChatMessage paramChatRoomChatMessage, RequestCallback paramRequestCallback);

    void sendComboGiftMessage(String paramString1, String paramString2, ComboGiftMessageData paramComboGiftMessageData, ChatRoomChatMessage paramChatRoomChatMessage, RequestCallback paramRequestCallback);

    void sendTypedMessage(String paramString, int paramInt, MessageCallback paramMessageCallback);

    void sendMountsMessage(String paramString1, MountsInfo paramMountsInfo, ChatRoomChatMessage paramChatRoomChatMessage, RequestCallback paramRequestCallback);

    public interface MessageCallback {
        void onBeKicked();

        void onError(int param1Int, String param1String);

        void onSuccess();
    }
}
