/*
 * Sends a chat-room share as a custom RX message through RongIM. The option's fields, plus the
 * logged-in user's name, avatar and uid, are packed into an extra map. The option's text becomes
 * the message content, and the message goes to one conversation. shareToPrivate is the shortcut
 * for private chats.
 */
package app.chat2;

import com.eltalin.base.UserCache;
import com.eltalin.base.network.entity.login.UserLoginInfo;
import com.eltalin.base.network.entity.message.ChatRoomShareOption;
import com.eltalin.message.custom.RXChatMessageContent;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

import java.util.HashMap;
import java.util.Map;

public class ChatRoomShareSender {
    /**
     * 私聊
     *
     * @param targetId       私聊对象ID
     */
    public static void shareToPrivate(String targetId, ChatRoomShareOption shareMeetingId) {
        shareToConversation(targetId, shareMeetingId, Conversation.ConversationType.PRIVATE);
    }

    public static void shareToConversation(String targetId, ChatRoomShareOption option, Conversation.ConversationType conversationType) {
        // A cached login with user info is required, because both are dereferenced here.
        UserLoginInfo.LoginInfo userInfo = UserCache.getLoginInfo().getUserInfo();
        // The key names below form the sent payload, so renaming one changes what the receiving
        // side gets. A value is null wherever the option leaves that field unset.
        Map<String, Object> myExtra = new HashMap<>();
        myExtra.put("msgType", option.getMsgType());
        myExtra.put("customContent", option.getCustomContent());
        myExtra.put("nickName", userInfo.getUserName());
        myExtra.put("customRoomId", option.getCustomRoomId());
        myExtra.put("headUrl", userInfo.getAvatar());
        myExtra.put("customImage", option.getCustomImage());
        myExtra.put("chatRoomType", option.getChatRoomType());
        myExtra.put("title", option.getTitle());
        myExtra.put("userId", userInfo.getUid());
        myExtra.put("customId", option.getCustomId());
        myExtra.put("shareType", option.getShareType());
        myExtra.put("dynamicId", option.getDynamicId());
        myExtra.put("shareUrl", option.getShareUrl());
        myExtra.put("inviteEnterUid", option.getInviteEnterUid());

        RXChatMessageContent messageContent = new RXChatMessageContent();
        messageContent.setContent(option.getStrText());
        messageContent.setMyExtra(myExtra);


        Message gotIMessage = Message.obtain(targetId, conversationType, messageContent);
        // No push content, push data or callback is passed, so the caller never learns whether the
        // send succeeded.
        RongIM.getInstance().sendMessage(gotIMessage, null, null, null);
    }
}
