package com.eltalin.base.rxbus.user;

import com.eltalin.base.eventbus.base.BaseBusEvent;

/**
 * Bus event.
 */
public class SetSexEvent extends BaseBusEvent {

    public String userReward;

    public SetSexEvent() {
    }

    public String getUserReward() {
        return userReward;
    }

    public SetSexEvent setUserReward(String userReward) {
        this.userReward = userReward;
        return this;
    }
}
