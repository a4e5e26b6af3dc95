/*
 * Describes the outcome of a gift send: charm and balance figures, the int isStopSendMessage, a
 * RewardData block and a FlowerInfo block with the gift's display and media details. It extends
 * BaseBean and adds only plain getters and setters. Every value is therefore whatever was set, and
 * unset fields default to 0, 0.0f or null.
 */
package com.eltalin.base.network.entity.gift;

import com.eltalin.base.network.base.BaseBean;
import com.eltalin.base.network.entity.message.RewardData;

public class SendGiftResult extends BaseBean {

    private int remainCharm;
    /**
     * An int rather than a boolean. This class gives its values no meaning and does not check
     * them.
     */
    private int isStopSendMessage;
    private float remainDiamond;
    /**
     * Null until setData is called, so a chained call such as getData().getName() needs a null
     * check first.
     */
    private FlowerInfo data;
    private float remainUmony;
    /**
     * RewardData comes from the message entity package and is null when never set.
     */
    private RewardData rewardInfo;

    public FlowerInfo getData() {
        return data;
    }

    public int getIsStopSendMessage() {
        return isStopSendMessage;
    }

    public int getRemainCharm() {
        return remainCharm;
    }

    public float getRemainDiamond() {
        return remainDiamond;
    }

    public float getRemainUmony() {
        return remainUmony;
    }

    public RewardData getRewardInfo() {
        return rewardInfo;
    }

    public void setData(FlowerInfo data) {
        this.data = data;
    }

    public void setIsStopSendMessage(int isStopSendMessage) {
        this.isStopSendMessage = isStopSendMessage;
    }

    public void setRemainCharm(int remainCharm) {
        this.remainCharm = remainCharm;
    }

    public void setRemainDiamond(float remainDiamond) {
        this.remainDiamond = remainDiamond;
    }

    public void setRemainUmony(float remainUmony) {
        this.remainUmony = remainUmony;
    }

    public void setRewardInfo(RewardData rewardInfo) {
        this.rewardInfo = rewardInfo;
    }

    /**
     * A non-static inner class, so each FlowerInfo is bound to an enclosing SendGiftResult. Code
     * outside this class needs an existing result to create one, for example result.new
     * FlowerInfo().
     */
    public class FlowerInfo {

        private String svgaConfig;
        private String gift;
        private String event;
        /**
         * The only snake_case field, and its accessors getSound_file and setSound_file keep the
         * same spelling. Renaming the field or either accessor changes the bean property name.
         */
        private String sound_file;
        private String speContent;

        /**
         * tuid and uid are Strings here, while UserLoginInfo.LoginInfo keeps uid as an Integer.
         * Convert one side before comparing them.
         */
        private String tuid;
        private String constr;
        private String uid;
        private String svgaImage;
        private String mp4;
        /**
         * amount and num are ints in this block, whereas SendGiftRequest carries amount as a
         * String.
         */
        private int amount;
        private String name;
        private String icon;
        private int num;

        public int getAmount() {
            return amount;
        }

        public String getConstr() {
            return constr;
        }

        public String getEvent() {
            return event;
        }

        public String getGift() {
            return gift;
        }

        public String getIcon() {
            return icon;
        }

        public String getMp4() {
            return mp4;
        }

        public String getName() {
            return name;
        }

        public int getNum() {
            return num;
        }

        public String getSound_file() {
            return sound_file;
        }

        public String getSpeContent() {
            return speContent;
        }

        public String getSvgaConfig() {
            return svgaConfig;
        }

        public String getSvgaImage() {
            return svgaImage;
        }

        public String getTuid() {
            return tuid;
        }

        public String getUid() {
            return uid;
        }

        public void setAmount(int amount) {
            this.amount = amount;
        }

        public void setConstr(String constr) {
            this.constr = constr;
        }

        public void setEvent(String event) {
            this.event = event;
        }

        public void setGift(String gift) {
            this.gift = gift;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public void setMp4(String mp4) {
            this.mp4 = mp4;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setNum(int num) {
            this.num = num;
        }

        public void setSound_file(String sound_file) {
            this.sound_file = sound_file;
        }

        public void setSpeContent(String speContent) {
            this.speContent = speContent;
        }

        public void setSvgaConfig(String svgaConfig) {
            this.svgaConfig = svgaConfig;
        }

        public void setSvgaImage(String svgaImage) {
            this.svgaImage = svgaImage;
        }

        public void setTuid(String tuid) {
            this.tuid = tuid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }
    }
}
