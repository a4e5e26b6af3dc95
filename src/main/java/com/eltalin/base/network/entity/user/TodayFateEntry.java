/*
 * Holds a count and a list of user entries, each with profile text, an age and a selection flag.
 * Both classes implement Serializable, so an instance can be passed as one serialized object.
 * FateList is an inner class rather than a static one, so each entry keeps a hidden reference to
 * its enclosing TodayFateEntry and is serialized along with it.
 */
package com.eltalin.base.network.entity.user;

import java.io.Serializable;
import java.util.List;

public class TodayFateEntry implements Serializable {

    private int num;
    private List<FateList> fateList;

    public List<FateList> getFateList() {
        return fateList;
    }

    public int getNum() {
        return num;
    }

    public void setFateList(List<FateList> fateList) {
        this.fateList = fateList;
    }

    public void setNum(int num) {
        this.num = num;
    }

    @Override
    public String toString() {
        // Prints only fateList; num is left out.
        return "TodayFateEntry{" +
                "fateList=" + fateList +
                '}';
    }

    /**
     * Because it is not static, a FateList can only be created from an existing TodayFateEntry
     * instance, as in outer.new FateList().
     */
    public class FateList implements Serializable{
        private String address; // 地址状态
        private String avatar;  // 头像
        private String nickName;// 昵称
        private String uid;     // uid
        private int age;        // 年龄
        private String occupation; // 职业
        /**
         * Starts as true for entries made with new, so each such entry counts as selected until
         * setCheck(false) is called.
         */
        private boolean check = true;  // 是否选中

        public String getAddress() {
            return address;
        }

        public int getAge() {
            return age;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getNickName() {
            return nickName;
        }

        public String getOccupation() {
            return occupation;
        }

        public String getUid() {
            return uid;
        }

        public boolean isCheck() {
            return check;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public void setAge(int age) {
            this.age = age;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public void setCheck(boolean check) {
            this.check = check;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public void setOccupation(String occupation) {
            this.occupation = occupation;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        @Override
        public String toString() {
            // Age and occupation are left out of this string.
            return "FateList{" +
                    "address='" + address + '\'' +
                    ", avatar='" + avatar + '\'' +
                    ", nickName='" + nickName + '\'' +
                    ", uid='" + uid + '\'' +
                    ", check=" + check +
                    '}';
        }
    }
}
