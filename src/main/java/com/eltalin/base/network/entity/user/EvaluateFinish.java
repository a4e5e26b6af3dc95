package com.eltalin.base.network.entity.user;

import com.eltalin.base.eventbus.base.BaseBusEvent;

/**
 * Bus event: the call's evaluation is over (the evaluation screen closes).
 */
public class EvaluateFinish extends BaseBusEvent {


    public EvaluateFinish() {
    }
}
