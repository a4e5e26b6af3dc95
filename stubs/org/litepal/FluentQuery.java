// Stand-in for LitePal's chained query (org.litepal): written from the app's calls.
package org.litepal;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

/** where(...).order(...).find(...) and friends; the where values are bound as parameters. */
public class FluentQuery {
    String[] columns;
    String[] conditions;
    String orderBy;
    String limit;

    public FluentQuery select(String... columns) {
        this.columns = columns == null || columns.length == 0 ? null : columns;
        return this;
    }

    public FluentQuery where(String... conditions) {
        this.conditions = conditions;
        return this;
    }

    public FluentQuery order(String column) {
        this.orderBy = column;
        return this;
    }

    public FluentQuery limit(int value) {
        this.limit = String.valueOf(value);
        return this;
    }

    public <T> List<T> find(Class<T> modelClass) {
        LitePalDb.ensureTable(modelClass);
        List<T> result = new ArrayList<>();
        String[] cols = columns;
        if (cols != null) {
            boolean hasId = false;
            for (String c : cols) {
                hasId |= "id".equalsIgnoreCase(c);
            }
            if (!hasId) {
                String[] withId = new String[cols.length + 1];
                System.arraycopy(cols, 0, withId, 0, cols.length);
                withId[cols.length] = "id";
                cols = withId;
            }
        }
        Cursor cursor = LitePalDb.db().query(LitePalDb.table(modelClass), cols, LitePalDb.clause(conditions),
                LitePalDb.args(conditions), null, null, orderBy, limit);
        try {
            while (cursor.moveToNext()) {
                result.add(LitePalDb.read(modelClass, cursor));
            }
        } finally {
            cursor.close();
        }
        return result;
    }

    public <T> T findFirst(Class<T> modelClass) {
        String oldLimit = limit;
        String oldOrder = orderBy;
        if (orderBy == null) {
            orderBy = "id asc";
        }
        limit = "1";
        List<T> list = find(modelClass);
        limit = oldLimit;
        orderBy = oldOrder;
        return list.isEmpty() ? null : list.get(0);
    }

    /**
     * An order that is already set is kept as given, so this returns the first row of that order;
     * LitePal instead flips a set order, adding or removing desc, to fetch the last row.
     */
    public <T> T findLast(Class<T> modelClass) {
        String oldLimit = limit;
        String oldOrder = orderBy;
        if (orderBy == null) {
            orderBy = "id desc";
        }
        limit = "1";
        List<T> list = find(modelClass);
        limit = oldLimit;
        orderBy = oldOrder;
        return list.isEmpty() ? null : list.get(0);
    }

    public int count(Class<?> modelClass) {
        Number n = aggregate(modelClass, "count", "*", Long.class);
        return n == null ? 0 : n.intValue();
    }

    public <T> T max(Class<?> modelClass, String columnName, Class<T> columnType) {
        return aggregate(modelClass, "max", columnName, columnType);
    }

    public <T> T min(Class<?> modelClass, String columnName, Class<T> columnType) {
        return aggregate(modelClass, "min", columnName, columnType);
    }

    /** max/min of a column of the matching rows; null when no row matches. */
    @SuppressWarnings("unchecked")
    private <T> T aggregate(Class<?> modelClass, String function, String columnName, Class<T> columnType) {
        LitePalDb.ensureTable(modelClass);
        String where = LitePalDb.clause(conditions);
        String sql = "SELECT " + function + "(" + columnName + ") FROM " + LitePalDb.table(modelClass)
                + (where == null ? "" : " WHERE " + where);
        Cursor cursor = LitePalDb.db().rawQuery(sql, LitePalDb.args(conditions));
        try {
            if (!cursor.moveToFirst() || cursor.isNull(0)) {
                return null;
            }
            Object value;
            if (columnType == int.class || columnType == Integer.class) {
                value = cursor.getInt(0);
            } else if (columnType == long.class || columnType == Long.class) {
                value = cursor.getLong(0);
            } else if (columnType == float.class || columnType == Float.class) {
                value = cursor.getFloat(0);
            } else if (columnType == double.class || columnType == Double.class) {
                value = cursor.getDouble(0);
            } else {
                value = cursor.getString(0);
            }
            return (T) value;
        } finally {
            cursor.close();
        }
    }
}
