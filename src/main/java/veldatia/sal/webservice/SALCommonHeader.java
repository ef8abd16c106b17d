/*
 * Builds the common request-header map for web service calls by passing a device-info object to
 * the shared CommonHeaders builder. By default, that object is created lazily on the first call
 * and cached in a static field. The SALHeaderValue subclass answers brand, chip, model, session
 * and version queries from modules returned by SAL.getModule.
 */
package veldatia.sal.webservice;

import android.content.Context;

import app.deviceinfo.CommonHeaders;

import java.util.Map;

import veldatia.sal.SAL;
import veldatia.sal.SalModule;
import veldatia.sal.platform.IDeviceInfo;
import veldatia.sal.platform.ISystemInfo;
import veldatia.sal.system.ISystem;

public class SALCommonHeader {
    /**
     * Process-wide cache, created once and reused by every later call to the two-argument
     * overload.
     */
    private static CommonHeaders.DeviceInfo2 headerValue;

    public static Map<String, String> getCommonHeaderMap(Context context) {
        return getCommonHeaderMap(context, null);
    }

    /**
     * Synchronized so that concurrent first calls cannot each build a header value.
     */
    public static synchronized Map<String, String> getCommonHeaderMap(Context context, final String accountId) {
        if (context == null) {
            throw new NullPointerException("context must be not null, please check context");
        }

        // Once the value is cached, later calls reuse it, regardless of which context they pass.
        if (headerValue == null) {
            // the first call builds the headers with the application context
            context = context.getApplicationContext();
            // The default value reports no account information; the accountId argument is still
            // passed to the builder.
            headerValue = new SALHeaderValue(context) {
                @Override
                public Map<String, Object> getAccountInfo() {
                    return null;
                }
            };
        }

        return getCommonHeaderMap(context, accountId, headerValue);
    }

    /**
     * @param value 实现这个方法，返回相应的值
     */
    public static Map<String, String> getCommonHeaderMap(Context context, String accountId, CommonHeaders.DeviceInfo2 value) {
        // Callers that pass their own value skip the cache completely.
        return CommonHeaders.getInstance().buildHeaders(context, accountId, value);
    }

    /**
     * Subclasses must supply getAccountInfo, as the anonymous default does by returning null.
     */
    public static abstract class SALHeaderValue extends CommonHeaders.BaseDeviceInfo2 {
        protected final IDeviceInfo deviceInfo;
        protected final ISystemInfo systemInfo;
        protected final ISystem system;

        /**
         * Looks up the three modules once, at construction, so every getter reads from these same
         * instances.
         */
        public SALHeaderValue(Context context) {
            super(context);

            deviceInfo = SAL.getModule(context, SalModule.DEVICE_INFO);
            systemInfo = SAL.getModule(context, SalModule.SYSTEM_INFO);
            system = SAL.getModule(context, SalModule.SYSTEM);
        }

        @Override
        public String getBrand() {
            return deviceInfo.getBrand();
        }

        @Override
        public String getChip() {
            return deviceInfo.getChip();
        }

        @Override
        public String getEmmcID() {
            // The eMMC id header takes its value from the device id.
            return deviceInfo.getDeviceID();
        }

        @Override
        public String getModel() {
            return deviceInfo.getModel();
        }

        @Override
        public String getSID() {
            return system.getSystemSessionId();
        }

        @Override
        public String getServerAddress() {
            // The server-address header takes its value from the system channel.
            return systemInfo.getChannel();
        }

        @Override
        public String getTcVersion() {
            // The numeric version code becomes a decimal string, so 42 becomes "42".
            return String.valueOf(systemInfo.getVersionCode());
        }
    }

}
