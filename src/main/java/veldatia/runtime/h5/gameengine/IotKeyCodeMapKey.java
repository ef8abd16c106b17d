/*
 * Map key pairing an int key code with an identify string, where identify is compared ignoring
 * case.
 */
package veldatia.runtime.h5.gameengine;

import java.util.Locale;
import java.util.Objects;

public class IotKeyCodeMapKey {

    public int keyCodeMapKey;
    public String identify;

    public IotKeyCodeMapKey(int keyCodeMapKey, String identify) {
        this.keyCodeMapKey = keyCodeMapKey;
        this.identify = identify;
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (!(o instanceof IotKeyCodeMapKey)) {
            return false;
        } else if (identify == null) {
            // A null identify makes this key unequal to every other instance, even one whose
            // identify is also null, though the same instance still equals itself.
            return false;
        } else {
            IotKeyCodeMapKey other = (IotKeyCodeMapKey) o;
            return keyCodeMapKey == other.keyCodeMapKey && identify.equalsIgnoreCase(other.identify);
        }
    }

    public int hashCode() {
        // identify is compared ignoring case, so hash it case-insensitively too
        return Objects.hash(keyCodeMapKey, identify == null ? null : identify.toLowerCase(Locale.ROOT));
    }
}
