/*
 * Carries a target income value as a String in a BaseBusEvent; it is stored and returned
 * unchanged, with no parsing or format check.
 */
package com.eltalin.base.rxbus.im;

import com.eltalin.base.eventbus.base.BaseBusEvent;

public class TargetIncomeChangeEvent extends BaseBusEvent {
    private String targetIncome;

    public TargetIncomeChangeEvent(String targetIncome) {
        this.targetIncome = targetIncome;
    }

    public String getTargetIncome() {
        return targetIncome;
    }

    public void setTargetIncome(String targetIncome) {
        this.targetIncome = targetIncome;
    }
}
