/*
 * Describes one entry of a seven-day reward display: button text, day label, icons, an integer
 * type, an under text, a URL and a list of rewards. The outer type and its nested Reward type both
 * implement Serializable, so a whole entry can go through Java serialization together with its
 * rewards.
 */
package com.eltalin.base.network.entity.sayu;

import java.io.Serializable;
import java.util.List;

public class SevenDayEntity implements Serializable{

    private String buttonText;


    private String dayStr;

    private String iconSmall;

    /**
     * The reward list is returned as stored and stays null until set. For serialization to work,
     * the list object placed here must itself be serializable.
     */
    private List<Reward> rewardList;

    private String titleIcon;

    /**
     * The type is a plain int with no range check, and it defaults to 0.
     */
    private int type;

    private String under;
    private String url;

    public String getButtonText() {
        return buttonText;
    }

    public String getDayStr() {
        return dayStr;
    }

    public String getIconSmall() {
        return iconSmall;
    }

    public List<Reward> getRewardList() {
        return rewardList;
    }

    public String getTitleIcon() {
        return titleIcon;
    }

    public int getType() {
        return type;
    }

    public String getUnder() {
        return under;
    }

    public String getUrl() {
        return url;
    }

    public void setButtonText(String buttonText) {
        this.buttonText = buttonText;
    }

    public void setDayStr(String dayStr) {
        this.dayStr = dayStr;
    }

    public void setIconSmall(String iconSmall) {
        this.iconSmall = iconSmall;
    }

    public void setRewardList(List<Reward> rewardList) {
        this.rewardList = rewardList;
    }

    public void setTitleIcon(String titleIcon) {
        this.titleIcon = titleIcon;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUnder(String under) {
        this.under = under;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Describes one reward: an icon, an amount and a type name. It implements Serializable because
     * Java serialization of the outer entry also writes each Reward in rewardList.
     */
    public static class Reward implements Serializable{
        private String icon;
        /**
         * The amount is kept as text, so it is shown as given. Nothing here parses it into a
         * number.
         */
        private String numStr;
        private String typeName;

        public String getIcon() {
            return icon;
        }

        public String getNumStr() {
            return numStr;
        }

        public String getTypeName() {
            return typeName;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public void setNumStr(String numStr) {
            this.numStr = numStr;
        }

        public void setTypeName(String typeName) {
            this.typeName = typeName;
        }
    }
}
