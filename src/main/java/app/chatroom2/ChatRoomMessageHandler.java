/*
 * Turns raw chat room messages into display text and broadcasts them. postMessage copies the
 * incoming message and runs the copy through dispatchMessage. dispatchMessage switches on the
 * type, parses the JSON in text and replaces text with a string built from string resources or
 * parsed fields. postMessage then posts the original message as chat_room_message to SvgHelper
 * and, wrapped in a CallMsgEvent, to RxBus. postEvent makes the same pair of posts for other event
 * names.
 */
package app.chatroom2;

import android.os.Bundle;

import app.chat.ChatRoomMsgBean;
import app.config.AppGlobals;

import com.alibaba.fastjson.JSON;
import com.eltalin.base.R;
import com.eltalin.base.eventbus.base.RxBus;
import com.eltalin.base.network.entity.chatroom.ChatRoomChatMessage;
import com.eltalin.base.network.entity.chatroom.ChatRoomEmoijData;
import com.eltalin.base.network.entity.chatroom.ChatRoomGiftDetail;
import com.eltalin.base.network.entity.chatroom.ChatRoomManagerInfo;
import com.eltalin.base.network.entity.chatroom.ChatRoomRedBagBean;
import com.eltalin.base.network.entity.chatroom.ChatRoomSpeakInfo;
import com.eltalin.base.rongyun.ChatRoomMessage;
import com.eltalin.base.rxbus.call.CallMsgEvent;

import org.qiyi.video.svg.event.Event;

import svg.SvgHelper;

/**
 * 聊天室的消息处理器
 */

public class ChatRoomMessageHandler {

    /**
     * Holder idiom: INSTANCE is built when Holder is first initialized, which the JVM does once,
     * on the first getInstance call.
     */
    public static class Holder {

        public static final ChatRoomMessageHandler INSTANCE = new ChatRoomMessageHandler();
    }

    public static ChatRoomMessageHandler getInstance() {
        return ChatRoomMessageHandler.Holder.INSTANCE;
    }

    public ChatRoomMessageHandler() {
    }

    public void postMessage(ChatRoomMessage content) {
        // The handlers overwrite text, so they work on this six-field copy and the caller's object
        // keeps its original text.
        ChatRoomMessage message = new ChatRoomMessage(content.type,
                content.msgId,
                content.text,
                content.content,
                content.createTime,
                content.flag);
        dispatchMessage(message);

        Event event = new Event();
        event.setName("chat_room_message");
        Bundle bundle = new Bundle();
        // The bundle holds the message passed in, not the copy handled above.
        bundle.putParcelable("data_chat_room_message", content);
        event.setData(bundle);
        SvgHelper.post(event);
        RxBus.getDefault().post(new CallMsgEvent(event));

    }

