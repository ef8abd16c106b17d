/*
 * Generic same-item check that implementers define independently of equals.
 */
package com.selsarix.smartscreen.data.local;

public interface Uniqueable<T> {
    boolean isSame(T mediaData);
}
