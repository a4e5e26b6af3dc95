/*
 * Holds one ranked entry (uid, nickname, avatar, a period string and an int rank) and adds a
 * toString for readable output.
 */
package com.eltalin.base.network.entity.sayu;

public class HallOfFameEntity {
    private String avatar;
    private String nickname;
    private String period;
    private int rank;
    private String uid;

    public String getAvatar() {
        return avatar;
    }

    public String getNickname() {
        return nickname;
    }

    public String getPeriod() {
        return period;
    }

    public int getRank() {
        return rank;
    }

    public String getUid() {
        return uid;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setPeriod(String period) {
        this.period = period;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    /**
     * rank is printed bare while the four String fields are quoted, giving text like uid='7',
     * rank=1, and a null String prints as 'null'.
     */
    @Override
    public String toString() {
        return "HallOfFameEntity{" +
                "uid='" + uid + '\'' +
                ", rank=" + rank +
                ", nickname='" + nickname + '\'' +
                ", avatar='" + avatar + '\'' +
                ", period='" + period + '\'' +
                '}';
    }
}
