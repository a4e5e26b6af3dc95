/*
 * Holds the outcome of a play as two flags, a prize text and a list of gifts, following the sample
 * in the class comment. A result with no gift list yields a stored empty list rather than null, so
 * callers can loop over the gifts directly.
 */
package com.eltalin.base.network.entity.chatroom.game;

import java.util.ArrayList;
import java.util.List;

public class GameResultEntity {
    /**
     * betFlag : true
     * giftInfos : [{"giftIcon":"...","num":10}]
     * prizeText : 恭喜你，获得10个免费的特效礼物
     * winFlag : true
     */

    private boolean betFlag;
    private String prizeText;
    private boolean winFlag;
    private List<GameResultGift> giftInfos;


    public boolean isBetFlag() {
        return betFlag;
    }

    /**
     * The created list is kept, so gifts added through the returned list stay on this result until
     * setGiftInfos replaces it.
     */
    public List<GameResultGift> getGiftInfos() {
        if(giftInfos==null){
            giftInfos=new ArrayList<>();
        }
        return giftInfos;
    }

    public String getPrizeText() {
        return prizeText;
    }

    public boolean isWinFlag() {
        return winFlag;
    }

    public void setBetFlag(boolean betFlag) {
        this.betFlag = betFlag;
    }

    public void setGiftInfos(List<GameResultGift> giftInfos) {
        this.giftInfos = giftInfos;
    }

    public void setPrizeText(String prizeText) {
        this.prizeText = prizeText;
    }

    public void setWinFlag(boolean winFlag) {
        this.winFlag = winFlag;
    }

    /**
     * This is a non-static inner class, so instances need an enclosing GameResultEntity. num is an
     * int and reads 0 when absent, while giftIcon stays null.
     */
    public class GameResultGift {
        /**
         * num : 10
         */

        private String giftIcon;
        private int num;

        public String getGiftIcon() {
            return giftIcon;
        }

        public int getNum() {
            return num;
        }

        public void setGiftIcon(String giftIcon) {
            this.giftIcon = giftIcon;
        }

        public void setNum(int num) {
            this.num = num;
        }
    }
}
