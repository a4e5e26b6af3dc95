/*
 * Pairs an int status with a list of uid strings for a follow-status lookup.
 */
package com.eltalin.base.network.entity.message;

import java.util.ArrayList;
import java.util.List;

/**
 * 查询用户关注状态实体
 */
public class FollowUserStatusRequest {

    private int status;
    private List<String> uidRels;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public List<String> getUidRels() {
        // Creates and keeps an empty list on first read, so callers can add uids without a null
        // check; setUidRels(null) resets it to this lazy state.
        if (uidRels==null) uidRels=new ArrayList<>();
        return uidRels;
    }

    public void setUidRels(List<String> uidRels) {
        this.uidRels = uidRels;
    }


}
