/*
 * Passes the channel name "ss-doc-control-client" to SensorClientChannelService through the
 * constructor, with no other behavior of its own.
 */
package com.selsarix.veldatia.virtualinput.sensor.doc;

import veldatia.sensor.client.SensorClientChannelService;

public class DocControlMobileChannelService extends SensorClientChannelService {

    public DocControlMobileChannelService() {
        super("ss-doc-control-client");
    }
}
