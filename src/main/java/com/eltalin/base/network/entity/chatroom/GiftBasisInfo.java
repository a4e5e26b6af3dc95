/*
 * Identifies one gift animation stream by sender name, receiver name and gift id, built from a
 * SendGiftAnimViewInfo. The index field rides along but is left out of equals and hashCode. An
 * instance used as a hash key therefore matches any other with the same sender, receiver and gift.
 */
package com.eltalin.base.network.entity.chatroom;

import com.eltalin.base.network.base.BaseBean;

import java.util.Objects;

/**
 * 送礼物 动画播放辅助对象 , 区分不同的from to 对象
 */
public class GiftBasisInfo extends BaseBean {

    private String fromName;
    private String toName;
    private int giftId;
    private int index;

    public GiftBasisInfo() {
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        GiftBasisInfo that = (GiftBasisInfo) o;
        // Example: ("a", "b", gift 5, index 0) equals ("a", "b", gift 5, index 3). Objects.equals
        // lets two null names match, and the getClass test above keeps subclass instances unequal.
        return giftId == that.giftId &&
                Objects.equals(fromName, that.fromName) &&
                Objects.equals(toName, that.toName);
    }

    @Override
    public int hashCode() {
        // Hashes the same three fields that equals compares, so equal objects land in the same
        // hash bucket.
        return Objects.hash(giftId, fromName, toName);
    }

    public String getFromName() {
        return fromName;
    }

    public int getGiftId() {
        return giftId;
    }

    public int getIndex() {
        return index;
    }

    public String getToName() {
        return toName;
    }

    public void setFromName(String fromName) {
        this.fromName = fromName;
    }

    public void setGiftId(int giftId) {
        this.giftId = giftId;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setToName(String toName) {
        this.toName = toName;
    }

    @Override
    public String toString() {
        return "GiftBasisInfo{" +
                "fromName='" + fromName + '\'' +
                ", toName='" + toName + '\'' +
                ", giftId=" + giftId +
                ", index=" + index +
                '}';
    }

    public GiftBasisInfo(SendGiftAnimViewInfo info, int index) {
        this.fromName = info.getFromNick();
        this.toName = info.getToNick();
        this.giftId = info.getGiftId();
        this.index = index;

    }

    /**
     * Leaves index at 0. Both constructors read info without a null check, so a null info throws
     * NullPointerException.
     */
    public GiftBasisInfo(SendGiftAnimViewInfo info) {
        this.fromName = info.getFromNick();
        this.toName = info.getToNick();
        this.giftId = info.getGiftId();
    }
}
