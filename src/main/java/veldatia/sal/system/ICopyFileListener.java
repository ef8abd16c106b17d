package veldatia.sal.system;

/**
 * Told about a file copy that a module runs.
 */
public interface ICopyFileListener {
}
