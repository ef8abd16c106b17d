package veldatia.channel.iot.ss.server.utils;

/**
 * Names and states of the IoT channel. IOT_CHANEL is the side this build runs on: "TV" on the TV
 * and dongle, which accept connections; this app is the phone, which opens them.
 */
public class Constants {
    public static final String IOT_CHANEL = "PHONE";

    public static final String SELSARIX_IOT_CHANNEL_TYPE_P2P = "p2p";
    public static final String SELSARIX_IOT_CHANNEL_TYPE_CONNECTED = "connected";

    public static final int SELSARIX_IOT_CHANNEL_STATE_DISCONNECT = 0;
    public static final int SELSARIX_IOT_CHANNEL_STATE_CONNECT = 1;
    /** Connected, but the two sides are not behind the same outward IP. */
    public static final int SELSARIX_IOT_CHANNEL_STATE_CONNECT_NO_IN_NET = 2;
}
