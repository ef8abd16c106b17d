/*
 * Event carrying one open flag, false by default, set by constructor.
 */
package com.selsarix.tvpi.event;

public class OpenDeviceSubscribeEvent {
    public boolean isOpen = false;

    public OpenDeviceSubscribeEvent(boolean isOpen) {
        this.isOpen = isOpen;
    }
}
