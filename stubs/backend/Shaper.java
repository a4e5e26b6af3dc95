// Stand-in for the app's backend: builds the envelope's data in the shape the app's entity class
// declares (field names read by reflection), filling each field from the stored record whose keys
// match the field name. Lists nothing filled come back empty; other unfilled fields are left out.
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.lang.reflect.GenericArrayType;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.WildcardType;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Builds a JSON reply in the shape of the entity type the app expects, filling it from a stored
 * record. shape() dispatches on the type: lists, maps, envelopes, strings, scalars and enums, and
 * entity classes whose declared fields are read by reflection. Field values are looked up by JSON
 * name, ignoring case, underscores and hyphens.
 */
final class Shaper {

    private static final int MAX_DEPTH = 7;
    /** Field names too common to show that a nested object belongs to a record. */
    private static final Set<String> WEAK = new HashSet<>(Arrays.asList(
            "uid", "userid", "id", "gender", "type", "status", "age", "time", "num", "sex", "icon", "roomid", "typeid"));

    private Shaper() {
    }

    static Object shape(Type type, Object src) {
        return shape(type, src, 0, new int[1]);
    }

    private static Object shape(Type type, Object src, int depth, int[] strong) {
        if (type instanceof WildcardType) {
            type = ((WildcardType) type).getUpperBounds()[0];
        }
        if (type instanceof ParameterizedType) {
            ParameterizedType p = (ParameterizedType) type;
            Class<?> raw = (Class<?>) p.getRawType();
            Type arg = p.getActualTypeArguments().length > 0 ? p.getActualTypeArguments()[0] : Object.class;
            if (Collection.class.isAssignableFrom(raw)) {
                return list(arg, src, depth);
            }
            if (Map.class.isAssignableFrom(raw)) {
                return src instanceof JSONObject ? src : new JSONObject();
            }
            if (raw.getName().equals(Catalog.ENVELOPE)) {
                return envelope(arg, src, depth);
            }
            if (raw.getName().endsWith(".EmojiHttpResponse")) {
                JSONObject meta = new JSONObject();
                meta.put("status", 200);
                meta.put("msg", "");
                JSONObject o = new JSONObject();
                o.put("meta", meta);
                o.put("data", shape(arg, src, depth + 1, new int[1]));
                return o;
            }
            return shape(raw, src, depth, strong);
        }
        if (type instanceof GenericArrayType) {
            return list(((GenericArrayType) type).getGenericComponentType(), src, depth);
        }
        if (!(type instanceof Class)) {
            return src;
        }
        Class<?> c = (Class<?>) type;
        if (c == Object.class || c == JSONObject.class || Map.class.isAssignableFrom(c)) {
            return c == Object.class ? src : (src instanceof JSONObject ? src : new JSONObject());
        }
        if (c.isArray()) {
            return list(c.getComponentType(), src, depth);
        }
        if (Collection.class.isAssignableFrom(c)) {
            return list(Object.class, src, depth);
        }
        if (c.getName().equals(Catalog.ENVELOPE)) {
            return envelope(Object.class, src, depth);
        }
        if (c == String.class || c == CharSequence.class) {
            if (src == null || src instanceof String) {
                return src;
            }
            return src instanceof JSONObject || src instanceof JSONArray ? JSON.toJSONString(src) : String.valueOf(src);
        }
        if (c.isPrimitive() || Number.class.isAssignableFrom(c) || c == Boolean.class || c == Character.class) {
            return scalar(c, src);
        }
        if (c.isEnum()) {
            return src instanceof String ? src : null;
        }
        if (c.getName().startsWith("java.") || c.getName().startsWith("android.")) {
            return src;
        }
        if (!(src instanceof JSONObject) || depth > MAX_DEPTH) {
            return null;
        }
        try {
            return entity(c, (JSONObject) src, depth, strong);
        } catch (LinkageError e) {
            return src; // a class whose fields cannot be read: the record as it is
        }
    }

    private static JSONObject envelope(Type arg, Object src, int depth) {
        JSONObject o = new JSONObject();
        o.put("status", 200);
        o.put("content", "");
        o.put("data", shape(arg, src, depth + 1, new int[1]));
        return o;
    }

