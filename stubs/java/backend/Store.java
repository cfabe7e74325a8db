/*
 * Stand-in for the app server's database: named in-memory tables of JSON rows keyed by id, with a
 * single id sequence (ids are digit strings because several app beans read them as ints).
 */
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

final class Store {

    private final Map<String, Map<String, JSONObject>> tables = new LinkedHashMap<>();
    private long seq = 1000;

    String newId() {
        return String.valueOf(++seq);
    }

    private Map<String, JSONObject> table(String name) {
        return tables.computeIfAbsent(name, k -> new LinkedHashMap<>());
    }

    /** Stores the row under its idField, giving it a new id when it has none. */
    JSONObject add(String table, String idField, JSONObject row) {
        String id = row.getString(idField);
        if (id == null || id.isEmpty()) {
            id = newId();
            row.put(idField, id);
        }
        table(table).put(id, row);
        return row;
    }

    JSONObject get(String table, String id) {
        return id == null ? null : table(table).get(id);
    }

    JSONObject remove(String table, String id) {
        return table(table).remove(id);
    }

    List<JSONObject> all(String table) {
        return new ArrayList<>(table(table).values());
    }

    List<JSONObject> where(String table, Predicate<JSONObject> p) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject row : table(table).values()) {
            if (p.test(row)) out.add(row);
        }
        return out;
    }

    JSONObject first(String table, Predicate<JSONObject> p) {
        for (JSONObject row : table(table).values()) {
            if (p.test(row)) return row;
        }
        return null;
    }

    /** Newest first: rows keep insertion order, so the reversed list starts with the latest. */
    static List<JSONObject> newestFirst(List<JSONObject> rows) {
        List<JSONObject> out = new ArrayList<>(rows);
        Collections.reverse(out);
        return out;
    }

    /** A shallow copy that can be extended for a reply without touching the stored row. */
    static JSONObject copy(JSONObject row) {
        return row == null ? null : new JSONObject(new LinkedHashMap<>(row));
    }

    static JSONArray array(List<?> items) {
        return new JSONArray(new ArrayList<>(items));
    }
}
