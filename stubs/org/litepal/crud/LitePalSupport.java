// Stand-in for LitePal's entity base (org.litepal): a small ORM over android.database.sqlite,
// written from the app's calls.
package org.litepal.crud;

import android.content.ContentValues;

import java.lang.reflect.Field;

import org.litepal.LitePalDb;

/** An entity stored in its class's table; its row id is kept once saved. */
public class LitePalSupport {
    private transient long baseObjId;

    public long getBaseObjId() {
        return baseObjId;
    }

    public boolean isSaved() {
        return baseObjId > 0;
    }

    /** Called by the store when it reads or writes this object's row. */
    public void assignBaseObjId(long id) {
        this.baseObjId = id;
        for (Field f : LitePalDb.fields(getClass())) {
            if (f.getName().equalsIgnoreCase("id")) {
                try {
                    if (f.getType() == int.class || f.getType() == Integer.class) {
                        f.set(this, (int) id);
                    } else if (f.getType() == long.class || f.getType() == Long.class) {
                        f.set(this, id);
                    }
                } catch (IllegalAccessException ignored) {
                }
            }
        }
    }

    /** Inserts this object, or updates its row when it was saved before; false when that failed. */
    public boolean save() {
        try {
            LitePalDb.ensureTable(getClass());
            ContentValues values = LitePalDb.values(this, false);
            String table = LitePalDb.table(getClass());
            if (isSaved()) {
                int rows = LitePalDb.db().update(table, values, "id = ?", new String[]{String.valueOf(baseObjId)});
                if (rows > 0) {
                    return true;
                }
            }
            long id = LitePalDb.db().insert(table, null, values);
            if (id == -1) {
                return false;
            }
            assignBaseObjId(id);
            return true;
        } catch (RuntimeException e) {
            return false;
        }
    }

    /**
     * Writes this object's fields that are not at their Java default (0, false, null) into every
     * row matching the conditions; returns how many rows changed.
     */
    public int updateAll(String... conditions) {
        LitePalDb.ensureTable(getClass());
        ContentValues values = LitePalDb.values(this, true);
        if (values.size() == 0) {
            return 0;
        }
        return LitePalDb.db().update(LitePalDb.table(getClass()), values, LitePalDb.clause(conditions), LitePalDb.args(conditions));
    }

    /** Deletes this object's row; returns how many rows went. */
    public int delete() {
        if (!isSaved()) {
            return 0;
        }
        LitePalDb.ensureTable(getClass());
        int rows = LitePalDb.db().delete(LitePalDb.table(getClass()), "id = ?", new String[]{String.valueOf(baseObjId)});
        baseObjId = 0;
        return rows;
    }
}
