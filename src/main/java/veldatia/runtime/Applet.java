/*
 * Splits an applet uri into fields: the scheme becomes type, the authority id and the path target.
 * The query keys params and runtime are parsed from JSON into string maps, icon and name become
 * strings, and every other key lands in extMap. Only UriParser.parse sets these fields, so an
 * Applet built any other way has all of them null.
 */
package veldatia.runtime;

import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * An applet as an uri names it: type://id/target?params={json}&runtime={json}&icon="..."&name="..."
 * plus any other query keys (the ext map). This is the form NpAppletStarter writes; a plain uri
 * such as "np://com.selsarix.smart.localpicture/index" parses too.
 */
public class Applet {
    /** The types run as H5 pages: the uri itself is the page's address. */
    public static final List<String> APPLET_H = Arrays.asList("http", "https");

    private static final String KEY_PARAMS = "params";
    private static final String KEY_RUNTIME = "runtime";
    private static final String KEY_ICON = "icon";
    private static final String KEY_NAME = "name";

    private Uri uri;
    private String type;
    private String id;
    private String target;
    private String icon;
    private String name;
    private Map<String, String> params;
    private Map<String, String> runtime;
    /**
     * Keeps extra query keys in the order the query lists them; it is never null, only empty when
     * the uri has no other keys.
     */
    private final Map<String, String> extMap = new LinkedHashMap<>();

    public Uri getUri() {
        return uri;
    }

    public String getType() {
        return type;
    }

    public String getId() {
        return id;
    }

    public String getTarget() {
        return target;
    }

    public String getIcon() {
        return icon;
    }

    public String getName() {
        return name;
    }

    public Map<String, String> getAllParams() {
        return params;
    }

    public String getParams(String key) {
        return params == null ? null : params.get(key);
    }

    public Map<String, String> getAllRuntime() {
        return runtime;
    }

    public String getRuntime(String key) {
        return runtime == null ? null : runtime.get(key);
    }

    public Map<String, String> getExtMap() {
        return extMap;
    }

    public static class UriParser {
        public static Applet parse(Uri uri) {
            Applet applet = new Applet();
            applet.uri = uri;
            // A null uri still yields an Applet, with every field null except the empty extMap.
            if (uri == null) {
                return applet;
            }
            applet.type = uri.getScheme();
            applet.id = uri.getAuthority();
            applet.target = uri.getPath();
            // An opaque uri such as mailto:someone has no authority, path or readable query, so
            // only its scheme is kept; Uri would throw if asked for its query names.
            if (!uri.isHierarchical()) {
                return applet;
            }
            for (String key : uri.getQueryParameterNames()) {
                // Returns the first decoded value of the key, so for ?a=1&a=2 extMap gets a=1.
                String value = uri.getQueryParameter(key);
                if (KEY_PARAMS.equals(key)) {
                    applet.params = parseMap(value);
                } else if (KEY_RUNTIME.equals(key)) {
                    applet.runtime = parseMap(value);
                } else if (KEY_ICON.equals(key)) {
                    applet.icon = parseString(value);
                } else if (KEY_NAME.equals(key)) {
                    applet.name = parseString(value);
                } else {
                    applet.extMap.put(key, value);
                }
            }
            return applet;
        }

        private static Map<String, String> parseMap(String json) {
            // Missing, empty or unparsable JSON all give null rather than an empty map, and
            // getParams and getRuntime then answer null for every key.
            if (TextUtils.isEmpty(json)) {
                return null;
            }
            try {
                return JSON.parseObject(json, new TypeReference<HashMap<String, String>>() {
                });
            } catch (Exception e) {
                return null;
            }
        }

        /** A JSON string as NpAppletStarter writes it, or the plain text. */
        private static String parseString(String value) {
            // Only a value wrapped in double quotes is parsed as JSON, so a quoted name comes back
            // without its quotes, and a quoted value that is not valid JSON comes back with them.
            // The length check keeps a lone quote, which both starts and ends with a quote, from
            // being parsed.
            if (value != null && value.length() >= 2 && value.startsWith("\"") && value.endsWith("\"")) {
                try {
                    return JSON.parseObject(value, String.class);
                } catch (Exception e) {
                    return value;
                }
            }
            return value;
        }
    }
}
