package com.eltalin.base.rxbus.gift;

import com.eltalin.base.eventbus.base.BaseBusEvent;

/**
 * Bus event.
 */
public class SystemGiftDialogEvent extends BaseBusEvent {

    public String systemGiftDialogEntity;

    public SystemGiftDialogEvent() {
    }

    public String getSystemGiftDialogEntity() {
        return systemGiftDialogEntity;
    }

    public SystemGiftDialogEvent setSystemGiftDialogEntity(String systemGiftDialogEntity) {
        this.systemGiftDialogEntity = systemGiftDialogEntity;
        return this;
    }
}
