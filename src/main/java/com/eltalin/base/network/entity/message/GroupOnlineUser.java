/*
 * Describes one online member of a group: icon, nickname, gender, charm and rich grades, and a
 * nested Vip object with a flag, an icon and a star count. toString prints every field and calls
 * Vip.toString, so a missing vip shows as null in the output.
 */
package com.eltalin.base.network.entity.message;

/**
 * 群在线用户实体
 */
public class GroupOnlineUser {

    private int charmGrade;
    private int gender;
    private String icon;
    private String nickName;
    private int richGrade;
    /**
     * getVip returns null until setVip is called, so read the nested fields only after a null
     * check.
     */
    private Vip vip;

    public int getCharmGrade() {
        return charmGrade;
    }

    public void setCharmGrade(int charmGrade) {
        this.charmGrade = charmGrade;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public int getRichGrade() {
        return richGrade;
    }

    public void setRichGrade(int richGrade) {
        this.richGrade = richGrade;
    }

    public Vip getVip() {
        return vip;
    }

    public void setVip(Vip vip) {
        this.vip = vip;
    }

    @Override
    public String toString() {
        return "GroupOnlineUser{" +
                "charmGrade=" + charmGrade +
                ", gender=" + gender +
                ", icon='" + icon + '\'' +
                ", nickName='" + nickName + '\'' +
                ", richGrade=" + richGrade +
                ", vip=" + vip +
                '}';
    }

    /**
     * Static nested so it can be built alone. isVip is an int flag rather than a boolean, and
     * vipStars is a plain count with no range checked here.
     */
    public static class Vip {

        private int isVip;
        private String vipIcon;
        private int vipStars;

        public int getIsVip() {
            return isVip;
        }

        public void setIsVip(int isVip) {
            this.isVip = isVip;
        }

        public String getVipIcon() {
            return vipIcon;
        }

        public void setVipIcon(String vipIcon) {
            this.vipIcon = vipIcon;
        }

        public int getVipStars() {
            return vipStars;
        }

        public void setVipStars(int vipStars) {
            this.vipStars = vipStars;
        }

        /**
         * Its output appears inside the parent's toString text after "vip=".
         */
        @Override
        public String toString() {
            return "Vip{" +
                    "isVip=" + isVip +
                    ", vipIcon='" + vipIcon + '\'' +
                    ", vipStars=" + vipStars +
                    '}';
        }
    }
}
