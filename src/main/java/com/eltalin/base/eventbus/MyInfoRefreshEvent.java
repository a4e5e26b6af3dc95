/*
 * Carries a refreshed PersonalDetail over RxBus; because RxBus keeps the last event of each class,
 * a later sticky subscriber receives the latest detail.
 */
package com.eltalin.base.eventbus;

import com.eltalin.base.network.entity.user.PersonalDetail;

import com.eltalin.base.eventbus.base.BaseBusEvent;

/**
 * Bus event.
 */
public class MyInfoRefreshEvent extends BaseBusEvent {

    public PersonalDetail personalDetail;

    /**
     * personalDetail stays null here.
     */
    public MyInfoRefreshEvent() {
    }

    public MyInfoRefreshEvent(PersonalDetail personalDetail) {
        this.personalDetail = personalDetail;
    }

    public PersonalDetail getPersonalDetail() {
        return personalDetail;
    }

    /**
     * Returns this for chaining.
     */
    public MyInfoRefreshEvent setPersonalDetail(PersonalDetail personalDetail) {
        this.personalDetail = personalDetail;
        return this;
    }
}
