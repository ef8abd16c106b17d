/*
 * Carries out Wi-Fi scanning and connecting through ApiCompat command strings, and reads the
 * connected SSID from WifiManager. A scan registers a callback on ApiCompat and then sends the
 * start-scan command. Results come back through handleWifiList, which rebuilds the items from
 * strings and calls onWifiScanned. Both connect methods scan first, look up the target SSID in the
 * results, and send a serialized item with the password filled in, so a network missing from that
 * scan is never connected.
 */
package veldatia.sal.impl.ccos.network;

import android.content.Context;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;
import android.util.Log;

import com.obbetia.framework.skysdk.util.SkyObjectByteSerialzie;
import com.tianci.net.data.SkyIpInfo;
import com.tianci.net.data.SkyWifiAPItem;
import com.tianci.net.data.SkyWifiAPStaticItem;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import veldatia.sal.impl.ccos.utils.ApiCompat;
import veldatia.sal.network.IpInfo;
import veldatia.sal.network.wifi.CCWifiItem;
import veldatia.sal.network.wifi.CCWifiStaticItem;

public class WifiCompat4 {
    private static final String TAG = "SAL-Ccos-WifiCompat4";

    static void scanWifi(final WifiImpl.WifiScanCallbackWrapper wifiScanCallback) {
        // The callback is registered before the scan command is sent, so it is in place when the
        // list is delivered.
        ApiCompat.getInstance().setWifiScanCallback(wifiScanCallback);
        ApiCompat.getInstance().execCmdSS("TC_NETWORK_CMD_WIFI_START_SCAN_WIFI_INFO_LIST");

    }

    static void connectWifi(final CCWifiItem wifiItem) {
        // The wrapper is built with null because this override handles the scan result itself.
        scanWifi(new WifiImpl.WifiScanCallbackWrapper(null) {
            @Override
            public void onWifiScanned(List<SkyWifiAPItem> aps) {
                if (null == aps || aps.isEmpty()) {
                    return;
                }
                // A null item or SSID ends the method silently, without sending any command.
                if (null == wifiItem || null == wifiItem.ssid) {
                    return;
                }
                for (SkyWifiAPItem apItem : aps) {
                    // Matching is exact and case-sensitive. The first access point with the SSID
                    // wins, and the method returns at once.
                    if (wifiItem.ssid.equals(apItem.ssid)) {
                        // The scanned item itself is changed to carry the password before it is
                        // serialized into the connect command.
                        apItem.pwd = wifiItem.pwd;
                        Log.d(TAG, "connectWifi item=" + apItem);
                        ApiCompat.getInstance().execCmdSS(
                                "TC_NETWORK_CMD_WIFI_CONNECT_BY_DHCP",
                                SkyObjectByteSerialzie.toBytes(apItem));
                        return;
                    }
                }
            }
        });
    }

    static void connectWifiByStatic(final CCWifiStaticItem wifiItem) {
        scanWifi(new WifiImpl.WifiScanCallbackWrapper(null) {
            @Override
            public void onWifiScanned(List<SkyWifiAPItem> aps) {
                if (null == aps || aps.isEmpty()) {
                    return;
                }
                if (null == wifiItem) {
                    return;
                }
                CCWifiItem ccWifiItem = wifiItem.getWifiAPItem();
                IpInfo ccIpInfo = wifiItem.getIpInfo();
                if (ccWifiItem == null || ccIpInfo == null) {
                    Log.e(TAG, "connectWifiByStatic CCWifiStaticItem of CCWifiItem or IpInfo is null");
                    return;
                }
                if (null == ccWifiItem.ssid) {
                    return;
                }
                // The static IP settings, mac included, are copied field by field from the
                // caller's IpInfo into the native type.
                SkyWifiAPStaticItem staticItem = new SkyWifiAPStaticItem();
                SkyIpInfo skyIpInfo = new SkyIpInfo();
                skyIpInfo.dns0 = ccIpInfo.getDns0();
                skyIpInfo.dns1 = ccIpInfo.getDns1();
                skyIpInfo.gateway = ccIpInfo.getGateway();
                skyIpInfo.mac = ccIpInfo.getMac();
                skyIpInfo.ip = ccIpInfo.getIp();
                skyIpInfo.netmask = ccIpInfo.getNetmask();
                staticItem.setIpInfo(skyIpInfo);
                for (SkyWifiAPItem apItem : aps) {
                    if (ccWifiItem.ssid.equals(apItem.ssid)) {
                        apItem.pwd = ccWifiItem.pwd;
                        staticItem.setWifiAPItem(apItem);
                        Log.d(TAG, "connectWifiByStatic staticItem=" + staticItem);
                        ApiCompat.getInstance().execCmdSS(
                                "TC_NETWORK_CMD_WIFI_CONNECT_BY_STATIC",
                                SkyObjectByteSerialzie.toBytes(staticItem));
                        // Stops at the first matching SSID; if none matches, no command is sent.
                        break;
                    }
                }
            }
        });
    }

    static CCWifiItem getWifiInfo(Context context) {
        // Never returns null. The SSID stays null when WifiManager is unavailable or no saved
        // configuration has the current id, and becomes "" when connection info is null.
        WifiManager wifiManager = (WifiManager)context.getSystemService(Context.WIFI_SERVICE);
        CCWifiItem item = new CCWifiItem();
        if (wifiManager != null) {
            WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            if (wifiInfo == null) {
                item.ssid = "";
                return item;
            }

            Log.d(TAG, "getWifiInfo name=" + wifiInfo.getSSID());
            // The SSID is looked up in the saved configurations by network id; getSSID is used
            // only when that list is null or empty.
            int nowWiFiId = wifiInfo.getNetworkId();

            List<WifiConfiguration> list = wifiManager.getConfiguredNetworks();
            if(list != null && list.size() > 0) {
                Iterator iterator = list.iterator();

                while(iterator.hasNext()) {
                    WifiConfiguration config = (WifiConfiguration)iterator.next();
                    if(config.networkId == nowWiFiId) {
                        String ssid = config.SSID;
                        // All double quotes are stripped, so a configured SSID of "\"Home\""
                        // becomes "Home".
                        item.ssid = TextUtils.isEmpty(ssid) ? "" : ssid.replaceAll("\"", "");
                        break;
                    }
                }
            } else {
                item.ssid = TextUtils.isEmpty(wifiInfo.getSSID()) ? "" : wifiInfo.getSSID().replaceAll("\"", "");
            }
        }

        return item;
    }


    public static void handleWifiList(WifiImpl.WifiScanCallbackWrapper scanCallback, byte[] bytes) {
        // The bytes are deserialized as a list of strings. A null or empty result is reported as
        // onWifiScanned(null), not as an empty list.
        List<String> wifiStrList = SkyObjectByteSerialzie.toObject(bytes, List.class);
        if (null == wifiStrList || wifiStrList.isEmpty()) {
            scanCallback.onWifiScanned(null);
            return;
        }
        List<SkyWifiAPItem> wifiList = new ArrayList<>(wifiStrList.size());
        Log.d(TAG, "handleWifiList size=" + wifiStrList.size());
        for (String wifiStr : (List<String>) wifiStrList) {
            // Each string is parsed by the access point item's constructor, keeping the scan
            // order.
            SkyWifiAPItem apItem = new SkyWifiAPItem(wifiStr);
            wifiList.add(apItem);
        }
        scanCallback.onWifiScanned(wifiList);
    }
}
