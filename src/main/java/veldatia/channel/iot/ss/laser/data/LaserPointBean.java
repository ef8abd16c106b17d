package veldatia.channel.iot.ss.laser.data;

import java.io.Serializable;

public class LaserPointBean implements Serializable {
    public String userId;
    /**
     * Drawable resource id of the arrow, not an image.
     */
    public int userAvatar;
    /**
     * Color resource id, not an ARGB value.
     */
    public int color;
    public String userName;
}
