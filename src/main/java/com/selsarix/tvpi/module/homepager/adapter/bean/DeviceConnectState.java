/*
 * Connection states of a device, each tied to a numeric code 0-4 that toString returns as text, so
 * STATE_CONNECTED gives "3".
 */
package com.selsarix.tvpi.module.homepager.adapter.bean;

public enum DeviceConnectState {

    STATE_NO_INTERNET(0),   //无网
    STATE_NO_ADD_DEVICE(1), //未添加设备
    STATE_UNCONNECT(2),  //未连接
    STATE_CONNECTED(3),  //连接成功
    STATE_CONNECTING(4);  //连接中

    private int state;

    private DeviceConnectState(int state){
        this.state = state;
    }

    public String toString(){
        return String.valueOf(this.state);
    }

}
