/*
 * Serializable event with no fields; its type alone is the signal.
 */
package com.selsarix.tvpi.event;

import java.io.Serializable;

public class AppAreaRefreshEvent implements Serializable {
}
