/*
 * Passes the channel name "ss-browser-control-client" to SensorClientChannelService through the
 * constructor, with no other behavior of its own.
 */
package com.selsarix.veldatia.virtualinput.sensor.browser;

import veldatia.sensor.client.SensorClientChannelService;

public class BrowserControlChannelService extends SensorClientChannelService {

    public BrowserControlChannelService() {
        super("ss-browser-control-client");
    }
}
