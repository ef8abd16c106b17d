/*
 * Forwards debug, warn, error and info messages to LogApi with each tag prefixed, e.g. tag "Net"
 * becomes "SSS-Net".
 */
package app.log;

import com.obbetia.api.utils.LogApi;

public class LogHelper {
    private static final String TAG_PREFIX = "SSS-";

    public static void debug(String tag, String msg) {
        LogApi.d(TAG_PREFIX + tag, msg);
    }

    public static void warn(String tag, String msg) {
        LogApi.w(TAG_PREFIX + tag, msg);
    }

    public static void error(String tag, String msg) {
        LogApi.e(TAG_PREFIX + tag, msg);
    }

    public static void info(String tag, String msg) {
        LogApi.i(TAG_PREFIX + tag, msg);
    }
}
