/*
 * Aggregates a user's profile data: basic info, album, gifts, honours, tags, relation counts, VIP,
 * society, media, guard entries, grades and many flags and tip strings. It extends LitePalSupport,
 * so it can also be stored through LitePal, and it is Serializable. Six getters, for album, gifts,
 * honours, tags, chatServiceQualities and chatServiceStatus, create and store an empty value when
 * the field is null, so they never return null; every other getter returns the raw field, possibly
 * null. toString reads the fields directly and covers only part of them.
 */
package com.eltalin.base.network.entity.user;

import com.eltalin.base.network.entity.SocietyEntity;
import com.eltalin.base.network.entity.VipEntity;
import com.eltalin.base.network.entity.VoiceEntity;
import com.eltalin.base.network.entity.mine.UserInfoVideoShow;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.LitePalSupport;

/**
 * With LitePalSupport as the superclass, instances also carry LitePal's persistence methods; which
 * of these fields LitePal stores follows its own mapping rules, not anything declared here.
 */
public class PersonalDetail extends LitePalSupport implements Serializable {
    private PersonalDetailBasic basic;
    /**
     * Null until set; getAlbum replaces null with a new ArrayList and keeps it, so later additions
     * to the returned list stay in this object.
     */
    private List<PersonalDetailAlbum> album;
    private PersonalDetailChatRoom chatRoom;
    private PersonalDetailRelation relationCount;
    /**
     * getChatServiceStatus fills this with a no-argument ChatServiceStatus on first read if it is
     * null; setChatServiceStatus(null) makes the next read create a fresh one.
     */
    private ChatServiceStatus chatServiceStatus;
    /**
     * Primitive flags such as follow, verified, risk and black read false when never set, so
     * "false" and "not provided" look the same.
     */
    private boolean follow;
    private List<PersonalDetailGifts> gifts;
    private PersonalGuard guard;
    private List<PersonalDetailHonours> honours;
    /**
     * Same VoiceEntity type as newestMultimedia; the two are set separately, and neither is copied
     * into the other.
     */
    private VoiceEntity multimedia;
    private List<String> tags;
    private VipEntity vip;
    /**
     * verified and loginVerified are separate flags with separate setters, and one does not affect
     * the other.
     */
    private boolean verified;
    private boolean risk;
    private boolean black;
    private boolean seiyuu;
    private boolean sendFreeU;
    /**
     * sendFreeU and freeUContent are set independently, so the text may be non-null while the flag
     * is false.
     */
    private String freeUContent;
    /**
     * haveTransfer and transferSwitch are separate booleans; nothing here makes one depend on the
     * other.
     */
    private boolean haveTransfer;
    private boolean transferSwitch;
    /**
     * Kept as text; nothing here parses it as a time.
     */
    private String transferNumbersUpdateTime;
    private SocietyEntity society;
    private boolean hideFlag;
    private String myEarningsContent;
    private String inviteContent;

    /**
     * An int with no named values here; it reads 0 until setStatus runs.
     */
    private int status;
    private String videoTips;

    public void setVideoTips(String videoTips) {
        this.videoTips = videoTips;
    }

    public String getVideoTips() {
        return videoTips;
    }

    /**
     * Filled lazily by getChatServiceQualities, like the other list fields.
     */
    private List<PersonalDetailQualities> chatServiceQualities;

    /**
     * Both grades default to 0 and are stored as given, with no range check.
     */
    private int richGrade;
    private int charmGrade;

    private boolean showVideo;
    private UserInfoVideoShow videoShow;
    private VoiceEntity newestMultimedia;

    private String editTips;
    /**
     * heartAccompany and cardiacGuard have no lazy default, so their getters may return null.
     */
    private HeartAccompany heartAccompany;
    private HeartGuard cardiacGuard;

    private boolean sayHello;
    private boolean thumbs;

    public void setHeartAccompany(HeartAccompany heartAccompany) {
        this.heartAccompany = heartAccompany;
    }

    public HeartAccompany getHeartAccompany() {
        return heartAccompany;
    }

    public void setCardiacGuard(HeartGuard cardiacGuard) {
        this.cardiacGuard = cardiacGuard;
    }

    public HeartGuard getCardiacGuard() {
        return cardiacGuard;
    }

    public int getThumbsUpNum() {
        return thumbsUpNum;
    }

    public void setThumbsUpNum(int thumbsUpNum) {
        this.thumbsUpNum = thumbsUpNum;
    }

    /**
     * A count kept apart from the thumbs flag; nothing here updates one when the other changes.
     */
    private int thumbsUpNum;

    public boolean isSayHello() {
        return sayHello;
    }

