/*
 * Bus event carrying a UserReward, which is null until the setter is called; the setter returns
 * the event, so one expression can build it.
 */
package com.eltalin.base.rxbus.user;

import com.eltalin.base.network.entity.user.UserReward;
import com.eltalin.base.eventbus.base.BaseBusEvent;

/**
 * Bus event.
 */
public class SetSexEvent extends BaseBusEvent {

    public UserReward userReward;

    public SetSexEvent() {
    }

    public UserReward getUserReward() {
        return userReward;
    }

    public SetSexEvent setUserReward(UserReward userReward) {
        this.userReward = userReward;
        return this;
    }
}
