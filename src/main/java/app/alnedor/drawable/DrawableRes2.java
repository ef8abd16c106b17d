/*
 * Maps drawable names to fixed int values and has no methods, state or behavior beyond those
 * constants. Every field is a public static final int set from a literal, so each is a
 * compile-time constant that the Java compiler copies into any class that reads it. A changed
 * value here therefore reaches already compiled callers only when they are recompiled. Values rise
 * strictly from the top of the file to the bottom, so no two names share a value, and any of them
 * can serve as a case label in a switch.
 */
package app.alnedor.drawable;

/**
 * Declared final so it cannot be subclassed; every member is static, so the constants are read
 * through the class name and nothing here needs an instance.
 */
public final class DrawableRes2 {
    /**
     * The first run starts here at 2131230727 and climbs by exactly one per line through
     * abc_vector_test at 2131230812, which makes 86 names with no gaps between them.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 2131230727;

    public static final int abc_action_bar_item_background_material = 2131230728;

    public static final int abc_btn_borderless_material = 2131230729;

    public static final int abc_btn_check_material = 2131230730;

    public static final int abc_btn_check_material_anim = 2131230731;

    public static final int abc_btn_check_to_on_mtrl_000 = 2131230732;

    public static final int abc_btn_check_to_on_mtrl_015 = 2131230733;

    public static final int abc_btn_colored_material = 2131230734;

    public static final int abc_btn_default_mtrl_shape = 2131230735;

    public static final int abc_btn_radio_material = 2131230736;

    public static final int abc_btn_radio_material_anim = 2131230737;

    public static final int abc_btn_radio_to_on_mtrl_000 = 2131230738;

    public static final int abc_btn_radio_to_on_mtrl_015 = 2131230739;

    /**
     * The name suffixes jump from 00001 to 00012, yet the two values, 2131230740 and 2131230741,
     * are adjacent, so a suffix in a name does not predict the spacing of values.
     */
    public static final int abc_btn_switch_to_on_mtrl_00001 = 2131230740;

    public static final int abc_btn_switch_to_on_mtrl_00012 = 2131230741;

    public static final int abc_cab_background_internal_bg = 2131230742;

    public static final int abc_cab_background_top_material = 2131230743;

    public static final int abc_cab_background_top_mtrl_alpha = 2131230744;

    public static final int abc_control_background_material = 2131230745;

    public static final int abc_dialog_material_background = 2131230746;

    public static final int abc_edit_text_material = 2131230747;

    public static final int abc_ic_ab_back_material = 2131230748;

    public static final int abc_ic_arrow_drop_right_black_24dp = 2131230749;

    public static final int abc_ic_clear_material = 2131230750;

    public static final int abc_ic_commit_search_api_mtrl_alpha = 2131230751;

    public static final int abc_ic_go_search_api_material = 2131230752;

    public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131230753;

    public static final int abc_ic_menu_cut_mtrl_alpha = 2131230754;

    public static final int abc_ic_menu_overflow_material = 2131230755;

    public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131230756;

    public static final int abc_ic_menu_selectall_mtrl_alpha = 2131230757;

    public static final int abc_ic_menu_share_mtrl_alpha = 2131230758;

    public static final int abc_ic_search_api_material = 2131230759;

    /**
     * The full and half star constants each come in 16dp, 36dp and 48dp forms in that order: full
     * stars are 2131230760 to 2131230762 and half stars are 2131230763 to 2131230765.
     */
    public static final int abc_ic_star_black_16dp = 2131230760;

    public static final int abc_ic_star_black_36dp = 2131230761;

    public static final int abc_ic_star_black_48dp = 2131230762;

    public static final int abc_ic_star_half_black_16dp = 2131230763;

    public static final int abc_ic_star_half_black_36dp = 2131230764;

    public static final int abc_ic_star_half_black_48dp = 2131230765;

    public static final int abc_ic_voice_search_api_material = 2131230766;

    public static final int abc_item_background_holo_dark = 2131230767;

