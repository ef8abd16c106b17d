package veldatia.runtime.h5;

/**
 * An object that an H5 page reaches from JavaScript under the name it is registered with.
 */
public interface H5CoreExt {
}
