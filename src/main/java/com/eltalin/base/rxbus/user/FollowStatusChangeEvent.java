/*
 * Bus event reporting the follow state, true or false, for one user id. Both values are set in the
 * constructor and can be replaced by setters.
 */
package com.eltalin.base.rxbus.user;

import com.eltalin.base.eventbus.base.BaseBusEvent;

public class FollowStatusChangeEvent extends BaseBusEvent {
    private String userId;
    private boolean follow;

    public FollowStatusChangeEvent(String userId, boolean follow) {
        this.userId = userId;
        this.follow = follow;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public boolean isFollow() {
        return follow;
    }

    public void setFollow(boolean follow) {
        this.follow = follow;
    }
}
