package veldatia.runtime;

/**
 * The class loader the runtime unmarshals applet extras with.
 */
public class RuntimeConfig {
    public static ClassLoader classLoader = RuntimeConfig.class.getClassLoader();
}
