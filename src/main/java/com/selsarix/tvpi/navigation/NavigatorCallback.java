/*
 * Empty interface with no methods; implementing it adds no behavior.
 */
package com.selsarix.tvpi.navigation;

public interface NavigatorCallback {
}
