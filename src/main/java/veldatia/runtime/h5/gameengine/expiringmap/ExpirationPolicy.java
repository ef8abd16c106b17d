package veldatia.runtime.h5.gameengine.expiringmap;

/**
 * Policy to apply for expiration timers.
 * 
 *
 */
public enum ExpirationPolicy {
  /**
   * The time to live is reset every time the entry is accessed.
   */
  ACCESSED,
  /**
   * The time to live is reset every time the entry is created or modified.
   */
  CREATED
}
