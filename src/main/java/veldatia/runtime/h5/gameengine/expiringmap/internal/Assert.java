package veldatia.runtime.h5.gameengine.expiringmap.internal;

import java.util.NoSuchElementException;

/**
 * Internal
 */
public final class Assert {
  
  private Assert() {}

  /**
   * The key becomes the message when o is null, so a null key throws NullPointerException instead.
   */
  public static void element(Object o, Object key) {
    if (o == null)
      throw new NoSuchElementException(key.toString());
  }

  /**
   * Returns its argument so the check can be used inline in an assignment.
   */
  public static <T> T notNull(T o, String key) {
    if (o == null)
      throw new NullPointerException(key + " cannot be null");
    return o;
  }
  
  public static void operation(boolean condition, String message) {
    if (!condition)
      throw new UnsupportedOperationException(message);
  }
  
  /**
   * Ensures the truth of an expression involving the state of the calling instance, but not involving any parameters to the calling method.
   * 
   * @param expression a boolean expression
   * @param errorMessage the exception message to use if the check fails
   * @throws IllegalStateException if {@code expression} is false
   */
  public static void state(boolean expression, String errorMessage, Object... arguments) {
    // errorMessage is a String.format pattern, so a literal percent sign must be written as %%.
    if (!expression) {
      throw new IllegalStateException(String.format(errorMessage, arguments));
    }
  }

}
