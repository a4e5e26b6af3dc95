/*
 * Pairs a roleName with an sfjg string and implements Parcelable so GoddessPriceBase can carry a
 * list of them. The constructor reads the two strings in the same order writeToParcel writes them,
 * roleName then sfjg. Both are strings, so a mismatch would not fail but would silently swap the
 * values.
 */
package com.eltalin.base.network.entity.sysconfig;

import android.os.Parcel;
import android.os.Parcelable;

public class GoddessPriceEntry implements Parcelable {
    private String roleName;
    private String sfjg;

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getSfjg() {
        return sfjg;
    }

    public void setSfjg(String sfjg) {
        this.sfjg = sfjg;
    }

    public GoddessPriceEntry() {
    }

    public GoddessPriceEntry(Parcel in) {
        roleName = in.readString();
        sfjg = in.readString();
    }

    /**
     * GoddessPriceBase passes this to createTypedArrayList to rebuild each list element.
     */
    public static final Creator<GoddessPriceEntry> CREATOR = new Creator<GoddessPriceEntry>() {
        @Override
        public GoddessPriceEntry createFromParcel(Parcel in) {
            return new GoddessPriceEntry(in);
        }

        @Override
        public GoddessPriceEntry[] newArray(int size) {
            return new GoddessPriceEntry[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(roleName);
        dest.writeString(sfjg);
    }
}
