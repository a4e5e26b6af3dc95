/*
 * Models the state of one seat in a chat room and also carries one-off hints for a seat update.
 * getUid() turns a null uid into "0", and uidNumber() builds on that result. The no-argument
 * constructor sets seatId to -1, while the other constructor sets the given id. The nested
 * RelativeInfo holds relation entries with public fields plus accessors and is Serializable.
 */
package com.eltalin.base.network.entity.chatroom;

import com.eltalin.base.network.base.BaseBean;

import java.io.Serializable;
import java.util.List;

import app.chat.ChatRoomMsgBean;

public class ChatRoomSeatInfo extends BaseBean {

    private String avatar;
    /**
     * closeSpeak is a boolean here but an int in ChatRoomSeatBean.SeatData, so the two seat models
     * cannot be copied field for field.
     */
    private boolean closeSpeak;
    private int grade;
    private String headWear;
    /**
     * headWearNew is a separate field from headWear; toString prints headWear but not headWearNew.
     */
    private String headWearNew;
    private boolean music;
    private int seatId;
    private boolean startVoteFlag;
    private String uid;
    private String username;
    private int voteNum;
    private boolean seatBlocked;
    private boolean closeSendMessage;
    private String magicChangeEffectUrl;
    /**
     * magicChangeUid and hallucinationChangeUid are ints that default to 0 when unset, while the
     * seat's own uid is a String; uidNumber() gives the seat uid in the same int form for
     * comparison.
     */
    private int magicChangeUid;
    private int hallucinationChangeUid;
    private String seatEffectUrl;
    /**
     * The accessors are isBoosSeat() and setBoosSeat(), so bean-style introspection names the
     * property boosSeat, even though toString prints it as isBoosSeat.
     */
    private boolean isBoosSeat;
    private int gameState; //游戏状态
    private boolean upStyle;//是否更新样式
    private String emoijPath;//本次发送的表情
    /**
     * This is the only field with an m prefix; its accessors are getChatRoomMsgBean() and
     * setChatRoomMsgBean(), so bean-style mapping sees the name chatRoomMsgBean.
     */
    private ChatRoomMsgBean mChatRoomMsgBean;//发送连击表情的消息
    private boolean onlyUpdateVoteNum;//是否只更新人气值
    private boolean onlyShowEmoij;//是否只在麦上显示表情
    /**
     * Returned as stored, so it may be null; nothing here creates an empty default.
     */
    private List<RelativeInfo> relativeInfo;
    private boolean isPassiveOnSeat; // 是否群组点名上麦
    private String teamPkKnife;

    public String getAvatar() {
        return avatar;
    }

    public ChatRoomMsgBean getChatRoomMsgBean() {
        return mChatRoomMsgBean;
    }

    public String getEmoijPath() {
        return emoijPath;
    }

    public int getGameState() {
        return gameState;
    }

    public int getGrade() {
        return grade;
    }

    public int getHallucinationChangeUid() {
        return hallucinationChangeUid;
    }

    public String getHeadWear() {
        return headWear;
    }

    public String getHeadWearNew() {
        return headWearNew;
    }

    public String getMagicChangeEffectUrl() {
        return magicChangeEffectUrl;
    }

    public int getMagicChangeUid() {
        return magicChangeUid;
    }

    public List<RelativeInfo> getRelativeInfo() {
        return relativeInfo;
    }

    public String getSeatEffectUrl() {
        return seatEffectUrl;
    }

    public int getSeatId() {
        return seatId;
    }

    public String getTeamPkKnife() {
        return teamPkKnife;
    }

    /**
     * Writes "0" into the field the first time it finds null, so a call changes state: after it
     * runs, the field and toString show "0" instead of null. An empty string is left as is, and
     * uidNumber() maps it to 0.
     */
    public String getUid() {
        if (uid == null) {
            uid = "0";
        }
        return uid;
    }

    /**
     * The uid as a number, 0 meaning an empty seat: an empty uid gives 0 (getUid() already turns
     * null into "0"), anything else goes through Integer.parseInt, so a non-numeric uid still throws
     * NumberFormatException. Callers test == 0 for an empty seat and > 0 for a seated user; a
     * negative uid passes neither. Not named as a getter, so JSON mappers that read getters skip it.
     */
    public int uidNumber() {
        String uid = getUid();
        return uid.isEmpty() ? 0 : Integer.parseInt(uid);
    }

    public String getUsername() {
        return username;
    }

    public int getVoteNum() {
        return voteNum;
    }

    public boolean isBoosSeat() {
        return isBoosSeat;
    }

    public boolean isCloseSendMessage() {
        return closeSendMessage;
    }

    public boolean isCloseSpeak() {
        return closeSpeak;
    }

    public boolean isMusic() {
        return music;
    }

    public boolean isOnlyShowEmoij() {
        return onlyShowEmoij;
    }

    public boolean isOnlyUpdateVoteNum() {
        return onlyUpdateVoteNum;
    }

    public boolean isPassiveOnSeat() {
        return isPassiveOnSeat;
    }

    public boolean isSeatBlocked() {
        return seatBlocked;
    }

    public boolean isStartVoteFlag() {
        return startVoteFlag;
    }

