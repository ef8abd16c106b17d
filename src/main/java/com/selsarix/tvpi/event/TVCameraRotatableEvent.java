package com.selsarix.tvpi.event;

/**
 * Whether the TV's camera can be turned up and down.
 */
public class TVCameraRotatableEvent {
    public final boolean rotatable;

    public TVCameraRotatableEvent(boolean rotatable) {
        this.rotatable = rotatable;
    }
}
