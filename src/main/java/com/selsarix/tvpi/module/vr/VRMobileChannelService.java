/*
 * Channel service registered under the name client-sensor-vr, which VROpenGLActivity's client also
 * uses.
 */
package com.selsarix.tvpi.module.vr;

import veldatia.sensor.client.SensorClientChannelService;

public class VRMobileChannelService extends SensorClientChannelService {

    public VRMobileChannelService() {
        super("client-sensor-vr");
    }

}