    private static JSONArray list(Type element, Object src, int depth) {
        JSONArray out = new JSONArray();
        if (src instanceof List) {
            for (Object item : (List<?>) src) {
                out.add(shape(element, item, depth + 1, new int[1]));
            }
        } else if (src instanceof String && !((String) src).isEmpty() && element == String.class) {
            out.addAll(Arrays.asList(((String) src).split(",")));
        }
        return out;
    }

    private static Object scalar(Class<?> c, Object v) {
        if (v == null) {
            return null;
        }
        boolean bool = c == boolean.class || c == Boolean.class;
        if (v instanceof Boolean) {
            return bool ? v : (Object) ((Boolean) v ? 1 : 0);
        }
        if (v instanceof Number) {
            return bool ? ((Number) v).doubleValue() != 0 : v;
        }
        if (v instanceof String) {
            String s = ((String) v).trim();
            if (bool) {
                return s.equals("true") || s.equals("1");
            }
            try {
                return s.contains(".") ? (Object) Double.parseDouble(s) : (Object) Long.parseLong(s);
            } catch (NumberFormatException e) {
                return null;
            }
        }
        return null;
    }

    private static JSONObject entity(Class<?> c, JSONObject src, int depth, int[] strong) {
        JSONObject out = new JSONObject(true);
        for (Class<?> k = c; k != null && !k.getName().startsWith("java.") && !k.getName().startsWith("android.")
                && !k.getName().startsWith("org.litepal"); k = k.getSuperclass()) {
            for (Field f : k.getDeclaredFields()) {
                int mod = f.getModifiers();
                if (Modifier.isStatic(mod) || Modifier.isTransient(mod) || f.isSynthetic() || out.containsKey(jsonName(f))) {
                    continue;
                }
                String name = jsonName(f);
                Object v = lookup(src, name);
                Type ft = f.getGenericType();
                if (v != null) {
                    Object shaped = shape(ft, v, depth + 1, new int[1]);
                    if (shaped != null) {
                        out.put(name, shaped);
                        if (!WEAK.contains(name.toLowerCase()) && !(shaped instanceof Collection && ((Collection<?>) shaped).isEmpty())) {
                            strong[0]++;
                        }
                    }
                } else if (isList(ft)) {
                    out.put(name, new JSONArray());
                } else if (f.getType().getName().startsWith("com.") && !f.getType().isEnum() && depth < 3 && !src.containsKey(name)) {
                    // a nested part of the same record (e.g. a profile's "basic" block), kept when at
                    // least two of its specific fields come from the record (one the record names as null stays out)
                    int[] inner = new int[1];
                    Object sub = shape(ft, src, depth + 1, inner);
                    // A nested block is kept only when more than one non-WEAK field was filled.
                    // With only "uid" and "id" matching, inner[0] stays 0 and the block is left
                    // out.
                    if (inner[0] > 1) {
                        out.put(name, sub);
                        strong[0] += inner[0];
                    }
                }
            }
        }
        return out;
    }

    private static boolean isList(Type t) {
        Class<?> raw = t instanceof ParameterizedType ? (Class<?>) ((ParameterizedType) t).getRawType()
                : t instanceof Class ? (Class<?>) t : null;
        return t instanceof GenericArrayType || (raw != null && (raw.isArray() || Collection.class.isAssignableFrom(raw)));
    }

    static Object lookup(JSONObject src, String name) {
        if (src.containsKey(name)) {
            return src.get(name);
        }
        String want = plain(name);
        for (Map.Entry<String, Object> e : src.entrySet()) {
            if (plain(e.getKey()).equals(want)) {
                return e.getValue();
            }
        }
        return null;
    }

    private static String plain(String s) {
        return s.replace("_", "").replace("-", "").toLowerCase();
    }

    private static String jsonName(Field f) {
        for (Annotation a : f.getAnnotations()) {
            String n = a.annotationType().getSimpleName();
            Object v = Catalog.value(a, n.equals("JSONField") ? "name" : "value");
            if ((n.equals("JSONField") || n.equals("SerializedName")) && v instanceof String && !((String) v).isEmpty()) {
                return (String) v;
            }
        }
        return f.getName();
    }
}
