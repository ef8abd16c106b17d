/*
 * Joins IMChannel and IMBleChannel into one type without adding members.
 */
package veldatia.channel.iot.ss.channel.im;

public interface IMLocalChannel extends IMChannel, IMBleChannel {
}
