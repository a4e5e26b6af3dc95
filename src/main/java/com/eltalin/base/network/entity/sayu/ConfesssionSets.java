/*
 * Holds five values (two today-best amounts, two wall amounts and a top time), all as Strings, so
 * callers must parse them before any arithmetic.
 */
package com.eltalin.base.network.entity.sayu;

public class ConfesssionSets {

    private String todayBestDiamond;
    private String todayBestUCoin;
    private String topTime;
    /**
     * Because of the leading lowercase c, the accessors are getcWallDiamond and setcWallDiamond
     * (and likewise for cWallUCoin), and callers must use that exact casing.
     */
    private String cWallDiamond;
    private String cWallUCoin;

    public String getTodayBestDiamond() {
        return todayBestDiamond;
    }

    public String getTodayBestUCoin() {
        return todayBestUCoin;
    }

    public String getTopTime() {
        return topTime;
    }

    public String getcWallDiamond() {
        return cWallDiamond;
    }

    public String getcWallUCoin() {
        return cWallUCoin;
    }

    public void setTodayBestDiamond(String todayBestDiamond) {
        this.todayBestDiamond = todayBestDiamond;
    }

    public void setTodayBestUCoin(String todayBestUCoin) {
        this.todayBestUCoin = todayBestUCoin;
    }

    public void setTopTime(String topTime) {
        this.topTime = topTime;
    }

    public void setcWallDiamond(String cWallDiamond) {
        this.cWallDiamond = cWallDiamond;
    }

    public void setcWallUCoin(String cWallUCoin) {
        this.cWallUCoin = cWallUCoin;
    }
}
