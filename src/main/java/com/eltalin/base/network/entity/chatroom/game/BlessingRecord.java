/*
 * Holds one record as four fields with plain getters and setters. The only logic is that
 * getBetResult never returns null.
 */
package com.eltalin.base.network.entity.chatroom.game;

import java.util.ArrayList;
import java.util.List;

public class BlessingRecord {
    private  String bugName;


    private  String betNum;
    private  String time;
    private List<String> betResult;  //开奖结果

    public String getBetNum() {
        return betNum;
    }

    /**
     * On the first call with no list set, this creates an empty list and stores it. Callers can
     * then iterate or add without a null check, and what they add stays on this record. A later
     * setBetResult(null) is undone on the next call.
     */
    public List<String> getBetResult() {
        if (betResult==null){
            betResult = new ArrayList<>();
        }
        return betResult;
    }

    public String getBugName() {
        return bugName;
    }

    public String getTime() {
        return time;
    }

    public void setBetNum(String betNum) {
        this.betNum = betNum;
    }

    public void setBetResult(List<String> betResult) {
        this.betResult = betResult;
    }

    public void setBugName(String bugName) {
        this.bugName = bugName;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
