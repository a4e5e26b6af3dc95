/*
 * Carries six text fields, an Android jump target, a background, a button tip, a currency, a money
 * amount and a title, through plain accessors. It is Serializable, so an instance can go through
 * Java serialization whole. Money is kept as a String rather than a number, so any arithmetic on
 * it needs parsing first, and every field stays null until set.
 */
package com.eltalin.base.network.entity;

import java.io.Serializable;

public class SystemGiftDialogEntity implements Serializable {

    private String androidJump;
    private String background;
    private String buttonTip;
    private String currency;
    private String money;
    private String title;

    public String getAndroidJump() {
        return androidJump;
    }

    public String getBackground() {
        return background;
    }

    public String getButtonTip() {
        return buttonTip;
    }

    public String getCurrency() {
        return currency;
    }

    public String getMoney() {
        return money;
    }

    public String getTitle() {
        return title;
    }

    public void setAndroidJump(String androidJump) {
        this.androidJump = androidJump;
    }

    public void setBackground(String background) {
        this.background = background;
    }

    public void setButtonTip(String buttonTip) {
        this.buttonTip = buttonTip;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
