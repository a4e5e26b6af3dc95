/*
 * Carries the arguments of one gift send: a string amount, the receiving uid, a count, a tab id
 * and an integer warehouse flag. Each has a plain getter and setter, and nothing is checked.
 */
package com.eltalin.base.network.entity.gift;

public class SendGiftRequest {

    /**
     * Kept as a String, although num and tabId are ints. Nothing here parses or validates it.
     */
    private String amount;
    private String incomeUid;   //收礼人的uid
    private int isWareHouse;
    private int num;
    private int tabId;

    public String getAmount() {
        return amount;
    }

    public String getIncomeUid() {
        return incomeUid;
    }

    public int getIsWareHouse() {
        return isWareHouse;
    }

    public int getNum() {
        return num;
    }

    public int getTabId() {
        return tabId;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setIncomeUid(String incomeUid) {
        this.incomeUid = incomeUid;
    }

    public void setIsWareHouse(int isWareHouse) {
        this.isWareHouse = isWareHouse;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public void setTabId(int tabId) {
        this.tabId = tabId;
    }
}
