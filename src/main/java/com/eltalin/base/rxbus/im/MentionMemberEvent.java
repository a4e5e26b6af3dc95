package com.eltalin.base.rxbus.im;

import com.eltalin.base.eventbus.base.BaseBusEvent;

/**
 * Bus event.
 */
public class MentionMemberEvent extends BaseBusEvent {

    public Object member;

    public MentionMemberEvent() {
    }

    public MentionMemberEvent(Object member) {
        this.member = member;
    }

    public Object getMember() {
        return member;
    }

    public MentionMemberEvent setMember(Object member) {
        this.member = member;
        return this;
    }
}
