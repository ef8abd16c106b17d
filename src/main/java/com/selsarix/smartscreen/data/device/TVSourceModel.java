/*
 * Describes one TV source entry: its name, source and model text, last link time and an int
 * history flag.
 */
package com.selsarix.smartscreen.data.device;

import java.io.Serializable;

public class TVSourceModel implements Serializable{


    /**
     * tv_name : 智汇珑悦：42L03（CJ）
     * tv_source : 2
     * is_history : 1
     */

    public String tv_name;
    public String tv_source;
    public String last_link_time;
    public int is_history;
    public String model;

}
