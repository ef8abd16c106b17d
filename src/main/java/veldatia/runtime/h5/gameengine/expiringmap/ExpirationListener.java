package veldatia.runtime.h5.gameengine.expiringmap;

/**
 * Interface for an expiration listener. Invoked after an entry expires.
 * 
 *
 * @param <K>
 *            key type
 * @param <V>
 *            value type
 */
public interface ExpirationListener<K, V> {
  /**
   * Receives both the key and the value it held.
   */
  void expired(K key, V value);
}
