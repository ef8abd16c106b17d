/*
 * Converts text to an enum constant by exact name, returning null instead of throwing when the
 * class or text is null or no constant matches.
 */
package com.selsarix.turinglink.api;

public class EnumUtil {
    public static <T extends Enum<T>> T getEnumFromString(Class<T> c, String string) {
        if( c != null && string != null ) {
            try {
                // Whitespace is trimmed first, so " OK " gives OK; case still matters.
                return Enum.valueOf(c, string.trim());
            } catch(IllegalArgumentException ex) {
                return null;
            }
        }
        return null;
    }
}
