// Stand-in for the app's backend: the in-memory store, records per kind (user, room, dynamic,
// gift, red packet, family, union, ...) with id assignment. Nothing is preloaded.
package backend;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

final class Store {

    private final Map<String, Map<String, JSONObject>> kinds = new LinkedHashMap<>();
    private long nextId = 100000;

    synchronized String newId() {
        return String.valueOf(++nextId);
    }

    /** Adds a record, giving it an "id" when it has none; returns it. */
    synchronized JSONObject add(String kind, JSONObject record) {
        if (record.getString("id") == null) {
            record.put("id", newId());
        }
        record.putIfAbsent("createTime", System.currentTimeMillis());
        kinds.computeIfAbsent(kind, k -> new LinkedHashMap<>()).put(record.getString("id"), record);
        return record;
    }

    synchronized JSONObject get(String kind, Object id) {
        Map<String, JSONObject> m = kinds.get(kind);
        return m == null || id == null ? null : m.get(String.valueOf(id));
    }

    synchronized JSONObject remove(String kind, Object id) {
        Map<String, JSONObject> m = kinds.get(kind);
        return m == null || id == null ? null : m.remove(String.valueOf(id));
    }

    /** All records of a kind, oldest first. */
    synchronized List<JSONObject> all(String kind) {
        Map<String, JSONObject> m = kinds.get(kind);
        return m == null ? new ArrayList<>() : new ArrayList<>(m.values());
    }

    /** Records of a kind whose fields equal the given key/value pairs (values compared as strings). */
    synchronized List<JSONObject> where(String kind, Object... pairs) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject r : all(kind)) {
            boolean ok = true;
            for (int i = 0; i + 1 < pairs.length; i += 2) {
                Object v = r.get(String.valueOf(pairs[i]));
                ok &= v != null && Objects.equals(String.valueOf(v), String.valueOf(pairs[i + 1]));
            }
            if (ok) {
                out.add(r);
            }
        }
        return out;
    }

    synchronized JSONObject first(String kind, Object... pairs) {
        List<JSONObject> l = where(kind, pairs);
        return l.isEmpty() ? null : l.get(0);
    }

    /** The settings a user saved under a topic (created empty on first use). */
    synchronized JSONObject settings(Object uid, String topic) {
        String id = uid + ":" + topic;
        JSONObject s = get("settings", id);
        if (s == null) {
            s = new JSONObject(true);
            s.put("id", id);
            kinds.computeIfAbsent("settings", k -> new LinkedHashMap<>()).put(id, s);
        }
        return s;
    }
}
