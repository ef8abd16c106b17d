/*
 * Carries a pad device's account, registration, hardware, profile and binding fields as public
 * values with no behavior; only the account id is a long.
 */
package com.selsarix.smartscreen.data.device;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java derives one from the class shape, and any field change
 * alters it.
 */
public class PadUserInfo implements Serializable{

    public String zpLsid;
    public long zpAccountId;
    public String zpModel;
    public String zpLicense;
    public String zpRegisterId;
    public String zpCcreensize;
    public String zpHeadSculpture;
    public String zpNickName;
    public String zpPosition;
    public String zpChip;
    public String zpRegisterType;
    public String zpFlag;
    public String zpMac;
    public String zpBrand;
    public String bindCode;
    public String roomId;
    public String deviceInfo;
    public String lastUpdateTime;
    public String createTime;
}
