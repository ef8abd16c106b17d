package veldatia.runtime.h5.gameengine.expiringmap;

/**
 * Interface for a non-expiring entry loader. Loads values for the specified
 * key.
 * 
 *
 * @param <V>
 *            value type
 * @param <K>
 *            key type
 */
public interface EntryLoader<K, V> {
  /**
   * Receives only the key; unlike ExpiringEntryLoader, it returns no expiration with the value.
   */
  V load(K key);
}
