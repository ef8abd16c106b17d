/*
 * Serializable bundle of a TV's channel number, model, chip and two capability flags.
 */
package com.selsarix.smartscreen.data.device;

import java.io.Serializable;

public class TvProperty implements Serializable{
    public int channel;//tv通道号
    public String model;//tv模型
    public String chip;//tv chip
    public boolean isSupportSyncScreen;//是否支持同屏
    public boolean isSupportHomeCare;

}
