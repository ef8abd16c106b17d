/*
 * Integer codes for connection states, from no link up to combined P2P and SSE links.
 */
package com.selsarix.smartscreen.connect;

public @interface ConnectStateDef {
    int CONNECT_NOTHING = 0;
    int CONNECT_SSE = 1;
    int CONNECT_LOCAL = 2;
    int CONNECT_BOTH = 3;
    int CONNECT_P2P_SAME_WIFI = 4;
    int CONNECT_P2P_SSE_SAME_WIFI = 5;
    int CONNECT_P2P_DIFF_WIFI = 6;
    int CONNECT_P2P_SSE_DIFF_WIFI = 7;
}
