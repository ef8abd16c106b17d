/*
 * Packages one event into a CcLogData record and uploads it through HomeHttpMethod on a background
 * thread. submit fills the one-entry event list and calls buildHeader on the calling thread.
 * buildHeader gathers app, system, account and connected-device details, so the header reflects
 * the state at the moment of the call, not at upload time.
 */
package com.selsarix.tvpi.module.log;

import com.selsarix.smartscreen.constant.AppConfig;
import com.selsarix.smartscreen.data.account.SelsarixUserInfo;
import com.selsarix.smartscreen.repository.http.home.CcLogData;
import com.selsarix.smartscreen.repository.http.home.HomeHttpMethod;
import com.selsarix.smartscreen.utils.DebugLog;
import com.selsarix.smartscreen.utils.DeviceIdUtil;
import com.selsarix.tvpi.thread.ThreadUtils;

import java.util.ArrayList;

import app.service.ServiceFactory;
import app.service.api.AccountApi;
import app.context.AppContext;

public class CcLogSubmitter {

    /**
     * data may be any object, such as a parameter map or a user object, and is stored as
     * events[0]'s data.
     */
    public static void submit(String tag, String eventName, Object data) {
        CcLogData ccLogData = new CcLogData();
        ccLogData.header = buildHeader(tag);
        ccLogData.payload = new CcLogData.XPlayload();
        ccLogData.payload.events = new ArrayList<>();
        ccLogData.payload.events.add(new CcLogData.XEvents());
        ccLogData.payload.events.get(0).data = data;
        // eventTime and the header timestamp come from separate clock reads and can differ by a
        // few milliseconds.
        ccLogData.payload.events.get(0).eventTime = System.currentTimeMillis();
        ccLogData.payload.events.get(0).eventName = eventName;

        ThreadUtils.runInBackground(new Runnable() {
            @Override
            public void run() {
                DebugLog.debug("SSEventLog", ">>>> submit to [cc], name=" + eventName + ", data=" + ccLogData);
                HomeHttpMethod.getInstance().submitCcLog(ccLogData);
            }
        });
    }

    private static CcLogData.XHeader buildHeader(String tag) {
        CcLogData.XHeader header = new CcLogData.XHeader();
        header.tag = tag;
        header.timestamp = System.currentTimeMillis();
        header.client = new CcLogData.XClient();
        header.client.appVersion = String.valueOf(AppConfig.getPackageInfo().versionCode);
        header.client.appVersionName = AppConfig.getPackageInfo().versionName;
        // No separator is inserted: an osVersion of 10 gives Android10.
        header.client.sysVersion = "Android" + AppConfig.getSystemInfo().osVersion;
        header.client.pkg = AppContext.getContext().getPackageName();
        header.client.did = DeviceIdUtil.getUniqueDid();
        header.client.brand = AppConfig.getSystemInfo().brand;
        header.client.model = AppConfig.getSystemInfo().model;

        SelsarixUserInfo userInfo = ServiceFactory.getService(AccountApi.class).getCurrentUser();
        // Without a current user, tel and userId are not assigned.
        if (userInfo != null) {
            header.client.tel = userInfo.mobile;
            header.client.userId = userInfo.open_id;
        }
        header.client.deviceType = "mobile-android";
        // These DeviceInfo2 lookups fall back to "disconnected" or an empty string when no device
        // or session is available.
        header.client.sourceLsid = DeviceInfo2.getZpLsid();
        header.client.wifiSSID = DeviceInfo2.getWifiSsid();
        header.client.targetType = DeviceInfo2.getZpRegisterType();
        header.client.targetDid = DeviceInfo2.getDeviceId();
        header.client.targetLsid = DeviceInfo2.getDeviceLsid();
        return header;
    }
}
