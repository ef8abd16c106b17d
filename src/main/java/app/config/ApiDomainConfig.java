package app.config;

/**
 * Debug switch read by ErrorLogUtil: error-level logging is written only while it is set.
 */
public final class ApiDomainConfig {

    public static boolean enabled;

    private ApiDomainConfig() {
    }
}
