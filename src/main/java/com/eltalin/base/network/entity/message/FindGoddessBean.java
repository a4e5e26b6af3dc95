/*
 * Models one entry of a message list that a multi-type list adapter can show. It implements
 * MultiItemEntity, and getItemType turns the msgType string into the view type number. It holds
 * message fields such as title, subtitle, picture, button settings and post time. It also holds
 * the b-prefixed fields (buid, bnickname, bavatar, bgender, barea, bdescription, bage) and a list
 * of BlistArray name/avatar pairs. The isCheck flag holds a selected state next to the server
 * data.
 */
package com.eltalin.base.network.entity.message;

import java.util.List;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class FindGoddessBean implements MultiItemEntity {

    private int msgId;
    private long times;
    private String title;
    private String msgUid;
    private String subtitleKey;
    private String subtitleValue;
    private String picture;
    /**
     * showType, handleStatus and isShowButton are longs here, while AssistantMsgDetail keeps
     * handleStatus and isShowButton as ints.
     */
    private long showType;
    private long handleStatus;
    private String buttonTitle;
    private long isShowButton;
    private String clickUrl;
    private String postTimeStr;
    private String popNoticeStation;
    private String avatar;
    private String content;
    private String contentWord;
    private String msgType;
    private String buid;
    private String bnickname;
    private String bavatar;
    private int bgender;
    private String barea;
    private String bdescription;
    /**
     * Elements are typed as Object, unlike AssistantMsgDetail, where the list of the same name
     * holds ContentData.
     */
    private List<Object> conArray;
    private List<BlistArray> blistArray;
    private String voiceP;
    private String reason;
    /**
     * The only public field; it can be read and written directly as well as through getBage and
     * setBage.
     */
    public int bage;
    private boolean isCheck; //是否选中

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    public int getMsgId() {
        return msgId;
    }

    public void setMsgId(int msgId) {
        this.msgId = msgId;
    }

    public long getTimes() {
        return times;
    }

    public void setTimes(long times) {
        this.times = times;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMsgUid() {
        return msgUid;
    }

    public void setMsgUid(String msgUid) {
        this.msgUid = msgUid;
    }

    public String getSubtitleKey() {
        return subtitleKey;
    }

    public void setSubtitleKey(String subtitleKey) {
        this.subtitleKey = subtitleKey;
    }

    public String getSubtitleValue() {
        return subtitleValue;
    }

    public void setSubtitleValue(String subtitleValue) {
        this.subtitleValue = subtitleValue;
    }

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public long getShowType() {
        return showType;
    }

    public void setShowType(long showType) {
        this.showType = showType;
    }

    public long getHandleStatus() {
        return handleStatus;
    }

    public void setHandleStatus(long handleStatus) {
        this.handleStatus = handleStatus;
    }

    public String getButtonTitle() {
        return buttonTitle;
    }

    public void setButtonTitle(String buttonTitle) {
        this.buttonTitle = buttonTitle;
    }

    public long getIsShowButton() {
        return isShowButton;
    }

    public void setIsShowButton(long isShowButton) {
        this.isShowButton = isShowButton;
    }

    public String getClickUrl() {
        return clickUrl;
    }

    public void setClickUrl(String clickUrl) {
        this.clickUrl = clickUrl;
    }

    public String getPostTimeStr() {
        return postTimeStr;
    }

    public void setPostTimeStr(String postTimeStr) {
        this.postTimeStr = postTimeStr;
    }

    public String getPopNoticeStation() {
        return popNoticeStation;
    }

    public void setPopNoticeStation(String popNoticeStation) {
        this.popNoticeStation = popNoticeStation;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getContentWord() {
        return contentWord;
    }

    public void setContentWord(String contentWord) {
        this.contentWord = contentWord;
    }

    public String getMsgType() {
        return msgType;
    }

    public void setMsgType(String msgType) {
        this.msgType = msgType;
    }

    public String getBuid() {
        return buid;
    }

    public void setBuid(String buid) {
        this.buid = buid;
    }

    public String getBnickname() {
        return bnickname;
    }

    public void setBnickname(String bnickname) {
        this.bnickname = bnickname;
    }

    public String getBavatar() {
        return bavatar;
    }

    public void setBavatar(String bavatar) {
        this.bavatar = bavatar;
    }

    public int getBgender() {
        return bgender;
    }

    public void setBgender(int bgender) {
        this.bgender = bgender;
    }

    public String getBarea() {
        return barea;
    }

    public void setBarea(String barea) {
        this.barea = barea;
    }

    public String getBdescription() {
        return bdescription;
    }

    public void setBdescription(String bdescription) {
        this.bdescription = bdescription;
    }

    public List<Object> getConArray() {
        return conArray;
    }

    public void setConArray(List<Object> conArray) {
        this.conArray = conArray;
    }

    /**
     * Parses msgType as a decimal int and returns it as the view type; for example, "3" gives 3. A
     * null, empty or non-numeric msgType such as "a1" throws NumberFormatException, which is
     * caught so the item falls back to type 1. Negative text such as "-2" parses to -2 and is
     * returned unchanged.
     */
    @Override
    public int getItemType() {
        try {
            return Integer.parseInt(msgType);
        } catch (Exception e) {
            // The fallback value also matches a real msgType of "1", so bad input and type 1 share
            // one view type.
            return 1;
        }
    }

    /**
     * Static nested name/avatar pair that needs no enclosing FindGoddessBean; its fields are
     * declared below their accessors.
     */
    public static class BlistArray {
        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        private String name;
        private String avatar;

    }

    public String getVoiceP() {
        return voiceP;
    }

    public void setVoiceP(String voiceP) {
        this.voiceP = voiceP;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public List<BlistArray> getBlistArray() {
        return blistArray;
    }

    public void setBlistArray(List<BlistArray> blistArray) {
        this.blistArray = blistArray;
    }

    public int getBage() {
        return bage;
    }

    public void setBage(int bage) {
        this.bage = bage;
    }
}
