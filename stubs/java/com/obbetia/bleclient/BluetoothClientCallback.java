// Stand-in for the device vendor's BLE client SDK (com.obbetia.bleclient), which no registry
// serves: the states of the link to a device.
package com.obbetia.bleclient;

public interface BluetoothClientCallback {

    enum DeviceState {
        SCANING,
        CONNECTING,
        CONNECTED,
        FAILED,
        BLE_DISABLE,
        LOCATION_PERMISSION
    }
}
