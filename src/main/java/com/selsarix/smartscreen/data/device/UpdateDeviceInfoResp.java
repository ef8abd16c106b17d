/*
 * Reply to a device info update: a string code, a message and an int data value.
 */
package com.selsarix.smartscreen.data.device;

import java.io.Serializable;

public class UpdateDeviceInfoResp implements Serializable {

    /**
     * code : S0000
     * msg : false
     * data : 0
     */

    public String code;
    public String msg;
    public int data;
}
