package veldatia.channel.iot.ss.channel.stream;

/**
 * The stream channel of the channel service, as a Binder interface. The phone has no stream
 * channel; the type is what the service's lookups name.
 */
public interface IStreamChannelService extends android.os.IInterface {
}
