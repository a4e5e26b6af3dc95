/*
 * Wraps a list of label entries so it can be passed through an Android Parcel, and each
 * SmallLabelEntry can hold nested subtags of the same type. Gson maps the server fields through
 * SerializedName. isChecked and myLabelCount have no annotation, so Gson matches them by field
 * name if they appear in the JSON at all. Writing and reading go field by field in one fixed
 * order, and nested lists recurse through the same CREATOR. The string and list getters return
 * empty values instead of null.
 */
package com.eltalin.base.network.entity.user;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.annotations.SerializedName;

/**
 * 小标签壳子
 */
public class SmallLabelShellEntry implements Parcelable {
    private List<SmallLabelEntry> list;

    public List<SmallLabelEntry> getList() {
        // The empty ArrayList is built fresh on each call and never stored, so anything added to
        // it is lost; call setList to attach a list that is kept.
        return list == null ? new ArrayList<>() : list;
    }

    public void setList(List<SmallLabelEntry> list) {
        this.list = list;
    }

    public SmallLabelShellEntry() {
    }

    public SmallLabelShellEntry(Parcel in) {
        // writeTypedList on a null list writes a length of -1, which createTypedArrayList turns
        // back into null, so a null list stays null after the parcel round trip.
        list = in.createTypedArrayList(SmallLabelEntry.CREATOR);
    }

    public static final Creator<SmallLabelShellEntry> CREATOR = new Creator<SmallLabelShellEntry>() {
        @Override
        public SmallLabelShellEntry createFromParcel(Parcel in) {
            return new SmallLabelShellEntry(in);
        }

        @Override
        public SmallLabelShellEntry[] newArray(int size) {
            return new SmallLabelShellEntry[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(list);
    }


    /**
     * One label node. The subtags field makes the type a tree, and writeToParcel flattens the
     * whole subtree into the parcel.
     */
    public static class SmallLabelEntry implements Parcelable {

        //大标签内部的数据
        @SerializedName("id")
        private int id;
        @SerializedName("labelName")
        private String labelName;
        @SerializedName("pid")
        private int pid;
        @SerializedName("pidName")
        private String pidName;
        @SerializedName("maxNum")
        private int maxNum;
        @SerializedName("subtags")
        private List<SmallLabelEntry> subtags;
        @SerializedName("same")
        private boolean same;

        //自定义参数
        private boolean isChecked; // 是否选中
        private int myLabelCount;  // 我要修改的最大标签数量

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getLabelName() {
            // Returns an empty string for null, which can come from Gson or from a null string
            // read out of a parcel, since the setter itself never stores null.
            return labelName == null ? "" : labelName;
        }

        public void setLabelName(String labelName) {
            // Null is turned into an empty string before it is stored.
            if (labelName == null)
                labelName = "";

            this.labelName = labelName;
        }

        public int getPid() {
            return pid;
        }

        public void setPid(int pid) {
            this.pid = pid;
        }

        public String getPidName() {
            return pidName == null ? "" : pidName;
        }

        public void setPidName(String pidName) {
            if (pidName == null)
                pidName = "";

            this.pidName = pidName;
        }

        public int getMaxNum() {
            return maxNum;
        }

        public void setMaxNum(int maxNum) {
            this.maxNum = maxNum;
        }

        public List<SmallLabelEntry> getSubtags() {
            // Follows the same rule as the outer getList: the empty list is not kept, so use
            // setSubtags to attach children.
            return subtags == null ? new ArrayList<>() : subtags;
        }

        public void setSubtags(List<SmallLabelEntry> subtags) {
            this.subtags = subtags;
        }

        public boolean isSame() {
            return same;
        }

        public void setSame(boolean same) {
            this.same = same;
        }

        public boolean isChecked() {
            return isChecked;
        }

        public void setChecked(boolean checked) {
            isChecked = checked;
        }

        public int getMyLabelCount() {
            return myLabelCount;
        }

        public void setMyLabelCount(int myLabelCount) {
            this.myLabelCount = myLabelCount;
        }

        public SmallLabelEntry() {

        }

        /**
         * Reads fields in exactly the order writeToParcel writes them. Adding or moving a field on
         * only one side shifts every later read, for example an int would then be read from a
         * string's slot.
         */
        public SmallLabelEntry(Parcel in) {
            // A boolean is stored as one byte, 1 for true and 0 for false, and any non-zero byte
            // reads back as true.
            isChecked = in.readByte() != 0;
            myLabelCount = in.readInt();

            id = in.readInt();
            labelName = in.readString();
            pid = in.readInt();
            // Recurses: each subtag is rebuilt by this same constructor through CREATOR, so a tree
            // three levels deep is read depth first.
            subtags = in.createTypedArrayList(SmallLabelEntry.CREATOR);
            pidName = in.readString();
            maxNum = in.readInt();
            same = in.readByte() != 0;
        }

        public static final Creator<SmallLabelEntry> CREATOR = new Creator<SmallLabelEntry>() {
            @Override
            public SmallLabelEntry createFromParcel(Parcel in) {
                return new SmallLabelEntry(in);
            }

            @Override
            public SmallLabelEntry[] newArray(int size) {
                return new SmallLabelEntry[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The local UI fields isChecked and myLabelCount are written first, then the server
            // fields, so the checked state and count survive being passed in a Parcel.
            dest.writeByte((byte) (isChecked ? 1 : 0));
            dest.writeInt(myLabelCount);
            dest.writeInt(id);
            dest.writeString(labelName);
            dest.writeInt(pid);
            // Writes the subtag tree recursively, each child through its own writeToParcel.
            dest.writeTypedList(subtags);
            dest.writeString(pidName);
            dest.writeInt(maxNum);
            dest.writeByte((byte) (same ? 1 : 0));
        }
    }
}
