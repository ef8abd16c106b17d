/*
 * Holds a typed, versioned set of string key/value pairs and converts it to and from a JSON
 * string. encode and decode are paired: encode writes the version as a string and the values map
 * as nested JSON text, and decode reads both back in that same form. get, put, clear and encode
 * lock on the instance, while decode builds a new object from scratch.
 */
package veldatia.runtime.h5.remotectrl;

import java.io.Serializable;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class State implements Serializable {

    public String type;
    public int version;
    /**
     * Insertion-ordered, so iteration follows the order in which entries were put.
     */
    public final Map<String, String> values = new LinkedHashMap<>();

    public static final String KEY_TYPE = "type";
    public static final String KEY_VERSION = "version";
    public static final String KEY_VALUES = "values";

    public State() {
    }

    public final String getType() {
        return type;
    }

    public final int getVersion() {
        return version;
    }

    public final synchronized String get(String key) {
        return values.get(key);
    }

    public final Map<String, String> getValues() {
        return values;
    }

    /**
     * Copies the other state's entries into this state's own map, so later puts on either one do
     * not affect the other.
     */
    State(State state) {
        this.type = state.type;
        this.version = state.version;
        this.values.putAll(state.values);
    }

    State(String type, int version) {
        this.type = type;
        this.version = version;
    }

    State(String type, int version, Map<String, String> values) {
        this.type = type;
        this.version = version;
        this.values.putAll(values);
    }

    public final synchronized String encode() {
        try {
            JSONObject valuesObj = new JSONObject(values);//将data的键值对转换为json
            JSONObject objRet = new JSONObject();//最外层大json
            objRet.put(KEY_TYPE, type);
            // Example: type "t", version 2 and values {a=1} give an object whose version field is
            // the string "2" and whose values field is the string {"a":"1"}, not a nested object.
            objRet.put(KEY_VERSION, String.valueOf(version));
            objRet.put(KEY_VALUES, valuesObj.toString());

            return objRet.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Reached only when building the JSON throws, so callers get null instead of an exception.
        return null;
    }

    public static State decode(String obj) {

        try {
            JSONObject objRet = new JSONObject(obj);
            String type = objRet.getString(KEY_TYPE);
            // A non-numeric version string throws here and, like any parse failure below, makes
            // decode return null.
            int version = Integer.valueOf(objRet.getString(KEY_VERSION));
            String values = objRet.getString(KEY_VALUES);
            JSONObject valuesJson = new JSONObject(values);

            Iterator<String> it = valuesJson.keys();

            Map<String, String> values1 = new LinkedHashMap<>();
            // Entries are copied in the order the parsed object's keys iterate.
            while (it.hasNext()) {
                String next = it.next();
                values1.put(next, valuesJson.getString(next));
            }

            State state = new State(type, version, values1);
            return state;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public final synchronized void put(String key, String value) {
        values.put(key, value);
    }

    public final synchronized void clear() {
        values.clear();
    }

}
