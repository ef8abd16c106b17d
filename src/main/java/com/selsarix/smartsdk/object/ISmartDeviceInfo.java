package com.selsarix.smartsdk.object;

/**
 * The connected TV as SmartFacade hands it out: its lsid, its device id and its register type.
 */
public class ISmartDeviceInfo {
    public String lsid;
    public String deviceId;
    public String zpRegisterType;

    @Override
    public String toString() {
        return "ISmartDeviceInfo{lsid='" + lsid + "', deviceId='" + deviceId
                + "', zpRegisterType='" + zpRegisterType + "'}";
    }
}
