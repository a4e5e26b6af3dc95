/*
 * Groups a list of bet entries with an svga string and an int type. getBet substitutes and stores
 * an empty list for null, while getSvga can return null and type reads 0 until set.
 */
package com.eltalin.base.network.entity.chatroom.game;

import java.util.ArrayList;
import java.util.List;

public class LuckyBugConfig {
    private List<LuckyBugConfigBet> bet;
    private String svga;
    private  int type;

    public List<LuckyBugConfigBet> getBet() {
        if(bet==null){
            bet=new ArrayList<>();
        }
        return bet;
    }

    public String getSvga() {
        return svga;
    }

    public int getType() {
        return type;
    }

    public void setBet(List<LuckyBugConfigBet> bet) {
        this.bet = bet;
    }

    public void setSvga(String svga) {
        this.svga = svga;
    }

    public void setType(int type) {
        this.type = type;
    }
}
