/*
 * Sends events to Umeng through MobclickAgent. Each event's fields are merged over fixed app and
 * system fields, tagged with the connected device's register type, and stripped of excluded keys
 * and null values. The event is then submitted from a task handed to LogSink's execute.
 */
package com.selsarix.tvpi.module.log;

import android.content.Context;

import com.selsarix.smartscreen.constant.AppConfig;
import com.selsarix.smartscreen.utils.DebugLog;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * umeng 事件log接收类
 */
class UmengLogger extends LogSink {
    /**
     * Computed once when the class loads, so later changes to the package or system info are not
     * reflected.
     */
    private static final Map<String, String> BASE_PARAMS = buildBaseParams();

    public UmengLogger(Context context) {
        super(context);
    }

    @Override
    public void log(final String eventName, final Map<String, String> params) {
        execute(new Runnable() {
            @Override
            public void run() {
                //公共属性
                final Map<String, String> commonParams = new HashMap<>(BASE_PARAMS);

                //业务属性
                if (params != null){
                    // Caller fields override base fields of the same name in this per-event copy,
                    // which leaves BASE_PARAMS itself unchanged.
                    commonParams.putAll(params);
                }

                // Added after the caller's fields, so it replaces any targetType the caller
                // passed, and before filtering, so a null register type is removed.
                addTargetType(commonParams);
                removeFilteredEntries(commonParams);

                processParams(commonParams);

                DebugLog.debug("SSEventLog", ">>>> submit to [umeng], name=" + eventName + ", data=" + commonParams);
                MobclickAgent.onEvent(context, eventName, commonParams);
            }
        });
    }

    private void removeFilteredEntries(Map<String, String> params) {
        Iterator<Map.Entry<String, String>> iterator = params.entrySet().iterator();
        while(iterator.hasNext()) {
            Map.Entry<String, String> entry = iterator.next();
            // For example, {file_name=a.mp4, page_name=null, brand=X} leaves only brand; removing
            // through the iterator avoids a ConcurrentModificationException.
            if ("account".equals(entry.getKey())
                    || "ss_device_id".equals(entry.getKey())
                    || "file_name".equals(entry.getKey())
                    || "file_size".equals(entry.getKey())
                    || "content_name".equals(entry.getKey())) {
                iterator.remove();
            } else if (entry.getValue() == null) {
                DebugLog.debug("SSEventLog", "remove null value : " + entry.getKey());
                iterator.remove();
            }
        }
    }

    private void addTargetType(Map<String, String> params) {
        params.put("targetType", DeviceInfo2.getZpRegisterType());
    }

    private static Map<String, String > buildBaseParams() {
        Map<String, String> baseParams = new HashMap<>();
        baseParams.put("appVersion", String.valueOf(AppConfig.getPackageInfo().versionCode));
        baseParams.put("sysVersion", "Android" + AppConfig.getSystemInfo().osVersion);
        baseParams.put("brand", AppConfig.getSystemInfo().brand);
        baseParams.put("model", AppConfig.getSystemInfo().model);
        baseParams.put("deviceType", "mobile-android");
        return baseParams;
    }
}
