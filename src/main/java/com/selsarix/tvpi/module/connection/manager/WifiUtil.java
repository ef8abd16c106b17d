/*
 * Wraps the system WifiManager in static helpers that check the radio state, switch it on or off,
 * read the current network name and join a network by name and password. Each helper fetches the
 * manager from the application context on every call and shares no state besides the log tag.
 * Joining reuses a saved configuration whose quoted SSID matches, otherwise builds and adds one,
 * then forces a reconnect to that network id. Password detection relies on the capabilities string
 * of scan results, matched to the name after stripping surrounding quotes.
 */
package com.selsarix.tvpi.module.connection.manager;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import java.util.List;

public class WifiUtil {
    private final static String TAG = WifiUtil.class.getSimpleName();

    /**
     * Android 8.0 / 8.1 不支持直接连接wifi
     */
    public static boolean isSupportConnectWifi() {
        boolean isFlag = true;
        // Only the two exact API levels for 8.0 and 8.1 give false; any level older or newer
        // returns true.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O || Build.VERSION.SDK_INT == Build.VERSION_CODES.O_MR1) {
            isFlag = false;
        }
        Log.w(TAG, "isSupportConnectWifi:" + isFlag);
        return isFlag;
    }

    public static boolean isWifiOpen(Context context) {
        WifiManager wifiManager = (WifiManager) context.getApplicationContext()
                .getSystemService(Context.WIFI_SERVICE);
        boolean isFlag = wifiManager.isWifiEnabled();
        Log.w(TAG, "isWifiOpen:"+isFlag);
        return isFlag;
    }

    /**
     * 打开wifi
     */
    public static boolean openWifi(Context context) {
        boolean isSuccess = true;

        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        // Only asks the system when Wi-Fi is off, so an already enabled radio reports success
        // without a call; otherwise the result is whatever setWifiEnabled returns.
        if (!wifiManager.isWifiEnabled()) {
            isSuccess = wifiManager.setWifiEnabled(true);
        }

        Log.w(TAG, "openWifi:"+isSuccess);
        return isSuccess;
    }

    public boolean closeWifi(Context context) {
        boolean isSuccess = true;
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        // Mirrors openWifi: returns true without a call when Wi-Fi is already off.
        if (wifiManager.isWifiEnabled()) {
            isSuccess = wifiManager.setWifiEnabled(false);
        }

        Log.w(TAG, "closeWifi:"+isSuccess);
        return isSuccess;
    }

    public static boolean isConnected(Context context, String ssid) {
        Log.d(TAG, "isConnected: " + ssid);
        boolean isFlag = false;
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        if (wifiInfo != null) {
            //连接中或已连接时比较当前wifi名称
            SupplicantState state = wifiInfo.getSupplicantState();
            // Only states from authentication through completion count, so a network still being
            // joined already counts as connected; a link that is scanning, disconnected or in any
            // other state leaves the result false.
            switch (state) {
                case AUTHENTICATING:
                case ASSOCIATING:
                case ASSOCIATED:
                case FOUR_WAY_HANDSHAKE:
                case GROUP_HANDSHAKE:
                case COMPLETED:
                    // The system reports the SSID wrapped in double quotes, so they are stripped
                    // before an exact, case-sensitive comparison with the plain name given.
                    isFlag = wifiInfo.getSSID().replace("\"", "").equals(ssid);
            }
        }
        Log.w(TAG, "isConnected: " + isFlag);
        return isFlag;
    }

    public static String getConnectWifiSsid(Context context) {
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        String ssid = wifiInfo.getSSID();
        Log.w(TAG, "getConnectWifiSsid:" + ssid);
        // Strips the quotes the system puts around the name and any outer whitespace, so a
        // connection to a network reported as "Home" returns Home.
        return ssid.replace("\"", "").trim();
    }

    public static void connectWifi(Context context, final String wifiSsid, final String wifiPwd) {
        Log.d(TAG, "connectWifi:" + wifiSsid);
        String type;
        // A null or empty password picks an open network; any other password picks WPA with a
        // pre-shared key.
        if (!TextUtils.isEmpty(wifiPwd)) {
            type = "WPA";
        } else {
            type = "OPEN";
        }

        // Saved configurations hold the SSID in quotes, so the name is quoted before matching
        // against them; the password is quoted because a WPA passphrase is given to the
        // configuration in quotes.
        String newSSID = "\"" + wifiSsid + "\"";
        String newPassword = "\"" + wifiPwd + "\"";

        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        // -1 means no id yet; addNetwork also returns -1 when it cannot add the configuration, so
        // the check below covers both cases.
        int netWordId = -1;

        List<WifiConfiguration> existingConfigs = wifiManager.getConfiguredNetworks();
        // The null check on the list ends the loop at once when the manager returns no saved
        // networks; the first entry whose quoted SSID matches wins.
        for (int i = 0; existingConfigs != null && i < existingConfigs.size(); i++) {
            WifiConfiguration existingConfig = existingConfigs.get(i);
            if (existingConfig.SSID == null) {
                continue;
            }
            if (existingConfig.SSID.equals(newSSID)) {
                netWordId = existingConfig.networkId;
                Log.w(TAG, "connectWifi networkId from getConfiguredNetworks:" + existingConfig.networkId);
                break;
            }
        }

        // No saved network matched, so a new one is built from the quoted name and password and
        // registered to obtain an id.
        if (netWordId == -1) {
            WifiConfiguration configuration = createWifiConfiguration(newSSID, newPassword, type);
            netWordId = wifiManager.addNetwork(configuration);
            Log.w(TAG, "connectWifi networkId from addNetwork:" + netWordId);
        }

        if (netWordId != -1) {
            // Disconnects first, then enables the chosen id with the flag that disables the other
            // networks, then reconnects so the device moves to that network.
            wifiManager.disconnect();
            boolean enable = wifiManager.enableNetwork(netWordId, true);
            wifiManager.reconnect();
            Log.w(TAG, "connectWifi enableNetwork:" + enable);

        }
    }

    private static WifiConfiguration createWifiConfiguration(String wifiSsid, String wifiPwd, String type) {
        WifiConfiguration config = new WifiConfiguration();
        // Starts from empty bit sets so only the key management and ciphers chosen below apply.
        config.allowedAuthAlgorithms.clear();
        config.allowedGroupCiphers.clear();
        config.allowedKeyManagement.clear();
        config.allowedPairwiseCiphers.clear();
        config.allowedProtocols.clear();

        config.SSID = wifiSsid;

        // OPEN uses no key management; WEP stores the password as key 0 with the 40-bit WEP group
        // cipher; WPA only sets the pre-shared key. An unknown type leaves a configuration holding
        // just the SSID.
        switch (type) {
            case "OPEN":
                config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
                break;
            case "WEP":
                config.wepKeys[0] = wifiPwd;
                config.wepTxKeyIndex = 0;
                config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
                config.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.WEP40);
                break;
            case "WPA":
                config.preSharedKey = wifiPwd;
                break;
        }

        Log.w(TAG,"createWifiConfiguration: " + config.toString());

        return config;
    }

    public static boolean isWifiHasPassword(String capabilities) {
        Log.d(TAG,"isWifiHasPassword: "+capabilities);
        // A null or empty string counts as no password; otherwise EAP or PSK in upper or lower
        // case marks a secured network, so [WPA2-PSK-CCMP][ESS] gives true while [ESS] gives
        // false.
        boolean isFlag = !TextUtils.isEmpty(capabilities) && (capabilities.contains("EAP") ||
                        capabilities.contains("PSK")||
                        capabilities.contains("eap")||
                        capabilities.contains("psk"));
        Log.w(TAG,"isWifiHasPassword: "+isFlag);
        return isFlag;
    }

    public static boolean isConnectedWifiHasPassword(Context context, String wifiName) {
        Log.d(TAG,"isConnectedWifiHasPassword: "+wifiName);
        //获取WiFi管理器
        WifiManager wifiManager = (WifiManager) context.getApplicationContext()
                .getSystemService(Context.WIFI_SERVICE);
        wifiManager.startScan();
        // Defaults to true, so a name that no scan result matches is treated as protected.
        boolean isWifiHasPwd = true;

        //获取扫描结果
        List<ScanResult> scanResults = wifiManager.getScanResults();
        // Every result is checked and a later match overwrites an earlier one, so when several
        // access points share the name the last one listed decides.
        for (ScanResult scanResult : scanResults) {
            if (trimQuotationMark(scanResult.SSID).equals(trimQuotationMark(wifiName))) {
                isWifiHasPwd = isWifiHasPassword(scanResult.capabilities);
            }
        }

        Log.w(TAG,"isConnectedWifiHasPassword： "+isWifiHasPwd);
        return isWifiHasPwd;
    }

    private static String trimQuotationMark(String string) {
        // Removes one pair of surrounding quotes, so a quoted "Home" becomes Home, and returns
        // names without quotes at both ends unchanged.
        if (string.startsWith("\"") && string.endsWith("\"")) {
            int length = string.length();
            return string.substring(1, length - 1);
        } else {
            return string;
        }
    }

}
