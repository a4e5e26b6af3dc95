// Stand-in for LitePal's storage (org.litepal): a small ORM over android.database.sqlite,
// written from the app's calls.
package org.litepal;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.litepal.crud.LitePalSupport;

/**
 * One database file; each entity class gets a table named after the class (lower case) with an
 * "id" key and one column per field of a plain type (numbers, boolean, char, String, Date,
 * byte[]). Other fields are not stored. Tables are made, and missing columns added, on first use.
 * Every value goes to SQLite as a bound parameter.
 */
public final class LitePalDb {
    public static final String DB_NAME = "litepal.db";

    private static Context context;
    private static SQLiteOpenHelper helper;
    private static final Set<Class<?>> READY = new HashSet<>();
    private static final Map<Class<?>, List<Field>> FIELDS = new HashMap<>();

    private LitePalDb() {
    }

    static synchronized void initialize(Context appContext) {
        context = appContext.getApplicationContext() != null ? appContext.getApplicationContext() : appContext;
        helper = null;
        READY.clear();
    }

    public static synchronized SQLiteDatabase db() {
        if (context == null) {
            throw new IllegalStateException("LitePal.initialize(context) was not called");
        }
        if (helper == null) {
            // The file name and version 1 are fixed and both callbacks are empty, so tables come
            // only from ensureTable; LitePal reads the name and version from assets/litepal.xml
            // and creates or upgrades its mapped tables in these callbacks.
            helper = new SQLiteOpenHelper(context, DB_NAME, null, 1) {
                @Override
                public void onCreate(SQLiteDatabase db) {
                }

                @Override
                public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                }
            };
        }
        return helper.getWritableDatabase();
    }

    public static String table(Class<?> type) {
        return type.getSimpleName().toLowerCase(java.util.Locale.US);
    }

    /**
     * Fields of any other type are never stored; LitePal also maps fields that reference other
     * entities to foreign keys or join tables, and lists of basic types to tables of their own.
     */
    private static boolean storable(Class<?> t) {
        return t.isPrimitive() || t == String.class || t == Integer.class || t == Long.class || t == Short.class
                || t == Byte.class || t == Boolean.class || t == Float.class || t == Double.class
                || t == Character.class || t == Date.class || t == byte[].class;
    }

    private static String sqlType(Class<?> t) {
        if (t == float.class || t == double.class || t == Float.class || t == Double.class) {
            return "REAL";
        }
        if (t == String.class || t == char.class || t == Character.class) {
            return "TEXT";
        }
        if (t == byte[].class) {
            return "BLOB";
        }
        return "INTEGER";
    }

    static boolean isIdField(Field f) {
        return f.getName().equalsIgnoreCase("id") && (f.getType() == int.class || f.getType() == long.class
                || f.getType() == Integer.class || f.getType() == Long.class);
    }

    /** The stored fields of an entity class (its own and its superclasses' below LitePalSupport). */
    public static synchronized List<Field> fields(Class<?> type) {
        List<Field> list = FIELDS.get(type);
        if (list != null) {
            return list;
        }
        list = new ArrayList<>();
        for (Class<?> c = type; c != null && c != LitePalSupport.class && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                int m = f.getModifiers();
                // @Column annotations are not read, so a field marked ignore is still stored, and
                // unique, nullable or default settings never reach the table, unlike LitePal.
                if (Modifier.isStatic(m) || Modifier.isTransient(m) || f.isSynthetic() || !storable(f.getType())) {
                    continue;
                }
                f.setAccessible(true);
                list.add(f);
            }
        }
        FIELDS.put(type, list);
        return list;
    }

    /** Makes the table of a class, or adds the columns it lacks. */
    public static synchronized void ensureTable(Class<?> type) {
        if (READY.contains(type)) {
            return;
        }
        SQLiteDatabase db = db();
        String table = table(type);
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(table)
                .append(" (id INTEGER PRIMARY KEY AUTOINCREMENT");
        for (Field f : fields(type)) {
            if (!isIdField(f)) {
                sql.append(", ").append(f.getName()).append(' ').append(sqlType(f.getType()));
            }
        }
        db.execSQL(sql.append(')').toString());
        Set<String> existing = new HashSet<>();
        Cursor cursor = db.rawQuery("PRAGMA table_info(" + table + ")", null);
        try {
            while (cursor.moveToNext()) {
                existing.add(cursor.getString(cursor.getColumnIndexOrThrow("name")).toLowerCase(java.util.Locale.US));
            }
        } finally {
            cursor.close();
        }
        for (Field f : fields(type)) {
            if (!isIdField(f) && !existing.contains(f.getName().toLowerCase(java.util.Locale.US))) {
                // Columns are only ever added: a removed or retyped field keeps its old column
                // unchanged, whereas LitePal drops or retypes columns when the database version is
                // raised.
                db.execSQL("ALTER TABLE " + table + " ADD COLUMN " + f.getName() + " " + sqlType(f.getType()));
            }
        }
        READY.add(type);
    }

    private static boolean isDefault(Object value) {
        if (value == null) {
            return true;
        }
        if (value instanceof Boolean) {
            return !((Boolean) value);
        }
        if (value instanceof Character) {
            return (Character) value == 0;
        }
        if (value instanceof Number) {
            return ((Number) value).doubleValue() == 0;
        }
        return false;
    }

    /** The column values of an object; with onlyChanged, fields still at their Java default are left out. */
    public static ContentValues values(Object entity, boolean onlyChanged) {
        ContentValues values = new ContentValues();
        for (Field f : fields(entity.getClass())) {
            if (isIdField(f)) {
                continue;
            }
            Object value;
            try {
                value = f.get(entity);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
            if (onlyChanged && isDefault(value)) {
                continue;
            }
            String name = f.getName();
            if (value == null) {
                values.putNull(name);
            } else if (value instanceof Boolean) {
                values.put(name, (Boolean) value ? 1 : 0);
            } else if (value instanceof Character) {
                values.put(name, String.valueOf(value));
            } else if (value instanceof Date) {
                values.put(name, ((Date) value).getTime());
            } else if (value instanceof byte[]) {
                values.put(name, (byte[]) value);
            } else if (value instanceof String) {
                values.put(name, (String) value);
            } else if (value instanceof Float || value instanceof Double) {
                values.put(name, ((Number) value).doubleValue());
            } else {
                values.put(name, ((Number) value).longValue());
            }
        }
        return values;
    }

    /** Builds an object of the class from the cursor's current row. */
    public static <T> T read(Class<T> type, Cursor cursor) {
        T entity;
        try {
            // Only a no-argument constructor works here; LitePal can also build an entity through
            // a constructor with parameters by passing default values.
            Constructor<T> constructor = type.getDeclaredConstructor();
            constructor.setAccessible(true);
            entity = constructor.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("no no-argument constructor in " + type.getName(), e);
        }
        long id = cursor.getLong(cursor.getColumnIndexOrThrow("id"));
        if (entity instanceof LitePalSupport) {
            ((LitePalSupport) entity).assignBaseObjId(id);
        }
        for (Field f : fields(type)) {
            int index = cursor.getColumnIndex(isIdField(f) ? "id" : f.getName());
            if (index < 0) {
                continue;
            }
            try {
                f.set(entity, readValue(f.getType(), cursor, index));
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        return entity;
    }

    private static Object readValue(Class<?> t, Cursor c, int i) {
        if (c.isNull(i)) {
            if (!t.isPrimitive()) {
                return null;
            }
            if (t == boolean.class) {
                return false;
            }
            if (t == char.class) {
                return (char) 0;
            }
        }
        if (t == String.class) {
            return c.getString(i);
        }
        if (t == int.class || t == Integer.class) {
            return c.getInt(i);
        }
        if (t == long.class || t == Long.class) {
            return c.getLong(i);
        }
        if (t == short.class || t == Short.class) {
            return c.getShort(i);
        }
        if (t == byte.class || t == Byte.class) {
            return (byte) c.getInt(i);
        }
        if (t == boolean.class || t == Boolean.class) {
            return c.getInt(i) != 0;
        }
        if (t == float.class || t == Float.class) {
            return c.getFloat(i);
        }
        if (t == double.class || t == Double.class) {
            return c.getDouble(i);
        }
        if (t == char.class || t == Character.class) {
            String s = c.getString(i);
            return s == null || s.isEmpty() ? (char) 0 : s.charAt(0);
        }
        if (t == Date.class) {
            return new Date(c.getLong(i));
        }
        if (t == byte[].class) {
            return c.getBlob(i);
        }
        return null;
    }

    /** Splits LitePal-style conditions: the clause first, then its arguments. */
    public static String clause(String[] conditions) {
        return conditions == null || conditions.length == 0 ? null : conditions[0];
    }

    public static String[] args(String[] conditions) {
        if (conditions == null || conditions.length <= 1) {
            return null;
        }
        String[] args = new String[conditions.length - 1];
        System.arraycopy(conditions, 1, args, 0, args.length);
        return args;
    }
}
