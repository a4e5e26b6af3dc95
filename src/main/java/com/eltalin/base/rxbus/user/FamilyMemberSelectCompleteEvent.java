/*
 * Carries a List of FamilyMemberBean, stored by reference from the constructor or setList, so
 * later changes to the caller's list show through getList.
 */
package com.eltalin.base.rxbus.user;

import com.eltalin.base.network.entity.mine.family.FamilyMemberBean;

import java.util.List;
import com.eltalin.base.eventbus.base.BaseBusEvent;

/**
 * Bus event.
 */
public class FamilyMemberSelectCompleteEvent extends BaseBusEvent {

    /**
     * Null when the event is built with the no-argument constructor.
     */
    public List<FamilyMemberBean> list;

    public FamilyMemberSelectCompleteEvent() {
    }

    public FamilyMemberSelectCompleteEvent(List<FamilyMemberBean> list) {
        this.list = list;
    }

    public List<FamilyMemberBean> getList() {
        return list;
    }

    public FamilyMemberSelectCompleteEvent setList(List<FamilyMemberBean> list) {
        this.list = list;
        return this;
    }
}
