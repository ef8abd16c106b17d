package com.selsarix.smartscreen.data.channel.events;

import veldatia.channel.iot.ss.device.Device;

/**
 * A connection to a device came up (isConnected) or did not.
 */
public class ConnectEvent {

    public Device device;
    public boolean isConnected;

    public ConnectEvent(Device device, boolean isConnected) {
        this.device = device;
        this.isConnected = isConnected;
    }

    @Override
    public String toString() {
        return "ConnectEvent{device=" + device + ", isConnected=" + isConnected + '}';
    }
}
