/*
 * Mutable bus event wrapping one RedBagConfig, which the only constructor takes and the setter can
 * replace. It has the same shape as SayuReviewPassedOpenEvent, so the two differ only by class.
 */
package com.eltalin.base.rxbus.sayu;

import com.eltalin.base.eventbus.base.BaseBusEvent;
import com.eltalin.base.network.entity.sayu.RedBagConfig;

/**
 * Description: 审核通过的事件
 */
public class SayuReviewPassedEvent extends BaseBusEvent {

    private RedBagConfig redBagConfig;

    public SayuReviewPassedEvent(RedBagConfig redBagConfig) {
        this.redBagConfig = redBagConfig;
    }

    public RedBagConfig getRedBagConfig() {
        return redBagConfig;
    }

    public void setRedBagConfig(RedBagConfig redBagConfig) {
        this.redBagConfig = redBagConfig;
    }
}
