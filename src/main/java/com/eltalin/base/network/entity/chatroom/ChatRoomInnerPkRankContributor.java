/*
 * Holds one contributor in a PK ranking: int uid, nickname, avatar, contribution amount and a
 * faction number. It is the element type of the ranking lists in each of the InnerPk classes.
 */
package com.eltalin.base.network.entity.chatroom;

import com.eltalin.base.network.base.BaseBean;

public class ChatRoomInnerPkRankContributor extends BaseBean {
    private String avatar;
    private int contributionNum;
    /**
     * faction is an int with no constants defined here, so its values depend entirely on whatever
     * sets it.
     */
    private int faction;

    public String getAvatar() {
        return avatar;
    }

    public int getContributionNum() {
        return contributionNum;
    }

    public int getFaction() {
        return faction;
    }

    public String getNickName() {
        return nickName;
    }

    public int getUid() {
        return uid;
    }

    private String nickName;
    private int uid;

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setContributionNum(int contributionNum) {
        this.contributionNum = contributionNum;
    }

    public void setFaction(int faction) {
        this.faction = faction;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }
}
