/*
 * Sends each logged event to the Umeng and cc sinks created once by init, after adding the phone's
 * brand, model and Android version to the parameters.
 */
package com.selsarix.tvpi.module.log;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 日志打点分发类；
 * 如需添加数据接收端，继承 LogSink 类，再通过 init 方法创建实例即可
 * <p>
 * 1.创建接收事件类，继承 LogSink
 * 2.在此Dispatcher中相应的地方创建实例，如 LogDispatcher#init 方法
 * 3.在 LogDispatcher#log 方法中将事件分发给各接收类
 * <p>
 * 其他地方可直接调用 LogDispatcher.log() 方法进行日志打点
 */
public class LogDispatcher {
    private static LogSink umengLogger;
    private static LogSink ccLogger;

    /**
     * Repeat calls keep the existing sinks; until init runs, log reaches neither sink.
     */
    public static void init(Context context) {
        if (umengLogger == null) {
            umengLogger = new UmengLogger(context);
        }
        if (ccLogger == null) {
            ccLogger = new CcEventLogger(context);
        }
    }

    public static void log(String name, Map<String, String> params) {
        // A non-null map is written to directly, so the caller's own map gains the three phone
        // keys.
        Map<String, String> paramsCopy = params != null ? params : new HashMap<String, String>();
        paramsCopy.put("phone_brand", Build.BRAND);
        paramsCopy.put("phone_model", Build.MODEL);
        paramsCopy.put("phone_android_version", Build.VERSION.RELEASE);


        if (umengLogger != null) {
            umengLogger.log(name, paramsCopy);
        }

        String module = EventModules.getModule(name);
        // Only events with a module go to cc: cast_result is sent under smartscreen.event, while
        // an unmapped name goes to Umeng only.
        if (ccLogger != null && !TextUtils.isEmpty(module)) {
            ccLogger.logWithName(module, name, paramsCopy);
        }
    }
}
