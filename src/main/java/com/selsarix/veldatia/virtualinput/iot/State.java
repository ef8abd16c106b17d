/*
 * Holds a typed, versioned map of strings that encodes to JSON and decodes back. encode writes
 * type, version as a string, and values as a nested JSON string; decode reads that same shape.
 * Both return null on failure. put, get, clear and encode lock on the instance, but getValues
 * returns the map itself, so changes made through it alter the state directly.
 */
package com.selsarix.veldatia.virtualinput.iot;

import java.io.Serializable;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class State implements Serializable {

    /**
     * The constructors are package-private, so only code in this package, such as AppState, builds
     * states directly; code elsewhere gets them through decode.
     */
    State(String type, int version) {
        this.type = type;
        this.version = version;
    }

    State(String type, int version, Map<String, String> values) {
        this.type = type;
        this.version = version;
        // The entries are copied into this state's own map, so later changes to the passed map do
        // not show here.
        this.values.putAll(values);
    }

    State(State state) {
        this.type = state.type;
        this.version = state.version;
        this.values.putAll(state.values);
    }

    private String type;
    private int version;
    /**
     * LinkedHashMap keeps insertion order, so iteration follows the order keys were first put.
     */
    private Map<String, String> values = new LinkedHashMap<>();

    public static final String KEY_TYPE = "type";
    public static final String KEY_VERSION = "version";
    public static final String KEY_VALUES = "values";

    public synchronized String encode() {
        try {
            JSONObject raw = new JSONObject(values);
            JSONObject jo = new JSONObject();
            jo.put(KEY_TYPE, type);
            // Writing version as a string matches decode's getString and Integer.valueOf. An
            // AppState with only a client id encodes like
            // {"type":"app","version":"1","values":"{\"clientID\":\"x\"}"}.
            jo.put(KEY_VERSION, String.valueOf(version));
            jo.put(KEY_VALUES, raw.toString());
            return jo.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static State decode(String raw) {
        try {
            JSONObject jo = new JSONObject(raw);
            String type = jo.getString(KEY_TYPE);
            int version = Integer.valueOf(jo.getString(KEY_VERSION));
            String tmp = jo.getString(KEY_VALUES);
            JSONObject _jo = new JSONObject(tmp);
            Iterator<String> iterator = _jo.keys();
            Map<String, String> map = new LinkedHashMap<>();
            while (iterator.hasNext()) {
                String key = iterator.next();
                String value = _jo.getString(key);
                map.put(key, value);
            }
            // The result is always a plain State, never a subclass; wrap it, for example in new
            // AppState(state), for typed getters.
            return new State(type, version, map);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public String getType() {
        return type;
    }

    public int getVersion() {
        return version;
    }

    public synchronized void put(String key, String value) {
        values.put(key, value);
    }

    public synchronized String get(String key) {
        return values.get(key);
    }

    public synchronized void clear() {
        values.clear();
    }

    public Map<String, String> getValues() {
        return values;
    }

}
