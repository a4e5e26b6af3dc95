/*
 * Top-level container tying together a balance object, a list of LuckyBugConfig entries, a
 * LuckyBugConfigInfoRule and a board-message flag. Only getConfig guards against null. getBalance
 * and getRule return null until they are set.
 */
package com.eltalin.base.network.entity.chatroom.game;

import java.util.ArrayList;
import java.util.List;

public class LuckyBugConfigInfo {
    private LuckyBugConfigInfoBalance balance;
    private List<LuckyBugConfig> config;

    private LuckyBugConfigInfoRule rule;

    /**
     * The field keeps its is prefix, but by JavaBeans naming the accessors isSendBoardMsg and
     * setSendBoardMsg describe a property called sendBoardMsg. The flag reads false until set.
     */
    private boolean isSendBoardMsg;

    public LuckyBugConfigInfoBalance getBalance() {
        return balance;
    }

    public List<LuckyBugConfig> getConfig() {
        if(config==null){
            config=new ArrayList<>();
        }
        return config;
    }

    public LuckyBugConfigInfoRule getRule() {
        return rule;
    }

    public boolean isSendBoardMsg() {
        return isSendBoardMsg;
    }

    public void setBalance(LuckyBugConfigInfoBalance balance) {
        this.balance = balance;
    }

    public void setConfig(List<LuckyBugConfig> config) {
        this.config = config;
    }

    public void setRule(LuckyBugConfigInfoRule rule) {
        this.rule = rule;
    }

    public void setSendBoardMsg(boolean sendBoardMsg) {
        isSendBoardMsg = sendBoardMsg;
    }
}
