/*
 * Carries gift progress values (gift id, name, icon, current and target counts, worth and worth
 * unit) plus a mode int across Android Parcel boundaries, on top of whatever PanelData writes for
 * itself. The Parcel constructor and writeToParcel work as a pair. The superclass part goes first,
 * then these eight fields in one fixed order, and reading must mirror writing exactly.
 */
package com.eltalin.base.network.entity.chatroom;

import android.os.Parcel;
import android.os.Parcelable;

public class IxlaVexData extends PanelData{

    /**
     * Rebuilds instances through IxlaVexData(Parcel), so the result is always this subclass and
     * not the bare PanelData.
     */
    public static final Parcelable.Creator<IxlaVexData> CREATOR = new Parcelable.Creator<IxlaVexData>() {
        @Override
        public IxlaVexData createFromParcel(Parcel in) {
            return new IxlaVexData(in);
        }

        @Override
        public IxlaVexData[] newArray(int size) {
            return new IxlaVexData[size];
        }
    };

    /**
     * Set only by the int constructor or by direct assignment. The other constructors leave it at
     * 0.
     */
    public int mode;

    public int giftId;
    public String giftName;
    public int currentNum;
    public int targetNum;
    public String giftIcon;
    public int giftWorth;
    public int giftWorthUnit;

    public IxlaVexData(){

    }

    public IxlaVexData(int mode){
        this.mode=mode;
    }

    /**
     * Leaves giftId, giftWorth, giftWorthUnit and mode at their default 0.
     */
    public IxlaVexData(String giftName, int currentNum, int targetNum, String giftIcon){
        this.giftName=giftName;
        this.currentNum=currentNum;
        this.targetNum=targetNum;
        this.giftIcon=giftIcon;
    }

    public IxlaVexData(String giftName, int currentNum, int targetNum, String giftIcon, int giftWorth){
        this.giftName=giftName;
        this.currentNum=currentNum;
        this.targetNum=targetNum;
        this.giftIcon=giftIcon;
        this.giftWorth=giftWorth;
    }

    /**
     * Calls super(in) first because writeToParcel writes the PanelData part before these fields.
     * Reading the eight values in any other order would put them in the wrong fields; for example,
     * swapping the two reads of strings would put the icon into giftName.
     */
    public IxlaVexData(Parcel in) {
        super(in);

        mode=in.readInt();
        giftId = in.readInt();
        giftName = in.readString();
        currentNum = in.readInt();
        targetNum = in.readInt();
        giftIcon = in.readString();
        giftWorth = in.readInt();
        giftWorthUnit = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Must stay first, matching the constructor. A new field needs a write here and a read at
        // the same position in IxlaVexData(Parcel).
        super.writeToParcel(dest, flags);
        dest.writeInt(mode);
        dest.writeInt(giftId);
        dest.writeString(giftName);
        dest.writeInt(currentNum);
        dest.writeInt(targetNum);
        dest.writeString(giftIcon);
        dest.writeInt(giftWorth);
        dest.writeInt(giftWorthUnit);
    }
}
