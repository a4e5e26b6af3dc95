/*
 * Carries one FamilyMemberBean, member, stored by reference from the constructor or the chaining
 * setter; null when built with the no-argument constructor.
 */
package com.eltalin.base.rxbus.im;

import com.eltalin.base.network.entity.mine.family.FamilyMemberBean;

import com.eltalin.base.eventbus.base.BaseBusEvent;

/**
 * Bus event.
 */
public class MentionMemberEvent extends BaseBusEvent {

    public FamilyMemberBean member;

    public MentionMemberEvent() {
    }

    public MentionMemberEvent(FamilyMemberBean member) {
        this.member = member;
    }

    public FamilyMemberBean getMember() {
        return member;
    }

    public MentionMemberEvent setMember(FamilyMemberBean member) {
        this.member = member;
        return this;
    }
}
