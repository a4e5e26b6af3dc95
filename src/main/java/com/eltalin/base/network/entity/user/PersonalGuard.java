/*
 * Carries guard figures for a user on top of BaseBean: two doubles, three longs and a portrait
 * URL, with one-line accessors and a toString.
 */
package com.eltalin.base.network.entity.user;

import com.eltalin.base.network.base.BaseBean;

public class PersonalGuard extends BaseBean {

    /**
     * This field and guardDiamonNum are doubles, so values read back can carry binary rounding;
     * 0.1, for example, is not stored exactly. Compare them with a tolerance rather than with ==.
     */
    private double diamondToGuardRate;
    private double guardDiamonNum;
    private long   guardNum;
    private long   guardTime;
    private long   guardUid;
    private String portraitUrl;

    public double getDiamondToGuardRate() { return diamondToGuardRate;}

    public double getGuardDiamonNum() { return guardDiamonNum;}

    public long getGuardNum() { return guardNum;}

    public long getGuardTime() { return guardTime;}

    public long getGuardUid() { return guardUid;}

    public String getPortraitUrl() { return portraitUrl;}

    public void setDiamondToGuardRate(double diamondToGuardRate) { this.diamondToGuardRate = diamondToGuardRate;}

    public void setGuardDiamonNum(double guardDiamonNum) { this.guardDiamonNum = guardDiamonNum;}

    public void setGuardNum(long guardNum) { this.guardNum = guardNum;}

    public void setGuardTime(long guardTime) { this.guardTime = guardTime;}

    public void setGuardUid(long guardUid) { this.guardUid = guardUid;}

    public void setPortraitUrl(String portraitUrl) { this.portraitUrl = portraitUrl;}

    @Override public String toString() {
        // Lists the long counts and the URL first and the two doubles last, in an order that
        // differs from the field declarations.
        return "PersonalGuard{" +
                "guardNum=" + guardNum +
                ", guardUid=" + guardUid +
                ", portraitUrl='" + portraitUrl + '\'' +
                ", guardTime=" + guardTime +
                ", guardDiamonNum=" + guardDiamonNum +
                ", diamondToGuardRate=" + diamondToGuardRate +
                '}';
    }
}
