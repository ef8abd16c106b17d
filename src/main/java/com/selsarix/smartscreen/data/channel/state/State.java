/*
 * Versioned string key-value record that travels as a JSON string. encode writes the type, the
 * version and the values map, and the static decode rebuilds a plain State from that string.
 * Subclasses such as AppState build on the package-private constructors and read and write entries
 * through put and get. encode and the mutators synchronize on the instance, so a concurrent put
 * cannot interleave with encoding.
 */
package com.selsarix.smartscreen.data.channel.state;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class State {
    public final static String KEY_TYPE = "type";
    public final static String KEY_VERSION = "version";
    public final static String KEY_VALUES = "values";

    private final String type;
    private final int version;
    /**
     * LinkedHashMap keeps entries in insertion order; keys and values are both strings.
     */
    private final Map<String, String> values = new LinkedHashMap<>();

    State(String type, int version) {
        this.type = type;
        this.version = version;
    }

    State(State state) {
        this.type = state.type;
        this.version = state.version;
        this.values.putAll(state.values);
    }

    State(String type, int version, Map<String, String> values) {
        this.type = type;
        this.version = version;
        this.values.putAll(values);
    }

    /**
     * The values map is serialized first and then stored as a string, so the output nests escaped
     * JSON text. For an AppState with pkgName "p" the result looks like
     * {"type":"app","version":"1","values":"{\"pkgName\":\"p\"}"}. The version is written as a
     * string too, and a JSONException yields null.
     */
    public final synchronized String encode() {
        try {
            JSONObject vals = new JSONObject(values);
            JSONObject obj = new JSONObject();
            obj.put(KEY_TYPE, type);
            obj.put(KEY_VERSION, String.valueOf(version));
            obj.put(KEY_VALUES, vals.toString());
            return obj.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Reverses encode by parsing the outer object, converting the version string with
     * Integer.valueOf and parsing the nested values string a second time. Any failure, such as a
     * missing key, malformed JSON or a non-numeric version, is caught and returns null, so callers
     * must check for null.
     */
    public static State decode(String stateInfo) {
        try {
            JSONObject obj = new JSONObject(stateInfo);
            String type = obj.getString(KEY_TYPE);
            int version = Integer.valueOf(obj.getString(KEY_VERSION));
            String vals = obj.getString(KEY_VALUES);
            JSONObject values = new JSONObject(vals);
            Iterator<String> keys = values.keys();
            Map<String, String> dic = new LinkedHashMap<>();
            while (keys.hasNext()) {
                String key = keys.next();
                dic.put(key, values.getString(key));
            }

            return new State(type, version, dic);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public final synchronized void clear() {
        values.clear();
    }

    public final synchronized void put(String key, String value) {
        values.put(key, value);
    }

    public final synchronized String get(String key) {
        return values.get(key);
    }

    public final int getVersion() {
        return version;
    }

    public final String getType() {
        return type;
    }

    /**
     * Hands out the backing map itself, so changes made through it alter this state directly and
     * skip the synchronized methods.
     */
    public final Map<String, String> getValues() {
        return values;
    }

}
