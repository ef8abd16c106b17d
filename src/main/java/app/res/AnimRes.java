/*
 * Maps animation names to fixed int values, with no methods or state. Each field is a public
 * static final int set from a literal and so a compile-time constant, which the compiler copies
 * into every class that reads it. A changed value reaches those classes only after they are
 * recompiled. The 84 values form one unbroken run from 2130771968 to 2130772051, each one higher
 * than the line before, so no two names collide and any of them can be a switch case label.
 */
package app.res;

public final class AnimRes {
    /**
     * abc_fade_in opens the run at 2130771968. Any constant's value is that number plus its
     * position counted from zero; for example, abc_tooltip_exit is the twelfth constant, at
     * position 11, so its value is 2130771979.
     */
    public static final int abc_fade_in = 2130771968;

    public static final int abc_fade_out = 2130771969;

    public static final int abc_grow_fade_in_from_bottom = 2130771970;

    public static final int abc_popup_enter = 2130771971;

    public static final int abc_popup_exit = 2130771972;

    public static final int abc_shrink_fade_out_from_bottom = 2130771973;

    public static final int abc_slide_in_bottom = 2130771974;

    public static final int abc_slide_in_top = 2130771975;

    public static final int abc_slide_out_bottom = 2130771976;

    public static final int abc_slide_out_top = 2130771977;

    public static final int abc_tooltip_enter = 2130771978;

    public static final int abc_tooltip_exit = 2130771979;

    public static final int alpha_enter = 2130771980;

    public static final int alpha_outer = 2130771981;

    public static final int applet_exit = 2130771982;

    public static final int applet_in = 2130771983;

    public static final int applet_launch = 2130771984;

    public static final int applet_out = 2130771985;

    public static final int applet_stay = 2130771986;

    /**
     * These nine wrapped declarations each carry a trailing hexadecimal form. The line break does
     * not change the values, which keep the step of one from 2130771987 to 2130771995.
     */
    public static final int btn_checkbox_to_checked_box_inner_merged_animation =
            2130771987; // 0x7f010013

    public static final int btn_checkbox_to_checked_box_outer_merged_animation =
            2130771988; // 0x7f010014

    public static final int btn_checkbox_to_checked_icon_null_animation =
            2130771989; // 0x7f010015

    public static final int btn_checkbox_to_unchecked_box_inner_merged_animation =
            2130771990; // 0x7f010016

    public static final int btn_checkbox_to_unchecked_check_path_merged_animation =
            2130771991; // 0x7f010017

    public static final int btn_checkbox_to_unchecked_icon_null_animation =
            2130771992; // 0x7f010018

    public static final int btn_radio_to_off_mtrl_dot_group_animation =
            2130771993; // 0x7f010019

    public static final int btn_radio_to_off_mtrl_ring_outer_animation =
            2130771994; // 0x7f01001a

    public static final int btn_radio_to_off_mtrl_ring_outer_path_animation =
            2130771995; // 0x7f01001b

    /**
     * After the commented block the same step of one continues without a gap, so
     * btn_radio_to_on_mtrl_dot_group_animation is 2130771996, directly after the last off-state
     * constant.
     */
    public static final int btn_radio_to_on_mtrl_dot_group_animation = 2130771996;

    public static final int btn_radio_to_on_mtrl_ring_outer_animation = 2130771997;

    public static final int btn_radio_to_on_mtrl_ring_outer_path_animation = 2130771998;

    /**
     * collect_guide_right_in is 2130771999, and design_bottom_sheet_slide_in, the next constant,
     * is 2130772000. The value crossing a round thousand in decimal is only arithmetic and does
     * not start a new block.
     */
    public static final int collect_guide_right_in = 2130771999;

    public static final int design_bottom_sheet_slide_in = 2130772000;

    public static final int design_bottom_sheet_slide_out = 2130772001;

    public static final int design_snackbar_in = 2130772002;

    public static final int design_snackbar_out = 2130772003;

    public static final int dialog_alpha_enter = 2130772004;

    public static final int dialog_alpha_outer = 2130772005;

    public static final int dialog_enter = 2130772006;

    public static final int dialog_lower = 2130772007;

    public static final int dialog_out = 2130772008;

    public static final int dialog_upper = 2130772009;

    public static final int floatui_default_content_in = 2130772010;

    public static final int floatui_default_content_out = 2130772011;

    public static final int floatui_loading_content_in = 2130772012;

    public static final int floatui_loading_content_out = 2130772013;

    public static final int fragment_close_enter = 2130772014;

    public static final int fragment_close_exit = 2130772015;

    public static final int fragment_fade_enter = 2130772016;

    public static final int fragment_fade_exit = 2130772017;

    public static final int fragment_fast_out_extra_slow_in = 2130772018;

    public static final int fragment_open_enter = 2130772019;

    public static final int fragment_open_exit = 2130772020;

    public static final int guide_in = 2130772021;

    public static final int guide_out = 2130772022;

    public static final int icon_hide = 2130772023;

    public static final int icon_show = 2130772024;

    /**
     * mtrl_bottom_sheet_slide_in at 2130772025 and design_bottom_sheet_slide_in at 2130772000 are
     * separate constants despite their similar names, so choosing the wrong field gives a
     * different value.
     */
    public static final int mtrl_bottom_sheet_slide_in = 2130772025;

    public static final int mtrl_bottom_sheet_slide_out = 2130772026;

    public static final int mtrl_card_lowers_interpolator = 2130772027;

    public static final int music_circle_scale = 2130772028;

    public static final int music_logo_rotate = 2130772029;

    public static final int popup_enter = 2130772030;

    public static final int popup_out = 2130772031;

    public static final int push_bottom_in = 2130772032;

    public static final int push_bottom_out = 2130772033;

    public static final int push_bottom_stay = 2130772034;

    public static final int push_left_in = 2130772035;

    public static final int push_left_out = 2130772036;

    public static final int push_right_in = 2130772037;

    public static final int push_right_out = 2130772038;

    public static final int push_top_in = 2130772039;

    public static final int push_top_out = 2130772040;

    public static final int remote_launch = 2130772041;

    public static final int scan_up_dowm = 2130772042;

    public static final int shanyan_demo_bottom_in_anim = 2130772043;

    public static final int shanyan_demo_bottom_out_anim = 2130772044;

    public static final int slide_in_bottom = 2130772045;

    public static final int slide_out_top = 2130772046;

    public static final int toast_in = 2130772047;

    public static final int toast_out = 2130772048;

    public static final int umcsdk_anim_loading = 2130772049;

    public static final int ysf_anim_popup_in = 2130772050;

    /**
     * ysf_anim_popup_out closes the run at 2130772051, which is 83 above abc_fade_in and matches
     * its last place in the list.
     */
    public static final int ysf_anim_popup_out = 2130772051;
}
