package com.selsarix.tvpi.module.base;

/**
 * Marks a screen over which the remote's virtual input does not show.
 */
public interface UnVirtualInputable {
}
