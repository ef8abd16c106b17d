/*
 * Typed view over State for the "app" type at version 1. It keeps the package name, class name and
 * client ID as string entries under the keys pkgName, className and clientID. The copying
 * constructor wraps any State, such as one from State.decode, and keeps its type and version
 * without checking that the type is "app".
 */
package com.selsarix.smartscreen.data.channel.state;

public class AppState extends State {

    public static final String TYPE = "app";
    public static final int VERSION = 1;

    private static final String KEY_PACKAGE_NAME = "pkgName";
    private static final String KEY_CLASS_NAME = "className";
    private static final String KEY_CLIENT_ID = "clientID";


    public AppState() {
        super(TYPE, VERSION);
    }

    public AppState(State state) {
        super(state);
    }

    public void setPkgName(String pkgName) {
        put(KEY_PACKAGE_NAME, pkgName);
    }

    public void setClassName(String className) {
        put(KEY_CLASS_NAME, className);
    }

    /**
     * Returns null when the entry was never set; the same holds for the other getters.
     */
    public String getPkgName() {
        return get(KEY_PACKAGE_NAME);
    }

    public String getClassName() {
        return get(KEY_CLASS_NAME);
    }

    public void setClientID(String clientID){
        put(KEY_CLIENT_ID,clientID);
    }

    public String getClientID(){
        return get(KEY_CLIENT_ID);
    }

}
