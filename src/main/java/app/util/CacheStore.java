/*
 * Stores settings in SharedPreferences files chosen by group name, through one shared instance
 * that caches each opened file. put and putAsync turn a value into an entry through write, then
 * commit or apply it. get reads the raw entry from getAll and passes it to convert, which returns
 * it unchanged when it already has the default's type and otherwise parses it from its text. The
 * named getters and setters all call these paths on the default group.
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Key-value store of the app's settings, kept in SharedPreferences. The default value a getter is
 * given decides the type that is read back; a value that was never written gives the default.
 * Values of types SharedPreferences does not hold are stored as JSON text.
 */
public class CacheStore {

    /**
     * Used whenever the group is null or empty.
     */
    private static final String DEFAULT_GROUP = "app_cache_store";

    /**
     * volatile makes a thread that skips the lock in getInstance see a fully built instance.
     */
    private static volatile CacheStore instance;

    /**
     * One SharedPreferences per file name, filled on first use by prefs.
     */
    private final ConcurrentHashMap<String, SharedPreferences> groups = new ConcurrentHashMap<>();

    /**
     * Called from AppContextHolder.init once the Application is known.
     */
    public static void init() {
        // Opens no file yet; AppContextHolder.getContext must be usable before the first get or
        // put.
        getInstance();
    }

    public static CacheStore getInstance() {
        if (instance == null) {
            synchronized (CacheStore.class) {
                if (instance == null) {
                    instance = new CacheStore();
                }
            }
        }
        return instance;
    }

    private SharedPreferences prefs(String group) {
        String name = group == null || group.isEmpty() ? DEFAULT_GROUP : group;
        SharedPreferences sp = groups.get(name);
        if (sp == null) {
            sp = AppContextHolder.getContext().getSharedPreferences(name, Context.MODE_PRIVATE);
            // Between get and put, two threads may both open the file; the later put replaces the
            // earlier entry.
            groups.put(name, sp);
        }
        return sp;
    }

    private static void write(SharedPreferences.Editor editor, String key, Object value) {
        if (value == null) {
            // Removing the key makes later reads return the caller's default.
            editor.remove(key);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof String) {
            editor.putString(key, (String) value);
        } else if (value instanceof Number || value instanceof Character) {
            // Double, Short, Byte and Character values are stored as text; for example, 2.5
            // becomes "2.5" and is parsed back when the default is a Double.
            editor.putString(key, String.valueOf(value));
        } else {
            // Any other object is stored as JSON and is read back only when the default has that
            // object's class.
            editor.putString(key, JSON.toJSONString(value));
        }
    }

    @SuppressWarnings("unchecked")
    private static <T> T convert(Object stored, T defaultValue) {
        if (stored == null) {
            return defaultValue;
        }
        // With a null default, the stored value is returned as it is, so the caller's type must
        // match what was written.
        if (defaultValue == null || defaultValue.getClass().isInstance(stored)) {
            return (T) stored;
        }
        try {
            String text = String.valueOf(stored);
            Object value;
            if (defaultValue instanceof String) {
                value = text;
            } else if (defaultValue instanceof Boolean) {
                // Any text other than "true" (ignoring case) reads back as false.
                value = Boolean.valueOf(text);
            } else if (defaultValue instanceof Integer) {
                // A stored Long 5 with default 0 gives 5; unparsable text such as "abc" throws and
                // the catch returns the default.
                value = stored instanceof Number ? ((Number) stored).intValue() : Integer.valueOf(text);
            } else if (defaultValue instanceof Long) {
                value = stored instanceof Number ? ((Number) stored).longValue() : Long.valueOf(text);
            } else if (defaultValue instanceof Float) {
                value = stored instanceof Number ? ((Number) stored).floatValue() : Float.valueOf(text);
            } else if (defaultValue instanceof Double) {
                value = stored instanceof Number ? ((Number) stored).doubleValue() : Double.valueOf(text);
            } else {
                value = JSON.parseObject(text, defaultValue.getClass());
            }
            return (T) value;
        } catch (RuntimeException e) {
            return defaultValue;
        }
    }

    public <T> void put(String key, T value) {
        put(key, value, null);
    }

    public <T> void put(String key, T value, String group) {
        SharedPreferences.Editor editor = prefs(group).edit();
        write(editor, key, value);
        // commit writes to disk on the calling thread before returning.
        editor.commit();
    }

    /**
     * Like put, but written to disk in the background.
     */
    public <T> void putAsync(String key, T value) {
        SharedPreferences.Editor editor = prefs(null).edit();
        write(editor, key, value);
        // apply updates memory at once and writes later; this path always uses the default group.
        editor.apply();
    }

    public <T> T get(String key, T defaultValue) {
        return get(key, defaultValue, null);
    }

    public <T> T get(String key, T defaultValue, String group) {
        // Reading through getAll returns the raw stored object, whatever type it was written as,
        // and leaves the conversion to convert.
        return convert(prefs(group).getAll().get(key), defaultValue);
    }

    public <T> T getObject(String key, T defaultValue) {
        return get(key, defaultValue);
    }

    public <T> T getOrDefault(String key, T defaultValue) {
        return get(key, defaultValue);
    }

    public Object getValue(String key, Object defaultValue) {
        return get(key, defaultValue);
    }

    public void setValue(String key, Object value) {
        put(key, value);
    }

    public void putString(String key, String value) {
        put(key, value);
    }

    public String getString(String key, String defaultValue) {
        return get(key, defaultValue);
    }

    public String getStringOrDefault(String key, String defaultValue) {
        return get(key, defaultValue);
    }

    public void putBoolean(String key, boolean value) {
        put(key, value);
    }

    public Boolean getBoolean(String key, Boolean defaultValue) {
        return get(key, defaultValue);
    }

    public void putInt(String key, int value) {
        put(key, value);
    }

    public Integer getInt(String key, Integer defaultValue) {
        return get(key, defaultValue);
    }

    public int getInteger(String key, int defaultValue) {
        // The int default is boxed, so convert never returns null here and unboxing is always
        // possible.
        return get(key, defaultValue);
    }
}
