/*
 * Static holder for a single IDeviceInfoFetch, set and read globally; it is null until setFetch is
 * called.
 */
package veldatia.channel.iot.ss.server.data.log;

public class DeviceInfoHelper {
    private static IDeviceInfoFetch fetch;

    public static IDeviceInfoFetch getFetch() {
        return fetch;
    }

    public static void setFetch(IDeviceInfoFetch fetch) {
        DeviceInfoHelper.fetch = fetch;
    }
}
