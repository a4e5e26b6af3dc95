/*
 * Wraps a page of InvitationRecordBean rows; AccountService returns this same wrapper for both the
 * invitation record and the unbind record calls.
 */
package com.eltalin.base.network.entity.user;

import com.eltalin.base.network.entity.InvitationRecordBean;

import java.io.Serializable;
import java.util.List;

/**
 * Entity read from the server's JSON.
 */
public class InvitationRecord implements Serializable {

    public List<InvitationRecordBean> list;

    public InvitationRecord() {
    }

    public List<InvitationRecordBean> getList() {
        return list;
    }

    public void setList(List<InvitationRecordBean> list) {
        this.list = list;
    }
}