    public static final int abc_item_background_holo_light = 2131230768;

    public static final int abc_list_divider_material = 2131230769;

    public static final int abc_list_divider_mtrl_alpha = 2131230770;

    public static final int abc_list_focused_holo = 2131230771;

    public static final int abc_list_longpressed_holo = 2131230772;

    public static final int abc_list_pressed_holo_dark = 2131230773;

    public static final int abc_list_pressed_holo_light = 2131230774;

    public static final int abc_list_selector_background_transition_holo_dark = 2131230775;

    public static final int abc_list_selector_background_transition_holo_light = 2131230776;

    public static final int abc_list_selector_disabled_holo_dark = 2131230777;

    public static final int abc_list_selector_disabled_holo_light = 2131230778;

    public static final int abc_list_selector_holo_dark = 2131230779;

    public static final int abc_list_selector_holo_light = 2131230780;

    public static final int abc_menu_hardkey_panel_mtrl_mult = 2131230781;

    public static final int abc_popup_background_mtrl_mult = 2131230782;

    public static final int abc_ratingbar_indicator_material = 2131230783;

    public static final int abc_ratingbar_material = 2131230784;

    public static final int abc_ratingbar_small_material = 2131230785;

    public static final int abc_scrubber_control_off_mtrl_alpha = 2131230786;

    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131230787;

    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131230788;

    public static final int abc_scrubber_primary_mtrl_alpha = 2131230789;

    public static final int abc_scrubber_track_mtrl_alpha = 2131230790;

    public static final int abc_seekbar_thumb_material = 2131230791;

    public static final int abc_seekbar_tick_mark_material = 2131230792;

    public static final int abc_seekbar_track_material = 2131230793;

    public static final int abc_spinner_mtrl_am_alpha = 2131230794;

    public static final int abc_spinner_textfield_background_material = 2131230795;

    public static final int abc_switch_thumb_material = 2131230796;

    public static final int abc_switch_track_mtrl_alpha = 2131230797;

    public static final int abc_tab_indicator_material = 2131230798;

    public static final int abc_tab_indicator_mtrl_alpha = 2131230799;

    public static final int abc_text_cursor_material = 2131230800;

    public static final int abc_text_select_handle_left_mtrl_dark = 2131230801;

    public static final int abc_text_select_handle_left_mtrl_light = 2131230802;

    public static final int abc_text_select_handle_middle_mtrl_dark = 2131230803;

    public static final int abc_text_select_handle_middle_mtrl_light = 2131230804;

    public static final int abc_text_select_handle_right_mtrl_dark = 2131230805;

    public static final int abc_text_select_handle_right_mtrl_light = 2131230806;

    public static final int abc_textfield_activated_mtrl_alpha = 2131230807;

    public static final int abc_textfield_default_mtrl_alpha = 2131230808;

    public static final int abc_textfield_search_activated_mtrl_alpha = 2131230809;

    public static final int abc_textfield_search_default_mtrl_alpha = 2131230810;

    public static final int abc_textfield_search_material = 2131230811;

    /**
     * abc_vector_test closes the unbroken run. The next constant, avd_hide_password, jumps to
     * 2131230836, a gap of 24, so a value cannot be worked out from its position in the file.
     */
    public static final int abc_vector_test = 2131230812;

    /**
     * The password pair is adjacent, with hide at 2131230836 and show at 2131230837, and is
     * followed by another jump, to 2131230938.
     */
    public static final int avd_hide_password = 2131230836;

    public static final int avd_show_password = 2131230837;

    /**
     * bg_color_selected_flag at 2131230938 and bg_text_tv_size at 2131231075 stand alone, 137
     * apart, before the bg_tool_ block starts.
     */
    public static final int bg_color_selected_flag = 2131230938;

    public static final int bg_text_tv_size = 2131231075;

    /**
     * The eight bg_tool_ constants run without a gap from 2131231080 to 2131231087.
     * bg_whiteboard_tip, which follows them, sits apart at 2131231118.
     */
    public static final int bg_tool_f4f4f4_left_round_17 = 2131231080;

