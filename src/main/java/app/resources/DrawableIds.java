/*
 * Holds named int identifiers for drawables as public static fields, so other code can refer to
 * each by name instead of by number. Most fields carry their value in the declaration and are
 * compile-time constants; the rest are blank finals that the static block at the end fills in.
 * Across both kinds the values rise strictly in declaration order, so no two are equal and a new
 * entry's value has to fall between those of its neighbours. The class has no methods, and because
 * every field is final, callers can only read them.
 */
package app.resources;

/**
 * Declared final and holding only static fields, so it cannot be subclassed and carries no
 * per-instance state; every use is a static read such as DrawableIds.loading.
 */
public final class DrawableIds {
    /**
     * A field with an initializer like this is a constant variable. javac copies its number into
     * each class that reads it, so changing it here does not reach code compiled earlier until
     * that code is rebuilt. Reading it also does not run the static block below.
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
    public static final int abc_vector_test = 2131230812;
    public static final int actionbar_click_selector = 2131230813;
    /**
     * Values need not be consecutive. actionbar_click_selector is 2131230813 and this field jumps
     * to 2131230820, so the ordering rule is a strict rise, not a step of one.
     */
    public static final int add_contact_cursor_shape = 2131230820;
    public static final int add_contact_edittext_selector = 2131230821;
    public static final int applet_back = 2131230822;
    public static final int applet_back_dark = 2131230823;
    public static final int applet_exit = 2131230824;
    public static final int applet_right = 2131230825;
    public static final int applet_right_dark = 2131230826;
    public static final int applet_right_press = 2131230827;
    public static final int applet_right_press_dark = 2131230828;
    public static final int arrow_1 = 2131230830;
    public static final int arrow_2 = 2131230831;
    public static final int arrow_3 = 2131230832;
    public static final int arrow_4 = 2131230833;
    public static final int arrow_5 = 2131230834;
    public static final int arrow_6 = 2131230835;
    public static final int backcolor = 2131230838;
    public static final int bg_000000_30_round_50 = 2131230840;
    /**
     * With no initializer this is a blank final. The static block gives it 2131230841, between
     * bg_000000_30_round_50 (2131230840) and bg_14188cff_round_8 (2131230842), which keeps the
     * rising order. Because it is not a constant variable, it cannot serve as a switch case label
     * or an annotation value, unlike its neighbours.
     */
    public static final int bg_0cffffff_round_25;
    public static final int bg_14188cff_round_8 = 2131230842;
    public static final int bg_188cff_round_12_stroke = 2131230844;
    public static final int bg_188cff_round_8 = 2131230849;
    public static final int bg_188cff_round_8_40 = 2131230850;
    public static final int bg_188cff_top_round_12 = 2131230852;
    public static final int bg_1a000000_width_1 = 2131230853;
    public static final int bg_1affffff_round_12 = 2131230854;
    public static final int bg_1affffff_round_6 = 2131230855;
    public static final int bg_292929_right_round_12 = 2131230856;
    public static final int bg_33000000_bottom_round_12 = 2131230857;
    /**
     * Blank final set to 2131230858 in the static block, between its neighbours 2131230857 and
     * 2131230860. Java requires the block to assign it exactly once. Dropping that assignment, or
     * also giving this line an initializer, stops compilation.
     */
    public static final int bg_33000000_top_round_12;
    public static final int bg_3d3d3d_round_12 = 2131230860;
    /**
     * Blank final that receives 2131230861, one above bg_3d3d3d_round_12 (2131230860) and one
     * below bg_40000000_round_18 (2131230862). That leaves no free value between these three
     * entries.
     */
    public static final int bg_3e444d_round_12;
    public static final int bg_40000000_round_18 = 2131230862;
    public static final int bg_4d545f_top_round_24 = 2131230863;
    public static final int bg_7a8596_round_30 = 2131230864;
    public static final int bg_99000000 = 2131230866;
    public static final int bg_b1_round_25 = 2131230870;
    public static final int bg_b_12_round_12 = 2131230873;
    public static final int bg_b_12_round_30 = 2131230874;
    public static final int bg_b_15_round_12 = 2131230877;
    public static final int bg_b_16_round_12 = 2131230878;
    public static final int bg_b_1_round_12 = 2131230879;
    public static final int bg_b_1_round_4 = 2131230881;
    public static final int bg_b_1_round_6 = 2131230883;
    public static final int bg_b_1_top_round_10 = 2131230885;
    public static final int bg_b_1_top_round_18 = 2131230886;
    public static final int bg_b_2_round_25 = 2131230887;
    public static final int bg_b_2_round_25_selector = 2131230888;
    public static final int bg_b_2_round_25_stroke = 2131230889;
    public static final int bg_b_2_round_25_stroke_white = 2131230890;
    public static final int bg_b_2_round_6_selector = 2131230891;
    public static final int bg_b_2_round_6_stroke = 2131230892;
    public static final int bg_b_2_round_6_stroke_white = 2131230893;
    public static final int bg_b_3_round_4 = 2131230898;
    public static final int bg_b_5_top_round_10 = 2131230901;
    public static final int bg_b_8_round_4 = 2131230904;
    public static final int bg_b_8_round_50 = 2131230905;
    /**
     * The values jump here from 2131230905 to 2131230927, another case where consecutive
     * declarations are not consecutive numbers.
     */
    public static final int bg_bottom_dialog = 2131230927;
    public static final int bg_bottom_dialog_b1 = 2131230928;
    public static final int bg_btn_red_round_20 = 2131230931;
    public static final int bg_button_red = 2131230933;
    public static final int bg_cc333333_round_25 = 2131230935;
    public static final int bg_connect_activity_info = 2131230939;
    public static final int bg_connect_device_scan_btn_gradient = 2131230940;
    public static final int bg_connect_network_confirm_btn = 2131230941;
    public static final int bg_connect_network_confirm_btn_no_ble = 2131230942;
    public static final int bg_device_list_scan_btn_gradient = 2131230945;
    public static final int bg_dialog_update = 2131230946;
    /**
     * Blank final that the static block sets to 2131230950, which falls between bg_dialog_update
     * (2131230946) and bg_doc_preview_gray (2131230951). Unlike its constant neighbour, every read
     * of this field goes through the class at run time. A changed value is therefore seen without
     * rebuilding callers.
     */
    public static final int bg_doc_preview_focus;
    public static final int bg_doc_preview_gray = 2131230951;
    public static final int bg_f0f0f0_top_round_16 = 2131230960;
    public static final int bg_f4f4f4_radius_16 = 2131230961;
    public static final int bg_f4f4f4_top_round_16 = 2131230967;
    /**
     * Blank final set to 2131230970. Together with the two blank finals below it (2131230973 and
     * 2131230974), it interleaves with constant fields. The static block's assignments follow the
     * same order as these declarations.
     */
    public static final int bg_ff188cff_coner_4;
    public static final int bg_ff188cff_round_8 = 2131230971;
    public static final int bg_ff666666_coner_4;
    public static final int bg_ff737f99_to_ffa3b4cc_round_12;
    public static final int bg_ffd71c_top_round_10 = 2131230976;
    public static final int bg_ffffffff_round_16 = 2131230978;
    public static final int bg_gray_round_4 = 2131230989;
    public static final int bg_line_1a000000 = 2131231001;
    public static final int bg_long_orange_gradient = 2131231007;
    public static final int bg_long_red_gradient = 2131231008;
    public static final int bg_mian_red_round_4 = 2131231011;
    public static final int bg_music_out_circle = 2131231018;
    public static final int bg_net_authen_mouse_right_bar = 2131231019;
    public static final int bg_net_verify_down_normal = 2131231020;
    public static final int bg_net_verify_down_press = 2131231021;
    public static final int bg_net_verify_up_normal = 2131231022;
    public static final int bg_net_verify_up_press = 2131231023;
    /**
     * This pair gets 2131231034 and 2131231035, directly before bg_remote_btn_selector at
     * 2131231036. The three form one consecutive run that is split across the two kinds of field.
     */
    public static final int bg_remote_btn_normal;
    public static final int bg_remote_btn_selected;
    public static final int bg_remote_btn_selector = 2131231036;
    /**
     * The five direction fields starting here are all blank finals, assigned 2131231037 through
     * 2131231041 in declaration order. bg_remote_more_popup then continues at 2131231042.
     */
    public static final int bg_remote_direction;
    public static final int bg_remote_direction_down;
    public static final int bg_remote_direction_left;
    public static final int bg_remote_direction_right;
    public static final int bg_remote_direction_up;
    public static final int bg_remote_more_popup = 2131231042;
    /**
     * Blank final set to 2131231043, which fills the single slot between 2131231042 above and
     * 2131231044 below.
     */
    public static final int bg_remote_music_round_12;
    public static final int bg_remote_white_board_round_12 = 2131231044;
    public static final int bg_round_10_1a000000_alpha1a = 2131231045;
    public static final int bg_round_12_black_alpha10 = 2131231046;
    public static final int bg_round_12_black_alpha10_bottom = 2131231047;
    public static final int bg_round_12_black_alpha10_top = 2131231048;
    public static final int bg_round_12_black_alpha20 = 2131231049;
    public static final int bg_round_12_white = 2131231050;
    public static final int bg_round_12_white_alpha10 = 2131231051;
    public static final int bg_round_12_white_alpha20 = 2131231052;
    public static final int bg_round_15_black = 2131231053;
    public static final int bg_round_15_white_alpha5 = 2131231054;
    public static final int bg_round_16_white_alpha20 = 2131231055;
    public static final int bg_round_25_white_alpha0 = 2131231056;
    public static final int bg_round_25_white_alpha10 = 2131231057;
    public static final int bg_round_4_188cff_alpha10 = 2131231058;
    public static final int bg_round_4_white_alpha10 = 2131231059;
    /**
     * This field and the next are blank finals receiving 2131231060 and 2131231061. The constant
     * that follows, bg_scan_cover, jumps to 2131231064.
     */
    public static final int bg_round_6;
    public static final int bg_round_8_ff51575f;
    public static final int bg_scan_cover = 2131231064;
    public static final int bg_shape_gray = 2131231072;
    public static final int bg_shape_white = 2131231073;
    public static final int bg_text_mirror_screen = 2131231074;
    public static final int bg_toast = 2131231077;
    public static final int bg_toast_fail_round = 2131231078;
    public static final int bg_toast_success_round = 2131231079;
    public static final int bg_upgrade_dialog_commit = 2131231090;
    public static final int bg_whilte_a5_round_15 = 2131231091;
    public static final int bg_white_a5_round_28 = 2131231097;
    public static final int bg_white_round_16 = 2131231105;
    public static final int bg_yellow_round_50 = 2131231134;
    /**
     * The back and forward entries alternate between the two kinds. The _2 entries are blank
     * finals (2131231136, 2131231138, 2131231141, 2131231143), while the _3 entries and the
     * selectors carry their own constants. Each value is one above the field declared just before
     * it.
     */
    public static final int browser_bottom_control_go_back_dark_2;
    public static final int browser_bottom_control_go_back_dark_3 = 2131231137;
    public static final int browser_bottom_control_go_back_light_2;
    public static final int browser_bottom_control_go_back_light_3 = 2131231139;
    public static final int browser_bottom_control_go_back_selector = 2131231140;
    public static final int browser_bottom_control_go_forward_dark_2;
    public static final int browser_bottom_control_go_forward_dark_3 = 2131231142;
    public static final int browser_bottom_control_go_forward_light_2;
    public static final int browser_bottom_control_go_forward_light_3 = 2131231144;
    public static final int browser_bottom_control_go_forward_selector = 2131231145;
    public static final int browser_bottom_control_lock_left_dark_3 = 2131231146;
    public static final int browser_bottom_control_lock_left_light_3 = 2131231147;
    public static final int browser_bottom_control_lock_left_selector = 2131231148;
    public static final int browser_bottom_control_play_video_2 = 2131231149;
    public static final int browser_bottom_control_play_video_3 = 2131231150;
    public static final int browser_bottom_control_refresh_2 = 2131231151;
    public static final int browser_bottom_control_refresh_3 = 2131231152;
    public static final int browser_control_double_drag_move = 2131231153;
    /**
     * Blank final set to 2131231154, between browser_control_double_drag_move (2131231153) and
     * browser_control_single_drag_move (2131231155). browser_control_single_move below likewise
     * takes 2131231156.
     */
    public static final int browser_control_single_click;
    public static final int browser_control_single_drag_move = 2131231155;
    public static final int browser_control_single_move;
    public static final int brvah_sample_footer_loading = 2131231157;
    public static final int brvah_sample_footer_loading_progress = 2131231158;
    public static final int btn_checkbox_checked_mtrl = 2131231159;
    public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131231160;
    public static final int btn_checkbox_unchecked_mtrl = 2131231161;
    public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131231162;
    public static final int btn_login_selector_new = 2131231163;
    public static final int btn_radio_off_mtrl = 2131231164;
    public static final int btn_radio_off_to_on_mtrl_animation = 2131231165;
    public static final int btn_radio_on_mtrl = 2131231166;
    public static final int btn_radio_on_to_off_mtrl_animation = 2131231167;
    public static final int button_selector = 2131231168;
    public static final int common_edittext_cursor_shape = 2131231171;
    public static final int common_edittext_focus_bg = 2131231172;
    public static final int common_edittext_normal_bg = 2131231173;
    public static final int common_edittext_selector = 2131231174;
    public static final int common_loading = 2131231175;
    public static final int common_portrait = 2131231176;
    public static final int common_text_button_bg = 2131231177;
    /**
     * These two blank finals receive 2131231226 and 2131231227. The preceding constant,
     * common_text_button_bg, is 2131231177, so the rise to here skips many numbers.
     */
    public static final int doc_control_start_play_video;
    public static final int doc_control_stop_play_video;
    public static final int doc_ctrl_about = 2131231228;
    public static final int doc_ctrl_arror_up1 = 2131231229;
    public static final int doc_ctrl_arror_up2 = 2131231230;
    public static final int doc_ctrl_arror_up3 = 2131231231;
    public static final int doc_ctrl_default = 2131231232;
    public static final int doc_ctrl_down_dark = 2131231233;
    public static final int doc_ctrl_down_light = 2131231234;
    /**
     * Three blank finals assigned 2131231235, 2131231236 and 2131231237. They bridge
     * doc_ctrl_down_light (2131231234) and doc_ctrl_up_dark (2131231238) with no gap.
     */
    public static final int doc_ctrl_prompt_excel;
    public static final int doc_ctrl_prompt_pdf_word;
    public static final int doc_ctrl_prompt_ppt;
    public static final int doc_ctrl_up_dark = 2131231238;
    public static final int doc_ctrl_up_light = 2131231239;
    public static final int doc_icon_default = 2131231244;
    public static final int doc_icon_resetsize_btn = 2131231256;
    /**
     * Blank finals given 2131231266 and 2131231267. The next constant, doc_share_btn, is
     * 2131231269.
     */
    public static final int doc_list_video_start;
    public static final int doc_list_video_stop;
    public static final int doc_share_btn = 2131231269;
    public static final int doc_share_format_image = 2131231270;
    public static final int doc_share_guide_page = 2131231271;
    public static final int doc_share_qr_image = 2131231272;
    public static final int doc_vi_arror_anim = 2131231273;
    public static final int ic_launcher_background = 2131231321;
    public static final int ic_launcher_foreground = 2131231322;
    /**
     * Blank final pair set to 2131231339 and 2131231340, both below icon_back_black at 2131231343.
     */
    public static final int icon_authen_net_back;
    public static final int icon_authen_net_back_press;
    public static final int icon_back_black = 2131231343;
    public static final int icon_blue_small = 2131231360;
    public static final int icon_down_arrow = 2131231388;
    public static final int icon_filter_arrow_down = 2131231417;
    public static final int icon_game_avatar = 2131231421;
    public static final int icon_iqiyi_temp;
    public static final int icon_laser_off_text = 2131231435;
    public static final int icon_laser_pen_off = 2131231436;
    public static final int icon_live_about = 2131231438;
    public static final int icon_live_list = 2131231440;
    public static final int icon_loading_gray_activeid = 2131231445;
    public static final int icon_loading_yellow = 2131231451;
    public static final int icon_micro_off = 2131231455;
    public static final int icon_micro_on = 2131231456;
    /**
     * Both mouse fields are blank finals with 2131231467 and 2131231468. They sit between
     * icon_micro_on (2131231456) and icon_note_off (2131231473).
     */
    public static final int icon_mouse;
    public static final int icon_mouse_disable;
    public static final int icon_note_off = 2131231473;
    public static final int icon_note_off_text = 2131231474;
    public static final int icon_pause_normal = 2131231499;
    public static final int icon_pause_touch = 2131231500;
    public static final int icon_play_normal = 2131231515;
    public static final int icon_play_touch = 2131231518;
    public static final int icon_popup_power_off = 2131231519;
    public static final int icon_popup_signal = 2131231520;
    public static final int icon_qq_temp;
    public static final int icon_remote_back = 2131231527;
    public static final int icon_remote_back_touch = 2131231528;
    public static final int icon_remote_home = 2131231529;
    public static final int icon_remote_home_touch = 2131231530;
    public static final int icon_remote_more = 2131231531;
    public static final int icon_remote_more_touch = 2131231532;
    public static final int icon_remote_mute = 2131231533;
    public static final int icon_remote_mute_touch = 2131231534;
    public static final int icon_remote_power_off = 2131231535;
    public static final int icon_remote_power_off_touch = 2131231536;
    public static final int icon_remote_settings = 2131231537;
    public static final int icon_remote_settings_touch = 2131231538;
    public static final int icon_remote_signal = 2131231539;
    public static final int icon_remote_signal_touch = 2131231540;
    public static final int icon_remote_smart = 2131231541;
    public static final int icon_remote_smart_touch = 2131231542;
    public static final int icon_remote_voice = 2131231544;
    public static final int icon_remote_voice_touch = 2131231545;
    public static final int icon_remote_volume = 2131231546;
    public static final int icon_remote_volume_down = 2131231547;
    public static final int icon_remote_volume_up = 2131231548;
    /**
     * Blank finals receiving 2131231549 and 2131231550, just above icon_remote_volume_up
     * (2131231548).
     */
    public static final int icon_remoter;
    public static final int icon_remoter_disable;
    public static final int icon_screenshot = 2131231557;
    /**
     * Another wide step: icon_screenshot is 2131231557 and this field is 2131231620.
     */
    public static final int icon_tv = 2131231620;
    public static final int icon_vip = 2131231629;
    public static final int icon_volume_add_normal = 2131231635;
    public static final int icon_volume_add_touch = 2131231636;
    public static final int icon_volume_subtract_normal = 2131231637;
    public static final int icon_volume_subtract_touch = 2131231638;
    public static final int icon_white_right = 2131231639;
    public static final int id_connect_back = 2131231642;
    public static final int laser_pen_center_text = 2131231657;
    public static final int laser_pen_tips = 2131231658;
    public static final int loading = 2131231660;
    public static final int minprog_loading = 2131231690;
    public static final int net_error = 2131231750;
    public static final int nodata = 2131231751;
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
    public static final int pb_white_circle = 2131231772;
    public static final int photo_album_center_text = 2131231773;
    public static final int photo_album_rotate = 2131231774;
    public static final int photo_album_rotate_text = 2131231775;
    public static final int pointer_text_bg = 2131231778;
    public static final int progress_bar_style_circle_24 = 2131231780;
    public static final int progress_horizontal = 2131231783;
    public static final int progressbar_gray_circle_activeid = 2131231785;
    public static final int progressbar_yellow_circle = 2131231797;
    public static final int progressbg = 2131231798;
    public static final int remote_ccos_tips = 2131231801;
    public static final int remote_control_normal = 2131231804;
    public static final int remote_control_select = 2131231805;
    public static final int remote_current_normal = 2131231806;
    public static final int remote_current_select = 2131231807;
    public static final int remote_image_next = 2131231813;
    public static final int remote_image_previous = 2131231814;
    public static final int remote_image_rotate = 2131231815;
    public static final int remote_image_tips1 = 2131231816;
    public static final int remote_image_tips2 = 2131231817;
    public static final int remote_larser_pen = 2131231818;
    public static final int remote_larser_pen_selected = 2131231819;
    public static final int remote_laserpen_normal = 2131231820;
    public static final int remote_laserpen_select = 2131231821;
    public static final int remote_link_go_back = 2131231822;
    public static final int remote_link_go_forward = 2131231823;
    public static final int remote_link_keyboard = 2131231824;
    public static final int remote_link_mouse = 2131231825;
    public static final int remote_link_mouse_blue = 2131231826;
    public static final int remote_link_play_video = 2131231827;
    public static final int remote_link_refresh = 2131231828;
    /**
     * Blank final set to 2131231829. It is the only non-constant in the remote_link run, which
     * otherwise counts up by one from 2131231822 to 2131231832.
     */
    public static final int remote_link_scroll;
    public static final int remote_link_tips1 = 2131231830;
    public static final int remote_link_tips2 = 2131231831;
    public static final int remote_link_tips3 = 2131231832;
    public static final int remote_more_btn_blue = 2131231833;
    public static final int remote_more_btn_selector = 2131231834;
    public static final int remote_more_btn_white = 2131231835;
    public static final int remote_more_mode_blue = 2131231836;
    public static final int remote_more_mode_selector = 2131231837;
    public static final int remote_more_mode_transparent = 2131231838;
    public static final int remote_music_icon = 2131231839;
    public static final int remote_note_mark = 2131231840;
    public static final int remote_note_mark_selected = 2131231841;
    public static final int remote_pager_default_picture_icon = 2131231842;
    public static final int remote_pager_default_tips = 2131231843;
    /**
     * Blank final given 2131231844, between remote_pager_default_tips (2131231843) and
     * remote_pager_tv_bg (2131231845).
     */
    public static final int remote_pager_default_type_icon;
    public static final int remote_pager_tv_bg = 2131231845;
    public static final int remote_speak_normal = 2131231846;
    public static final int remote_speak_select = 2131231847;
    public static final int remote_volume = 2131231849;
    public static final int remote_volume_selected = 2131231850;
    public static final int remote_whiteboard_avatar = 2131231851;
    public static final int remote_whiteboard_logo = 2131231852;
    public static final int scankit_back = 2131231853;
    public static final int scankit_dialog_bg = 2131231854;
    public static final int scankit_flash_selected_selector2 = 2131231855;
    public static final int scankit_flashlight_layer_off = 2131231856;
    public static final int scankit_flashlight_layer_on = 2131231857;
    public static final int scankit_flashlight_off = 2131231858;
    public static final int scankit_flashlight_on = 2131231859;
    public static final int scankit_off_scan_lebal = 2131231860;
    public static final int scankit_off_scan_lebal_unselect = 2131231861;
    public static final int scankit_photo = 2131231862;
    public static final int search = 2131231866;
    /**
     * Blank finals set to 2131231881 and 2131231882, above search (2131231866) and below
     * selector_shape_blue (2131231897).
     */
    public static final int selector_net_verify_down_button;
    public static final int selector_net_verify_up_button;
    public static final int selector_shape_blue = 2131231897;
    public static final int selector_shape_gray = 2131231898;
    public static final int selector_tab_laser_pen = 2131231901;
    public static final int selector_tab_note_mark = 2131231903;
    public static final int selector_tab_text = 2131231904;
    public static final int selector_tab_volume = 2131231905;
    public static final int selector_volume_down = 2131231917;
    public static final int selector_volume_up = 2131231918;
    public static final int shape_author_net_setting_bg = 2131231926;
    public static final int shape_bg_loading = 2131231927;
    public static final int shape_circle = 2131231933;
    public static final int shape_f4f4f4_corner_40 = 2131231936;
    public static final int shape_net_authen_touch_bg = 2131231939;
    public static final int shape_sms_edit_text = 2131231942;
    public static final int shape_video_progress_shot_bg = 2131231944;
    public static final int shape_vip_btn = 2131231945;
    public static final int simple_splitter = 2131231946;
    /**
     * The smart_browser_control run mixes both kinds. image, page_down, page_up and slide_bg are
     * blank finals (2131231958, 2131231959, 2131231961, 2131231962), while page_tip and video_play
     * are constants (2131231960, 2131231963).
     */
    public static final int smart_browser_control_image;
    public static final int smart_browser_control_page_down;
    public static final int smart_browser_control_page_tip = 2131231960;
    public static final int smart_browser_control_page_up;
    public static final int smart_browser_control_slide_bg;
    public static final int smart_browser_control_video_play = 2131231963;
    public static final int switch_custom_track_off = 2131232010;
    public static final int switch_custom_track_on = 2131232011;
    public static final int switch_custom_track_selector = 2131232012;
    public static final int t_round_corner = 2131232014;
    public static final int titile_bg = 2131232018;
    public static final int tooltip_frame_dark = 2131232019;
    public static final int tooltip_frame_light = 2131232020;
    public static final int touch_respond = 2131232021;
    public static final int validate_err = 2131232050;
    public static final int validate_succ = 2131232051;
    public static final int vi_common_bg = 2131232052;
    public static final int vi_control_volume_add_selector = 2131232053;
    public static final int vi_control_volume_sub_selector = 2131232054;
    public static final int vi_doc_ctrl_down_bg_selector = 2131232055;
    public static final int vi_doc_ctrl_up_bg_selector = 2131232056;
    public static final int vi_guide_btn_bg = 2131232058;
    public static final int vi_guide_last_icon_bg = 2131232059;
    public static final int vi_quit_screen_bg = 2131232060;
    public static final int vi_scene_content_bg = 2131232061;
    public static final int vi_scene_title_bg = 2131232062;
    /**
     * Among the vi_scene_title_icon fields only the music entry (2131232065) is a constant. doc
     * and live are blank finals taking 2131232063 and 2131232064, and picture, qifen and video
     * take 2131232066 to 2131232068.
     */
    public static final int vi_scene_title_icon_doc;
    public static final int vi_scene_title_icon_live;
    public static final int vi_scene_title_icon_music = 2131232065;
    public static final int vi_scene_title_icon_picture;
    public static final int vi_scene_title_icon_qifen;
    public static final int vi_scene_title_icon_video;
    public static final int vi_scene_title_right_arrow = 2131232069;
    public static final int vi_single_double_page_selector = 2131232070;
    public static final int vi_video_backward_icon = 2131232071;
    public static final int vi_video_backward_press_icon = 2131232072;
    public static final int vi_video_backward_selector2 = 2131232073;
    public static final int vi_video_backward_unable_icon = 2131232074;
    public static final int vi_video_forward_icon = 2131232075;
    public static final int vi_video_forward_press_icon = 2131232076;
    public static final int vi_video_forward_selector2 = 2131232077;
    public static final int vi_video_forward_unable_icon = 2131232078;
    public static final int vi_video_pause_icon = 2131232079;
    public static final int vi_video_pause_icon_press = 2131232080;
    /**
     * Blank final set to 2131232081, between vi_video_pause_icon_press (2131232080) and
     * vi_video_pause_unable_icon (2131232082). vi_video_play_selector below mirrors this at
     * 2131232085.
     */
    public static final int vi_video_pause_selector;
    public static final int vi_video_pause_unable_icon = 2131232082;
    public static final int vi_video_play_icon = 2131232083;
    public static final int vi_video_play_icon_press = 2131232084;
    public static final int vi_video_play_selector;
    public static final int vi_video_play_unable_icon = 2131232086;
    public static final int vi_video_thumb = 2131232087;
    public static final int video_bar = 2131232088;
    public static final int video_thumb = 2131232090;
    public static final int volume_down = 2131232092;
    public static final int volume_down_selected = 2131232093;
    public static final int volume_up = 2131232094;
    public static final int volume_up_selected = 2131232095;
    /**
     * The last three values, 2131232399 to 2131232401, are the largest in the class. They are
     * still below Integer.MAX_VALUE (2147483647), so every field holds a positive int.
     */
    public static final int zxl_torch_off = 2131232399;
    public static final int zxl_torch_on = 2131232400;
    public static final int zxl_torch_selector = 2131232401;

