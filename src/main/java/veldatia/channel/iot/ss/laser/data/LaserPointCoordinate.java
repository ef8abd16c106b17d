package veldatia.channel.iot.ss.laser.data;

import java.io.Serializable;

/**
 * Serializable pixel position in whole numbers.
 */
public class LaserPointCoordinate implements Serializable {
    public int x;
    public int y;
}
