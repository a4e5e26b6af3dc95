/*
 * Holds string settings and display texts fetched ahead of login. The two per-gender skip getters
 * turn null or empty values into an empty string. The other getters return their fields as set,
 * which may be null.
 */
package com.eltalin.base.network.entity.login;

import android.text.TextUtils;

public class ContentBeforeLoginEntity {

    private String femaleRegistrationSkip;
    private String maleRegistrationSkip;
    private String onlineUsers;
    private String registrationBonus;
    private String registrationSkip;
    private String rewardInfo;

    public String getFemaleRegistrationSkip() {
        // TextUtils.isEmpty is true for both null and a zero-length string, so either case returns
        // "". Callers can display or compare the result without a null check.
        if (TextUtils.isEmpty(femaleRegistrationSkip)) {
            return "";
        }
        return femaleRegistrationSkip;
    }

    public String getMaleRegistrationSkip() {
        if (TextUtils.isEmpty(maleRegistrationSkip)) {
            return "";
        }
        return maleRegistrationSkip;
    }

    /**
     * Unlike the two skip getters above, this getter and the ones after it pass null straight
     * through.
     */
    public String getOnlineUsers() {
        return onlineUsers;
    }

    public String getRegistrationBonus() {
        return registrationBonus;
    }

    public String getRewardInfo() {
        return rewardInfo;
    }

    public void setFemaleRegistrationSkip(String femaleRegistrationSkip) {
        this.femaleRegistrationSkip = femaleRegistrationSkip;
    }

    public void setMaleRegistrationSkip(String maleRegistrationSkip) {
        this.maleRegistrationSkip = maleRegistrationSkip;
    }

    public void setOnlineUsers(String onlineUsers) {
        this.onlineUsers = onlineUsers;
    }

    public void setRegistrationBonus(String registrationBonus) {
        this.registrationBonus = registrationBonus;
    }

    public void setRewardInfo(String rewardInfo) {
        this.rewardInfo = rewardInfo;
    }
}
