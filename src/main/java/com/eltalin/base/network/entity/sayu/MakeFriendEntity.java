/*
 * Describes one user card in a friend-making list, extending DynamicListEntity and overriding its
 * item-type and say-hello accessors. It carries profile data, voice and video clip links, a price,
 * room ids and several UI flags such as play and isShowAnimation. The itemType given to the int
 * constructor is kept in this class's own field, and the overridden getItemType returns that
 * field. The say-hello getters and setters likewise keep their state in fields declared here.
 */
package com.eltalin.base.network.entity.sayu;

import com.eltalin.base.network.entity.SocietyEntity;
import com.eltalin.base.network.entity.dynamic.DynamicListEntity;

import java.util.ArrayList;
import java.util.List;

public class MakeFriendEntity extends DynamicListEntity{

    private String address;

    private int age;

    private List<String> album;

    private String avatar;

    private String label;

    /**
     * 最近更新时间
     */
    private String latestTimeDesc;

    /**
     * 性别
     */
    private int gender;

    /**
     * 真人认证
     */
    private boolean realPerson;

    /**
     * 昵称
     */
    private String nickName;

    /**
     * 签名
     */
    private String slogan;

    /**
     * 是否在线
     */
    private boolean online;

    /**
     * status and matchFriend are bare int codes with no named constants here; when unset, both
     * stay 0.
     */
    private int status;

    private int matchFriend;

    private String strUserInfo;

    private String vipIcon;

    /**
     * society may be null, because no getter here substitutes a default for it, unlike getAlbum.
     */
    private SocietyEntity society;

    /**
     * uid is a String here, unlike the int uid in InvitationVideoEntity, so compare it with equals
     * rather than ==.
     */
    private String uid;

    private int callType;

    private String voiceURL;//音频地址
    private boolean isSayHello;
    /**
     * voiceSeconds is stored as given, and 0 is both the default and what an unset clip length
     * reads as.
     */
    private int voiceSeconds;//音频长度
    private boolean verified;
    private boolean isShowAnimation;
    /**
     * The explicit false matches the Java default, so an entity starts with the say-hi task hidden
     * until setShowSayHiTask(true) is called.
     */
    private boolean isShowSayHiTask = false;

    private String price;

    private boolean sameCity;
    private int recommondRoomId;
    /**
     * This field is filled only by the MakeFriendEntity(int) constructor and read by getItemType;
     * there is no setter, so it is fixed once built.
     */
    private int itemType;

    private String videoShowUrl;
    private String voiceTariff;
    private boolean liveRecommend;

    private int userInRoomId;
    private boolean voiceOnline;
    /**
     * play is a UI state flag set through setPlay, and nothing in this class ties it to voiceURL.
     */
    private boolean play;//true：播放中
    private boolean friendFlag;//true->是好友

    private String taskTip;//任务说明

    public String getTaskTip() {
        return taskTip;
    }

    public void setTaskTip(String taskTip) {
        this.taskTip = taskTip;
    }


    public boolean isFriendFlag() {
        return friendFlag;
    }

    public void setFriendFlag(boolean friendFlag) {
        this.friendFlag = friendFlag;
    }

    public void setPlay(boolean play) {
        this.play = play;
    }

    public boolean isPlay() {
        return play;
    }

    /**
     * Leaves itemType at 0, so getItemType returns 0 for entities built this way.
     */
    public MakeFriendEntity(){
        super();
    }
    /**
     * Passes itemType both to the parent constructor and into this class's own field; getItemType
     * reads only the local copy, so new MakeFriendEntity(2).getItemType() returns 2.
     */
    public MakeFriendEntity(int itemType){
        super(itemType);
        this.itemType = itemType;
    }

    public boolean isLiveRecommend() {
        return liveRecommend;
    }

    public void setLiveRecommend(boolean liveRecommend) {
        this.liveRecommend = liveRecommend;
    }

    public boolean isVoiceOnline() {
        return voiceOnline;
    }

    public void setVoiceOnline(boolean voiceOnline) {
        this.voiceOnline = voiceOnline;
    }