    // Assigned at class initialization, so these are not compile-time constants.
    static {
        // These stores run once, when the class is first initialized, for example on the first
        // read of any blank final here. Reading only constant fields does not trigger it. Each
        // statement stores a literal with no calls, in declaration order.
        bg_0cffffff_round_25 = 2131230841;
        bg_33000000_top_round_12 = 2131230858;
        bg_3e444d_round_12 = 2131230861;
        bg_doc_preview_focus = 2131230950;
        bg_ff188cff_coner_4 = 2131230970;
        bg_ff666666_coner_4 = 2131230973;
        bg_ff737f99_to_ffa3b4cc_round_12 = 2131230974;
        bg_remote_btn_normal = 2131231034;
        bg_remote_btn_selected = 2131231035;
        // These assign the consecutive values 2131231037 to 2131231041 to the five direction
        // fields. Editing one must keep it between its declared neighbours to preserve the rising
        // order.
        bg_remote_direction = 2131231037;
        bg_remote_direction_down = 2131231038;
        bg_remote_direction_left = 2131231039;
        bg_remote_direction_right = 2131231040;
        bg_remote_direction_up = 2131231041;
        bg_remote_music_round_12 = 2131231043;
        bg_round_6 = 2131231060;
        bg_round_8_ff51575f = 2131231061;
        // These four values are not consecutive among themselves. The constant _3 fields hold
        // 2131231137, 2131231139 and 2131231142 in between.
        browser_bottom_control_go_back_dark_2 = 2131231136;
        browser_bottom_control_go_back_light_2 = 2131231138;
        browser_bottom_control_go_forward_dark_2 = 2131231141;
        browser_bottom_control_go_forward_light_2 = 2131231143;
        browser_control_single_click = 2131231154;
        browser_control_single_move = 2131231156;
        // The doc-related blank finals from here to doc_list_video_stop keep the rising order:
        // 2131231226 and 2131231227, then 2131231235 to 2131231237, then 2131231266 and
        // 2131231267.
        doc_control_start_play_video = 2131231226;
        doc_control_stop_play_video = 2131231227;
        doc_ctrl_prompt_excel = 2131231235;
        doc_ctrl_prompt_pdf_word = 2131231236;
        doc_ctrl_prompt_ppt = 2131231237;
        doc_list_video_start = 2131231266;
        doc_list_video_stop = 2131231267;
        icon_authen_net_back = 2131231339;
        icon_authen_net_back_press = 2131231340;
        icon_iqiyi_temp = 2131231433;
        icon_mouse = 2131231467;
        icon_mouse_disable = 2131231468;
        icon_qq_temp = 2131231525;
        icon_remoter = 2131231549;
        icon_remoter_disable = 2131231550;
        // Unlike the constants around it, a new number written here reaches callers without
        // recompiling them, because they load the field at run time.
        remote_link_scroll = 2131231829;
        remote_pager_default_type_icon = 2131231844;
        selector_net_verify_down_button = 2131231881;
        selector_net_verify_up_button = 2131231882;
        // These assignments skip 2131231960 because smart_browser_control_page_tip already holds
        // that value as a constant. Reusing it here would give two fields the same value, which no
        // other pair in the class shares.
        smart_browser_control_image = 2131231958;
        smart_browser_control_page_down = 2131231959;
        smart_browser_control_page_up = 2131231961;
        smart_browser_control_slide_bg = 2131231962;
        // These assignments skip 2131232065, which vi_scene_title_icon_music holds as a constant.
        vi_scene_title_icon_doc = 2131232063;
        vi_scene_title_icon_live = 2131232064;
        vi_scene_title_icon_picture = 2131232066;
        vi_scene_title_icon_qifen = 2131232067;
        vi_scene_title_icon_video = 2131232068;
        // The final two assignments. Every blank final declared above has exactly one store in
        // this block, 53 in all, and Java checks this at compile time.
        vi_video_pause_selector = 2131232081;
        vi_video_play_selector = 2131232085;
    }
}
