/*
 * Holds one PK seat's uid, avatar and count, with identity tied to uid and natural order tied to
 * counts. equals and hashCode read only uid, so a hash set keeps one entry per user whatever their
 * counts.
 */
package com.eltalin.base.network.entity.chatroom;

public class PkSeatInfo implements Comparable<PkSeatInfo> {

    private String uid;
    private String avatar;
    private int counts;

    public PkSeatInfo() {
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        PkSeatInfo seatInfo = (PkSeatInfo) o;

        // Ordering looks only at counts while equality looks only at uid, so two seats can compare
        // as 0 yet be unequal.
        return uid.equals(seatInfo.uid);

    }

    @Override
    public int hashCode() {
        return uid != null ? uid.hashCode() : 0;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getCounts() {
        return counts;
    }

    public String getUid() {
        return uid;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setCounts(int counts) {
        this.counts = counts;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public PkSeatInfo(String uid, String avatar, int counts) {
        this.uid = uid;
        this.avatar = avatar;
        this.counts = counts;
    }

    // Sorts by counts, highest first
    @Override
    public int compareTo(PkSeatInfo o) {
        // Example: this.counts 3 and o.counts 7 give 7 - 3 = 4, so o sorts before this.
        return o.getCounts() - getCounts();

    }
}
