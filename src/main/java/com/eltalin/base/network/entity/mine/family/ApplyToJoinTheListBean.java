/*
 * Holds a total count and a list of ApplyToJoin entries, each made of avatar, nickName, strTime
 * and uid strings. The total is stored apart from the list, so it need not equal the list size,
 * and getList returns null when the list was never set.
 */
package com.eltalin.base.network.entity.mine.family;

import java.util.List;

public class ApplyToJoinTheListBean {

    private int total;
    private List<ApplyToJoin> list;

    public List<ApplyToJoin> getList() {
        return list;
    }

    public int getTotal() {
        return total;
    }

    public void setList(List<ApplyToJoin> list) {
        this.list = list;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public static class ApplyToJoin {

        private String avatar;
        private String nickName;
        /**
         * Kept as a string; this class does no parsing or formatting of it.
         */
        private String strTime;
        private String uid;

        public String getAvatar() {
            return avatar;
        }

        public String getNickName() {
            return nickName;
        }

        public String getStrTime() {
            return strTime;
        }

        public String getUid() {
            return uid;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public void setStrTime(String strTime) {
            this.strTime = strTime;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }
    }
}
