/*
 * Serializable panel entry with id, name and icon strings.
 */
package com.selsarix.smartscreen.data.panel;

import java.io.Serializable;

public class PanelBean implements Serializable{

    public String id;
    public String name;
    public String icon;

}