    public boolean isUpStyle() {
        return upStyle;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setBoosSeat(boolean boosSeat) {
        isBoosSeat = boosSeat;
    }

    public void setChatRoomMsgBean(ChatRoomMsgBean chatRoomMsgBean) {
        mChatRoomMsgBean = chatRoomMsgBean;
    }

    public void setCloseSendMessage(boolean closeSendMessage) {
        this.closeSendMessage = closeSendMessage;
    }

    public void setCloseSpeak(boolean closeSpeak) {
        this.closeSpeak = closeSpeak;
    }

    public void setEmoijPath(String emoijPath) {
        this.emoijPath = emoijPath;
    }

    public void setGameState(int gameState) {
        this.gameState = gameState;
    }

    public void setGrade(int grade) {
        this.grade = grade;
    }

    public void setHallucinationChangeUid(int hallucinationChangeUid) {
        this.hallucinationChangeUid = hallucinationChangeUid;
    }

    public void setHeadWear(String headWear) {
        this.headWear = headWear;
    }

    public void setHeadWearNew(String headWearNew) {
        this.headWearNew = headWearNew;
    }

    public void setMagicChangeEffectUrl(String magicChangeEffectUrl) {
        this.magicChangeEffectUrl = magicChangeEffectUrl;
    }

    public void setMagicChangeUid(int magicChangeUid) {
        this.magicChangeUid = magicChangeUid;
    }

    public void setMusic(boolean music) {
        this.music = music;
    }

    public void setOnlyShowEmoij(boolean onlyShowEmoij) {
        this.onlyShowEmoij = onlyShowEmoij;
    }

    public void setOnlyUpdateVoteNum(boolean onlyUpdateVoteNum) {
        this.onlyUpdateVoteNum = onlyUpdateVoteNum;
    }

    public void setPassiveOnSeat(boolean passiveOnSeat) {
        isPassiveOnSeat = passiveOnSeat;
    }

    public void setRelativeInfo(List<RelativeInfo> relativeInfo) {
        this.relativeInfo = relativeInfo;
    }

    public void setSeatBlocked(boolean seatBlocked) {
        this.seatBlocked = seatBlocked;
    }

    public void setSeatEffectUrl(String seatEffectUrl) {
        this.seatEffectUrl = seatEffectUrl;
    }

    public void setSeatId(int seatId) {
        this.seatId = seatId;
    }

    public void setStartVoteFlag(boolean startVoteFlag) {
        this.startVoteFlag = startVoteFlag;
    }

    public void setTeamPkKnife(String teamPkKnife) {
        this.teamPkKnife = teamPkKnife;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setUpStyle(boolean upStyle) {
        this.upStyle = upStyle;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setVoteNum(int voteNum) {
        this.voteNum = voteNum;
    }

    @Override
    public String toString() {
        // Lists most fields but leaves out headWearNew, teamPkKnife, onlyUpdateVoteNum,
        // onlyShowEmoij, relativeInfo and isPassiveOnSeat. It reads uid from the field, so it
        // shows null until getUid() has replaced it.
        return "ChatRoomSeatInfo{" +
                "avatar='" + avatar + '\'' +
                ", closeSpeak=" + closeSpeak +
                ", grade=" + grade +
                ", headWear='" + headWear + '\'' +
                ", music=" + music +
                ", seatId=" + seatId +
                ", startVoteFlag=" + startVoteFlag +
                ", uid='" + uid + '\'' +
                ", username='" + username + '\'' +
                ", voteNum=" + voteNum +
                ", seatBlocked=" + seatBlocked +
                ", closeSendMessage=" + closeSendMessage +
                ", magicChangeEffectUrl='" + magicChangeEffectUrl + '\'' +
                ", magicChangeUid=" + magicChangeUid +
                ", hallucinationChangeUid=" + hallucinationChangeUid +
                ", seatEffectUrl='" + seatEffectUrl + '\'' +
                ", isBoosSeat=" + isBoosSeat +
                ", gameState=" + gameState +
                ", upStyle=" + upStyle +
                ", emoijPath='" + emoijPath + '\'' +
                ", mChatRoomMsgBean=" + mChatRoomMsgBean +
                '}';
    }

    /**
     * Sets seatId to -1 instead of 0, so an object built this way can be told apart from seat 0
     * until seatId is set; all other fields keep Java defaults.
     */
    public ChatRoomSeatInfo() {
        this.seatId = -1;
    }

    /**
     * Sets only seatId; uid stays null, so getUid() reports "0" until setUid is called.
     */
    public ChatRoomSeatInfo(int seatId) {
        this.seatId = seatId;
    }

    /**
     * Implements Serializable itself, and its fields are public and also have accessors, so code
     * can read them either way.
     */
    public static class RelativeInfo implements Serializable {
        public String linkIcon;
        public String relationName;
        public int relationType;
        /**
         * An int uid, while the outer seat keeps uid as a String, so matching a relation to a seat
         * needs a conversion such as uidNumber().
         */
        public int uid;

        public String getLinkIcon() {
            return linkIcon;
        }

        public String getRelationName() {
            return relationName;
        }

        public int getRelationType() {
            return relationType;
        }

        public int getUid() {
            return uid;
        }

        public void setLinkIcon(String linkIcon) {
            this.linkIcon = linkIcon;
        }

        public void setRelationName(String relationName) {
            this.relationName = relationName;
        }

        public void setRelationType(int relationType) {
            this.relationType = relationType;
        }

        public void setUid(int uid) {
            this.uid = uid;
        }
    }
}
