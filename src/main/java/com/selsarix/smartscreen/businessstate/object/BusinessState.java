package com.selsarix.smartscreen.businessstate.object;

import java.io.Serializable;

/**
 * What the TV is busy with (id, e.g. a scene), who started it (owner) and its values as JSON text.
 */
public class BusinessState implements Serializable {
    public String id;
    public String type;
    public String version;
    public String values;
    public User owner;
}
