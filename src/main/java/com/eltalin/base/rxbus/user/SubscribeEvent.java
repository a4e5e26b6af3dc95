/*
 * Bus event holding a status string, an open id and an integer scene. Lombok generates getters and
 * setters for all three fields.
 */
package com.eltalin.base.rxbus.user;

import com.eltalin.base.eventbus.base.BaseBusEvent;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class SubscribeEvent extends BaseBusEvent {
    private String status;
    private String openId;
    private int scene;


    public SubscribeEvent(String status, String openId, int scene) {
        this.status = status;
        this.openId = openId;
        this.scene = scene;
    }

}
