package com.selsarix.tvpi.module.local;

/**
 * What a local preview holder reports back to its list; the lists hand it on without methods of
 * their own.
 */
public interface LocalModuleCallback {
}
