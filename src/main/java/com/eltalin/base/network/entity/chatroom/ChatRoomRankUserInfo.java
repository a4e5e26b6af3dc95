/*
 * Holds one user's ranking entry: profile fields, charm grade and charm number, a rank position, a
 * difference value, a society entity, official identify icons in both single and list form, and a
 * user level. ChatRoomRankResponse uses this type for the ranked list entries, the top entry and
 * the current user's entry. Unlike the other ranking types here, it does not extend BaseBean.
 */
package com.eltalin.base.network.entity.chatroom;

import com.eltalin.base.network.entity.SocietyEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 聊天室排行榜
 */
public class ChatRoomRankUserInfo {

    private int age;

    private String avatar;

    private int charmGrade;

    /**
     * Kept as a long; setCharmNum is overloaded for int and long, and both write this field, so an
     * int value is widened, not cut.
     */
    private long charmNum;

    private int gender;

    private String headWear;

    private String nickName;

    private String nobleDynamicImage;

    /**
     * A String uid, unlike the int uid in ChatRoomRankRoomTopsInfo, and no null default is applied
     * here the way ChatRoomSeatInfo.getUid() applies one.
     */
    private String uid;

    private ChatRoomVip vip;

    private long difference;

    private int onRank;

    private SocietyEntity society;

    /**
     * A single icon string kept beside officialIdentifyIconList; the two are set separately and
     * nothing here keeps them in sync.
     */
    private String officialIdentifyIcon;

    private List<String> officialIdentifyIconList;

    private int userLevel;

    public int getAge() {
        return age;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getCharmGrade() {
        return charmGrade;
    }

    public long getCharmNum() {
        return charmNum;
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

    public String getOfficialIdentifyIcon() {
        return officialIdentifyIcon;
    }

    /**
     * Replaces a null list with a new empty ArrayList and stores it, so callers can iterate or add
     * without a null check, and anything they add stays in this object. After a later
     * setOfficialIdentifyIconList(null), the next call creates a fresh empty list.
     */
    public List<String> getOfficialIdentifyIconList() {
        if (officialIdentifyIconList == null) {
            officialIdentifyIconList = new ArrayList<>();
        }
        return officialIdentifyIconList;
    }

    public String getUid() {
        return uid;
    }

    public ChatRoomVip getVip() {
        return vip;
    }

    public long getDifference() {
        return difference;
    }

    public int getOnRank() {
        return onRank;
    }

    public void setOnRank(int onRank) {
        this.onRank = onRank;
    }

    public void setDifference(long difference) {
        this.difference = difference;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setCharmGrade(int charmGrade) {
        this.charmGrade = charmGrade;
    }

    /**
     * The int overload widens its argument into the long field, so setCharmNum(500) stores 500L,
     * the same result as the long overload below.
     */
    public void setCharmNum(int charmNum) {
        this.charmNum = charmNum;
    }

    public void setCharmNum(long charmNum) {
        this.charmNum = charmNum;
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

    public void setOfficialIdentifyIcon(String officialIdentifyIcon) {
        this.officialIdentifyIcon = officialIdentifyIcon;
    }

    public void setOfficialIdentifyIconList(List<String> officialIdentifyIconList) {
        this.officialIdentifyIconList = officialIdentifyIconList;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setVip(ChatRoomVip vip) {
        this.vip = vip;
    }

    public int getUserLevel() {
        return userLevel;
    }

    public void setUserLevel(int userLevel) {
        this.userLevel = userLevel;
    }

    public SocietyEntity getSociety() {
        return society;
    }

    public void setSociety(SocietyEntity society) {
        this.society = society;
    }

    @Override
    public String toString() {
        // Reads officialIdentifyIconList straight from the field, so an unset list prints as null
        // and toString never triggers the lazy creation in the getter.
        return "ChatRoomRankUserInfo{" +
                "age=" + age +
                ", avatar='" + avatar + '\'' +
                ", charmNum=" + charmNum +
                ", charmGrade=" + charmGrade +
                ", gender=" + gender +
                ", headWear='" + headWear + '\'' +
                ", nickName='" + nickName + '\'' +
                ", nobleDynamicImage='" + nobleDynamicImage + '\'' +
                ", uid='" + uid + '\'' +
                ", vip=" + vip +
                ", difference=" + difference +
                ", onRank=" + onRank +
                ", society=" + society +
                ", officialIdentifyIcon='" + officialIdentifyIcon + '\'' +
                ", officialIdentifyIconList=" + officialIdentifyIconList +
                ", userLevel=" + userLevel +
                '}';
    }
}
