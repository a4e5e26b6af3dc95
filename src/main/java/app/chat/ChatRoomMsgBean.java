/*
 * Holds one chat room message as a list item. An int type is read through getItemType, and the
 * other fields are slots for each kind of payload (text, red bag, chat message, gift, noble info,
 * magic change user, reward, emoji and game result). A message fills only the slots its type
 * needs. Plain setters and getters give direct access, and the methods at the end offer the names
 * the room screens use. Several of those methods share one field: text, for example, is at once
 * the content, the blue line, the link and the emoji name.
 */
package app.chat;

import com.eltalin.base.eventbus.base.BaseBusEvent;
import com.eltalin.base.network.entity.chatroom.ChatRoomChatMessage;
import com.eltalin.base.network.entity.chatroom.ChatRoomGiftDetail;
import com.eltalin.base.network.entity.chatroom.ChatRoomNobelBean;
import com.eltalin.base.network.entity.chatroom.ChatRoomRedBagBean;
import com.eltalin.base.network.entity.chatroom.ChatRoomRewardData;
import com.eltalin.base.network.entity.chatroom.MagicChangeUserBean;
import com.eltalin.base.network.entity.message.EmojiResponse;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class ChatRoomMsgBean extends BaseBusEvent implements MultiItemEntity {
    /**
     * Chooses the row layout: getItemType and getType both return it, and nothing in this class
     * checks it against which payload is set.
     */
    public int type;
    public int msgId;
    /**
     * Shared by setContent, setBlueMsg, getLink and getEmojiName, so a message holds only one of
     * these values at a time.
     */
    public String text;
    public ChatRoomRedBagBean redBagBean;
    public ChatRoomChatMessage chatMessage;
    public ChatRoomGiftDetail giftDetail;
    public ChatRoomNobelBean nobelBean;
    public MagicChangeUserBean magicChangeUserBean;
    public ChatRoomRewardData rewardData;
    public EmojiResponse emojiResponse;
    public int gameResult; //游戏结果


    public void setNobelBean(ChatRoomNobelBean bean) {
        this.nobelBean = bean;
    }

    /**
     * Replaces any message that setChatMessageTextColor created earlier, and its color goes with
     * it, so set the message before its color.
     */
    public void setChatRoomChatMessage(ChatRoomChatMessage bean) {
        this.chatMessage = bean;
    }

    public void setGiftDetail(ChatRoomGiftDetail giftDetail) {
        this.giftDetail = giftDetail;
    }

    public void setRedBagBean(ChatRoomRedBagBean redBagBean) {
        this.redBagBean = redBagBean;
    }

    public void setEmojiResponse(EmojiResponse emojiResponse) {
        this.emojiResponse = emojiResponse;
    }

    public void setGameResult(int gameResult) {
        this.gameResult = gameResult;
    }

    public void setMagicChangeUserBean(MagicChangeUserBean magicChangeUserBean) {
        this.magicChangeUserBean = magicChangeUserBean;
    }

    public void setMsgId(int msgId) {
        this.msgId = msgId;
    }


    public void setText(String text) {
        this.text = text;
    }

    /**
     * Creates an empty chat message when none is set yet, so a color can be given before a
     * message, or without one.
     */
    public void setChatMessageTextColor(String textColor) { //改变文字颜色
        if (chatMessage == null) {
            chatMessage = new ChatRoomChatMessage();
        }
        chatMessage.setTextColor(textColor);
    }

    public ChatRoomNobelBean getNobelBean() {
        return nobelBean;
    }

    public ChatRoomChatMessage getChatRoomChatMessage() {
        return chatMessage;
    }

    public ChatRoomRewardData getChatRoomRewardData() {
        return rewardData;
    }

    /**
     * BaseQuickAdapter's multi-item support reads this value to pick the view type for the row.
     */
    @Override
    public int getItemType() {
        return type;
    }

    public int getType() {
        return type;
    }

    public ChatRoomGiftDetail getGiftDetail() {
        return giftDetail;
    }

    public ChatRoomRedBagBean getRedBagBean() {
        return redBagBean;
    }

    public EmojiResponse getEmojiResponse() {
        return emojiResponse;
    }

    public void setChatRoomRewardData(ChatRoomRewardData rewardData) {
        this.rewardData = rewardData;
    }

    public void setType(int type) {
        this.type = type;
    }

    /** The gif emoji of a type 108 message, with its size. */
    public EmojiResponse getImageInfo() {
        return emojiResponse;
    }

    /** The dice face of a "[摇骰子]" message: the game result. */
    public int getDiceValue() {
        return gameResult;
    }

    public int getGameResult() {
        return gameResult;
    }

    /**
     * Labels such as mChatRoomRedBagBean differ from the field names, so search logs by these
     * labels.
     */
    @Override
    public String toString() {
        return "ChatRoomMsgBean{" +
                "type=" + type +
                ", msgId=" + msgId +
                ", text='" + text + '\'' +
                ", mChatRoomRedBagBean=" + redBagBean +
                ", mChatRoomChatMessage=" + chatMessage +
                ", mChatRoomGiftDetail=" + giftDetail +
                ", mChatRoomNobelBean=" + nobelBean +
                ", magicChangeUserBean=" + magicChangeUserBean +
                ", chatRoomRewardData=" + rewardData +
                ", emojiResponse=" + emojiResponse +
                ", gameResult=" + gameResult +
                '}';
    }

    public MagicChangeUserBean getMagicChangeUserBean() {
        return magicChangeUserBean;
    }

    public String getText() {
        return text;
    }

    // ---- Names the room screens use for the fields above ----

    /** The message text (chat text, system text, announcement). */
    public void setContent(String content) {
        setText(content);
    }

    /** Blue system lines (rewards, throne notices) are shown as the message text. */
    public void setBlueMsg(String msg) {
        setText(msg);
    }

    /**
     * Goes through setChatMessageTextColor, so it also creates a chat message when none is set.
     */
    public void setTextColor(String textColor) {
        setChatMessageTextColor(textColor);
    }

    /** The link or picture address a link message carries as its text. */
    public String getLink() {
        return text;
    }

    /** An emoji message carries the emoji's name as its text. */
    public String getEmojiName() {
        return text;
    }

    public EmojiResponse getEmoji() {
        return emojiResponse;
    }

    public MagicChangeUserBean getMagicChangeUser() {
        return magicChangeUserBean;
    }

    public ChatRoomRedBagBean getRedBagInfo() {
        return redBagBean;
    }

    /** The sender: the chat message carries its uid, name, avatar and seat. */
    public ChatRoomChatMessage getUser() {
        return chatMessage;
    }

    /**
     * Returns the same object as getUser, so a change made through one is seen through the other.
     */
    public ChatRoomChatMessage getSeatInfo() {
        return chatMessage;
    }
}
