/*
 * Lets a prize entry cross Android component boundaries as a Parcelable: writeToParcel flattens
 * the four fields and CREATOR rebuilds them through the Parcel constructor. Both must handle the
 * same fields in the same order (id, name, url, num), or values land in the wrong fields.
 */
package com.eltalin.base.network.entity.main;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One prize of the sign-in lucky draw: its name, picture and count.
 */
public class LuckDrawItem implements Parcelable {
    private String id;
    private String name;
    private String url;
    private int num;

    public LuckDrawItem() {
    }

    /**
     * Reads in exactly the order writeToParcel writes, so adding a field means adding it at the
     * same position in both.
     */
    public LuckDrawItem(Parcel in) {
        this.id = in.readString();
        this.name = in.readString();
        this.url = in.readString();
        this.num = in.readInt();
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    @Override
    public int describeContents() {
        // 0 means the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.name);
        dest.writeString(this.url);
        dest.writeInt(this.num);
    }

    public static final Creator<LuckDrawItem> CREATOR = new Creator<LuckDrawItem>() {
        @Override
        public LuckDrawItem createFromParcel(Parcel source) {
            return new LuckDrawItem(source);
        }

        @Override
        public LuckDrawItem[] newArray(int size) {
            return new LuckDrawItem[size];
        }
    };
}