    public static final int bg_tool_f4f4f4_left_round_24 = 2131231081;

    public static final int bg_tool_f4f4f4_round_17 = 2131231082;

    public static final int bg_tool_fafafa_bottom_round_12 = 2131231083;

    public static final int bg_tool_fafafa_right_round_12 = 2131231084;

    public static final int bg_tool_fafafa_round_12 = 2131231085;

    public static final int bg_tool_fafafa_round_16 = 2131231086;

    public static final int bg_tool_fafafa_round_30 = 2131231087;

    public static final int bg_whiteboard_tip = 2131231118;

    /**
     * The checkbox constants occupy 2131231159 to 2131231162. The value 2131231163 is skipped, and
     * the four radio constants resume at 2131231164 and end at 2131231167.
     */
    public static final int btn_checkbox_checked_mtrl = 2131231159;

    public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131231160;

    public static final int btn_checkbox_unchecked_mtrl = 2131231161;

    public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131231162;

    public static final int btn_radio_off_mtrl = 2131231164;

    public static final int btn_radio_off_to_on_mtrl_animation = 2131231165;

    public static final int btn_radio_on_mtrl = 2131231166;

    public static final int btn_radio_on_to_off_mtrl_animation = 2131231167;

    /**
     * The six design_ constants are contiguous, from 2131231215 to 2131231220, and the four
     * ic_mtrl_ constants that follow are contiguous from 2131231325 to 2131231328.
     */
    public static final int design_bottom_navigation_item_background = 2131231215;

    public static final int design_fab_background = 2131231216;

    public static final int design_ic_visibility = 2131231217;

    public static final int design_ic_visibility_off = 2131231218;

    public static final int design_password_eye = 2131231219;

    public static final int design_snackbar_background = 2131231220;

    public static final int ic_mtrl_checked_circle = 2131231325;

    public static final int ic_mtrl_chip_checked_black = 2131231326;

    public static final int ic_mtrl_chip_checked_circle = 2131231327;

    public static final int ic_mtrl_chip_close_circle = 2131231328;

    /**
     * Eraser sizes 1 to 6 each have a plain constant and a _press constant. For size n the plain
     * value is 2131231390 + 2(n − 1) and the press value is one higher; for example, size 3 gives
     * 2131231394 and 2131231395.
     */
    public static final int icon_eraser_size_1 = 2131231390;

    public static final int icon_eraser_size_1_press = 2131231391;

    public static final int icon_eraser_size_2 = 2131231392;

    public static final int icon_eraser_size_2_press = 2131231393;

    public static final int icon_eraser_size_3 = 2131231394;

    public static final int icon_eraser_size_3_press = 2131231395;

    public static final int icon_eraser_size_4 = 2131231396;

    public static final int icon_eraser_size_4_press = 2131231397;

    public static final int icon_eraser_size_5 = 2131231398;

    public static final int icon_eraser_size_5_press = 2131231399;

    public static final int icon_eraser_size_6 = 2131231400;

    public static final int icon_eraser_size_6_press = 2131231401;

    /**
     * The paint colours keep the same plain-then-press pairing from 2131231475, in the order
     * black, blue, green, orange, purple, red. Red therefore lands at 2131231485 and its press
     * form at 2131231486.
     */
    public static final int icon_paint_color_black = 2131231475;

    public static final int icon_paint_color_black_press = 2131231476;

    public static final int icon_paint_color_blue = 2131231477;

    public static final int icon_paint_color_blue_press = 2131231478;

    public static final int icon_paint_color_green = 2131231479;

    public static final int icon_paint_color_green_press = 2131231480;

    public static final int icon_paint_color_orange = 2131231481;

    public static final int icon_paint_color_orange_press = 2131231482;

    public static final int icon_paint_color_purple = 2131231483;

    public static final int icon_paint_color_purple_press = 2131231484;

    public static final int icon_paint_color_red = 2131231485;

