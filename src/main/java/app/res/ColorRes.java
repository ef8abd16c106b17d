/*
 * Holds colour resource ids as static constants, each copied from the matching field of the app's
 * R, so that code can name them through app.res instead of R. The class keeps no state and has no
 * methods.
 */
package app.res;

import com.selsarix.tvpi.R;

/**
 * Colour resource ids by name, as the app's R gives them.
 */
public final class ColorRes {
    /**
     * Each field is the same int as its R.color field, so it goes wherever a colour resource id is
     * expected, such as Context.getColor; it is an id, not an ARGB value.
     */
    public static final int b_tvlive = R.color.b_tvlive;
    public static final int black = R.color.black;
    public static final int black_50 = R.color.black_50;
    public static final int black_80 = R.color.black_80;
    public static final int c_188cff = R.color.c_188cff;
    public static final int color_black_a50 = R.color.color_black_a50;
    public static final int color_connect_error = R.color.color_connect_error;
    public static final int color_connect_not_same_wifi = R.color.color_connect_not_same_wifi;
    public static final int color_connected = R.color.color_connected;
    public static final int color_connected_p2p = R.color.color_connected_p2p;
    public static final int color_connecting = R.color.color_connecting;
    public static final int color_not_connect = R.color.color_not_connect;
    public static final int color_subscribe = R.color.color_subscribe;
    public static final int color_unsubscribe = R.color.color_unsubscribe;
    public static final int color_white = R.color.color_white;
    public static final int color_white_40 = R.color.color_white_40;
    public static final int color_white_60 = R.color.color_white_60;
    public static final int transparent = R.color.transparent;
    public static final int white = R.color.white;

    /**
     * Private, so the class is never instantiated and only carries its constants.
     */
    private ColorRes() {
    }
}
