/*
 * Mutable bus event holding one NearbyAdvEntity by reference; the only constructor requires it,
 * and setEntity can replace it later.
 */
package com.eltalin.base.rxbus.main;

import com.eltalin.base.eventbus.base.BaseBusEvent;
import com.eltalin.base.network.entity.sayu.NearbyAdvEntity;

public class NearbyAdvEvent extends BaseBusEvent {
    private NearbyAdvEntity entity;

    public NearbyAdvEvent(NearbyAdvEntity entity) {
        this.entity = entity;
    }

    public NearbyAdvEntity getEntity() {
        return entity;
    }

    public void setEntity(NearbyAdvEntity entity) {
        this.entity = entity;
    }
}
