package veldatia.runtime.h5.gameengine.expiringmap;

/**
 * Interface for a custom entry loader. Loads values for the specified key
 * together with their expiration.
 * 
 *
 * @param <V>
 *            value type
 * @param <K>
 *            key type
 */
public interface ExpiringEntryLoader<K, V> {
  /**
   * Returns the value wrapped with its own expiration, unlike EntryLoader.
   */
  ExpiringValue<V> load(K key);
}
