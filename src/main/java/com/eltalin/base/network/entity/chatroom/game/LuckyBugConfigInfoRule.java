/*
 * Holds the rules as a list of LuckyBugConfigInfoRuleList groups plus a list of text lines. Both
 * getters replace a null field with a stored empty list, so callers can loop over either one
 * without a null check.
 */
package com.eltalin.base.network.entity.chatroom.game;

import java.util.ArrayList;
import java.util.List;

public class LuckyBugConfigInfoRule {
    private List<LuckyBugConfigInfoRuleList> ruleList;
    private List<String> ruleText;

    public List<LuckyBugConfigInfoRuleList> getRuleList() {
        if(ruleList==null){
            ruleList=new ArrayList<>();
        }
        return ruleList;
    }

    public List<String> getRuleText() {
        if(ruleText==null){
            ruleText=new ArrayList<>();
        }
        return ruleText;
    }

    public void setRuleList(List<LuckyBugConfigInfoRuleList> ruleList) {
        this.ruleList = ruleList;
    }

    public void setRuleText(List<String> ruleText) {
        this.ruleText = ruleText;
    }
}