    public String getVoiceTariff() {
        return voiceTariff;
    }

    public void setVoiceTariff(String voiceTariff) {
        this.voiceTariff = voiceTariff;
    }

    public String getVideoShowUrl() {
        return videoShowUrl;
    }

    public void setVideoShowUrl(String videoShowUrl) {
        this.videoShowUrl = videoShowUrl;
    }

    public int getUserInRoomId() {
        return userInRoomId;
    }

    public void setUserInRoomId(int userInRoomId) {
        this.userInRoomId = userInRoomId;
    }

    public String getLatestTimeDesc() {
        return latestTimeDesc;
    }

    public void setLatestTimeDesc(String latestTimeDesc) {
        this.latestTimeDesc = latestTimeDesc;
    }

    /**
     * Overrides the parent's say-hello accessors. The value lives in this class's isSayHello
     * field, so it is whatever setSayHello last stored, and false by default.
     */
    @Override
    public boolean isSayHello() {
        return isSayHello;
    }

    @Override
    public void setSayHello(boolean say) {
        isSayHello = say;
    }

    @Override
    public void setShowSayHiTask(boolean showSayHiTask) {
        isShowSayHiTask = showSayHiTask;
    }

    @Override
    public boolean isShowSayHiTask() {
        return isShowSayHiTask;
    }

    public boolean isShowAnimation() {
        return isShowAnimation;
    }

    public void setShowAnimation(boolean showAnimation) {
        isShowAnimation = showAnimation;
    }

    public int getRecommondRoomId() {
        return recommondRoomId;
    }

    public void setRecommondRoomId(int recommondRoomId) {
        this.recommondRoomId = recommondRoomId;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public boolean isSameCity() {
        return sameCity;
    }

    public void setSameCity(boolean sameCity) {
        this.sameCity = sameCity;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getVoiceURL() {
        return voiceURL;
    }

    public void setVoiceURL(String voiceURL) {
        this.voiceURL = voiceURL;
    }

    public int getVoiceSeconds() {
        return voiceSeconds;
    }

    public void setVoiceSeconds(int voiceSeconds) {
        this.voiceSeconds = voiceSeconds;
    }

    public boolean isVerified() {
        return verified;
    }

    public void setVerified(boolean verified) {
        this.verified = verified;
    }

    public int getCallType() {
        return callType;
    }

    public void setCallType(int callType) {
        this.callType = callType;
    }

    public void setSociety(SocietyEntity society) {
        this.society = society;
    }

    public SocietyEntity getSociety() {
        return society;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public void setAlbum(List<String> album) {
        this.album = album;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public void setRealPerson(boolean realPerson) {
        this.realPerson = realPerson;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setSlogan(String slogan) {
        this.slogan = slogan;
    }

    public void setOnline(boolean online) {
        this.online = online;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setMatchFriend(int matchFriend) {
        this.matchFriend = matchFriend;
    }

    public void setStrUserInfo(String strUserInfo) {
        this.strUserInfo = strUserInfo;
    }

    public void setVipIcon(String vipIcon) {
        this.vipIcon = vipIcon;
    }


    public String getAddress() {
        return address;
    }

    public int getAge() {
        return age;
    }

    /**
     * Lazily replaces a null album with a new empty ArrayList and stores it, so the result is
     * never null and items a caller adds to it stay on this entity.
     */
    public List<String> getAlbum() {
        if (album == null){
            album = new ArrayList<>();
        }
        return album;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getGender() {
        return gender;
    }

    public boolean isRealPerson() {
        return realPerson;
    }

    public String getNickName() {
        return nickName;
    }

    public String getSlogan() {
        return slogan;
    }

    public boolean isOnline() {
        return online;
    }

    public int getStatus() {
        return status;
    }

    public int getMatchFriend() {
        return matchFriend;
    }

    public String getStrUserInfo() {
        return strUserInfo;
    }

    public String getVipIcon() {
        return vipIcon;
    }

    /**
     * Returns the field set by the int constructor rather than any value the parent may hold.
     */
    @Override
    public int getItemType() {
        return itemType;
    }

}
