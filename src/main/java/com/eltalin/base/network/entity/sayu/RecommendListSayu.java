/*
 * Describes one recommended user inside a RecommendList: profile text, portrait, price with its
 * unit, room id, society, tags, a voice clip link and length, and a play flag. Values are stored
 * and returned as given, except through getTags, which never returns null.
 */
package com.eltalin.base.network.entity.sayu;

import com.eltalin.base.network.entity.SocietyEntity;

import java.util.ArrayList;
import java.util.List;

public class RecommendListSayu {
    private String address;
    private String latestTimeDesc;
    private int age;
    private int gender;
    private String nickName;
    private String portraitUrl;
    /**
     * price and priceUnit are separate strings, so showing them together means joining them at the
     * caller; this class does no formatting or number parsing.
     */
    private String price;
    private String priceUnit;
    /**
     * roomId is an int, and an unset room reads as 0 because nothing here tells the two apart.
     */
    private int roomId;
    private SocietyEntity society;
    private List<String> tags;
    /**
     * uid is a String, matching MakeFriendEntity rather than the int uid of InvitationVideoEntity.
     */
    private String uid;
    private String vipIcon;
    private int voiceSeconds;
    private String voiceURL;
    /**
     * play starts false and changes only through setPlay; nothing here links it to voiceURL or
     * voiceSeconds.
     */
    private boolean play;
    private String gradeName;

    public String getAddress() {
        return address;
    }

    public int getAge() {
        return age;
    }

    public int getGender() {
        return gender;
    }

    public String getGradeName() {
        return gradeName;
    }

    public String getLatestTimeDesc() {
        return latestTimeDesc;
    }

    public String getNickName() {
        return nickName;
    }

    public String getPortraitUrl() {
        return portraitUrl;
    }

    public String getPrice() {
        return price;
    }

    public String getPriceUnit() {
        return priceUnit;
    }

    public int getRoomId() {
        return roomId;
    }

    public SocietyEntity getSociety() {
        return society;
    }

    /**
     * Lazily replaces a null tags list with a stored empty ArrayList, so callers can add or
     * iterate without a null check.
     */
    public List<String> getTags() {
        if (tags == null) {
            tags = new ArrayList<>();
        }
        return tags;
    }

    public String getUid() {
        return uid;
    }

    public String getVipIcon() {
        return vipIcon;
    }

    public int getVoiceSeconds() {
        return voiceSeconds;
    }

    public String getVoiceURL() {
        return voiceURL;
    }
    public void setPlay(boolean play) {
        this.play = play;
    }

    public boolean isPlay() {
        return play;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public void setGradeName(String gradeName) {
        this.gradeName = gradeName;
    }

    public void setLatestTimeDesc(String latestTimeDesc) {
        this.latestTimeDesc = latestTimeDesc;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setPortraitUrl(String portraitUrl) {
        this.portraitUrl = portraitUrl;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setPriceUnit(String priceUnit) {
        this.priceUnit = priceUnit;
    }

    public void setRoomId(int roomId) {
        this.roomId = roomId;
    }

    public void setSociety(SocietyEntity society) {
        this.society = society;
    }

    /**
     * Passing null here is allowed, because the next getTags call swaps it for an empty list.
     */
    public void setTags(List<String> tags) {
        this.tags = tags;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setVipIcon(String vipIcon) {
        this.vipIcon = vipIcon;
    }

    public void setVoiceSeconds(int voiceSeconds) {
        this.voiceSeconds = voiceSeconds;
    }

    public void setVoiceURL(String voiceURL) {
        this.voiceURL = voiceURL;
    }
}
