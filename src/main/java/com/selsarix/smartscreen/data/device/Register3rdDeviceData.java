/*
 * Serializable holder for a single device id string, with no logic.
 */
package com.selsarix.smartscreen.data.device;

import java.io.Serializable;

public class Register3rdDeviceData implements Serializable {

    public String deviceId;
}
