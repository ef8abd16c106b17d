package veldatia.channel.iot.ss.server.data.log;

/**
 * What the host app gives DeviceInfoHelper so that the channel's reports can learn about the
 * device. No report asks it anything yet.
 */
public interface IDeviceInfoFetch {
}
