/*
 * Holds four int constants with consecutive values, 2131755008 through 2131755011, in declaration
 * order.
 */
package app.res;

public final class RawRes2 {
    public static final int document_help_video1 = 2131755008;

    public static final int document_help_video2 = 2131755009;

    public static final int ysf_audio_end_tip = 2131755010;

    public static final int zxl_beep = 2131755011;
}
