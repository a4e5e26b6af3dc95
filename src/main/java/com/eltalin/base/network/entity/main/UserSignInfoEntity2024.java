/*
 * Holds a sign-in result made of a count, two flags, two strings and a list of draw items, and
 * lets Android copy it across a Parcel. writeToParcel sends the fields in a fixed order. The
 * Parcel constructor, reached through CREATOR, reads them back in that same order.
 */
package com.eltalin.base.network.entity.main;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import java.util.List;

public class UserSignInfoEntity2024 implements Parcelable {

    private int continuous;
    private boolean draw;
    private boolean notify;
    private String remarks;
    private String title;

    public int getContinuous() {
        return continuous;
    }

    public void setContinuous(int continuous) {
        this.continuous = continuous;
    }

    public boolean isDraw() {
        return draw;
    }

    public void setDraw(boolean draw) {
        this.draw = draw;
    }

    private List<LuckDrawItem> list;

    public List<LuckDrawItem> getList() {
        return list;
    }

    public void setList(List<LuckDrawItem> list) {
        this.list = list;
    }

    public boolean isNotify() {
        return notify;
    }

    public void setNotify(boolean notify) {
        this.notify = notify;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }


    /**
     * Leaves continuous at 0, both flags false and every reference null.
     */
    public UserSignInfoEntity2024() {
    }

    @Override
    public int describeContents() {
        // Returning 0 declares that the parcelled form carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        // Write order is int, byte, byte, string, string, list. The Parcel constructor must read in
        // exactly this order, so add or reorder fields in both places together. Booleans go out as
        // one byte, 1 or 0.
        dest.writeInt(this.continuous);
        dest.writeByte(this.draw ? (byte) 1 : (byte) 0);
        dest.writeByte(this.notify ? (byte) 1 : (byte) 0);
        dest.writeString(this.remarks);
        dest.writeString(this.title);
        dest.writeList(this.list);
    }


    /**
     * The parameter order differs from the parcel order: list comes third here but last on the
     * wire, so match arguments by name.
     */
    public UserSignInfoEntity2024(int continuous, boolean draw, List<LuckDrawItem> list, boolean notify, String remarks, String title) {
        this.continuous = continuous;
        this.draw = draw;
        this.list = list;
        this.notify = notify;
        this.remarks = remarks;
        this.title = title;
    }

    public UserSignInfoEntity2024(Parcel in) {
        this.continuous = in.readInt();
        // Any nonzero byte reads as true, matching the 1 or 0 written for each flag.
        this.draw = in.readByte() != 0;
        this.notify = in.readByte() != 0;
        this.remarks = in.readString();
        this.title = in.readString();
        // Items are rebuilt with LuckDrawItem's class loader. A list written as null comes back
        // null rather than empty.
        this.list = in.readArrayList(LuckDrawItem.class.getClassLoader());
    }

    public static final Creator<UserSignInfoEntity2024> CREATOR = new Creator<UserSignInfoEntity2024>() {
        @Override
        public UserSignInfoEntity2024 createFromParcel(Parcel source) {
            return new UserSignInfoEntity2024(source);
        }

        @Override
        public UserSignInfoEntity2024[] newArray(int size) {
            // Every slot of the returned array starts as null.
            return new UserSignInfoEntity2024[size];
        }
    };
}
