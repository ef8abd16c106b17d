/*
 * Empty class with no fields or methods, so its instances carry no state.
 */
package veldatia.runtime.h5.gameengine;

public class IotChannelSensor {
}
