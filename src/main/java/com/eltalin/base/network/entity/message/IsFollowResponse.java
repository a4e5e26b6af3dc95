/*
 * Holds two int values from a follow lookup, isFollow and isMyFans, both 0 unless set, with a
 * toString that prints both.
 */
package com.eltalin.base.network.entity.message;

public class IsFollowResponse {
    private int isFollow;
    private int isMyFans;

    public int getIsFollow() {
        return isFollow;
    }

    public int getIsMyFans() {
        return isMyFans;
    }

    public void setIsFollow(int isFollow) {
        this.isFollow = isFollow;
    }

    public void setIsMyFans(int isMyFans) {
        this.isMyFans = isMyFans;
    }

    @Override
    public String toString() {
        return "IsFollowResponse{" +
                "isFollow=" + isFollow +
                ", isMyFans=" + isMyFans +
                '}';
    }
}
