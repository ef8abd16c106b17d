/*
 * Adapts the wifi interface to the platform's wifi service. On every call it checks the OS major
 * version: version 4 and older go through WifiCompat4, and newer versions go through
 * WifiSystemApi. Items are copied field by field between CCWifiItem and SkyWifiAPItem in both
 * directions, and static-IP requests also convert the IP settings. Scan results come back through
 * a wrapper callback, which converts each item before handing the list to the caller.
 */
package veldatia.sal.impl.ccos.network;

import android.content.Context;

import com.lib.api.system.WifiSystemApi;

import com.tianci.net.data.SkyIpInfo;
import com.tianci.net.data.SkyWifiAPItem;
import com.tianci.net.data.SkyWifiAPStaticItem;
import com.tianci.system.callback.SystemWifiScanCallback;

import java.util.ArrayList;
import java.util.List;

import veldatia.sal.impl.ccos.CCOS;
import veldatia.sal.network.IpInfo;
import veldatia.sal.network.wifi.CCWifiItem;
import veldatia.sal.network.wifi.CCWifiStaticItem;
import veldatia.sal.network.wifi.IWifi;

public class WifiImpl implements IWifi {

    private Context context;
    protected IWifiScanCallback callback;
    /**
     * Fetched once in the constructor, even on old versions, but it is only used on the version 5
     * and later path.
     */
    private WifiSystemApi systemApi = null;
    public WifiImpl(Context context){
        this.context=context;
        systemApi = WifiSystemApi.getInstance(context);
    }

    // CCOS 4 and older go through the compat layer instead of the system api
    @Override
    public void connectWifi(CCWifiItem apItem){
        if (CCOS.getVersion().getMajor() <= 4) {
            WifiCompat4.connectWifi(apItem);
        } else {
            systemApi.connectWifi(transCc2WifiItem(apItem));
        }

    }

    @Override
    public void connectWifiByStatic(CCWifiStaticItem ccWifiStaticItem) {
        if (CCOS.getVersion().getMajor() <= 4) {
            WifiCompat4.connectWifiByStatic(ccWifiStaticItem);
        } else {
            systemApi.connectWifiByStatic(transStaticCc2WifiItem(ccWifiStaticItem));
        }

    }


    @Override
    public CCWifiItem getWifiInfo(){
        if (CCOS.getVersion().getMajor() <= 4) {
            // Only the compat path needs the context. The newer path converts the system item, so
            // a null from the system becomes a null result.
            return WifiCompat4.getWifiInfo(context);
        } else {
            return transWifiItem2Cc(systemApi.getWifiInfo());
        }
    }
    @Override
    public void scanWifi(IWifiScanCallback callback){
        // Both paths wrap the caller's callback, so the caller always receives CCWifiItem lists
        // and never platform items.
        if (CCOS.getVersion().getMajor() <= 4) {
            WifiCompat4.scanWifi(new WifiScanCallbackWrapper(callback));
        } else {
            systemApi.scanWifi(new WifiScanCallbackWrapper(callback));
        }

    }


    /**
     * Converts the platform's scan result list into CCWifiItem objects and forwards it to the
     * wrapped callback, if one was given.
     */
    public static class WifiScanCallbackWrapper extends SystemWifiScanCallback{
        IWifiScanCallback callback;
        public WifiScanCallbackWrapper(IWifiScanCallback callback){
            this.callback=callback;
        }
        @Override
        public void onWifiScanned(List<SkyWifiAPItem> list) {
            // A null list from the system is passed on as null rather than as an empty list. An
            // empty list stays an empty list of the same size.
            List<CCWifiItem> alist=null;
            if(list!=null) {
                alist = new ArrayList<>(list.size());
                for (SkyWifiAPItem item : list) {
                    // Null entries in the list stay null, because the converter returns null for
                    // null input.
                    alist.add(transWifiItem2Cc(item));
                }
            }

            // With a null callback, the converted list is built and then dropped.
            if (callback != null) {
                callback.onScanResult(alist);
            }
        }
    }

    /**
     * Null input gives a null output, so connectWifi(null) on the newer path passes null straight
     * to the system api.
     */
    private static SkyWifiAPItem transCc2WifiItem(CCWifiItem wifiItem){
        if(wifiItem==null){
            return null;
        }
        SkyWifiAPItem apItem = new SkyWifiAPItem(wifiItem.ssid, wifiItem.bssid, wifiItem.capabilities
                , wifiItem.level, wifiItem.frequency);
        // The constructor already receives bssid, but it is assigned again here, together with the
        // fields the constructor does not take.
        apItem.bssid = wifiItem.bssid;
        apItem.encrypt = wifiItem.encrypt;
        apItem.isConfig = wifiItem.isConfig;
        apItem.isWifi6 = wifiItem.isWifi6;
        apItem.pwd = wifiItem.pwd;

        return apItem;
    }

    /**
     * Unlike the other converters, this one never returns null. A null IpInfo yields an empty
     * SkyIpInfo.
     */
    private static SkyIpInfo transCcIpInfo2Sky(IpInfo ipInfo) {
        SkyIpInfo skyIpInfo = new SkyIpInfo();
        if (ipInfo != null) {
            skyIpInfo.dns0 = ipInfo.getDns0();
            skyIpInfo.dns1 = ipInfo.getDns1();
            skyIpInfo.ip = ipInfo.getIp();
            skyIpInfo.gateway = ipInfo.getGateway();
            skyIpInfo.mac = ipInfo.getMac();
            skyIpInfo.netmask = ipInfo.getNetmask();

        }
        return skyIpInfo;
    }

    /**
     * A null static item gives null. A static item with no access-point item still gets a non-null
     * IP info but a null wifi item.
     */
    private static SkyWifiAPStaticItem transStaticCc2WifiItem(CCWifiStaticItem wifiItem) {
        if (wifiItem == null) {
            return null;
        }
        SkyWifiAPStaticItem skyWifiAPStaticItem = new SkyWifiAPStaticItem();
        skyWifiAPStaticItem.setIpInfo(transCcIpInfo2Sky(wifiItem.getIpInfo()));
        skyWifiAPStaticItem.setWifiAPItem(transCc2WifiItem(wifiItem.getWifiAPItem()));
        return skyWifiAPStaticItem;
    }


    /**
     * Mirrors transCc2WifiItem in the other direction, copying the same fields. Null gives null.
     */
    private static CCWifiItem transWifiItem2Cc(SkyWifiAPItem wifiItem){
        if(wifiItem==null){
            return null;
        }

        CCWifiItem apItem = new CCWifiItem(wifiItem.ssid, wifiItem.bssid, wifiItem.capabilities
                , wifiItem.level, wifiItem.frequency);
        apItem.bssid = wifiItem.bssid;
        apItem.encrypt = wifiItem.encrypt;
        apItem.isConfig = wifiItem.isConfig;
        apItem.isWifi6 = wifiItem.isWifi6;
        apItem.pwd = wifiItem.pwd;

        return apItem;
    }

}
