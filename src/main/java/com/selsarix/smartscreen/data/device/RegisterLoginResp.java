/*
 * Envelope of a login reply: a code, a message and the RegisterLogin payload.
 */
package com.selsarix.smartscreen.data.device;

import java.io.Serializable;

public class RegisterLoginResp implements Serializable {

    /**
     * code : S0000
     * msg : true
     */

    public String code;
    public String msg;
    public RegisterLogin data;
}
