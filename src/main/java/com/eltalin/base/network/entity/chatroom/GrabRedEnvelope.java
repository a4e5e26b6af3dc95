/*
 * Holds a red envelope grab result: a detail string, the list of individual grabs, an amount and
 * text kept as strings, and a nickname and avatar in UserInfo. getList guards against a missing
 * list. Every other getter returns its field as set, null included.
 */
package com.eltalin.base.network.entity.chatroom;

import java.util.ArrayList;
import java.util.List;

public class GrabRedEnvelope {


    private String get_num_detail;
    private List<GrabRedEnvelopeList> list;
    /**
     * Stored as text and never parsed to a number here, so callers handle any conversion and its
     * errors.
     */
    private String money;
    private String text;
    private UserInfo user_info;

    public String getGet_num_detail() {
        return get_num_detail;
    }

    public List<GrabRedEnvelopeList> getList() {
        // A null list becomes a new empty ArrayList stored in the field. Later adds through the
        // returned list therefore persist, and the method never returns null.
        if (list == null) {
            list = new ArrayList<>();
        }
        return list;
    }

    public String getMoney() {
        return money;
    }

    public String getText() {
        return text;
    }

    public UserInfo getUser_info() {
        return user_info;
    }

    public void setGet_num_detail(String get_num_detail) {
        this.get_num_detail = get_num_detail;
    }

    public void setList(List<GrabRedEnvelopeList> list) {
        this.list = list;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setUser_info(UserInfo user_info) {
        this.user_info = user_info;
    }

    public static class UserInfo {

        private String nickname;
        private String avatar;

        public String getAvatar() {
            return avatar;
        }

        public String getNickname() {
            return nickname;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        @Override
        public String toString() {
            return "UserInfo{" +
                    "nickname='" + nickname + '\'' +
                    ", avatar='" + avatar + '\'' +
                    '}';
        }
    }
}
