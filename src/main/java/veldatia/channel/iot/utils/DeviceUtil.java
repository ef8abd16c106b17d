/*
 * Finds this device's IPv4 address by walking its network interfaces.
 */
package veldatia.channel.iot.utils;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

public class DeviceUtil {

    /**
     * The IPv4 address this device has on its network (not the loopback one), or "" with none.
     */
    public static String getOutNetIPAddress() {
        try {
            // Takes the first IPv4 address of the first interface that is up and not loopback, in
            // the order the system lists them. Any exception ends the search with empty text.
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (!networkInterface.isUp() || networkInterface.isLoopback()) {
                    continue;
                }
                for (InetAddress address : Collections.list(networkInterface.getInetAddresses())) {
                    if (address instanceof Inet4Address && !address.isLoopbackAddress()) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
}
