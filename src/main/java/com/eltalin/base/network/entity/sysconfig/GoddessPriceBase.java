/*
 * Holds an error message, a URL and a list of GoddessPriceEntry items, and implements Parcelable
 * so an instance can be written to an Android Parcel and rebuilt from it. writeToParcel and the
 * Parcel constructor must use the same order: goddessRightsUrl, then errorMessage, then the list.
 */
package com.eltalin.base.network.entity.sysconfig;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class GoddessPriceBase implements Parcelable {
    private String errorMessage;
    private String goddessRightsUrl;
    private List<GoddessPriceEntry> list;

    public String getErrorMessage() {
        return errorMessage;
    }

    public GoddessPriceBase() {
    }

    /**
     * Reads in writeToParcel order, not declaration order; swapping the two string reads would put
     * the URL into errorMessage with no error raised.
     */
    public GoddessPriceBase(Parcel in) {
        goddessRightsUrl = in.readString();
        errorMessage = in.readString();
        // Rebuilds each entry through GoddessPriceEntry.CREATOR; a null list written by
        // writeTypedList comes back as null.
        list = in.createTypedArrayList(GoddessPriceEntry.CREATOR);
    }

    /**
     * Android finds this public static field by the name CREATOR to rebuild instances from a
     * Parcel.
     */
    public static final Creator<GoddessPriceBase> CREATOR = new Creator<GoddessPriceBase>() {
        @Override
        public GoddessPriceBase createFromParcel(Parcel in) {
            return new GoddessPriceBase(in);
        }

        @Override
        public GoddessPriceBase[] newArray(int size) {
            return new GoddessPriceBase[size];
        }
    };

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getGoddessRightsUrl() {
        return goddessRightsUrl;
    }

    public void setGoddessRightsUrl(String goddessRightsUrl) {
        this.goddessRightsUrl = goddessRightsUrl;
    }

    public List<GoddessPriceEntry> getList() {
        return list;
    }

    public void setList(List<GoddessPriceEntry> list) {
        this.list = list;
    }

    /**
     * Returns 0 because no file descriptors are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(goddessRightsUrl);
        dest.writeString(errorMessage);
        dest.writeTypedList(list);
    }
}
