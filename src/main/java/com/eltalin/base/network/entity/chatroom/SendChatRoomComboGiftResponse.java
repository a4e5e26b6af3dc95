/*
 * Models the reply to a combo gift send: balance numbers, several flags, a log id, and two nested
 * objects, one for an air-drop reward and one for a diamond reward. The nested classes are inner,
 * not static, so each instance is bound to an enclosing response object. toString concatenates the
 * nested objects' own toString output, printing null for either one that is absent.
 */
package com.eltalin.base.network.entity.chatroom;

public class SendChatRoomComboGiftResponse {

    /**
     * A single object here, whereas SendChatRoomGiftResponse holds a list of AirDropGiftBean under
     * the same name.
     */
    private AirDropGifts airDropGifts;
    private boolean canRemoveMagic;
    private boolean canSendWall;
    /**
     * Kept as text, not a number, so any arithmetic must parse it first.
     */
    private String heartNum;
    private int isSayu;
    private int logId;
    /**
     * Text like heartNum, while the remaining balance beside it is numeric.
     */
    private String noWithdrawDiamond;
    /**
     * Int here while SendChatRoomGiftResponse stores remainDiamond as a float.
     */
    private int remainDiamond;

    private RewardInfo rewardInfo;

    public AirDropGifts getAirDropGifts() {
        return airDropGifts;
    }

    public String getHeartNum() {
        return heartNum;
    }

    public int getIsSayu() {
        return isSayu;
    }

    public int getLogId() {
        return logId;
    }

    public String getNoWithdrawDiamond() {
        return noWithdrawDiamond;
    }

    public int getRemainDiamond() {
        return remainDiamond;
    }

    public RewardInfo getRewardInfo() {
        return rewardInfo;
    }

    public boolean isCanRemoveMagic() {
        return canRemoveMagic;
    }

    public boolean isCanSendWall() {
        return canSendWall;
    }

    public void setAirDropGifts(AirDropGifts airDropGifts) {
        this.airDropGifts = airDropGifts;
    }

    public void setCanRemoveMagic(boolean canRemoveMagic) {
        this.canRemoveMagic = canRemoveMagic;
    }

    public void setCanSendWall(boolean canSendWall) {
        this.canSendWall = canSendWall;
    }

    public void setHeartNum(String heartNum) {
        this.heartNum = heartNum;
    }

    public void setIsSayu(int isSayu) {
        this.isSayu = isSayu;
    }

    public void setLogId(int logId) {
        this.logId = logId;
    }

    public void setNoWithdrawDiamond(String noWithdrawDiamond) {
        this.noWithdrawDiamond = noWithdrawDiamond;
    }

    public void setRemainDiamond(int remainDiamond) {
        this.remainDiamond = remainDiamond;
    }

    public void setRewardInfo(RewardInfo rewardInfo) {
        this.rewardInfo = rewardInfo;
    }

    @Override
    public String toString() {
        // Example: with both nested objects null the output contains airDropGifts=null and
        // rewardInfo=null.
        return "SendChatRoomComboGiftResponse{" +
            "airDropGifts=" + airDropGifts +
            ", canRemoveMagic=" + canRemoveMagic +
            ", canSendWall=" + canSendWall +
            ", heartNum='" + heartNum + '\'' +
            ", isSayu=" + isSayu +
            ", logId=" + logId +
            ", noWithdrawDiamond='" + noWithdrawDiamond + '\'' +
            ", remainDiamond=" + remainDiamond +
            ", rewardInfo=" + rewardInfo +
            '}';
    }

    /**
     * Non-static inner class: creating one outside the outer class needs an enclosing instance, as
     * in response.new RewardInfo().
     */
    public class RewardInfo {

        private int rewardDiamondNum;

        public int getRewardDiamondNum() {
            return rewardDiamondNum;
        }

        public void setRewardDiamondNum(int rewardDiamondNum) {
            this.rewardDiamondNum = rewardDiamondNum;
        }

        @Override
        public String toString() {
            return "RewardInfo{" +
                "rewardDiamondNum=" + rewardDiamondNum +
                '}';
        }
    }

    /**
     * Also an inner class bound to an enclosing response; worth is a double while rewardNum is an
     * int.
     */
    public class AirDropGifts {

        /**
         * Expiry is held as text; no time parsing happens here.
         */
        private String expireTime;
        private String giftIcon;
        private String giftName;
        private int rewardNum;
        private double worth;

        public String getExpireTime() {
            return expireTime;
        }

        public String getGiftIcon() {
            return giftIcon;
        }

        public String getGiftName() {
            return giftName;
        }

        public int getRewardNum() {
            return rewardNum;
        }

        public double getWorth() {
            return worth;
        }

        public void setExpireTime(String expireTime) {
            this.expireTime = expireTime;
        }

        public void setGiftIcon(String giftIcon) {
            this.giftIcon = giftIcon;
        }

        public void setGiftName(String giftName) {
            this.giftName = giftName;
        }

        public void setRewardNum(int rewardNum) {
            this.rewardNum = rewardNum;
        }

        public void setWorth(double worth) {
            this.worth = worth;
        }

        @Override
        public String toString() {
            return "AirDropGifts{" +
                "expireTime='" + expireTime + '\'' +
                ", giftIcon='" + giftIcon + '\'' +
                ", giftName='" + giftName + '\'' +
                ", rewardNum=" + rewardNum +
                ", worth=" + worth +
                '}';
        }
    }
}
