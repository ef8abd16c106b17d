/*
 * Serializable snapshot of a sensor's descriptive properties together with one reading: its
 * accuracy, timestamp and value array.
 */
package veldatia.sensor.input;

import java.io.Serializable;

public class SensorData implements Serializable {
    public float mResolution;
    public float mPower;
    public float mMaxRange;
    public int accuracy;
    public String mName;
    public String mVendor;
    public int mVersion;
    public int mHandle;
    public int mType;
    public String mRequiredPermission;
    public int mMinDelay;
    public int mFifoReservedEventCount;
    public int mFifoMaxEventCount;
    public int mId;
    public int mFlags;
    public long timestamp;
    /**
     * Array of reading values; it stays null unless assigned.
     */
    public float[] values;
}
