/*
 * Passes the channel name "ss-browser-mouse-client" to SensorClientChannelService through the
 * constructor, with no other behavior of its own.
 */
package com.selsarix.veldatia.virtualinput.sensor.browser;

import veldatia.sensor.client.SensorClientChannelService;

public class BrowserMouseChannelService extends SensorClientChannelService {

    public BrowserMouseChannelService() {
        super("ss-browser-mouse-client");
    }
}
