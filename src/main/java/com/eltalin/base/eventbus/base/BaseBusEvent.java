package com.eltalin.base.eventbus.base;

import java.io.Serializable;

/**
 * Base of the events posted on RxBus.
 */
public class BaseBusEvent implements Serializable {

    public BaseBusEvent() {
    }
}
