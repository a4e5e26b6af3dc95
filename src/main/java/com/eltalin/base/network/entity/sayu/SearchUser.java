/*
 * Holds one user search result with profile values, flags and ids. It has no logic; every field is
 * set through its setter and keeps its Java default until then.
 */
package com.eltalin.base.network.entity.sayu;

public class SearchUser {

    private int age;
    private String avatar;
    /**
     * The birth year is stored as a String next to the int age. Neither is computed from the
     * other, so setting one leaves the other as it was.
     */
    private String birthyear;
    private boolean certified;
    private int charmGrade;
    private int gender;
    /**
     * The friend and noble fields are ints, not booleans, so callers compare them against whatever
     * codes the data source uses.
     */
    private int isFriend;
    private int isNobleShineId;
    private boolean liveBroadcast;
    private int roomId;
    /**
     * Two user ids sit side by side: a long and a String uid. Which one to use depends on the
     * caller, and they are not kept in sync.
     */
    private long shineUid;
    private String uid;
    private String userName;

    public int getAge() {
        return age;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getBirthyear() {
        return birthyear;
    }

    public int getCharmGrade() {
        return charmGrade;
    }

    public int getGender() {
        return gender;
    }

    public int getIsFriend() {
        return isFriend;
    }

    public int getIsNobleShineId() {
        return isNobleShineId;
    }

    public int getRoomId() {
        return roomId;
    }

    public long getShineUid() {
        return shineUid;
    }

    public String getUid() {
        return uid;
    }

    public String getUserName() {
        return userName;
    }

    /**
     * The boolean fields use is-prefixed getters. The other fields, including the int-based friend
     * flag, use get-prefixed getters.
     */
    public boolean isCertified() {
        return certified;
    }

    public boolean isLiveBroadcast() {
        return liveBroadcast;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setBirthyear(String birthyear) {
        this.birthyear = birthyear;
    }

    public void setCertified(boolean certified) {
        this.certified = certified;
    }

    public void setCharmGrade(int charmGrade) {
        this.charmGrade = charmGrade;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public void setIsFriend(int isFriend) {
        this.isFriend = isFriend;
    }

    public void setIsNobleShineId(int isNobleShineId) {
        this.isNobleShineId = isNobleShineId;
    }

    public void setLiveBroadcast(boolean liveBroadcast) {
        this.liveBroadcast = liveBroadcast;
    }

    public void setRoomId(int roomId) {
        this.roomId = roomId;
    }

    public void setShineUid(long shineUid) {
        this.shineUid = shineUid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
