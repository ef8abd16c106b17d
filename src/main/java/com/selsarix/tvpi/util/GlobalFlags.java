package com.selsarix.tvpi.util;

/**
 * Process-wide flags. enabled is true while the app is in the background (set by SmartLifeCycle).
 */
public class GlobalFlags {

    public static volatile boolean enabled;
}
