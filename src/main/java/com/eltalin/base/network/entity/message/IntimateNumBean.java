/*
 * Carries a Serializable set of chat-related values: counters, gift icon and worth, unlock and
 * voice flags, address strings, call flags, a list of text entries and quick words. Each field is
 * read and written only through plain getters and setters. Instances are filled one field at a
 * time by whoever sets them, and nothing here checks one value against another or derives one from
 * another. The nested IntimateNumTextListDTO is Serializable too, so the object can go through
 * Java serialization along with the entries in its list.
 */
package com.eltalin.base.network.entity.message;

import java.io.Serializable;
import java.util.List;

public class IntimateNumBean implements Serializable {
    private int remainSendMessage;
    private String intimateGiftIcon;
    private int intimateGiftWorth;
    /**
     * num is held as a String while newIntimateNum is a float; the two are stored separately and
     * nothing here converts between them.
     */
    private String num;
    private boolean unlock;
    private boolean canSendVoice;//语音私聊是否能发送语音
    /**
     * Defaults to 0 when never set; nothing here counts it down or ties it to canSendVoice.
     */
    private int canHearVoiceTimes;
    private float newIntimateNum;
    /**
     * Null until set; the getter returns this same list reference, so a caller's changes to it
     * show up in this bean.
     */
    private List<IntimateNumTextListDTO> intimateNumTextList;
    private String labelIcon;//标签图标
    private String targetIncome;

    /**
     * targetAddressStr and selfAddressStr are separate strings; selfAddressPrivilege is its own
     * flag, and nothing here blanks selfAddressStr when that flag is false.
     */
    private String targetAddressStr;
    private boolean selfAddressPrivilege;
    private String selfAddressStr;
    private boolean callVideoTips;
    private boolean showInviteCallIcon;
    private boolean showInviteCallChat;

    /**
     * Left out of toString, so it never appears in that output.
     */
    private List<String> quickWords;

    public int getCanHearVoiceTimes() {
        return canHearVoiceTimes;
    }

    public String getIntimateGiftIcon() {
        return intimateGiftIcon;
    }

    public int getIntimateGiftWorth() {
        return intimateGiftWorth;
    }

    public List<IntimateNumTextListDTO> getIntimateNumTextList() {
        return intimateNumTextList;
    }

    public String getLabelIcon() {
        return labelIcon;
    }

    public float getNewIntimateNum() {
        return newIntimateNum;
    }

    public String getNum() {
        return num;
    }

    public List<String> getQuickWords() {
        return quickWords;
    }

    public int getRemainSendMessage() {
        return remainSendMessage;
    }

    public String getSelfAddressStr() {
        return selfAddressStr;
    }

    public String getTargetAddressStr() {
        return targetAddressStr;
    }

    public String getTargetIncome() {
        return targetIncome;
    }

    public boolean isCallVideoTips() {
        return callVideoTips;
    }

    public boolean isCanSendVoice() {
        return canSendVoice;
    }

    public boolean isSelfAddressPrivilege() {
        return selfAddressPrivilege;
    }

    public boolean isShowInviteCallChat() {
        return showInviteCallChat;
    }

    public boolean isShowInviteCallIcon() {
        return showInviteCallIcon;
    }

    public boolean isUnlock() {
        return unlock;
    }

    public void setCallVideoTips(boolean callVideoTips) {
        this.callVideoTips = callVideoTips;
    }

    public void setCanHearVoiceTimes(int canHearVoiceTimes) {
        this.canHearVoiceTimes = canHearVoiceTimes;
    }

    public void setCanSendVoice(boolean canSendVoice) {
        this.canSendVoice = canSendVoice;
    }

    public void setIntimateGiftIcon(String intimateGiftIcon) {
        this.intimateGiftIcon = intimateGiftIcon;
    }

    public void setIntimateGiftWorth(int intimateGiftWorth) {
        this.intimateGiftWorth = intimateGiftWorth;
    }

    public void setIntimateNumTextList(List<IntimateNumTextListDTO> intimateNumTextList) {
        this.intimateNumTextList = intimateNumTextList;
    }

    public void setLabelIcon(String labelIcon) {
        this.labelIcon = labelIcon;
    }

    public void setNewIntimateNum(float newIntimateNum) {
        this.newIntimateNum = newIntimateNum;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public void setQuickWords(List<String> quickWords) {
        this.quickWords = quickWords;
    }

    public void setRemainSendMessage(int remainSendMessage) {
        this.remainSendMessage = remainSendMessage;
    }

    public void setSelfAddressPrivilege(boolean selfAddressPrivilege) {
        this.selfAddressPrivilege = selfAddressPrivilege;
    }

    public void setSelfAddressStr(String selfAddressStr) {
        this.selfAddressStr = selfAddressStr;
    }

    public void setShowInviteCallChat(boolean showInviteCallChat) {
        this.showInviteCallChat = showInviteCallChat;
    }

    public void setShowInviteCallIcon(boolean showInviteCallIcon) {
        this.showInviteCallIcon = showInviteCallIcon;
    }

    public void setTargetAddressStr(String targetAddressStr) {
        this.targetAddressStr = targetAddressStr;
    }

    public void setTargetIncome(String targetIncome) {
        this.targetIncome = targetIncome;
    }

    public void setUnlock(boolean unlock) {
        this.unlock = unlock;
    }

    @Override
    public String toString() {
        // Builds a one-line dump for logging that leaves out callVideoTips, showInviteCallIcon,
        // showInviteCallChat and quickWords. The nested list prints through its elements'
        // toString, which IntimateNumTextListDTO does not override.
        return "IntimateNumBean{" +
                "remainSendMessage=" + remainSendMessage +
                ", intimateGiftIcon='" + intimateGiftIcon + '\'' +
                ", intimateGiftWorth=" + intimateGiftWorth +
                ", num='" + num + '\'' +
                ", unlock=" + unlock +
                ", canSendVoice=" + canSendVoice +
                ", canHearVoiceTimes=" + canHearVoiceTimes +
                ", newIntimateNum=" + newIntimateNum +
                ", intimateNumTextList=" + intimateNumTextList +
                ", labelIcon='" + labelIcon + '\'' +
                ", targetIncome='" + targetIncome + '\'' +
                ", targetAddressStr='" + targetAddressStr + '\'' +
                ", selfAddressPrivilege=" + selfAddressPrivilege +
                ", selfAddressStr='" + selfAddressStr + '\'' +
                '}';
    }

    /**
     * Element type of intimateNumTextList, pairing a text with its own unLock flag; that flag is
     * spelled differently from the outer unlock field and is independent of it.
     */
    public static class IntimateNumTextListDTO implements Serializable {
        private String text;
        private boolean unLock;

        public String getText() {
            return text;
        }

        public boolean isUnLock() {
            return unLock;
        }

        public void setText(String text) {
            this.text = text;
        }

        public void setUnLock(boolean unLock) {
            this.unLock = unLock;
        }
    }
}
