/*
 * Empty serializable type that declares no fields of its own.
 */
package com.selsarix.whiteboard.data;

import java.io.Serializable;

public class SPath implements Serializable {
}
