package veldatia.sal;

/**
 * One module of the system abstraction layer (system, audio, network...), looked up by its
 * interface.
 */
public interface IModule {
}
