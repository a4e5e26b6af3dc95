/*
 * Carries a tips text and a showIncome flag through plain accessors; the flag reads false and the
 * text null until set.
 */
package com.eltalin.base.network.entity;

public class IncomeEntity {

    private String tips;
    private boolean showIncome;

    public String getTips() {
        return tips;
    }

    public boolean isShowIncome() {
        return showIncome;
    }

    public void setShowIncome(boolean showIncome) {
        this.showIncome = showIncome;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }
}
