/*
 * Holds two strings, textU and textD, each read and written through a plain getter and setter;
 * both are null until set.
 */
package com.eltalin.base.network.entity.main;

import java.io.Serializable;

/**
 * Entity read from the server's JSON.
 */
public class WalletTipsEntity implements Serializable {

    public String textU;
    public String textD;

    public WalletTipsEntity() {
    }

    public String getTextU() {
        return textU;
    }

    public void setTextU(String textU) {
        this.textU = textU;
    }

    public String getTextD() {
        return textD;
    }

    public void setTextD(String textD) {
        this.textD = textD;
    }
}
