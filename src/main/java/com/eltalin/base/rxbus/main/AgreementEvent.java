/*
 * Carries one boolean, agreement, false unless the one-argument constructor or setAgreement sets
 * it; setAgreement returns this for chaining.
 */
package com.eltalin.base.rxbus.main;

import com.eltalin.base.eventbus.base.BaseBusEvent;

/**
 * Bus event.
 */
public class AgreementEvent extends BaseBusEvent {

    public boolean agreement;

    public AgreementEvent() {
    }

    public AgreementEvent(boolean agreement) {
        this.agreement = agreement;
    }

    public boolean isAgreement() {
        return agreement;
    }

    public AgreementEvent setAgreement(boolean agreement) {
        this.agreement = agreement;
        return this;
    }
}
