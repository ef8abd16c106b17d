/*
 * Serializable type with no fields or methods; its instances carry no data.
 */
package com.selsarix.tvpi.module.whiteboard;

import java.io.Serializable;

public class WhiteBoardConnectEvent implements Serializable {
}
