/*
 * Mutable bus event carrying one gift icon string for the greeting animation; the only constructor
 * sets it and the setter can change it.
 */
package com.eltalin.base.rxbus.main;

import com.eltalin.base.eventbus.base.BaseBusEvent;

/**
 * Description: 打招呼动画
 */
public class MainSayHelloAnimalEvent extends BaseBusEvent {
    private String giftIcon;

    public String getGiftIcon() {
        return giftIcon;
    }

    public void setGiftIcon(String giftIcon) {
        this.giftIcon = giftIcon;
    }

    public MainSayHelloAnimalEvent(String giftIcon) {
        this.giftIcon = giftIcon;
    }
}
