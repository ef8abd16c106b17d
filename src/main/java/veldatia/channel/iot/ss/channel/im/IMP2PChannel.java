/*
 * Combines the IM and BLE channel contracts into one channel type.
 */
package veldatia.channel.iot.ss.channel.im;

public interface IMP2PChannel extends IMChannel, IMBleChannel {
}
