/*
 * Extends PanelData with a show flag, a uid and a list of IxlaVexData items, and carries them all
 * through an Android Parcel. The parent's fields are written and read first, then these three in
 * one fixed order. The reading constructor and writeToParcel must therefore change together, or
 * the values shift into the wrong fields.
 */
package com.eltalin.base.network.entity.call;

import android.os.Parcel;
import android.os.Parcelable;

import com.eltalin.base.network.entity.chatroom.PanelData;
import com.eltalin.base.network.entity.chatroom.IxlaVexData;

import java.util.ArrayList;
import java.util.List;

public class IxlaVexBaseData extends PanelData {
    private boolean isShow = false;
    private int uid = 0;
    private List<IxlaVexData> list = new ArrayList<>();

    public IxlaVexBaseData() {


    }

    /**
     * Reads in exactly the order writeToParcel wrote; the list built from the parcel replaces the
     * empty default list.
     */
    public IxlaVexBaseData(Parcel in) {
        super(in);
        // The boolean travels as one byte, 1 for true and 0 for false, and any nonzero byte reads
        // back as true.
        isShow = in.readByte() != 0;
        uid = in.readInt();
        // A list set to null through setList is written as null and read back as null, not as an
        // empty list.
        list = in.createTypedArrayList(IxlaVexData.CREATOR);
    }

    /**
     * Lets Android rebuild this class from a parcel; newArray only sizes a new array and fills
     * nothing.
     */
    public static final Parcelable.Creator<IxlaVexBaseData> CREATOR = new Parcelable.Creator<IxlaVexBaseData>() {
        @Override
        public IxlaVexBaseData createFromParcel(Parcel in) {
            return new IxlaVexBaseData(in);
        }

        @Override
        public IxlaVexBaseData[] newArray(int size) {
            return new IxlaVexBaseData[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeByte((byte) (isShow ? 1 : 0));
        dest.writeInt(uid);
        dest.writeTypedList(list);
    }

    @Override
    public int describeContents() {
        // 0 declares that the parcel holds no file descriptors.
        return 0;
    }

    public List<IxlaVexData> getList() {
        return list;
    }

    public int getUid() {
        return uid;
    }

    public boolean isShow() {
        return isShow;
    }

    public void setList(List<IxlaVexData> list) {
        this.list = list;
    }

    public void setShow(boolean show) {
        isShow = show;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }
}
