/*
 * Pairs a boolean whetherToPopUp, false by default, with a PromptInfoBean that is null until set.
 * The boolean getter uses the get prefix, which JavaBeans also accepts.
 */
package com.eltalin.base.network.entity.main;

public class FreeCoinPopEntity {

    private boolean whetherToPopUp;

    private PromptInfoBean promptInfo;

    public PromptInfoBean getPromptInfo() {
        return promptInfo;
    }

    public boolean getWhetherToPopUp() {
        return whetherToPopUp;
    }

    public void setPromptInfo(PromptInfoBean promptInfo) {
        this.promptInfo = promptInfo;
    }

    public void setWhetherToPopUp(boolean whetherToPopUp) {
        this.whetherToPopUp = whetherToPopUp;
    }
}
