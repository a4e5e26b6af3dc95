/*
 * Serializable holder of an int signType, the strings rewardName and extraRewardName, and an h5Url
 * string, all read and written through plain accessors with no checks. signType reads 0 and the
 * strings read null until set.
 */
package com.eltalin.base.network.entity.main;

import java.io.Serializable;

public class DailyTaskSignEntity implements Serializable {
    private int signType;
    private String rewardName;
    private String h5Url;
    private String extraRewardName;

    public String getExtraRewardName() {
        return extraRewardName;
    }

    public String getH5Url() {
        return h5Url;
    }

    public String getRewardName() {
        return rewardName;
    }

    public int getSignType() {
        return signType;
    }

    public void setExtraRewardName(String extraRewardName) {
        this.extraRewardName = extraRewardName;
    }

    public void setH5Url(String h5Url) {
        this.h5Url = h5Url;
    }

    public void setRewardName(String rewardName) {
        this.rewardName = rewardName;
    }

    public void setSignType(int signType) {
        this.signType = signType;
    }
}
