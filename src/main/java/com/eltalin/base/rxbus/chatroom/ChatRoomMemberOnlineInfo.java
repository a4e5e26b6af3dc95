/*
 * Describes one chat room member as a bus event. It holds profile strings, integer age, gender,
 * user type and level, a noble flag, a nested VipBean and a seat number. Everything is plain
 * get/set state except seatId, a boxed Integer that defaults to -1. getSeatId resets it to -1
 * whenever it has become null, so callers of the getter never unbox a null. toString prints every
 * field.
 */
package com.eltalin.base.rxbus.chatroom;

import com.eltalin.base.eventbus.base.BaseBusEvent;

public class ChatRoomMemberOnlineInfo extends BaseBusEvent {

    private int age;
    private String avatar;
    private int gender;
    private String headWear;
    private String levelIcon;
    private String nickName;
    private String nobleDynamicImage;
    private boolean nobleFlag;
    private String roleIcon;
    private String uid;
    private int userType;
    /**
     * Null unless set. VipBean defines no toString, so the log output shows only its default
     * object form.
     */
    private VipBean vip;

    private int level;//等级

    @Override
    public String toString() {
        return "ChatRoomMemberOnlineInfo{" +
                "age=" + age +
                ", avatar='" + avatar + '\'' +
                ", gender=" + gender +
                ", headWear='" + headWear + '\'' +
                ", levelIcon='" + levelIcon + '\'' +
                ", nickName='" + nickName + '\'' +
                ", nobleDynamicImage='" + nobleDynamicImage + '\'' +
                ", nobleFlag=" + nobleFlag +
                ", roleIcon='" + roleIcon + '\'' +
                ", uid='" + uid + '\'' +
                ", userType=" + userType +
                ", vip=" + vip +
                ", level=" + level +
                ", seatId=" + seatId +
                '}';
    }


    /**
     * Boxed, so setSeatId can store null. getSeatId reports -1 both when the seat was never set
     * and when it was set to null.
     */
    private Integer seatId = -1;//座位


    public Integer getSeatId() {
        // Example: after setSeatId(null), the next getSeatId() writes -1 back into the field and
        // returns -1. A toString call made before that still prints seatId=null.
        if (seatId == null) {
            this.seatId = -1;
        }
        return seatId;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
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

    public String getLevelIcon() {
        return levelIcon;
    }

    public String getNickName() {
        return nickName;
    }

    public String getNobleDynamicImage() {
        return nobleDynamicImage;
    }

    public String getRoleIcon() {
        return roleIcon;
    }

    public String getUid() {
        return uid;
    }

    public int getUserType() {
        return userType;
    }

    public VipBean getVip() {
        return vip;
    }

    public boolean isNobleFlag() {
        return nobleFlag;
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

    public void setLevelIcon(String levelIcon) {
        this.levelIcon = levelIcon;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setNobleDynamicImage(String nobleDynamicImage) {
        this.nobleDynamicImage = nobleDynamicImage;
    }

    public void setNobleFlag(boolean nobleFlag) {
        this.nobleFlag = nobleFlag;
    }

    public void setRoleIcon(String roleIcon) {
        this.roleIcon = roleIcon;
    }

    /**
     * Accepts null. The next getSeatId call replaces it with -1.
     */
    public void setSeatId(Integer seatId) {
        this.seatId = seatId;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public void setVip(VipBean vip) {
        this.vip = vip;
    }

    /**
     * Nested holder for a member's VIP data. Its int fields default to 0 and vipIcon to null.
     */
    public static class VipBean {
        /**
         * isVip : 0
         * vipIcon :
         * vipStars : 0
         */

        private int isVip;
        private String vipIcon;
        private int vipStars;

        public int getIsVip() {
            return isVip;
        }

        public String getVipIcon() {
            return vipIcon;
        }

        public int getVipStars() {
            return vipStars;
        }

        public void setIsVip(int isVip) {
            this.isVip = isVip;
        }

        public void setVipIcon(String vipIcon) {
            this.vipIcon = vipIcon;
        }

        public void setVipStars(int vipStars) {
            this.vipStars = vipStars;
        }
    }
}
