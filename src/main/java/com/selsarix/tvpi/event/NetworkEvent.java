package com.selsarix.tvpi.event;

/**
 * Posted on EventBus when the phone's network or its Wi-Fi hotspot changes; the receivers ask the
 * device list again.
 */
public class NetworkEvent {
}
