package com.eltalin.base.network.entity.chatroom;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * Base of the items shown in a panel (gift panels and the like): remembers whether the item is
 * the selected one. Parcelable so subclasses can write their own fields after this one.
 */
public class PanelData implements Serializable, Parcelable {

    private boolean select;

    public PanelData() {
    }

    public PanelData(Parcel in) {
        select = in.readByte() != 0;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (select ? 1 : 0));
    }
}
