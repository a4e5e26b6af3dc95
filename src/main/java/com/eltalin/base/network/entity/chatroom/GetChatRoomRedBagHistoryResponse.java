/*
 * Holds a red bag history: a list of RedPackRecordList entries, a money unit string, and a
 * RedBagHead summary with avatar, nickname and total.
 */
package com.eltalin.base.network.entity.chatroom;

import java.util.ArrayList;

public class GetChatRoomRedBagHistoryResponse {
    private ArrayList<RedPackRecordList> list;
    private String money_unit;
    private RedBagHead top;

    public ArrayList<RedPackRecordList> getList() {
        // Replaces a null list with a new empty ArrayList and keeps it, so callers can iterate
        // without a null check. Items added to the returned list stay in this object.
        if (list == null) {
            list = new ArrayList<>();
        }
        return list;
    }

    public String getMoney_unit() {
        return money_unit;
    }

    public RedBagHead getTop() {
        return top;
    }

    public void setList(ArrayList<RedPackRecordList> list) {
        this.list = list;
    }

    public void setMoney_unit(String money_unit) {
        this.money_unit = money_unit;
    }

    public void setTop(RedBagHead top) {
        this.top = top;
    }

    public static class RedBagHead {
        private String avatar;
        private String nickname;
        /**
         * total is a String, so summing or comparing totals needs parsing first.
         */
        private String total;

        public String getAvatar() {
            return avatar;
        }

        public String getNickname() {
            return nickname;
        }

        public String getTotal() {
            return total;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public void setTotal(String total) {
            this.total = total;
        }
    }
}
