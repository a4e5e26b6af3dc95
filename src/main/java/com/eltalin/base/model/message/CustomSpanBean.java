/*
 * Wraps one Parcelable text span together with the start, end and flags it should be applied with,
 * so span styling can travel inside a Parcel. QuariRexBean.buildSpanContent applies these four
 * values to rebuild styled text.
 */
package com.eltalin.base.model.message;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.ParcelableSpan;

public class CustomSpanBean implements Parcelable {
    public ParcelableSpan span;
    public int start;
    public int end;
    public int flags;

    public CustomSpanBean(ParcelableSpan span, int start, int end, int flags) {
        this.span = span;
        this.start = start;
        this.end = end;
        this.flags = flags;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The flags parameter shadows the field, so this.flags is needed to write the span flags
     * rather than the parcel write flags.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.span, flags);
        dest.writeInt(this.start);
        dest.writeInt(this.end);
        dest.writeInt(this.flags);
    }

    public CustomSpanBean(Parcel in) {
        // Reads the span back using the class name that was written with it, then reads the three
        // ints in write order.
        this.span = in.readParcelable(ParcelableSpan.class.getClassLoader());
        this.start = in.readInt();
        this.end = in.readInt();
        this.flags = in.readInt();
    }

    public static final Creator<CustomSpanBean> CREATOR = new Creator<CustomSpanBean>() {
        @Override
        public CustomSpanBean createFromParcel(Parcel source) {
            return new CustomSpanBean(source);
        }

        @Override
        public CustomSpanBean[] newArray(int size) {
            return new CustomSpanBean[size];
        }
    };
}
