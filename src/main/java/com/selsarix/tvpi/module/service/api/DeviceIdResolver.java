package com.selsarix.tvpi.module.service.api;

import android.text.TextUtils;

import veldatia.channel.iot.ss.device.Device;
import veldatia.channel.iot.ss.device.RobotDeviceInfo;
import veldatia.channel.iot.ss.device.TVDeviceInfo;

/**
 * The id a device is logged and served under: a TV's activation id, a robot's device id, else
 * its lsid.
 */
public final class DeviceIdResolver {

    private DeviceIdResolver() {
    }

    public static String getDeviceId(Device device) {
        if (device == null) {
            return null;
        }
        Object info = device.getInfo();
        String id = null;
        if (info instanceof TVDeviceInfo) {
            id = ((TVDeviceInfo) info).activeId;
        } else if (info instanceof RobotDeviceInfo) {
            id = ((RobotDeviceInfo) info).getDeviceId();
        }
        return TextUtils.isEmpty(id) ? device.getLsid() : id;
    }
}
