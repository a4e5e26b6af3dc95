/*
 * Groups a balance, a list of config entries, rule text lines and a send-board-message flag into
 * one reply object. The lists are not created lazily, so getConfig and getRuleText return null
 * until set. Because the flag uses isSendBoardMsg and setSendBoardMsg, bean tools see it as
 * sendBoardMsg.
 */
package com.eltalin.base.network.entity.gift;

import java.util.List;

public class GiftKtBean {
    private GiftKtBalance balance;
    private List<GiftKtConfigBean> config;
    private List<String> ruleText;
    private boolean isSendBoardMsg;

    public GiftKtBalance getBalance() {
        return balance;
    }

    public void setBalance(GiftKtBalance balance) {
        this.balance = balance;
    }

    public List<GiftKtConfigBean> getConfig() {
        return config;
    }

    public void setConfig(List<GiftKtConfigBean> config) {
        this.config = config;
    }

    public List<String> getRuleText() {
        return ruleText;
    }

    public void setRuleText(List<String> ruleText) {
        this.ruleText = ruleText;
    }

    public boolean isSendBoardMsg() {
        return isSendBoardMsg;
    }

    public void setSendBoardMsg(boolean sendBoardMsg) {
        isSendBoardMsg = sendBoardMsg;
    }
}
