// Stand-in for the TV vendor's device-client SDK (com.obbetia.dpclientsdk), which no registry
// serves: what the TV's websocket says back.
package com.obbetia.dpclientsdk;

public interface ResponseCallback {
    void onConnectState(ConnectState state);

    void onCommand(String text);

    void onCommand(byte[] bytes);

    void ping(String msg);

    void pong(String msg);
}
