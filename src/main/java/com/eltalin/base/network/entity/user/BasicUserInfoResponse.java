/*
 * Holds the profile data for one user as a flat bean. It includes id, name and portrait strings;
 * int values such as age, height and weight; flags; and nested VipEntity, ChatServiceStatus,
 * PersonalDetailChatRoom and TopPrivilegeInfo objects. Every accessor passes its value through
 * unchanged, with no defaults or checks. Any object field may therefore come back null, and any
 * number may come back 0, when the source did not fill it. toString gives a one-line dump for
 * logging.
 */
package com.eltalin.base.network.entity.user;

import com.eltalin.base.network.base.BaseBean;
import com.eltalin.base.network.entity.VipEntity;

import java.util.Arrays;

public class  BasicUserInfoResponse extends BaseBean {

    /**
     * A nested object; getVip returns null if it was never set, so check it before reading its
     * members.
     */
    private VipEntity vip;
    private boolean follow;
    private String userId;
    private String userName;
    private String portraitUrl;
    private String saiyuu;
    /**
     * An int code; this class defines no mapping from its values.
     */
    private int gender;
    private ChatServiceStatus chatServiceStatus;
    private String horoscope;
    /**
     * An int rather than a boolean; this class attaches no meaning to its values.
     */
    private int black;
    private int age;
    private String callWaitTip;
    /**
     * getCarouselTextList returns this same array, not a copy, so a caller's changes to its
     * elements are seen by this object.
     */
    private String[] carouselTextList;
    /**
     * height and weight are ints with no unit stored, and an unset value also reads as 0.
     */
    private int height;
    private int weight;
    private boolean intimateFlag;
    private String occupation;
    /**
     * A string, so any amount in it must be parsed before arithmetic.
     */
    private String revenue;
    private String address;
    private boolean verifiedFlag;
    private PersonalDetailChatRoom chatRoom;
    /**
     * Kept as one string; no splitting or parsing happens here.
     */
    private String advIds;
    private TopPrivilegeInfo topPrivilegeInfo;
    private String zfTips;

    public String getAddress() {
        return address;
    }

    public String getAdvIds() {
        return advIds;
    }

    public int getAge() {
        return age;
    }

    public int getBlack() {
        return black;
    }

    public String getCallWaitTip() {
        return callWaitTip;
    }

    public String[] getCarouselTextList() {
        return carouselTextList;
    }

    public PersonalDetailChatRoom getChatRoom() {
        return chatRoom;
    }

    public ChatServiceStatus getChatServiceStatus() {
        return chatServiceStatus;
    }

    public int getGender() {
        return gender;
    }

    public int getHeight() {
        return height;
    }

    public String getHoroscope() {
        return horoscope;
    }

    /**
     * The boolean fields use is-prefixed getters (isIntimateFlag, isFollow, isVerifiedFlag)
     * instead of get-prefixed ones.
     */
    public boolean isIntimateFlag() {
        return intimateFlag;
    }

    public String getOccupation() {
        return occupation;
    }

    public String getPortraitUrl() {
        return portraitUrl;
    }

    public String getRevenue() {
        return revenue;
    }

    public String getSaiyuu() {
        return saiyuu;
    }

    public TopPrivilegeInfo getTopPrivilegeInfo() {
        return topPrivilegeInfo;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public VipEntity getVip() {
        return vip;
    }

    public int getWeight() {
        return weight;
    }

    public boolean isFollow() {
        return follow;
    }

    public boolean isVerifiedFlag() {
        return verifiedFlag;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setAdvIds(String advIds) {
        this.advIds = advIds;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public void setBlack(int black) {
        this.black = black;
    }

    public void setCallWaitTip(String callWaitTip) {
        this.callWaitTip = callWaitTip;
    }

    public void setCarouselTextList(String[] carouselTextList) {
        this.carouselTextList = carouselTextList;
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

    public void setGender(int gender) {
        this.gender = gender;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setHoroscope(String horoscope) {
        this.horoscope = horoscope;
    }

    public void setIntimateFlag(boolean intimateFlag) {
        this.intimateFlag = intimateFlag;
    }

    public void setOccupation(String occupation) {
        this.occupation = occupation;
    }

    public void setPortraitUrl(String portraitUrl) {
        this.portraitUrl = portraitUrl;
    }

    public void setRevenue(String revenue) {
        this.revenue = revenue;
    }

    public void setSaiyuu(String saiyuu) {
        this.saiyuu = saiyuu;
    }

    public void setTopPrivilegeInfo(TopPrivilegeInfo topPrivilegeInfo) {
        this.topPrivilegeInfo = topPrivilegeInfo;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setVerifiedFlag(boolean verifiedFlag) {
        this.verifiedFlag = verifiedFlag;
    }

    public void setVip(VipEntity vip) {
        this.vip = vip;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    /**
     * An ordinary string field declared with the others, whose accessors sit after the rest.
     */
    public String getZfTips() {
        return zfTips;
    }

    public void setZfTips(String zfTips) {
        this.zfTips = zfTips;
    }

    /**
     * Lists the fields by hand, so a new field appears only once it is added here; chatRoom and
     * zfTips are not printed. carouselTextList goes through Arrays.toString, so its elements print
     * instead of the array's type and hash. Nested objects print through their own toString.
     */
    @Override
    public String toString() {
        return "BasicUserInfoResponse{" +
                "vip=" + vip +
                ", follow=" + follow +
                ", userId='" + userId + '\'' +
                ", userName='" + userName + '\'' +
                ", portraitUrl='" + portraitUrl + '\'' +
                ", saiyuu='" + saiyuu + '\'' +
                ", gender=" + gender +
                ", chatServiceStatus=" + chatServiceStatus +
                ", horoscope='" + horoscope + '\'' +
                ", black=" + black +
                ", age=" + age +
                ", callWaitTip='" + callWaitTip + '\'' +
                ", carouselTextList=" + Arrays.toString(carouselTextList) +
                ", height=" + height +
                ", weight=" + weight +
                ", intimateFlag=" + intimateFlag +
                ", occupation='" + occupation + '\'' +
                ", revenue='" + revenue + '\'' +
                ", address='" + address + '\'' +
                ", verifiedFlag=" + verifiedFlag +
                ", advIds='" + advIds + '\'' +
                ", topPrivilegeInfo=" + topPrivilegeInfo +
                '}';
    }
}
