package com.selsarix.veldatia.virtualinput.iot;

public class IotCallbackHolder {
    /**
     * Stays null until assigned. VideoListDialogFragment calls it without checking.
     */
    public static IotCallback listener;
}
