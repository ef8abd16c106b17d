package com.selsarix.publib.utils;

/**
 * The other name of ErrorLogUtil; logError is that class's.
 */
public class LogUtil2 extends ErrorLogUtil {
}
