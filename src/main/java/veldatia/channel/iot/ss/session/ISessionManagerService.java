package veldatia.channel.iot.ss.session;

/**
 * The session manager of the channel service, as a Binder interface; the type is what the
 * service's lookups name.
 */
public interface ISessionManagerService extends android.os.IInterface {
}
