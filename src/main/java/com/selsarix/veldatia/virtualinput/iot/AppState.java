/*
 * A State of type "app", version 1, that stores client id, class name and package name under fixed
 * keys. The getters return null for keys that were never set. The copy constructor keeps the
 * source's own type and version instead of forcing "app" and 1.
 */
package com.selsarix.veldatia.virtualinput.iot;

public class AppState extends State {
    public final static String TYPE = "app";
    public final static int VERSION = 1;

    public AppState() {
        super(TYPE, VERSION);
    }

    public AppState(State state) {
        super(state);
    }

    private static final String KEY_CLIENT_ID = "clientID";
    private static final String KEY_CLASS_NAME = "className";
    private static final String KEY_PKG_NAME = "pkgName";

    public String getClassName() {
        return get(KEY_CLASS_NAME);
    }

    public String getClientID() {
        return get(KEY_CLIENT_ID);
    }

    public String getPkgName() {
        return get(KEY_PKG_NAME);
    }

    public void setClassName(String name) {
        put(KEY_CLASS_NAME, name);
    }

    public void setClientID(String id) {
        put(KEY_CLIENT_ID, id);
    }

    public void setPkgName(String name) {
        put(KEY_PKG_NAME, name);
    }


}
