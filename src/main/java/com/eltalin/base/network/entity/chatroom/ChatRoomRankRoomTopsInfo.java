/*
 * Holds one user listed under a ranked room: identity fields, display images, a VIP object and the
 * heat that user contributed. Every accessor reads or writes its field directly with no defaults,
 * so unset objects and lists come back null and unset numbers come back 0.
 */
package com.eltalin.base.network.entity.chatroom;

import com.eltalin.base.network.base.BaseBean;

import java.util.List;

public class ChatRoomRankRoomTopsInfo extends BaseBean{

    private int age;

    private String avatar;

    /**
     * This is an int, while the room's own heat in ChatRoomRankRoomInfo is kept as both a string
     * and an int.
     */
    private int contributionHeatNum;

    private int gender;

    private String headWear;

    private String nickName;

    private String nobleDynamicImage;

    /**
     * Returned as stored, so it may be null; the getter with the same name in ChatRoomRankUserInfo
     * substitutes an empty list, but this one does not.
     */
    private List<String> officialIdentifyIconList;

    private String roleIcon;

    /**
     * This uid is an int, while ChatRoomRankUserInfo keeps uid as a String, so comparing the two
     * needs a conversion.
     */
    private int uid;

    private ChatRoomVip vip;

    public int getAge() {
        return age;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getContributionHeatNum() {
        return contributionHeatNum;
    }

    public int getGender() {
        return gender;
    }

    public String getHeadWear() {
        return headWear;
    }

    public String getNickName() {
        return nickName;
    }

    public String getNobleDynamicImage() {
        return nobleDynamicImage;
    }

    public List<String> getOfficialIdentifyIconList() {
        return officialIdentifyIconList;
    }

    public String getRoleIcon() {
        return roleIcon;
    }

    public int getUid() {
        return uid;
    }

    public ChatRoomVip getVip() {
        return vip;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setContributionHeatNum(int contributionHeatNum) {
        this.contributionHeatNum = contributionHeatNum;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public void setHeadWear(String headWear) {
        this.headWear = headWear;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setNobleDynamicImage(String nobleDynamicImage) {
        this.nobleDynamicImage = nobleDynamicImage;
    }

    public void setOfficialIdentifyIconList(List<String> officialIdentifyIconList) {
        this.officialIdentifyIconList = officialIdentifyIconList;
    }

    public void setRoleIcon(String roleIcon) {
        this.roleIcon = roleIcon;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public void setVip(ChatRoomVip vip) {
        this.vip = vip;
    }
}
