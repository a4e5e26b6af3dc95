/*
 * Holds a user's relation counters as int fields on top of BaseBean, each with a one-line getter
 * and setter. Each total and its increased counterpart are stored independently. Nothing computes
 * one from the other or checks that an increase is no larger than its total.
 */
package com.eltalin.base.network.entity.user;

import com.eltalin.base.network.base.BaseBean;

public class PersonalDetailRelation extends BaseBean {

    /**
     * Unset counters read as 0, the int default, so a missing value looks the same as a real zero.
     */
    private int charmNum;
    private int fansNum;
    private int followsNum;
    private int friendsNum;
    /**
     * Set separately from fansNum, and updating the total does not touch this value. If the two
     * should agree, a caller that changes one must update the other itself.
     */
    private int increasedFansNum;
    private int increasedFollowsNum;
    private int increasedFriendsNum;
    private int increasedVisitorNum;
    private int richNum;
    private int visitorNum;

    public int getCharmNum() { return charmNum;}

    public int getFansNum() { return fansNum;}

    public int getFollowsNum() { return followsNum;}

    public int getFriendsNum() { return friendsNum;}

    public int getIncreasedFansNum() { return increasedFansNum;}

    public int getIncreasedFollowsNum() { return increasedFollowsNum;}

    public int getIncreasedFriendsNum() { return increasedFriendsNum;}

    public int getIncreasedVisitorNum() { return increasedVisitorNum;}

    public int getRichNum() { return richNum;}

    public int getVisitorNum() { return visitorNum;}

    public void setCharmNum(int charmNum) { this.charmNum = charmNum;}

    public void setFansNum(int fansNum) { this.fansNum = fansNum;}

    public void setFollowsNum(int followsNum) { this.followsNum = followsNum;}

    public void setFriendsNum(int friendsNum) { this.friendsNum = friendsNum;}

    public void setIncreasedFansNum(int increasedFansNum) { this.increasedFansNum = increasedFansNum;}

    public void setIncreasedFollowsNum(int increasedFollowsNum) { this.increasedFollowsNum = increasedFollowsNum;}

    public void setIncreasedFriendsNum(int increasedFriendsNum) { this.increasedFriendsNum = increasedFriendsNum;}

    public void setIncreasedVisitorNum(int increasedVisitorNum) { this.increasedVisitorNum = increasedVisitorNum;}

    public void setRichNum(int richNum) { this.richNum = richNum;}

    public void setVisitorNum(int visitorNum) { this.visitorNum = visitorNum;}
}