    public void setSayHello(boolean sayHello) {
        this.sayHello = sayHello;
    }

    public boolean isThumbs() {
        return thumbs;
    }

    public void setThumbs(boolean thumbs) {
        this.thumbs = thumbs;
    }

    public void setEditTips(String editTips) {
        this.editTips = editTips;
    }

    public String getEditTips() {
        return editTips;
    }

    public boolean isHideFlag() {
        return hideFlag;
    }

    public String getInviteContent() {
        return inviteContent;
    }

    public String getMyEarningsContent() {
        return myEarningsContent;
    }

    public String getFreeUContent() {
        return freeUContent;
    }

    public boolean isVerified() {
        return verified;
    }

    public boolean isShowVideo() {
        return showVideo;
    }

    public UserInfoVideoShow getVideoShow() {
        return videoShow;
    }

    /**
     * Declared among the methods; getUcAppProp returns null until setUcAppProp is called.
     */
    private PersonalHomeDecoration ucAppProp;

    public PersonalHomeDecoration getUcAppProp() {
        return ucAppProp;
    }

    public List<PersonalDetailAlbum> getAlbum() {
        // Storing the new list, rather than returning a fresh empty one each time, keeps a
        // caller's additions to the result; it also means this getter changes the object.
        if (album == null) {
            album = new ArrayList<>();
        }
        return album;
    }

    public PersonalDetailBasic getBasic() {
        return basic;
    }

    public PersonalDetailChatRoom getChatRoom() {
        return chatRoom;
    }

    public PersonalDetailRelation getRelationCount() {
        return relationCount;
    }

    public ChatServiceStatus getChatServiceStatus() {
        // Same store-on-first-read pattern as getAlbum, using ChatServiceStatus's no-argument
        // constructor.
        if (chatServiceStatus == null) {
            chatServiceStatus = new ChatServiceStatus();
        }
        return chatServiceStatus;
    }

    public boolean isFollow() {
        return follow;
    }

    public List<PersonalDetailGifts> getGifts() {
        // Same lazy pattern, so a gift list that was never received and an empty one look the same
        // to callers.
        if (gifts == null) {
            gifts = new ArrayList<>();
        }
        return gifts;
    }

    public PersonalGuard getGuard() {
        return guard;
    }

    public List<PersonalDetailHonours> getHonours() {
        // Same lazy pattern as getAlbum; the returned list is the stored field itself.
        if (honours == null) {
            honours = new ArrayList<>();
        }
        return honours;
    }

    public VoiceEntity getMultimedia() {
        return multimedia;
    }

    public List<String> getTags() {
        // Same lazy pattern; callers may add tags to the returned list and they stay in this
        // object.
        if (tags == null) {
            tags = new ArrayList<>();
        }
        return tags;
    }

    public VipEntity getVip() {
        return vip;
    }

    public boolean isRisk() {
        return risk;
    }

    public boolean isBlack() {
        return black;
    }

    public boolean isSeiyuu() {
        return seiyuu;
    }

    public boolean isSendFreeU() {
        return sendFreeU;
    }

    public boolean isHaveTransfer() {
        return haveTransfer;
    }

    public boolean isTransferSwitch() {
        return transferSwitch;
    }

    public String getTransferNumbersUpdateTime() {
        return transferNumbersUpdateTime;
    }

    public SocietyEntity getSociety() {
        return society;
    }

    public void setAlbum(List<PersonalDetailAlbum> album) {
        // Setting null is allowed and restores the lazy path: the next getAlbum creates a new
        // empty list.
        this.album = album;
    }

    public void setBasic(PersonalDetailBasic basic) {
        this.basic = basic;
    }

    public void setBlack(boolean black) {
        this.black = black;
    }

    public void setChatRoom(PersonalDetailChatRoom chatRoom) {
        this.chatRoom = chatRoom;
    }

    public void setChatServiceStatus(ChatServiceStatus chatServiceStatus) {
        this.chatServiceStatus = chatServiceStatus;
    }

    public void setFollow(boolean follow) {
        this.follow = follow;
    }

    public void setFreeUContent(String freeUContent) {
        this.freeUContent = freeUContent;
    }

    public void setGifts(List<PersonalDetailGifts> gifts) {
        this.gifts = gifts;
    }

    public void setGuard(PersonalGuard guard) {
        this.guard = guard;
    }

    public void setHaveTransfer(boolean haveTransfer) {
        this.haveTransfer = haveTransfer;
    }

    public void setHonours(List<PersonalDetailHonours> honours) {
        this.honours = honours;
    }

    public void setInviteContent(String inviteContent) {
        this.inviteContent = inviteContent;
    }

