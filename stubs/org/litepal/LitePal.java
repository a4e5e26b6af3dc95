// Stand-in for LitePal's entry point (org.litepal): a small ORM over android.database.sqlite,
// written from the app's calls.
package org.litepal;

import android.content.Context;

import java.util.List;

/**
 * Static front of the store. Conditions are LitePal-style: the clause with ? marks first, then
 * the values, which are bound as parameters.
 */
public class LitePal {
    public static void initialize(Context context) {
        LitePalDb.initialize(context);
    }

    public static FluentQuery select(String... columns) {
        return new FluentQuery().select(columns);
    }

    public static FluentQuery where(String... conditions) {
        return new FluentQuery().where(conditions);
    }

    public static FluentQuery order(String column) {
        return new FluentQuery().order(column);
    }

    public static <T> List<T> findAll(Class<T> modelClass) {
        return new FluentQuery().find(modelClass);
    }

    public static int deleteAll(Class<?> modelClass, String... conditions) {
        LitePalDb.ensureTable(modelClass);
        return LitePalDb.db().delete(LitePalDb.table(modelClass), LitePalDb.clause(conditions), LitePalDb.args(conditions));
    }

    public static boolean isExist(Class<?> modelClass, String... conditions) {
        return new FluentQuery().where(conditions).count(modelClass) > 0;
    }
}
