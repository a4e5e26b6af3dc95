/*
 * A process-wide key-value map reached through static methods. Null keys and null values are never
 * stored, so a missing key and a null entry read the same way. The typed getters return false, ""
 * or the caller's default when the entry is missing or holds another type, because the
 * ClassCastException is caught.
 */
package app.util;

import java.util.HashMap;

 public class StaticStore {

	public static HashMap<Object, Object> cache = new HashMap<Object, Object>();

	public static void put(Object key, Object value) {
		// Passing a null value leaves any existing entry for the key in place rather than removing
		// it.
		if ((key != null) && (value != null)) {
			cache.put(key, value);
		}
	}

	public static Object get(Object key) {
		if ((key != null) && (cache != null)) {
			try {
				return cache.get(key);
			} catch (Exception e) {
			}
		}
		return null;
	}

	public static boolean getBoolean(Object key) {
		if ((key != null) && (cache != null)) {
			try {
				// A stored value that is not a Boolean makes the cast throw, and the catch turns
				// this into false.
				if (cache.get(key) != null)
					return (Boolean) cache.get(key);
				else
					return false;
			} catch (Exception e) {
			}
		}
		return false;
	}

	public static String getString(Object key) {
		if ((key != null) && (cache != null)) {
			try {
				if (cache.get(key) != null)
					return (String) cache.get(key);
				else
					return "";
			} catch (Exception e) {
			}
		}
		return "";
	}
	
	public static Object getOrDefault(Object key, Object defaultValue) {
		if ((key != null) && (cache != null)) {
			try {
				if (cache.get(key) != null) {
					return cache.get(key);
				} else {
					return defaultValue;
				}
			} catch (Exception e) {
			}
		}
		return defaultValue;
	}

	public static Object remove(Object key) {
		if ((key != null) && (cache != null)) {
			try {
				return cache.remove(key);
			} catch (Exception e) {
			}
		}
		return null;
	}
}
