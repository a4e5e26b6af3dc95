// Stand-in for RongCloud IM's parcel helpers: in-memory IM written from the app's calls.
package io.rong.common;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Null-safe Parcel helpers: each value is written after a 1/0 presence flag. */
public class ParcelUtils {
    public static final int EXIST_SEPARATOR = 1;
    public static final int NON_SEPARATOR = 0;

    public static void writeToParcel(Parcel out, String value) {
        if (value == null) {
            out.writeInt(NON_SEPARATOR);
        } else {
            out.writeInt(EXIST_SEPARATOR);
            out.writeString(value);
        }
    }

    public static void writeToParcel(Parcel out, Integer value) {
        if (value == null) {
            out.writeInt(NON_SEPARATOR);
        } else {
            out.writeInt(EXIST_SEPARATOR);
            out.writeInt(value);
        }
    }

    public static void writeToParcel(Parcel out, Long value) {
        if (value == null) {
            out.writeInt(NON_SEPARATOR);
        } else {
            out.writeInt(EXIST_SEPARATOR);
            out.writeLong(value);
        }
    }

    public static void writeToParcel(Parcel out, Parcelable value) {
        if (value == null) {
            out.writeInt(NON_SEPARATOR);
        } else {
            out.writeInt(EXIST_SEPARATOR);
            out.writeParcelable(value, 0);
        }
    }

    public static void writeToParcel(Parcel out, Map<?, ?> value) {
        if (value == null) {
            out.writeInt(NON_SEPARATOR);
        } else {
            out.writeInt(EXIST_SEPARATOR);
            out.writeMap(value);
        }
    }

    public static void writeToParcel(Parcel out, List<?> value) {
        if (value == null) {
            out.writeInt(NON_SEPARATOR);
        } else {
            out.writeInt(EXIST_SEPARATOR);
            out.writeList(value);
        }
    }

    public static String readFromParcel(Parcel in) {
        return in.readInt() == EXIST_SEPARATOR ? in.readString() : null;
    }

    public static <T extends Parcelable> T readFromParcel(Parcel in, Class<T> cls) {
        return in.readInt() == EXIST_SEPARATOR ? in.readParcelable(cls.getClassLoader()) : null;
    }

    public static Integer readIntFromParcel(Parcel in) {
        return in.readInt() == EXIST_SEPARATOR ? in.readInt() : null;
    }

    public static Long readLongFromParcel(Parcel in) {
        return in.readInt() == EXIST_SEPARATOR ? in.readLong() : null;
    }

    @SuppressWarnings("unchecked")
    public static <K, V> Map<K, V> readMapFromParcel(Parcel in) {
        if (in.readInt() != EXIST_SEPARATOR) {
            return null;
        }
        Map<K, V> map = new HashMap<>();
        in.readMap(map, ParcelUtils.class.getClassLoader());
        return map;
    }

    public static <T> List<T> readListFromParcel(Parcel in, Class<T> cls) {
        if (in.readInt() != EXIST_SEPARATOR) {
            return null;
        }
        List<T> list = new java.util.ArrayList<>();
        in.readList(list, cls.getClassLoader());
        return list;
    }
}
