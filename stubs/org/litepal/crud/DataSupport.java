// Stand-in for LitePal's older entity base (org.litepal): written from the app's calls.
package org.litepal.crud;

import org.litepal.FluentQuery;
import org.litepal.LitePal;

/** The older name of LitePalSupport, with its static query calls. */
public class DataSupport extends LitePalSupport {
    public static FluentQuery where(String... conditions) {
        return LitePal.where(conditions);
    }

    public static FluentQuery select(String... columns) {
        return LitePal.select(columns);
    }

    public static int deleteAll(Class<?> modelClass, String... conditions) {
        return LitePal.deleteAll(modelClass, conditions);
    }

    public static boolean isExist(Class<?> modelClass, String... conditions) {
        return LitePal.isExist(modelClass, conditions);
    }
}
