/*
 * Passes the channel name "ss-pic-control-client" to SensorClientChannelService through the
 * constructor, with no other behavior of its own.
 */
package com.selsarix.veldatia.virtualinput.sensor.pic;

import veldatia.sensor.client.SensorClientChannelService;

public class PictureControlMobileChannelService extends SensorClientChannelService {

    public PictureControlMobileChannelService() {
        super("ss-pic-control-client");
    }

}
