/*
 * Bus event exposing one public boolean field; no getter exists, so callers read the field
 * directly.
 */
package com.eltalin.base.rxbus.sayu;

import com.eltalin.base.eventbus.base.BaseBusEvent;

public class SwitchListTypeEvent extends BaseBusEvent {

    public boolean isBigIv;

    public SwitchListTypeEvent(boolean isBigIv) {
        this.isBigIv = isBigIv;
    }
}
