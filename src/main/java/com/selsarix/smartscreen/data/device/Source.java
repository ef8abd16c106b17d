/*
 * Serializable record of a named source, its selected flag and int icon.
 */
package com.selsarix.smartscreen.data.device;

import java.io.Serializable;

public class Source implements Serializable {
	public String name;
	public boolean isSelected;
	public int icon;

}
