/*
 * Carries a wallet summary: four balance groups with the same five fields each, plus links, rule
 * text and display switches. The diamond and heart getters never return null, falling back to a
 * fresh zeroed group, while the coin-U and u-coin-heart getters return the stored value as is. The
 * group classes are non-static inner classes, so each instance belongs to an enclosing
 * WalletEntry, which is what lets these getters create them with a plain new.
 */
package com.eltalin.base.network.entity.mine.wallet;

public class WalletEntry {

    private AssetsDiamond assetsDiamond;
    private String moneyUrl;
    private String cansRule;
    private AssetsCoinU assetsCoinU;
    private String cans;
    private HeartNum heartNum;
    private UCoinHeartNum uCoinHeartNum;
    private boolean seiyuu;
    private boolean displayAutoSwitch;
    private boolean displayManualExchangButton;
    private boolean firstRecharge;
    private String jumpRoute;
    private int showRecharge;
    private int autoExchangeHeartSwith;
    private int autoExchangeUCoinHeartSwith;

    public AssetsDiamond getAssetsDiamond() {
        // The fallback is built on every call and never stored, so writing to it does not change
        // this entry and two calls return different objects; its floats are 0 and tips1 is null.
        return assetsDiamond == null ? new AssetsDiamond() : assetsDiamond;
    }

    public String getMoneyUrl() {
        return moneyUrl;
    }

    public String getCansRule() {
        return cansRule;
    }

    public AssetsCoinU getAssetsCoinU() {
        // Unlike getAssetsDiamond, this returns null when the field was never set, so callers must
        // check before reading balance.
        return assetsCoinU;
    }

    public String getCans() {
        return cans;
    }

    public HeartNum getHeartNum() {
        // Same fallback as getAssetsDiamond: a new zeroed HeartNum on each call while the field is
        // unset, never stored.
        return heartNum == null ? new HeartNum() : heartNum;
    }

    public boolean isSeiyuu() {
        return seiyuu;
    }

    public boolean getDisplayAutoSwitch() {
        return displayAutoSwitch;
    }

    public boolean getDisplayManualExchangButton() {
        return displayManualExchangButton;
    }

    public boolean isFirstRecharge() {
        return firstRecharge;
    }

    /**
     * Kept as an int rather than a boolean; an unset value reads as 0.
     */
    public int getAutoExchangeHeartSwith() {
        return autoExchangeHeartSwith;
    }

    public int getAutoExchangeUCoinHeartSwith() {
        return autoExchangeUCoinHeartSwith;
    }

    public int getShowRecharge() {
        return showRecharge;
    }

    public String getJumpRoute() {
        return jumpRoute;
    }

    public UCoinHeartNum getuCoinHeartNum() {
        // Returns null when unset, with no fallback, the same as getAssetsCoinU.
        return uCoinHeartNum;
    }

    public void setAssetsDiamond(AssetsDiamond assetsDiamond) {
        this.assetsDiamond = assetsDiamond;
    }

    public void setMoneyUrl(String moneyUrl) {
        this.moneyUrl = moneyUrl;
    }

    public void setCansRule(String cansRule) {
        this.cansRule = cansRule;
    }

    public void setAssetsCoinU(AssetsCoinU assetsCoinU) {
        this.assetsCoinU = assetsCoinU;
    }

    public void setCans(String cans) {
        this.cans = cans;
    }

    public void setHeartNum(HeartNum heartNum) {
        this.heartNum = heartNum;
    }


    public void setSeiyuu(boolean seiyuu) {
        this.seiyuu = seiyuu;
    }

    public void setDisplayAutoSwitch(boolean displayAutoSwitch) {
        this.displayAutoSwitch = displayAutoSwitch;
    }

    public void setDisplayManualExchangButton(boolean displayManualExchangButton) {
        this.displayManualExchangButton = displayManualExchangButton;
    }

    public void setFirstRecharge(boolean firstRecharge) {
        this.firstRecharge = firstRecharge;
    }

    public void setAutoExchangeHeartSwith(int autoExchangeHeartSwith) {
        this.autoExchangeHeartSwith = autoExchangeHeartSwith;
    }

    public void setAutoExchangeUCoinHeartSwith(int autoExchangeUCoinHeartSwith) {
        this.autoExchangeUCoinHeartSwith = autoExchangeUCoinHeartSwith;
    }

    public void setJumpRoute(String jumpRoute) {
        this.jumpRoute = jumpRoute;
    }

    public void setShowRecharge(int showRecharge) {
        this.showRecharge = showRecharge;
    }

    public void setuCoinHeartNum(UCoinHeartNum uCoinHeartNum) {
        this.uCoinHeartNum = uCoinHeartNum;
    }

    /**
     * The four group classes declare identical public fields but are separate types, so a value of
     * one cannot be passed where another is expected.
     */
    public class AssetsCoinU {
        public float frozenAmount;
        public float balance;
        public String tips1;
        public float withdrawalAmount;
        public float withdrawalMoney;
    }

    public class AssetsDiamond {
        public float frozenAmount;
        public float balance;
        public String tips1;
        public float withdrawalAmount;
        public float withdrawalMoney;
    }

    public class HeartNum {
        public float frozenAmount;
        public float balance;
        public String tips1;
        public float withdrawalAmount;
        public float withdrawalMoney;
    }
    public class UCoinHeartNum {
        public float frozenAmount;
        public float balance;
        public String tips1;
        public float withdrawalAmount;
        public float withdrawalMoney;
    }
}
