/*
 * Describes one item by icon name and URL, an expiry time, a gift worth and a material id, plus
 * two flags, selected and shown, that can change after the object is built. There is no logic
 * beyond getters, setters and toString.
 */
package com.eltalin.base.network.entity.chatroom;

public class MagicChangeBean {
    /**
     * Boolean fields with an is prefix get the accessor pairs isSelected/setSelected and
     * isShow/setShow, so the prefix is dropped in the setter names.
     */
    private boolean isSelected;
    /**
     * expireTime, giftWorth and materialId are ints that default to 0; the class attaches no unit
     * or range to them.
     */
    private int     expireTime;
    private int     giftWorth;
    private String  iconName;
    private String  iconUrl;
    private boolean isShow;
    private int     materialId;

    public int getExpireTime() {
        return expireTime;
    }

    public int getGiftWorth() {
        return giftWorth;
    }

    public String getIconName() {
        return iconName;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public int getMaterialId() {
        return materialId;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public boolean isShow() {
        return isShow;
    }

    public void setExpireTime(int expireTime) {
        this.expireTime = expireTime;
    }

    public void setGiftWorth(int giftWorth) {
        this.giftWorth = giftWorth;
    }

    public void setIconName(String iconName) {
        this.iconName = iconName;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setMaterialId(int materialId) {
        this.materialId = materialId;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public void setShow(boolean show) {
        isShow = show;
    }

    /**
     * Lists every field and quotes the String ones, so a null prints bare.
     */
    @Override
    public String toString() {
        return "MagicChangeBean{" +
                "isSelected=" + isSelected +
                ", expireTime=" + expireTime +
                ", giftWorth=" + giftWorth +
                ", iconName='" + iconName + '\'' +
                ", iconUrl='" + iconUrl + '\'' +
                ", isShow=" + isShow +
                ", materialId=" + materialId +
                '}';
    }
}
