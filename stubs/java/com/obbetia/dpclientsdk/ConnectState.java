// Stand-in for the TV vendor's device-client SDK (com.obbetia.dpclientsdk), which no registry
// serves: the state of a websocket link to the TV.
package com.obbetia.dpclientsdk;

public enum ConnectState {
    CONNECT,
    DISCONNECT,
    ERROR
}
