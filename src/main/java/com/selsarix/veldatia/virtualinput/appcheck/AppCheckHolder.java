package com.selsarix.veldatia.virtualinput.appcheck;

public class AppCheckHolder {
    /**
     * Shared checker. It stays null until assigned, so callers must check.
     */
    public static AppChecker checker;
}
