package veldatia.channel.iot.ss.device;

/**
 * The device manager of the channel service, as a Binder interface; the type is what the
 * service's lookups name.
 */
public interface IDeviceManagerService extends android.os.IInterface {
}
