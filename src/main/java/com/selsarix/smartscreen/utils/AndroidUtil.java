package com.selsarix.smartscreen.utils;

/**
 * The name the virtual-input code uses for LogUtils.logException.
 */
public class AndroidUtil {

    public static void printException(String tag, String msg, Throwable error) {
        LogUtils.logException(tag, msg, error);
    }
}
