package veldatia.sal.exception;

/**
 * Thrown by a module method that the platform does not implement.
 */
public class SalNotImplementException extends RuntimeException {
    public SalNotImplementException() {
        super("not implemented on this platform");
    }
}