    public static final int icon_paint_color_red_press = 2131231486;

    /**
     * The paint sizes continue right after the colours with no gap. Size n is 2131231487 + 2(n −
     * 1), so size 6 is 2131231497 and its press form is 2131231498.
     */
    public static final int icon_paint_size_1 = 2131231487;

    public static final int icon_paint_size_1_press = 2131231488;

    public static final int icon_paint_size_2 = 2131231489;

    public static final int icon_paint_size_2_press = 2131231490;

    public static final int icon_paint_size_3 = 2131231491;

    public static final int icon_paint_size_3_press = 2131231492;

    public static final int icon_paint_size_4 = 2131231493;

    public static final int icon_paint_size_4_press = 2131231494;

    public static final int icon_paint_size_5 = 2131231495;

    public static final int icon_paint_size_5_press = 2131231496;

    public static final int icon_paint_size_6 = 2131231497;

    public static final int icon_paint_size_6_press = 2131231498;

    /**
     * The icon_tool_ run from 2131231601 to 2131231619 is contiguous but not strictly paired. Exit
     * has two dismiss forms besides its press form, more has clear_press, paging, press and save,
     * and redo and undo have no press form.
     */
    public static final int icon_tool_eraser = 2131231601;

    public static final int icon_tool_eraser_press = 2131231602;

    public static final int icon_tool_exit = 2131231603;

    public static final int icon_tool_exit_dismiss = 2131231604;

    public static final int icon_tool_exit_dismiss_and_clear = 2131231605;

    public static final int icon_tool_exit_press = 2131231606;

    public static final int icon_tool_more = 2131231607;

    public static final int icon_tool_more_clear_press = 2131231608;

    public static final int icon_tool_more_paging = 2131231609;

    public static final int icon_tool_more_press = 2131231610;

    public static final int icon_tool_more_save = 2131231611;

    public static final int icon_tool_move = 2131231612;

    public static final int icon_tool_move_press = 2131231613;

    public static final int icon_tool_paint = 2131231614;

    public static final int icon_tool_paint_press = 2131231615;

    public static final int icon_tool_redo = 2131231616;

    public static final int icon_tool_shape = 2131231617;

    public static final int icon_tool_shape_press = 2131231618;

    public static final int icon_tool_undo = 2131231619;

    /**
     * icon_whiteboard_ui_exit stands alone at 2131231640, between the icon_tool_ run and the
     * material_ic_ run that starts at 2131231681.
     */
    public static final int icon_whiteboard_ui_exit = 2131231640;

    /**
     * The seven material_ic_ constants run from 2131231681 to 2131231687, and a gap follows before
     * the mtrl_ block at 2131231740.
     */
    public static final int material_ic_calendar_black_24dp = 2131231681;

    public static final int material_ic_clear_black_24dp = 2131231682;

    public static final int material_ic_edit_black_24dp = 2131231683;

    public static final int material_ic_keyboard_arrow_left_black_24dp = 2131231684;

    public static final int material_ic_keyboard_arrow_right_black_24dp = 2131231685;

    public static final int material_ic_menu_arrow_down_black_24dp = 2131231686;

    public static final int material_ic_menu_arrow_up_black_24dp = 2131231687;

    /**
     * mtrl_dialog_background through navigation_empty_icon form one contiguous block from
     * 2131231740 to 2131231749. The next three values are skipped, and
     * notification_action_background starts at 2131231753.
     */
    public static final int mtrl_dialog_background = 2131231740;

    public static final int mtrl_dropdown_arrow = 2131231741;

    public static final int mtrl_ic_arrow_drop_down = 2131231742;

    public static final int mtrl_ic_arrow_drop_up = 2131231743;

    public static final int mtrl_ic_cancel = 2131231744;

    public static final int mtrl_ic_error = 2131231745;

    public static final int mtrl_popupmenu_background = 2131231746;

    public static final int mtrl_popupmenu_background_dark = 2131231747;

    public static final int mtrl_tabs_default_indicator = 2131231748;

