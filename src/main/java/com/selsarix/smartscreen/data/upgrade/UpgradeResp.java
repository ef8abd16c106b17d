/*
 * Wraps an upgrade response: a status code, one UpgradeData payload and a message.
 */
package com.selsarix.smartscreen.data.upgrade;

public class UpgradeResp {

    public int code;

    public UpgradeData data;

    public String msg;

}
