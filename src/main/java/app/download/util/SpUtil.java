/*
 * Static wrappers that read and write long and String values in SharedPreferences through the
 * application context. They use either a named file or the one named SP_Default. Writes use
 * commit, so they block the calling thread until the data is saved and return whether that
 * succeeded.
 */
package app.download.util;

import android.content.Context;

import androidx.annotation.NonNull;

import app.util.AppContextHolder;

public final class SpUtil {

    /**
     * Returns val when the key is absent; a key that holds a value of another type throws
     * ClassCastException.
     */
    public static long getDefaultLong(String key, long val) {
        return getLong("SP_Default", key, val);
    }

    public static long getLong(@NonNull String spName, String key, long val) {
        return AppContextHolder.getApplication().getSharedPreferences(spName, Context.MODE_PRIVATE).getLong(key, val);
    }

    public static String getDefaultString(@NonNull String key, String val) {
        return getString("SP_Default", key, val);
    }

    /**
     * A missing key returns val, and a key stored with another type throws ClassCastException.
     */
    public static String getString(@NonNull String spName, String key, String val) {
        return AppContextHolder.getApplication().getSharedPreferences(spName, Context.MODE_PRIVATE).getString(key, val);
    }

    ////////////////////////////////////////////////////////////////////////

    public static boolean putDefaultLong(@NonNull String key, long val) {
        return putLong("SP_Default", key, val);
    }

    public static boolean putLong(@NonNull String spName, @NonNull String key, long val) {
        // The boolean comes from commit and reports whether the disk write succeeded.
        return AppContextHolder.getApplication().getSharedPreferences(spName, Context.MODE_PRIVATE).edit().putLong(key, val).commit();
    }

    public static boolean putDefaultString(@NonNull String key, String val) {
        return putString("SP_Default", key, val);
    }


    public static boolean putString(@NonNull String spName, @NonNull String key, String val) {
        // Storing a null String removes the key, as SharedPreferences.Editor defines.
        return AppContextHolder.getApplication().getSharedPreferences(spName, Context.MODE_PRIVATE).edit().putString(key, val).commit();
    }

}
