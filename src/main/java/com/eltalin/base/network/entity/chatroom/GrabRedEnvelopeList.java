/*
 * Describes one grab record: amount, user id, envelope id, nickname, avatar, record id and
 * creation time, all held as strings. No value is parsed or checked, so amounts and times must be
 * converted by the caller, and any of them may be null.
 */
package com.eltalin.base.network.entity.chatroom;

public class GrabRedEnvelopeList {

    private String money;
    private String uid;
    private String red_bag_id;
    private String nickname;
    private String avatar;
    private String _id;
    private String create_time;

    public String getAvatar() {
        return avatar;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getMoney() {
        return money;
    }

    public String getNickname() {
        return nickname;
    }

    public String getRed_bag_id() {
        return red_bag_id;
    }

    public String getUid() {
        return uid;
    }

    public String get_id() {
        return _id;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setRed_bag_id(String red_bag_id) {
        this.red_bag_id = red_bag_id;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void set_id(String _id) {
        this._id = _id;
    }
}
