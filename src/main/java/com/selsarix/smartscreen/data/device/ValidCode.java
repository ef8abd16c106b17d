/*
 * Holds a verification code with its retry count and retry interval, all three carried as strings.
 */
package com.selsarix.smartscreen.data.device;

import java.io.Serializable;

public class ValidCode implements Serializable{


    /**
     * retryNumber : 19036
     * retryIntervalTime : 9917
     * verificationCode : 4666
     */

    public String retryNumber;
    public String retryIntervalTime;
    public String verificationCode;
}
