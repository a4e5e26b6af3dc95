/*
 * Carries one user's video invitation card data, including videoUrl and voiceTariff, as a
 * Serializable holder so it can be passed where Java serialization is used.
 */
package com.eltalin.base.network.entity.sayu;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java derives one from the class shape; adding, removing or
 * retyping a field changes it and makes older serialized copies fail to deserialize.
 */
public class InvitationVideoEntity implements Serializable {
    private int age;
    private String avatar;
    private String cardTips;
    private int gender;
    private String nickName;
    /**
     * uid is an int here, while MakeFriendEntity and RecommendListSayu keep uid as a String.
     */
    private int uid;
    private String videoUrl;
    private String voiceTariff;

    public int getAge() {
        return age;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getCardTips() {
        return cardTips;
    }

    public int getGender() {
        return gender;
    }

    public String getNickName() {
        return nickName;
    }

    public int getUid() {
        return uid;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public String getVoiceTariff() {
        return voiceTariff;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setCardTips(String cardTips) {
        this.cardTips = cardTips;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public void setVoiceTariff(String voiceTariff) {
        this.voiceTariff = voiceTariff;
    }
}