    /**
     * Posts a message without running it through dispatchMessage, using the same key and event
     * name as postMessage.
     */
    public void postToEventBus(ChatRoomMessage message) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("data_chat_room_message", message);
        postEvent("chat_room_message", bundle);
    }

    /**
     * Posts a room event with its data to SvgHelper and to RxBus, as the chat room message goes.
     */
    public void postEvent(String name, Bundle data) {
        Event event = new Event();
        event.setName(name);
        event.setData(data);
        SvgHelper.post(event);

        RxBus.getDefault().post(new CallMsgEvent(event));
    }

    /**
     * Parses content.content as the chat message JSON and returns a new bean with type, msgId and
     * the current text. Any rewrite of text must happen before this call.
     */
    public final ChatRoomMsgBean buildChatMessage(ChatRoomMessage content) {
        String msg_text = content.text;
        ChatRoomChatMessage chatMessage = JSON.parseObject(content.content, ChatRoomChatMessage.class);
        ChatRoomMsgBean chatRoomExtendMessage = new ChatRoomMsgBean();
        chatRoomExtendMessage.setType(content.type);
        chatRoomExtendMessage.setMsgId(content.msgId);
        chatRoomExtendMessage.setText(msg_text);
        chatRoomExtendMessage.setChatRoomChatMessage(chatMessage);
        return chatRoomExtendMessage;
    }

    /**
     * 处理礼物相关消息
     */
    public final void handleGiftMessage(ChatRoomMessage content) {

        String msg_text = content.text;
        ChatRoomChatMessage chatMessage = JSON.parseObject(content.content, ChatRoomChatMessage.class);
        // Here text carries the gift detail JSON, while content carries the chat message JSON.
        ChatRoomGiftDetail giftDetail = JSON.parseObject(JSON.toJSON(msg_text).toString(),
                ChatRoomGiftDetail.class);
        ChatRoomMsgBean chatRoomExtendMessage = new ChatRoomMsgBean();
        chatRoomExtendMessage.setType(content.type);
        chatRoomExtendMessage.setMsgId(content.msgId);
        chatRoomExtendMessage.setGiftDetail(giftDetail);
        chatRoomExtendMessage.setChatRoomChatMessage(chatMessage);
    }

    /**
     * 处理红包消息
     */
    public final void handleRedBag(ChatRoomMessage content) {
        // text first holds the red bag JSON. It is replaced by the nickname before
        // buildChatMessage reads it, so the bean's text is that nickname; swapping these two lines
        // would put the raw JSON into the bean.
        ChatRoomRedBagBean redbag = JSON.parseObject(content.text, ChatRoomRedBagBean.class);
        content.text = redbag.getNickName();
        buildChatMessage(content).setRedBagBean(redbag);
    }

    public final void dispatchMessage(ChatRoomMessage content) {

        // Types 4, 5 and 6 go to the seat handlers, 8 to the red bag, 10 to the manager notice,
        // 104 to the emoji case and 140 and 141 to the gift handler. Any other type, such as 1,
        // passes through unchanged.
        switch (content.type) {
            case 4:
                handleSeatMic(content);
                break;
            case 5:
                handleSeatStatus(content);
                break;
            case 8:
                handleRedBag(content);
                break;
            case 140:
            case 141:
                handleGiftMessage(content);
                break;
            case 10:
                handleManagerMessage(content);
                break;
            case 104:
                // As in the red bag case, text is swapped from the emoji JSON to its text field
                // before the bean is built. The bean also gets the parsed game result.
                ChatRoomEmoijData emoijBean = JSON.parseObject(content.text, ChatRoomEmoijData.class);
                content.text = emoijBean.getText();
                buildChatMessage(content).setGameResult(emoijBean.getGameResult());
                break;
            case 6:
                handleSeatMusic(content);
                break;
        }

    }

    /**
     * 开启座位音乐模式
     */
    public final void handleSeatMusic(ChatRoomMessage content) {
        String text;
        ChatRoomSpeakInfo info = JSON.parseObject(content.text, ChatRoomSpeakInfo.class);
        // Status true picks the open string, false the close string.
        if (info.isStatus()) {
            text = AppGlobals.appContext.getString(R.string.open_seat_music);
        } else {
            text = AppGlobals.appContext.getString(R.string.close_seat_music);
        }
        // Seat ids are zero-based here: seatId 2 is shown as seat 3 in the formatted string.
        text = String.format(text, info.getSeatId() + 1);
        content.text = text;
    }

    /**
     * 开启座位状态
     */
    public final void handleSeatStatus(ChatRoomMessage content) {
        String text;
        ChatRoomSpeakInfo info = JSON.parseObject(content.text, ChatRoomSpeakInfo.class);
        // The choice is inverted compared with seat music: status false picks the open string and
        // true the close string.
        if (!info.isStatus()) {
            text = AppGlobals.appContext.getString(R.string.open_seat_status);
        } else {
            text = AppGlobals.appContext.getString(R.string.close_seat_status);
        }
        text = String.format(text, info.getSeatId() + 1);
        content.text = text;
    }

    /**
     * 处理麦克风相关消息
     */
    public final void handleSeatMic(ChatRoomMessage content) {
        String text;
        ChatRoomSpeakInfo info = JSON.parseObject(content.text, ChatRoomSpeakInfo.class);
        // Same inversion as seat status: status false gives the open-mic string, true the stop-mic
        // string.
        if (!info.isStatus()) {
            text = AppGlobals.appContext.getString(R.string.open_seat_mic);
        } else {
            text = AppGlobals.appContext.getString(R.string.stop_seat_mic);
        }
        text = String.format(text, info.getSeatId() + 1);
        content.text = text;
    }

    public final void handleManagerMessage(ChatRoomMessage content) {
        ChatRoomManagerInfo info = JSON.parseObject(content.text, ChatRoomManagerInfo.class);
        // Text becomes the notice's content field, with no string resource involved.
        content.text = info.getContent();
    }

}
