/*
 * Static lookups of connected-device and account details, used by the cc log header and as Umeng's
 * targetType. The id, lsid and register-type getters each return the literal "disconnected" when
 * their source has no device. getZpLsid reads the account's register login, and getWifiSsid reads
 * the connected session's extras; both fall back to an empty string.
 */
package com.selsarix.tvpi.module.log;

import com.selsarix.runtime.RuntimeManager;
import com.selsarix.smartscreen.connect.ConnectManager;
import com.selsarix.smartsdk.object.ISmartDeviceInfo;
import com.selsarix.tvpi.module.service.api.DeviceIdResolver;

import java.util.Map;

import app.service.ServiceFactory;
import app.service.api.AccountApi;
import remote.api.SmartFacade;
import veldatia.channel.iot.ss.device.Device;
import veldatia.channel.iot.ss.session.Session;

/**
 * 获取连接设备信息，默认进程通过 ConnectManager 获取，其他进程通过 SmartFacade 获取
 */

public class DeviceInfo2 {

    /**
     * In the default process the id is resolved through DeviceIdResolver; elsewhere it is read
     * directly from the deviceId field.
     */
    public static String getDeviceId() {
        if (RuntimeManager.isDefaultProcess()) {
            Device device = ConnectManager.getInstance().getConnectedDevice();
            if (device != null) {
                return DeviceIdResolver.getDeviceId(device);
            } else {
                return "disconnected";
            }
        } else {
            ISmartDeviceInfo deviceInfo = SmartFacade.getDeviceInfo();
            if (deviceInfo != null) {
                return deviceInfo.deviceId;
            } else {
                return "disconnected";
            }
        }
    }

    public static String getZpLsid() {
        try {
            // Any exception, including one from a null register-login object, becomes an empty
            // string.
            return ServiceFactory.getService(AccountApi.class).getRegisterLogin().zpLsid;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Unlike the other getters, this one asks ConnectManager whatever the process. It returns an
     * empty string when there is no session or no "ssid" extra.
     */
    public static String getWifiSsid() {
        Session session = ConnectManager.getInstance().getConnectedSession();
        if (session != null) {
            Map<String, String> extras = session.getExtras();
            // Scans the entries for the "ssid" key; a matching key returns its value even if that
            // value is null.
            for (Map.Entry<String, String> entry : extras.entrySet()) {
                if ("ssid".equals(entry.getKey())) {
                    return entry.getValue();
                }
            }
            return "";
        }
        return "";
    }

    public static String getDeviceLsid() {
        if (RuntimeManager.isDefaultProcess()) {
            Device device = ConnectManager.getInstance().getConnectedDevice();
            if (device != null) {
                return device.getLsid();
            } else {
                return "disconnected";
            }
        } else {
            ISmartDeviceInfo deviceInfo = SmartFacade.getDeviceInfo();
            if (deviceInfo != null) {
                return deviceInfo.lsid;
            } else {
                return "disconnected";
            }
        }
    }

    /**
     * Same lookup pattern as getDeviceId, returning the register type that UmengLogger sends as
     * targetType.
     */
    public static String getZpRegisterType() {
        if (RuntimeManager.isDefaultProcess()) {
            Device device = ConnectManager.getInstance().getConnectedDevice();
            if (device != null) {
                return device.getZpRegisterType();
            } else {
                return "disconnected";
            }
        } else {
            ISmartDeviceInfo deviceInfo = SmartFacade.getDeviceInfo();
            if (deviceInfo != null) {
                return deviceInfo.zpRegisterType;
            } else {
                return "disconnected";
            }
        }
    }

}