    public void setMultimedia(VoiceEntity multimedia) {
        this.multimedia = multimedia;
    }

    public void setMyEarningsContent(String myEarningsContent) {
        this.myEarningsContent = myEarningsContent;
    }

    public void setRelationCount(PersonalDetailRelation relationCount) {
        this.relationCount = relationCount;
    }

    public void setRisk(boolean risk) {
        this.risk = risk;
    }

    public void setSendFreeU(boolean sendFreeU) {
        this.sendFreeU = sendFreeU;
    }

    public void setSeiyuu(boolean seiyuu) {
        this.seiyuu = seiyuu;
    }

    public void setShowVideo(boolean showVideo) {
        this.showVideo = showVideo;
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
    }

    public void setTransferNumbersUpdateTime(String transferNumbersUpdateTime) {
        this.transferNumbersUpdateTime = transferNumbersUpdateTime;
    }

    public void setTransferSwitch(boolean transferSwitch) {
        this.transferSwitch = transferSwitch;
    }

    public void setVerified(boolean verified) {
        this.verified = verified;
    }

    public void setVideoShow(UserInfoVideoShow videoShow) {
        this.videoShow = videoShow;
    }

    public void setVip(VipEntity vip) {
        this.vip = vip;
    }

    public VoiceEntity getNewestMultimedia() {
        return newestMultimedia;
    }

    public int getStatus() {
        return status;
    }

    public void setSociety(SocietyEntity society) {
        this.society = society;
    }

    public void setHideFlag(boolean hideFlag) {
        this.hideFlag = hideFlag;
    }

    public void setNewestMultimedia(VoiceEntity newestMultimedia) {
        this.newestMultimedia = newestMultimedia;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setUcAppProp(PersonalHomeDecoration ucAppProp) {
        this.ucAppProp = ucAppProp;
    }

    public void setChatServiceQualities(List<PersonalDetailQualities> chatServiceQualities) {
        this.chatServiceQualities = chatServiceQualities;
    }

    public List<PersonalDetailQualities> getChatServiceQualities() {
        // Same lazy pattern as the other list getters.
        if (chatServiceQualities == null) {
            chatServiceQualities = new ArrayList<>();
        }
        return chatServiceQualities;
    }

    public int getRichGrade() {
        return richGrade;
    }

    public int getCharmGrade() {
        return charmGrade;
    }

    public void setCharmGrade(int charmGrade) {
        this.charmGrade = charmGrade;
    }

    public void setRichGrade(int richGrade) {
        this.richGrade = richGrade;
    }

    // 麦上类似座驾的坐骑
    private SpecialEffectsEntity mount;
    // 用户资料是否登录验证
    private boolean loginVerified;

    /**
     * Returns null when no mount has been set; unlike the list getters it has no default.
     */
    public SpecialEffectsEntity getMount() {
        return mount;
    }

    public void setMount(SpecialEffectsEntity mount) {
        this.mount = mount;
    }

    public void setLoginVerified(boolean loginVerified) {
        this.loginVerified = loginVerified;
    }

    public boolean isLoginVerified() {
        return loginVerified;
    }

    @Override
    public String toString() {
        // Reads fields directly instead of through the getters, so a list that was never requested
        // prints as null while getAlbum would return an empty list. It leaves out videoTips,
        // chatServiceQualities, richGrade, charmGrade, showVideo, videoShow, editTips,
        // heartAccompany, cardiacGuard, sayHello, thumbs, thumbsUpNum, ucAppProp, mount and
        // loginVerified.
        return "PersonalDetail{" +
                "basic=" + basic +
                ", album=" + album +
                ", chatRoom=" + chatRoom +
                ", relationCount=" + relationCount +
                ", chatServiceStatus=" + chatServiceStatus +
                ", follow=" + follow +
                ", gifts=" + gifts +
                ", guard=" + guard +
                ", honours=" + honours +
                ", multimedia=" + multimedia +
                ", tags=" + tags +
                ", vip=" + vip +
                ", verified=" + verified +
                ", risk=" + risk +
                ", black=" + black +
                ", seiyuu=" + seiyuu +
                ", sendFreeU=" + sendFreeU +
                ", freeUContent='" + freeUContent + '\'' +
                ", haveTransfer=" + haveTransfer +
                ", transferSwitch=" + transferSwitch +
                ", transferNumbersUpdateTime='" + transferNumbersUpdateTime + '\'' +
                ", society=" + society +
                ", hideFlag=" + hideFlag +
                ", myEarningsContent='" + myEarningsContent + '\'' +
                ", inviteContent='" + inviteContent + '\'' +
                ", status=" + status +
                ", newestMultimedia=" + newestMultimedia +
                '}';
    }
}
