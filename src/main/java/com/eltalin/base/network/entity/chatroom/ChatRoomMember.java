/*
 * Describes one chat-room member for display: accid, username, avatar, gender, age, user type,
 * whether they are on a seat, and the level icon, role icon, dynamic avatar and head-wear images.
 * Getters and setters pass values straight through, so int fields read 0 and String fields read
 * null until set.
 */
package com.eltalin.base.network.entity.chatroom;

import com.eltalin.base.network.base.BaseBean;

public class ChatRoomMember extends BaseBean{

    /**
     * accid is a String id, separate from the uid fields used in the other chat-room classes.
     */
    private String accid;
    private String avatar;
    private String username;
    /**
     * gender and usertype are ints with no constants defined here.
     */
    private int gender;
    private int age;
    private int usertype;
    /**
     * An int flag rather than a boolean, reading 0 until it is set.
     */
    private int isOnSeat;
    private String levelIcon;
    private String roleicon;//身份icon
    private String nobleDynamicImage;//动态头像
    private String headWear;//头饰

    public String getAccid() {
        return accid;
    }

    public int getAge() {
        return age;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getGender() {
        return gender;
    }

    public String getHeadWear() {
        return headWear;
    }

    public int getIsOnSeat() {
        return isOnSeat;
    }

    public String getLevelIcon() {
        return levelIcon;
    }

    public String getNobleDynamicImage() {
        return nobleDynamicImage;
    }

    public String getRoleicon() {
        return roleicon;
    }

    public String getUsername() {
        return username;
    }

    public int getUsertype() {
        return usertype;
    }

    public void setAccid(String accid) {
        this.accid = accid;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public void setHeadWear(String headWear) {
        this.headWear = headWear;
    }

    public void setIsOnSeat(int isOnSeat) {
        this.isOnSeat = isOnSeat;
    }

    public void setLevelIcon(String levelIcon) {
        this.levelIcon = levelIcon;
    }

    public void setNobleDynamicImage(String nobleDynamicImage) {
        this.nobleDynamicImage = nobleDynamicImage;
    }

    public void setRoleicon(String roleicon) {
        this.roleicon = roleicon;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setUsertype(int usertype) {
        this.usertype = usertype;
    }

    /**
     * Prints all eleven fields in declaration order, quoting the String ones, so a null field
     * reads as 'null' inside quotes.
     */
    @Override
    public String toString() {
        return "ChatRoomMember{" +
                "accid='" + accid + '\'' +
                ", avatar='" + avatar + '\'' +
                ", username='" + username + '\'' +
                ", gender=" + gender +
                ", age=" + age +
                ", usertype=" + usertype +
                ", isOnSeat=" + isOnSeat +
                ", levelIcon='" + levelIcon + '\'' +
                ", roleicon='" + roleicon + '\'' +
                ", nobleDynamicImage='" + nobleDynamicImage + '\'' +
                ", headWear='" + headWear + '\'' +
                '}';
    }
}