    public static final int navigation_empty_icon = 2131231749;

    /**
     * The notification constants run without a break from 2131231753 to 2131231764, and the pad_
     * constants carry the same run on to 2131231767.
     */
    public static final int notification_action_background = 2131231753;

    public static final int notification_bg = 2131231754;

    public static final int notification_bg_low = 2131231755;

    public static final int notification_bg_low_normal = 2131231756;

    public static final int notification_bg_low_pressed = 2131231757;

    public static final int notification_bg_normal = 2131231758;

    public static final int notification_bg_normal_pressed = 2131231759;

    public static final int notification_icon_background = 2131231760;

    public static final int notification_template_icon_bg = 2131231761;

    public static final int notification_template_icon_low_bg = 2131231762;

    public static final int notification_tile_bg = 2131231763;

    public static final int notify_panel_notification_icon_bg = 2131231764;

    public static final int pad_icon_tool_exit = 2131231765;

    public static final int pad_icon_tool_exit_press = 2131231766;

    /**
     * pad_selector_tool_exit, at 2131231767, holds a different value from selector_tool_exit, at
     * 2131231908, so the two names are not interchangeable.
     */
    public static final int pad_selector_tool_exit = 2131231767;

    /**
     * The six selector_eraser_size_ constants are contiguous from 2131231874 to 2131231879. Unlike
     * the icon_ forms, they have one value per size and no _press partner.
     */
    public static final int selector_eraser_size_1 = 2131231874;

    public static final int selector_eraser_size_2 = 2131231875;

    public static final int selector_eraser_size_3 = 2131231876;

    public static final int selector_eraser_size_4 = 2131231877;

    public static final int selector_eraser_size_5 = 2131231878;

    public static final int selector_eraser_size_6 = 2131231879;

    /**
     * The selector_paint_color_ constants keep the icon colour order from 2131231883 to
     * 2131231888, and the selector_paint_size_ constants follow from 2131231889 to 2131231894.
     */
    public static final int selector_paint_color_black = 2131231883;

    public static final int selector_paint_color_blue = 2131231884;

    public static final int selector_paint_color_green = 2131231885;

    public static final int selector_paint_color_orange = 2131231886;

    public static final int selector_paint_color_purple = 2131231887;

    public static final int selector_paint_color_red = 2131231888;

    public static final int selector_paint_size_1 = 2131231889;

    public static final int selector_paint_size_2 = 2131231890;

    public static final int selector_paint_size_3 = 2131231891;

    public static final int selector_paint_size_4 = 2131231892;

    public static final int selector_paint_size_5 = 2131231893;

    public static final int selector_paint_size_6 = 2131231894;

    /**
     * The ten selector_tool_ constants run from 2131231907 to 2131231916. They include
     * selector_tool_more_text_color, which has no icon_tool_ counterpart among these fields.
     */
    public static final int selector_tool_eraser = 2131231907;

    public static final int selector_tool_exit = 2131231908;

    public static final int selector_tool_more = 2131231909;

    public static final int selector_tool_more_clear = 2131231910;

    public static final int selector_tool_more_paging = 2131231911;

    public static final int selector_tool_more_save = 2131231912;

    public static final int selector_tool_more_text_color = 2131231913;

    public static final int selector_tool_move = 2131231914;

    public static final int selector_tool_paint = 2131231915;

    public static final int selector_tool_shape = 2131231916;

    /**
     * test_bitmap and test_custom_background are 2131232016 and 2131232017. The value 2131232018
     * is skipped before tooltip_frame_dark at 2131232019.
     */
    public static final int test_bitmap = 2131232016;

    public static final int test_custom_background = 2131232017;

    public static final int tooltip_frame_dark = 2131232019;

    public static final int tooltip_frame_light = 2131232020;

    public static final int touch_respond = 2131232021;

    /**
     * whiteboard_tip_image is the largest value in the class, 2131232097, which is 76 above
     * touch_respond at 2131232021.
     */
    public static final int whiteboard_tip_image = 2131232097;
}
