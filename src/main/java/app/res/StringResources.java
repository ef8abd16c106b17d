/*
 * Gives each named string entry a fixed int identifier through a holder class that has only public
 * static final int fields, with no methods and no mutable state. A caller names a field, such as
 * StringResources.cancel, and gets its int. Each field is a constant variable set from a literal,
 * so javac copies the int into the caller's bytecode instead of reading the field at run time. The
 * 816 values climb strictly from 2131820544 to 2131821422 down the file, with a few skipped
 * ranges, so no two fields share a value. Names are grouped by prefix, and line order follows
 * value order.
 */
package app.res;

/**
 * Declared final, so it cannot be subclassed. With no explicit constructor, javac supplies a
 * public no-argument one, but an instance would carry no state because every field is static.
 * Reading a field does not trigger initialization of this class, since access to a constant
 * variable is resolved at compile time. A class that reads these fields keeps the int it was
 * compiled with, so after a value here changes, each dependent class must be recompiled or it goes
 * on using the old number.
 */
public final class StringResources {
    /**
     * The 27 abc_ fields open the table with the consecutive values 2131820544 through 2131820570,
     * one step per line. This field holds the lowest value in the file, so a range check over
     * these identifiers would run from 2131820544 up to 2131821422 on the final field.
     */
    public static final int abc_action_bar_home_description = 2131820544;
    public static final int abc_action_bar_up_description = 2131820545;
    public static final int abc_action_menu_overflow_description = 2131820546;
    public static final int abc_action_mode_done = 2131820547;
    public static final int abc_activity_chooser_view_see_all = 2131820548;
    /**
     * Value order here follows a character-by-character sort of the names in which an underscore
     * (code 95) sorts before a lowercase letter. So abc_activity_chooser_view_see_all gets
     * 2131820548, and abc_activitychooserview_choose_application gets the next value, 2131820549.
     */
    public static final int abc_activitychooserview_choose_application = 2131820549;
    /**
     * abc_capital_off (2131820550) comes before abc_capital_on (2131820551) only because off sorts
     * before on. The pair carries no ordering meaning, so one must not be derived from the other
     * by adding or subtracting 1.
     */
    public static final int abc_capital_off = 2131820550;
    public static final int abc_capital_on = 2131820551;
    /**
     * The nine abc_menu_..._shortcut_label fields and abc_prepend_shortcut_label form a run of ten
     * consecutive values, 2131820552 to 2131820561. Today abc_menu_ctrl_shortcut_label + 1 lands
     * on abc_menu_delete_shortcut_label, but that depends only on the neighbours' order, so name
     * each field directly.
     */
    public static final int abc_menu_alt_shortcut_label = 2131820552;
    public static final int abc_menu_ctrl_shortcut_label = 2131820553;
    public static final int abc_menu_delete_shortcut_label = 2131820554;
    public static final int abc_menu_enter_shortcut_label = 2131820555;
    public static final int abc_menu_function_shortcut_label = 2131820556;
    public static final int abc_menu_meta_shortcut_label = 2131820557;
    public static final int abc_menu_shift_shortcut_label = 2131820558;
    public static final int abc_menu_space_shortcut_label = 2131820559;
    public static final int abc_menu_sym_shortcut_label = 2131820560;
    public static final int abc_prepend_shortcut_label = 2131820561;
    public static final int abc_search_hint = 2131820562;
    /**
     * The five abc_searchview_description_ fields, clear through voice, hold 2131820563 to
     * 2131820567 in name order. The field just above, abc_search_hint (2131820562), is a separate
     * entry and not part of that run.
     */
    public static final int abc_searchview_description_clear = 2131820563;
    public static final int abc_searchview_description_query = 2131820564;
    public static final int abc_searchview_description_search = 2131820565;
    public static final int abc_searchview_description_submit = 2131820566;
    public static final int abc_searchview_description_voice = 2131820567;
    public static final int abc_shareactionprovider_share_with = 2131820568;
    public static final int abc_shareactionprovider_share_with_application = 2131820569;
    public static final int abc_toolbar_collapse_description = 2131820570;
    /**
     * The unprefixed fields from here down to close hold the 24 consecutive values 2131820571
     * through 2131820594. A prefix does not reserve a value range: these names start with many
     * different words yet simply continue the single ascending sequence begun by the abc_ group.
     */
    public static final int about_app_introduce = 2131820571;
    public static final int about_contact_qq = 2131820572;
    public static final int add_str = 2131820573;
    /**
     * allowed (2131820574) and not_allowed (2131820810) are 236 apart, because each takes its
     * place from its own name in the sort rather than from its pairing.
     */
    public static final int allowed = 2131820574;
    public static final int app_name = 2131820575;
    public static final int appbar_scrolling_view_behavior = 2131820576;
    public static final int auto_register = 2131820577;
    /**
     * banner_adapter_null_error (2131820578) and banner_adapter_use_error (2131820579) are plain
     * ints like every other field here. Java's type checks cannot tell one of them from any other
     * int or from an arbitrary number, so mixing them up compiles without warning.
     */
    public static final int banner_adapter_null_error = 2131820578;
    public static final int banner_adapter_use_error = 2131820579;
    public static final int bottom_sheet_behavior = 2131820580;
    /**
     * The four brvah_ fields take 2131820581 to 2131820584. brvah_loading sorts after the three
     * brvah_load_ names because at their first difference an underscore (95) sorts before the
     * letter i (105).
     */
    public static final int brvah_load_complete = 2131820581;
    public static final int brvah_load_end = 2131820582;
    public static final int brvah_load_failed = 2131820583;
    public static final int brvah_loading = 2131820584;
    public static final int bt_connect_wifi = 2131820585;
    public static final int btn_retry = 2131820586;
    public static final int call = 2131820587;
    /**
     * cancel (2131820588) is one of several cancel-like fields with distinct values:
     * confirm_cancel 2131820651, dialog_live_tips_cancel 2131820665, dialog_update_cancel
     * 2131820671, logout_cancel 2131820750, mtrl_picker_cancel 2131820775, t_cancel 2131820872,
     * update_cancel 2131820889, versionchecklib_cancel 2131820921 and ysf_cancel 2131821003.
     * Swapping one for another changes which entry is referenced.
     */
    public static final int cancel = 2131820588;
    public static final int character_counter_content_description = 2131820589;
    public static final int character_counter_overflowed_content_description = 2131820590;
    public static final int character_counter_pattern = 2131820591;
    public static final int chip_text = 2131820592;
    public static final int clear_text_end_icon_content_description = 2131820593;
    /**
     * close (2131820594) is the last field before the code-numbered group and differs from
     * ysf_close (2131821009) by 415.
     */
    public static final int close = 2131820594;
    /**
     * The 51 code fields, code201001 through code503001, take the consecutive values 2131820595
     * through 2131820645. The digits in a name are not its value: code201001 is 2131820595, not
     * 201001. Code that holds a six-digit number cannot reach the matching field by arithmetic and
     * needs an explicit mapping.
     */
    public static final int code201001 = 2131820595;
    public static final int code201002 = 2131820596;
    public static final int code201003 = 2131820597;
    public static final int code201004 = 2131820598;
    public static final int code201005 = 2131820599;
    /**
     * The names jump from 201005 to 202001 here, yet the value rises by only 1, from 2131820599 to
     * 2131820600. Gaps in the name digits leave no gaps in the values.
     */
    public static final int code202001 = 2131820600;
    public static final int code202002 = 2131820601;
    public static final int code202003 = 2131820602;
    public static final int code202004 = 2131820603;
    public static final int code202005 = 2131820604;
    public static final int code203001 = 2131820605;
    public static final int code203002 = 2131820606;
    public static final int code203003 = 2131820607;
    public static final int code204001 = 2131820608;
    public static final int code204002 = 2131820609;
    public static final int code204003 = 2131820610;
    public static final int code204004 = 2131820611;
    public static final int code204005 = 2131820612;
    public static final int code205001 = 2131820613;
    public static final int code205002 = 2131820614;
    public static final int code205003 = 2131820615;
    public static final int code205004 = 2131820616;
    public static final int code206001 = 2131820617;
    public static final int code206002 = 2131820618;
    public static final int code206003 = 2131820619;
    public static final int code206004 = 2131820620;
    public static final int code206005 = 2131820621;
    public static final int code206006 = 2131820622;
    public static final int code206007 = 2131820623;
    public static final int code206008 = 2131820624;
    public static final int code206009 = 2131820625;
    /**
     * code206010 (2131820626) follows code206009 (2131820625). With every name in this group six
     * digits long, text order and numeric order agree, so 206009 sorts before 206010 either way.
     */
    public static final int code206010 = 2131820626;
    public static final int code207001 = 2131820627;
    public static final int code207002 = 2131820628;
    public static final int code207003 = 2131820629;
    public static final int code207004 = 2131820630;
    public static final int code207005 = 2131820631;
    public static final int code207006 = 2131820632;
    public static final int code207007 = 2131820633;
    public static final int code207008 = 2131820634;
    public static final int code207009 = 2131820635;
    public static final int code208001 = 2131820636;
    public static final int code208002 = 2131820637;
    public static final int code208003 = 2131820638;
    public static final int code208004 = 2131820639;
    /**
     * The name jumps from 208004 to 403001, but the value only steps from 2131820639 to
     * 2131820640. Neither a range test on the names nor one on the values separates the 4xx names
     * from the 2xx names.
     */
    public static final int code403001 = 2131820640;
    public static final int code403002 = 2131820641;
    public static final int code403003 = 2131820642;
    public static final int code403004 = 2131820643;
    public static final int code403005 = 2131820644;
    /**
     * code503001 (2131820645) is the single field in its series and closes the code group. The
     * next field, collect_history_delete_data_fail, continues at 2131820646.
     */
    public static final int code503001 = 2131820645;
    /**
     * The three collect_history_ fields hold 2131820646 to 2131820648, in name order, with no gap.
     */
    public static final int collect_history_delete_data_fail = 2131820646;
    public static final int collect_history_no_data_to_edit = 2131820647;
    public static final int collect_history_no_selected_data = 2131820648;
    /**
     * confirm (2131820649) has look-alikes with other values: confirm_ok 2131820654,
     * dialog_live_tips_confirm 2131820666, dialog_update_confirm 2131820672, mtrl_picker_confirm
     * 2131820776, scankit_confirm 2131820835, t_confirm 2131820873 and versionchecklib_confirm
     * 2131820922.
     */
    public static final int confirm = 2131820649;
    public static final int confirm_add_doc = 2131820650;
    public static final int confirm_cancel = 2131820651;
    public static final int confirm_delete_doc = 2131820652;
    public static final int confirm_disconnect = 2131820653;
    public static final int confirm_ok = 2131820654;
    public static final int confirm_unbind = 2131820655;
    /**
     * This name breaks the alphabetical run, sitting between confirm_unbind and
     * customies_screen_saver, yet its value 2131820656 is exactly one above confirm_unbind
     * (2131820655) and one below customies_screen_saver (2131820657). The ascending-value rule
     * holds even where the names are out of sort order, so name order cannot be used to predict
     * values.
     */
    public static final int selsarix_bind_qq_failed = 2131820656;
    public static final int customies_screen_saver = 2131820657;
    public static final int define_roundedimageview = 2131820658;
    /**
     * The five fields beginning with delete run from 2131820659 to 2131820663. confirm_delete_doc
     * (2131820652) and delete_doc (2131820660) are separate entries 8 apart.
     */
    public static final int delete = 2131820659;
    public static final int delete_doc = 2131820660;
    public static final int delete_file_success = 2131820661;
    public static final int delete_right = 2131820662;
    public static final int delete_str = 2131820663;
    public static final int detect_new_version = 2131820664;
    /**
     * The five dialog_live_tips_ fields hold 2131820665 to 2131820669 in name order. That puts
     * _content_bottom (2131820667) before _content_top (2131820668) and _title (2131820669) last;
     * the values say nothing about where each text is placed.
     */
    public static final int dialog_live_tips_cancel = 2131820665;
    public static final int dialog_live_tips_confirm = 2131820666;
    public static final int dialog_live_tips_content_bottom = 2131820667;
    public static final int dialog_live_tips_content_top = 2131820668;
    public static final int dialog_live_tips_title = 2131820669;
    public static final int dialog_title = 2131820670;
    /**
     * The four dialog_update_ fields hold 2131820671 to 2131820674. Other update-related fields,
     * detect_new_version 2131820664, download_apk_fail 2131820678 and the update_ run from
     * 2131820887, sit elsewhere in the sequence.
     */
    public static final int dialog_update_cancel = 2131820671;
    public static final int dialog_update_confirm = 2131820672;
    public static final int dialog_update_content = 2131820673;
    public static final int dialog_update_title = 2131820674;
    public static final int doc_share = 2131820675;
    public static final int doc_share_from = 2131820676;
    public static final int doc_video_num = 2131820677;
    public static final int download_apk_fail = 2131820678;
    /**
     * err_no_same_wifi (2131820679) and not_same_wifi_tips (2131820811) share wording but are
     * distinct fields 132 apart.
     */
    public static final int err_no_same_wifi = 2131820679;
    public static final int error_icon_content_description = 2131820680;
    public static final int exit_prompt_hint = 2131820681;
    public static final int exposed_dropdown_menu_content_description = 2131820682;
    public static final int fab_transformation_scrim_behavior = 2131820683;
    public static final int fab_transformation_sheet_behavior = 2131820684;
    public static final int hide_bottom_view_on_scroll_behavior = 2131820685;
    public static final int hint_info = 2131820686;
    /**
     * history_no_data (2131820687) is followed by the largest skip in the file. The values
     * 2131820688 through 2131820717, 30 in all, belong to no field here, so the next field starts
     * at 2131820718.
     */
    public static final int history_no_data = 2131820687;
    /**
     * The first value after the 30-value skip. From here down to pull_no_more_msg, the 106 fields
     * run without a break from 2131820718 to 2131820823.
     */
    public static final int home_monitor_lock = 2131820718;
    public static final int home_monitor_quit = 2131820719;
    public static final int hotpoint_no = 2131820720;
    public static final int hotpoint_setting = 2131820721;
    public static final int icon_content_description = 2131820722;
    public static final int id_connect_input_desc = 2131820723;
    public static final int id_connect_input_title = 2131820724;
    public static final int id_connect_scan_desc = 2131820725;
    public static final int id_connect_scan_title = 2131820726;
    /**
     * indicator_color_error (2131820727) and indicator_null_error (2131820728) are adjacent only
     * through name sort.
     */
    public static final int indicator_color_error = 2131820727;
    public static final int indicator_null_error = 2131820728;
    public static final int item_view_role_description = 2131820729;
    public static final int lib_name = 2131820730;
    /**
     * The nine library_roundedimageview_ fields hold 2131820731 to 2131820739.
     * define_roundedimageview (2131820658) shares part of the name but lies 73 below the start of
     * this run.
     */
    public static final int library_roundedimageview_author = 2131820731;
    public static final int library_roundedimageview_authorWebsite = 2131820732;
    public static final int library_roundedimageview_isOpenSource = 2131820733;
    public static final int library_roundedimageview_libraryDescription = 2131820734;
    public static final int library_roundedimageview_libraryName = 2131820735;
    public static final int library_roundedimageview_libraryVersion = 2131820736;
    public static final int library_roundedimageview_libraryWebsite = 2131820737;
    public static final int library_roundedimageview_licenseId = 2131820738;
    public static final int library_roundedimageview_repositoryLink = 2131820739;
    /**
     * The loading_ fields occupy 2131820740 to 2131820747, and the two loadtips_ fields follow at
     * 2131820748 and 2131820749, because loadtips sorts right after loading_.
     */
    public static final int loading_fail = 2131820740;
    public static final int loading_member_info_fail = 2131820741;
    public static final int loading_time_out = 2131820742;
    public static final int loading_tip = 2131820743;
    public static final int loading_tip_net_error = 2131820744;
    public static final int loading_tip_no_more_data = 2131820745;
    public static final int loading_tip_server_busy = 2131820746;
    public static final int loading_web = 2131820747;
    public static final int loadtips_no_data = 2131820748;
    public static final int loadtips_no_network = 2131820749;
    /**
     * logout_cancel (2131820750) and logout_ok (2131820751) differ from mine_login_out
     * (2131820759) and mine_login_out_cancel (2131820760), which hold separate values.
     */
    public static final int logout_cancel = 2131820750;
    public static final int logout_ok = 2131820751;
    /**
     * material_slider_range_end (2131820752) comes before material_slider_range_start (2131820753)
     * because end sorts before start. The lower value does not mark the lower end of a range.
     */
    public static final int material_slider_range_end = 2131820752;
    public static final int material_slider_range_start = 2131820753;
    public static final int member_not_buy = 2131820754;
    /**
     * The ten mine_ fields run from 2131820755 (mine_about) to 2131820764 (mine_tool) with no gap.
     */
    public static final int mine_about = 2131820755;
    public static final int mine_advise = 2131820756;
    public static final int mine_help = 2131820757;
    public static final int mine_line_platform = 2131820758;
    public static final int mine_login_out = 2131820759;
    public static final int mine_login_out_cancel = 2131820760;
    public static final int mine_scan = 2131820761;
    public static final int mine_set = 2131820762;
    public static final int mine_share = 2131820763;
    public static final int mine_tool = 2131820764;
    public static final int miniprog_title = 2131820765;
    public static final int mobile_contents_fail = 2131820766;
    public static final int mobile_network_fail = 2131820767;
    /**
     * The 35 mtrl_ fields hold 2131820768 through 2131820802. The first four are badge and chip
     * entries; the remaining 31 are mtrl_picker_ entries.
     */
    public static final int mtrl_badge_numberless_content_description = 2131820768;
    public static final int mtrl_chip_close_icon_content_description = 2131820769;
    public static final int mtrl_exceed_max_badge_number_content_description = 2131820770;
    public static final int mtrl_exceed_max_badge_number_suffix = 2131820771;
    /**
     * The 31 mtrl_picker_ fields hold 2131820772 through 2131820802. Pairs such as
     * _a11y_next_month (2131820772) and _a11y_prev_month (2131820773) are consecutive only because
     * next sorts before prev.
     */
    public static final int mtrl_picker_a11y_next_month = 2131820772;
    public static final int mtrl_picker_a11y_prev_month = 2131820773;
    public static final int mtrl_picker_announce_current_selection = 2131820774;
    public static final int mtrl_picker_cancel = 2131820775;
    public static final int mtrl_picker_confirm = 2131820776;
    public static final int mtrl_picker_date_header_selected = 2131820777;
    public static final int mtrl_picker_date_header_title = 2131820778;
    public static final int mtrl_picker_date_header_unselected = 2131820779;
    public static final int mtrl_picker_day_of_week_column_header = 2131820780;
    public static final int mtrl_picker_invalid_format = 2131820781;
    public static final int mtrl_picker_invalid_format_example = 2131820782;
    public static final int mtrl_picker_invalid_format_use = 2131820783;
    public static final int mtrl_picker_invalid_range = 2131820784;
    public static final int mtrl_picker_navigate_to_year_description = 2131820785;
    public static final int mtrl_picker_out_of_range = 2131820786;
    /**
     * The range header fields go only_end_selected 2131820787, only_start_selected 2131820788,
     * selected 2131820789, title 2131820790, unselected 2131820791. A selection state cannot be
     * mapped to a field by offset from any one of them.
     */
    public static final int mtrl_picker_range_header_only_end_selected = 2131820787;
    public static final int mtrl_picker_range_header_only_start_selected = 2131820788;
    public static final int mtrl_picker_range_header_selected = 2131820789;
    public static final int mtrl_picker_range_header_title = 2131820790;
    public static final int mtrl_picker_range_header_unselected = 2131820791;
    public static final int mtrl_picker_save = 2131820792;
    public static final int mtrl_picker_text_input_date_hint = 2131820793;
    public static final int mtrl_picker_text_input_date_range_end_hint = 2131820794;
    public static final int mtrl_picker_text_input_date_range_start_hint = 2131820795;
    public static final int mtrl_picker_text_input_day_abbr = 2131820796;
    public static final int mtrl_picker_text_input_month_abbr = 2131820797;
    public static final int mtrl_picker_text_input_year_abbr = 2131820798;
    public static final int mtrl_picker_toggle_to_calendar_input_mode = 2131820799;
    public static final int mtrl_picker_toggle_to_day_selection = 2131820800;
    public static final int mtrl_picker_toggle_to_text_input_mode = 2131820801;
    public static final int mtrl_picker_toggle_to_year_selection = 2131820802;
    /**
     * no (2131820803) and yes (2131820949) are 146 apart. ysf_no (2131821203) and ysf_yes
     * (2131821350) are 147 apart, so the distance inside one yes/no pair does not carry over to
     * another.
     */
    public static final int no = 2131820803;
    /**
     * The six no_network_ fields come in base and _no_ble pairs: confirm 2131820804 and
     * 2131820805, subtitle 2131820806 and 2131820807, title 2131820808 and 2131820809. Each
     * _no_ble field is its base plus 1 only because the suffix sorts right after the base name.
     */
    public static final int no_network_confirm = 2131820804;
    public static final int no_network_confirm_no_ble = 2131820805;
    public static final int no_network_subtitle = 2131820806;
    public static final int no_network_subtitle_no_ble = 2131820807;
    public static final int no_network_title = 2131820808;
    public static final int no_network_title_no_ble = 2131820809;
    public static final int not_allowed = 2131820810;
    public static final int not_same_wifi_tips = 2131820811;
    public static final int one_key_connect_wifi = 2131820812;
    public static final int open_ali_pay = 2131820813;
    public static final int ota_error = 2131820814;
    public static final int password_toggle_content_description = 2131820815;
    /**
     * The four path_password_ fields run from 2131820816 to 2131820819. path_password_eye is the
     * shortest name and sorts first.
     */
    public static final int path_password_eye = 2131820816;
    public static final int path_password_eye_mask_strike_through = 2131820817;
    public static final int path_password_eye_mask_visible = 2131820818;
    public static final int path_password_strike_through = 2131820819;
    /**
     * permission_storage (2131820820) is one of several permission-related fields scattered by
     * name: request_camera_permission_tips 2131820829, versionchecklib_write_permission_deny
     * 2131820930, the ysf_no_permission_ run from 2131821204, and yunxin_permission_camera
     * 2131821396.
     */
    public static final int permission_storage = 2131820820;
    public static final int product_not_selected = 2131820821;
    public static final int psw_error = 2131820822;
    /**
     * pull_no_more_msg (2131820823) ends a run. The two values 2131820824 and 2131820825 belong to
     * no field here.
     */
    public static final int pull_no_more_msg = 2131820823;
    /**
     * Resumes at 2131820826 after the two-value skip, and counts up without a break through
     * srl_content_empty at 2131820860.
     */
    public static final int push_screen_success_tips = 2131820826;
    public static final int push_to_tv = 2131820827;
    public static final int push_to_tv_success = 2131820828;
    public static final int request_camera_permission_tips = 2131820829;
    public static final int request_captcha_after = 2131820830;
    public static final int reuqest_parse_data_fail = 2131820831;
    public static final int reverse_control_button_text = 2131820832;
    public static final int reverse_tip = 2131820833;
    public static final int s_msg_intent_failed = 2131820834;
    /**
     * The eight scankit_ fields hold 2131820835 through 2131820842. scankit_light (2131820836) and
     * scankit_light_off (2131820837) are adjacent because the shorter name sorts first.
     */
    public static final int scankit_confirm = 2131820835;
    public static final int scankit_light = 2131820836;
    public static final int scankit_light_off = 2131820837;
    public static final int scankit_no_code_tip = 2131820838;
    public static final int scankit_scan_tip = 2131820839;
    public static final int scankit_talkback_back = 2131820840;
    public static final int scankit_talkback_photo = 2131820841;
    public static final int scankit_title = 2131820842;
    /**
     * The screen_ fields (2131820843 to 2131820847) come before the screenshot_ and screenshotting
     * fields (2131820848 to 2131820850): in screen_shot the underscore sorts before the s in
     * screenshot. screen_shot and screenshot_success are different fields 4 apart.
     */
    public static final int screen_cast = 2131820843;
    public static final int screen_push_pireview = 2131820844;
    public static final int screen_shot = 2131820845;
    public static final int screen_shot_ing = 2131820846;
    public static final int screen_shot_reload = 2131820847;
    public static final int screenshot_fail = 2131820848;
    public static final int screenshot_success = 2131820849;
    public static final int screenshotting = 2131820850;
    public static final int search_menu_title = 2131820851;
    public static final int search_no_input_tips = 2131820852;
    public static final int search_result_tip = 2131820853;
    public static final int select_items = 2131820854;
    public static final int server_error_tip = 2131820855;
    public static final int share_code_reconnect = 2131820856;
    public static final int smart_lab = 2131820857;
    public static final int sms_title_login = 2131820858;
    /**
     * The two srl_ fields hold 2131820859 and 2131820860. The value 2131820861 after them belongs
     * to no field here.
     */
    public static final int srl_component_falsify = 2131820859;
    public static final int srl_content_empty = 2131820860;
    /**
     * Resumes at 2131820862 after a one-value skip.
     */
    public static final int start_at_once = 2131820862;
    public static final int start_screen_saver = 2131820863;
    public static final int status_bar_notification_info_overflow = 2131820864;
    public static final int str_immediately_start = 2131820865;
    public static final int str_learn_know2 = 2131820866;
    public static final int string_doc_share_scan_tips = 2131820867;
    public static final int string_more = 2131820868;
    public static final int string_pic = 2131820869;
    public static final int switch_title = 2131820870;
    public static final int switch_tvsource_tip = 2131820871;
    /**
     * t_cancel (2131820872) and t_confirm (2131820873) end a run. The five values 2131820874
     * through 2131820878 belong to no field here.
     */
    public static final int t_cancel = 2131820872;
    public static final int t_confirm = 2131820873;
    /**
     * Resumes at 2131820879 after the five-value skip, and runs unbroken for 15 fields up to
     * upload_file_rename_tip at 2131820893.
     */
    public static final int tip_command_send = 2131820879;
    public static final int tip_connected_tv = 2131820880;
    /**
     * The four title_loadtips_ fields hold 2131820881 to 2131820884. title_loadtips_no_data
     * (2131820884) and loadtips_no_data (2131820748) are different fields 136 apart.
     */
    public static final int title_loadtips_login = 2131820881;
    public static final int title_loadtips_login_btn = 2131820882;
    public static final int title_loadtips_net_error = 2131820883;
    public static final int title_loadtips_no_data = 2131820884;
    public static final int to_login = 2131820885;
    public static final int uninstall = 2131820886;
    /**
     * The update_ fields and updating run from 2131820887 to 2131820891; updating sorts after
     * update_retry because the underscore precedes i.
     */
    public static final int update_app_info_error = 2131820887;
    public static final int update_app_no_need = 2131820888;
    public static final int update_cancel = 2131820889;
    public static final int update_retry = 2131820890;
    public static final int updating = 2131820891;
    public static final int upload_file_rename_success = 2131820892;
    /**
     * upload_file_rename_tip (2131820893) is followed by a skip of 24 values, 2131820894 through
     * 2131820917, that belong to no field here.
     */
    public static final int upload_file_rename_tip = 2131820893;
    /**
     * Resumes at 2131820918 after the 24-value skip. From here the sequence is unbroken up to
     * ysf_state_cannot_evaluation at 2131821308, 391 fields in all.
     */
    public static final int user_token_failure = 2131820918;
    /**
     * verify_psw_error (2131820919) and psw_error (2131820822) are separate fields;
     * verify_psw_notsame takes the next value, 2131820920.
     */
    public static final int verify_psw_error = 2131820919;
    public static final int verify_psw_notsame = 2131820920;
    /**
     * The ten versionchecklib_ fields hold 2131820921 through 2131820930 in name order, so
     * _download_fail (2131820924) comes right before _download_fail_retry (2131820925).
     */
    public static final int versionchecklib_cancel = 2131820921;
    public static final int versionchecklib_confirm = 2131820922;
    public static final int versionchecklib_download_apkname = 2131820923;
    public static final int versionchecklib_download_fail = 2131820924;
    public static final int versionchecklib_download_fail_retry = 2131820925;
    public static final int versionchecklib_download_finish = 2131820926;
    public static final int versionchecklib_download_progress = 2131820927;
    public static final int versionchecklib_downloading = 2131820928;
    public static final int versionchecklib_progress = 2131820929;
    public static final int versionchecklib_write_permission_deny = 2131820930;
    /**
     * vi_music_pause (2131820931) sorts before vi_music_play (2131820932). A play state cannot be
     * turned into a field by adding a boolean offset to either one without tying code to this
     * order.
     */
    public static final int vi_music_pause = 2131820931;
    public static final int vi_music_play = 2131820932;
    /**
     * The five video_call_ fields hold 2131820933 to 2131820937, followed by video_camera_error at
     * 2131820938. The yunxin_video_call_ fields near the end of the file are separate entries.
     */
    public static final int video_call_accepting = 2131820933;
    public static final int video_call_busy = 2131820934;
    public static final int video_call_hangup = 2131820935;
    public static final int video_call_lock = 2131820936;
    public static final int video_call_timeout = 2131820937;
    public static final int video_camera_error = 2131820938;
    /**
     * The six voice_remote_ fields run from 2131820939 to 2131820944, finger_move_up first and
     * title last, in name order.
     */
    public static final int voice_remote_finger_move_up = 2131820939;
    public static final int voice_remote_finger_slide_up = 2131820940;
    public static final int voice_remote_send = 2131820941;
    public static final int voice_remote_start = 2131820942;
    public static final int voice_remote_subtitle = 2131820943;
    public static final int voice_remote_title = 2131820944;
    public static final int webview_load_fail = 2131820945;
    /**
     * The three wx_ fields hold 2131820946 to 2131820948, and yes follows at 2131820949.
     */
    public static final int wx_not_installed = 2131820946;
    public static final int wx_pay_result_info_failed = 2131820947;
    public static final int wx_version_too_low = 2131820948;
    public static final int yes = 2131820949;
    /**
     * The ysf_ group starts here at 2131820950 and ends at ysf_yesterday_str with 2131821351. That
     * span holds 402 values, and one of them, 2131821309, belongs to no field, leaving 401 ysf_
     * fields.
     */
    public static final int ysf_abandon_edit = 2131820950;
    public static final int ysf_activity_file_download = 2131820951;
    public static final int ysf_activity_leave_message_detail = 2131820952;
    /**
     * Time-of-day fields are spread by name: ysf_afternoon_str 2131820953, ysf_early_morning_str
     * 2131821038, ysf_morning_str 2131821174, ysf_night_str 2131821202. Picking one from a clock
     * hour needs an explicit branch, not an offset.
     */
    public static final int ysf_afternoon_str = 2131820953;
    public static final int ysf_again_evaluation = 2131820954;
    public static final int ysf_again_select = 2131820955;
    public static final int ysf_album_activity_label = 2131820956;
    public static final int ysf_album_name_all = 2131820957;
    public static final int ysf_already_cancel = 2131820958;
    public static final int ysf_already_evaluation = 2131820959;
    public static final int ysf_already_evaluation_str = 2131820960;
    public static final int ysf_already_input_info = 2131820961;
    public static final int ysf_already_quit_advisory = 2131820962;
    public static final int ysf_already_quit_session = 2131820963;
    public static final int ysf_already_reminders = 2131820964;
    public static final int ysf_annex_str = 2131820965;
    public static final int ysf_app_name = 2131820966;
    /**
     * The ysf_audio_ fields run from 2131820967 to 2131820983. The ysf_audio_record_ entries in
     * the middle (2131820972 to 2131820978) stay in name order, so _cancel_tip comes before
     * _move_up_to_cancel.
     */
    public static final int ysf_audio_current_mode_is_earphone = 2131820967;
    public static final int ysf_audio_current_mode_is_speaker = 2131820968;
    public static final int ysf_audio_is_playing_by_earphone = 2131820969;
    public static final int ysf_audio_play_by_earphone = 2131820970;
    public static final int ysf_audio_play_by_speaker = 2131820971;
    public static final int ysf_audio_record_alert = 2131820972;
    public static final int ysf_audio_record_cancel_tip = 2131820973;
    public static final int ysf_audio_record_move_up_to_cancel = 2131820974;
    public static final int ysf_audio_record_sdcard_not_exist_error = 2131820975;
    public static final int ysf_audio_record_time_is_up_tips = 2131820976;
    public static final int ysf_audio_record_touch_to_record = 2131820977;
    public static final int ysf_audio_record_up_to_complete = 2131820978;
    public static final int ysf_audio_switch_to_speaker = 2131820979;
    public static final int ysf_audio_translate = 2131820980;
    public static final int ysf_audio_translate_failed = 2131820981;
    public static final int ysf_audio_translate_to_text_failed = 2131820982;
    public static final int ysf_audio_under_translating = 2131820983;
    public static final int ysf_before_yesterday_str = 2131820984;
    /**
     * The ysf_bot_ fields hold 2131820985 through 2131820993. _form_upload_image (2131820988) and
     * _form_upload_image_failed (2131820989) are adjacent because the shorter name sorts first.
     */
    public static final int ysf_bot_form_can_not_empty = 2131820985;
    public static final int ysf_bot_form_disabled = 2131820986;
    public static final int ysf_bot_form_input = 2131820987;
    public static final int ysf_bot_form_upload_image = 2131820988;
    public static final int ysf_bot_form_upload_image_failed = 2131820989;
    public static final int ysf_bot_form_uploading_image = 2131820990;
    public static final int ysf_bot_load_more_disabled = 2131820991;
    public static final int ysf_bot_order_list_title = 2131820992;
    public static final int ysf_bot_send_product_fail = 2131820993;
    /**
     * The eight ysf_button_ fields hold 2131820994 through 2131821001, and each _default variant
     * sits directly after its base name: apply 2131820994 and 2131820995, sure 2131821000 and
     * 2131821001.
     */
    public static final int ysf_button_apply = 2131820994;
    public static final int ysf_button_apply_default = 2131820995;
    public static final int ysf_button_back = 2131820996;
    public static final int ysf_button_ok = 2131820997;
    public static final int ysf_button_original = 2131820998;
    public static final int ysf_button_preview = 2131820999;
    public static final int ysf_button_sure = 2131821000;
    public static final int ysf_button_sure_default = 2131821001;
    public static final int ysf_call_str = 2131821002;
    /**
     * ysf_cancel (2131821003) and ysf_cancel_in_queue (2131821004) are adjacent but separate
     * fields.
     */
    public static final int ysf_cancel = 2131821003;
    public static final int ysf_cancel_in_queue = 2131821004;
    public static final int ysf_capture_video_size_in_kb = 2131821005;
    public static final int ysf_capture_video_size_in_mb = 2131821006;
    public static final int ysf_change_batch = 2131821007;
    public static final int ysf_choose_video = 2131821008;
    public static final int ysf_close = 2131821009;
    public static final int ysf_close_session_fail = 2131821010;
    public static final int ysf_confirm_send = 2131821011;
    public static final int ysf_confirm_send_file = 2131821012;
    public static final int ysf_connect_vedio_device_fail = 2131821013;
    public static final int ysf_copy_file_exception = 2131821014;
    public static final int ysf_copy_has_blank = 2131821015;
    public static final int ysf_copy_phone_error_str = 2131821016;
    public static final int ysf_copy_phone_str = 2131821017;
    public static final int ysf_copy_phone_success_str = 2131821018;
    public static final int ysf_corp_emoji_list_empty = 2131821019;
    public static final int ysf_create_text_message_fail = 2131821020;
    public static final int ysf_current_state_cannot_get_worksheet_list = 2131821021;
    public static final int ysf_custom_evaluation_page = 2131821022;
    public static final int ysf_custom_field = 2131821023;
    public static final int ysf_data_empty = 2131821024;
    public static final int ysf_delete_has_blank = 2131821025;
    public static final int ysf_dialog_close_session = 2131821026;
    public static final int ysf_dialog_message_queue = 2131821027;
    public static final int ysf_dialog_quit_queue = 2131821028;
    public static final int ysf_done = 2131821029;
    public static final int ysf_download_for_other_app = 2131821030;
    public static final int ysf_download_progress_description = 2131821031;
    public static final int ysf_download_tips_message = 2131821032;
    public static final int ysf_download_tips_sure = 2131821033;
    public static final int ysf_download_tips_title = 2131821034;
    public static final int ysf_download_video = 2131821035;
    public static final int ysf_download_video_fail = 2131821036;
    public static final int ysf_downloaded = 2131821037;
    public static final int ysf_early_morning_str = 2131821038;
    public static final int ysf_empty_text = 2131821039;
    public static final int ysf_enter_store = 2131821040;
    public static final int ysf_error_file_type = 2131821041;
    public static final int ysf_error_gif = 2131821042;
    public static final int ysf_error_no_video_activity = 2131821043;
    public static final int ysf_error_over_count = 2131821044;
    public static final int ysf_error_over_count_default = 2131821045;
    public static final int ysf_error_over_original_count = 2131821046;
    public static final int ysf_error_over_original_size = 2131821047;
    public static final int ysf_error_over_quality = 2131821048;
    public static final int ysf_error_type_conflict = 2131821049;
    public static final int ysf_error_under_quality = 2131821050;
    /**
     * The 31 ysf_evaluation_ fields, including the bare ysf_evaluation, hold 2131821051 through
     * 2131821081.
     */
    public static final int ysf_evaluation = 2131821051;
    public static final int ysf_evaluation_btn_submit = 2131821052;
    public static final int ysf_evaluation_btn_submitting = 2131821053;
    public static final int ysf_evaluation_bubble_btn_submit = 2131821054;
    public static final int ysf_evaluation_bubble_remark_tips = 2131821055;
    public static final int ysf_evaluation_common = 2131821056;
    public static final int ysf_evaluation_complete = 2131821057;
    public static final int ysf_evaluation_dialog_et_hint_remark = 2131821058;
    public static final int ysf_evaluation_dialog_message = 2131821059;
    public static final int ysf_evaluation_dialog_message_multi = 2131821060;
    /**
     * The rating-like names are out of scale order: ysf_evaluation_dissatisfied 2131821061,
     * _much_dissatisfied 2131821069, _much_satisfied 2131821070, _satisfied 2131821076. A numeric
     * score therefore cannot be added to a base field to reach the right one.
     */
    public static final int ysf_evaluation_dissatisfied = 2131821061;
    public static final int ysf_evaluation_empty_label = 2131821062;
    public static final int ysf_evaluation_empty_remark = 2131821063;
    public static final int ysf_evaluation_error = 2131821064;
    public static final int ysf_evaluation_message_item_btn = 2131821065;
    public static final int ysf_evaluation_message_item_text = 2131821066;
    public static final int ysf_evaluation_modify = 2131821067;
    public static final int ysf_evaluation_msg_result_tip = 2131821068;
    public static final int ysf_evaluation_much_dissatisfied = 2131821069;
    public static final int ysf_evaluation_much_satisfied = 2131821070;
    public static final int ysf_evaluation_remark_done = 2131821071;
    public static final int ysf_evaluation_resolve_status_label = 2131821072;
    public static final int ysf_evaluation_resolved = 2131821073;
    public static final int ysf_evaluation_result_default_prefix = 2131821074;
    public static final int ysf_evaluation_result_suffix = 2131821075;
    public static final int ysf_evaluation_satisfied = 2131821076;
    public static final int ysf_evaluation_success = 2131821077;
    /**
     * ysf_evaluation_time_out (2131821078) and ysf_evaluation_timeout (2131821079) are two
     * distinct fields with different values. A caller must pick the exact spelling, since the
     * compiler accepts either.
     */
    public static final int ysf_evaluation_time_out = 2131821078;
    public static final int ysf_evaluation_timeout = 2131821079;
    public static final int ysf_evaluation_tips = 2131821080;
    public static final int ysf_evaluation_unresolve = 2131821081;
    public static final int ysf_exceed_limit_str = 2131821082;
    /**
     * The twelve ysf_file_ fields with an uppercase letter after the prefix hold 2131821083
     * through 2131821094. Identifiers are case-sensitive, and capitals sort before lowercase
     * letters, so this block comes ahead of ysf_file_download.
     */
    public static final int ysf_file_Cancel = 2131821083;
    public static final int ysf_file_ChooseTip = 2131821084;
    public static final int ysf_file_Detail = 2131821085;
    public static final int ysf_file_FileSize = 2131821086;
    public static final int ysf_file_LItem = 2131821087;
    public static final int ysf_file_NotFoundBooks = 2131821088;
    public static final int ysf_file_NotFoundPath = 2131821089;
    /**
     * ysf_file_OK (2131821090) and ysf_ok (2131821215) differ by 125. ysf_file_OK also precedes
     * ysf_file_OutSize because the capital K sorts before the lowercase u.
     */
    public static final int ysf_file_OK = 2131821090;
    public static final int ysf_file_OutSize = 2131821091;
    public static final int ysf_file_SelectAll = 2131821092;
    public static final int ysf_file_Selected = 2131821093;
    public static final int ysf_file_UpOneLevel = 2131821094;
    /**
     * The twelve lowercase ysf_file_ fields hold 2131821095 through 2131821106. ysf_file_open
     * (2131821101), _open_fail and _open_tips follow in that order because the shortest name sorts
     * first.
     */
    public static final int ysf_file_download = 2131821095;
    public static final int ysf_file_download_fail = 2131821096;
    public static final int ysf_file_download_file_size = 2131821097;
    public static final int ysf_file_download_progress = 2131821098;
    public static final int ysf_file_invalid = 2131821099;
    public static final int ysf_file_limit_str = 2131821100;
    public static final int ysf_file_open = 2131821101;
    public static final int ysf_file_open_fail = 2131821102;
    public static final int ysf_file_open_tips = 2131821103;
    public static final int ysf_file_out_limit = 2131821104;
    public static final int ysf_file_out_of_date = 2131821105;
    public static final int ysf_file_str = 2131821106;
    public static final int ysf_first_download_video = 2131821107;
    public static final int ysf_form_is_expired = 2131821108;
    /**
     * Weekday fields are not consecutive: ysf_friday_str 2131821109, _monday_str 2131821173,
     * _saturday_str 2131821274, _sunday_str 2131821311, _thursday_str 2131821314, _tuesday_str
     * 2131821317, _wednesday_str 2131821335. A weekday index must go through an explicit table.
     */
    public static final int ysf_friday_str = 2131821109;
    public static final int ysf_get_work_sheet_fail_data = 2131821110;
    public static final int ysf_get_worksheet_info_fail = 2131821111;
    public static final int ysf_get_worksheet_list_fail = 2131821112;
    public static final int ysf_go_call_error = 2131821113;
    public static final int ysf_group_status_toast = 2131821114;
    public static final int ysf_i_want_to_remind = 2131821115;
    public static final int ysf_im_choose_video = 2131821116;
    public static final int ysf_im_choose_video_file_size_too_large = 2131821117;
    public static final int ysf_image_download_failed = 2131821118;
    public static final int ysf_image_out_of_memory = 2131821119;
    public static final int ysf_image_retake = 2131821120;
    public static final int ysf_image_show_error = 2131821121;
    public static final int ysf_immediately_evaluation = 2131821122;
    public static final int ysf_in_download_str = 2131821123;
    public static final int ysf_info_already_submit = 2131821124;
    public static final int ysf_input_info_str = 2131821125;
    public static final int ysf_input_panel_photo = 2131821126;
    public static final int ysf_input_panel_take = 2131821127;
    public static final int ysf_input_question_label = 2131821128;
    public static final int ysf_input_work_sheet = 2131821129;
    public static final int ysf_inputing_title = 2131821130;
    public static final int ysf_is_send_video = 2131821131;
    public static final int ysf_know_str = 2131821132;
    public static final int ysf_last_message_history = 2131821133;
    public static final int ysf_leave_activity_label = 2131821134;
    public static final int ysf_leave_custom_field_commit_success = 2131821135;
    public static final int ysf_leave_menu_activity_label = 2131821136;
    public static final int ysf_leave_message = 2131821137;
    public static final int ysf_leave_message_out_time = 2131821138;
    public static final int ysf_leave_message_require_label = 2131821139;
    public static final int ysf_leave_msg_annex_toast = 2131821140;
    public static final int ysf_leave_msg_custom_field_abort_commit_confirm = 2131821141;
    public static final int ysf_leave_msg_delete_prompt = 2131821142;
    public static final int ysf_leave_msg_empty = 2131821143;
    public static final int ysf_leave_msg_input_hint = 2131821144;
    /**
     * The ysf_leave_msg_ fields hold 2131821140 through 2131821152 and come after the
     * ysf_leave_message_ fields (2131821137 to 2131821139), because the e in message sorts before
     * the s in msg.
     */
    public static final int ysf_leave_msg_menu_item_all = 2131821145;
    public static final int ysf_leave_msg_menu_required_tips = 2131821146;
    public static final int ysf_leave_msg_my_leave_msg = 2131821147;
    public static final int ysf_leave_msg_null_tip = 2131821148;
    public static final int ysf_leave_msg_process_hint = 2131821149;
    public static final int ysf_leave_msg_success_str = 2131821150;
    public static final int ysf_leave_msg_sure = 2131821151;
    public static final int ysf_leave_msg_title = 2131821152;
    public static final int ysf_line_up_for_me = 2131821153;
    /**
     * ysf_loading (2131821154) and ysf_loading_str (2131821155) are separate adjacent fields, so
     * replacing one with the other changes the referenced entry.
     */
    public static final int ysf_loading = 2131821154;
    public static final int ysf_loading_str = 2131821155;
    public static final int ysf_login_nim_sdk = 2131821156;
    public static final int ysf_look_video = 2131821157;
    public static final int ysf_look_video_fail = 2131821158;
    public static final int ysf_look_video_fail_try_again = 2131821159;
    public static final int ysf_matiss_activity_label = 2131821160;
    public static final int ysf_media_exception = 2131821161;
    public static final int ysf_menu_close_session = 2131821162;
    public static final int ysf_menu_request_staff = 2131821163;
    public static final int ysf_menu_request_vip_staff = 2131821164;
    public static final int ysf_menu_shop_name = 2131821165;
    public static final int ysf_message_expired_and_input_message_use_service = 2131821166;
    public static final int ysf_message_new_message_tips = 2131821167;
    public static final int ysf_message_read = 2131821168;
    public static final int ysf_message_robot_evaluation_guide = 2131821169;
    public static final int ysf_message_robot_evaluation_hint = 2131821170;
    public static final int ysf_message_text_yidun_tips = 2131821171;
    public static final int ysf_message_unread = 2131821172;
    /**
     * Adding 1 to ysf_monday_str gives 2131821174, which is ysf_morning_str, not a Tuesday entry.
     * The next line is the nearest name in sort order, not the next day.
     */
    public static final int ysf_monday_str = 2131821173;
    public static final int ysf_morning_str = 2131821174;
    public static final int ysf_msg_file_downloaded = 2131821175;
    public static final int ysf_msg_file_expired = 2131821176;
    public static final int ysf_msg_file_not_downloaded = 2131821177;
    /**
     * The thirteen ysf_msg_notify_ fields hold 2131821178 through 2131821190, from _audio to
     * _video in name order.
     */
    public static final int ysf_msg_notify_audio = 2131821178;
    public static final int ysf_msg_notify_custom_default = 2131821179;
    public static final int ysf_msg_notify_custom_send = 2131821180;
    public static final int ysf_msg_notify_default_title = 2131821181;
    public static final int ysf_msg_notify_file = 2131821182;
    public static final int ysf_msg_notify_hide = 2131821183;
    public static final int ysf_msg_notify_image = 2131821184;
    public static final int ysf_msg_notify_location = 2131821185;
    public static final int ysf_msg_notify_multi_person = 2131821186;
    public static final int ysf_msg_notify_notification = 2131821187;
    public static final int ysf_msg_notify_ticker_text = 2131821188;
    public static final int ysf_msg_notify_tip = 2131821189;
    public static final int ysf_msg_notify_video = 2131821190;
    public static final int ysf_msg_quit_queue_failed = 2131821191;
    public static final int ysf_msg_quit_session_failed = 2131821192;
    public static final int ysf_msg_quit_session_tips = 2131821193;
    public static final int ysf_mute_label = 2131821194;
    public static final int ysf_my_worksheet_submit_success = 2131821195;
    public static final int ysf_network_broken = 2131821196;
    public static final int ysf_network_cannot_use = 2131821197;
    public static final int ysf_network_error = 2131821198;
    public static final int ysf_network_unable = 2131821199;
    public static final int ysf_new_message = 2131821200;
    public static final int ysf_next_consultation = 2131821201;
    public static final int ysf_night_str = 2131821202;
    public static final int ysf_no = 2131821203;
    /**
     * The eight ysf_no_permission_ fields hold 2131821204 through 2131821211. _save_image
     * (2131821208) and _save_video (2131821209) are adjacent only by sort.
     */
    public static final int ysf_no_permission_audio_error = 2131821204;
    public static final int ysf_no_permission_camera = 2131821205;
    public static final int ysf_no_permission_file = 2131821206;
    public static final int ysf_no_permission_photo = 2131821207;
    public static final int ysf_no_permission_save_image = 2131821208;
    public static final int ysf_no_permission_save_video = 2131821209;
    public static final int ysf_no_permission_send_audio = 2131821210;
    public static final int ysf_no_permission_video = 2131821211;
    public static final int ysf_no_staff = 2131821212;
    public static final int ysf_no_staff_disabled = 2131821213;
    public static final int ysf_no_submit_record = 2131821214;
    /**
     * ysf_ok (2131821215) is followed by ysf_ok_check (2131821216). ysf_button_ok (2131820997) and
     * ysf_file_OK (2131821090) are further OK-like fields with their own values.
     */
    public static final int ysf_ok = 2131821215;
    public static final int ysf_ok_check = 2131821216;
    public static final int ysf_order_id = 2131821217;
    public static final int ysf_order_time = 2131821218;
    public static final int ysf_photo_grid_capture = 2131821219;
    public static final int ysf_pick_file_activity_label = 2131821220;
    public static final int ysf_pick_video_record = 2131821221;
    public static final int ysf_picker_image_album_empty = 2131821222;
    public static final int ysf_picker_image_album_loading = 2131821223;
    public static final int ysf_picker_image_choose_from_photo_album = 2131821224;
    public static final int ysf_picker_image_error = 2131821225;
    public static final int ysf_picker_image_exceed_max_image_select = 2131821226;
    public static final int ysf_picker_image_folder = 2131821227;
    public static final int ysf_picker_image_folder_info = 2131821228;
    public static final int ysf_picker_image_preview = 2131821229;
    public static final int ysf_picker_image_preview_original = 2131821230;
    public static final int ysf_picker_image_preview_original_select = 2131821231;
    public static final int ysf_picker_image_sdcard_not_enough_error = 2131821232;
    public static final int ysf_picker_image_send_select = 2131821233;
    public static final int ysf_picker_video_from_photo_album = 2131821234;
    public static final int ysf_picture_label = 2131821235;
    public static final int ysf_picture_save_fail = 2131821236;
    public static final int ysf_picture_save_to = 2131821237;
    public static final int ysf_please_choose_str = 2131821238;
    public static final int ysf_please_clink_btn_input_info = 2131821239;
    public static final int ysf_please_input_str = 2131821240;
    public static final int ysf_please_tell_us_reason = 2131821241;
    /**
     * The eleven ysf_ptr_ fields hold 2131821242 through 2131821252. The pull and release states
     * for load and refresh are interleaved by name, for example _pull_to_load 2131821246 and
     * _pull_to_refresh 2131821247.
     */
    public static final int ysf_ptr_load_completed = 2131821242;
    public static final int ysf_ptr_load_failed = 2131821243;
    public static final int ysf_ptr_load_succeed = 2131821244;
    public static final int ysf_ptr_loading = 2131821245;
    public static final int ysf_ptr_pull_to_load = 2131821246;
    public static final int ysf_ptr_pull_to_refresh = 2131821247;
    public static final int ysf_ptr_refresh_failed = 2131821248;
    public static final int ysf_ptr_refresh_succeed = 2131821249;
    public static final int ysf_ptr_refreshing = 2131821250;
    public static final int ysf_ptr_release_to_load = 2131821251;
    public static final int ysf_ptr_release_to_refresh = 2131821252;
    public static final int ysf_queue_ing_and_end_again_request = 2131821253;
    public static final int ysf_re_download_message = 2131821254;
    public static final int ysf_re_send_has_blank = 2131821255;
    public static final int ysf_re_send_message = 2131821256;
    public static final int ysf_refresh_str = 2131821257;
    public static final int ysf_reload_data = 2131821258;
    public static final int ysf_remind_fail = 2131821259;
    public static final int ysf_remind_success = 2131821260;
    public static final int ysf_reminders_ing_str = 2131821261;
    public static final int ysf_request_fail_str = 2131821262;
    public static final int ysf_requesting_staff = 2131821263;
    public static final int ysf_require_field = 2131821264;
    public static final int ysf_retry_connect = 2131821265;
    public static final int ysf_robot_answer_useful = 2131821266;
    public static final int ysf_robot_answer_useless = 2131821267;
    public static final int ysf_robot_cannot_submit_form = 2131821268;
    public static final int ysf_robot_evaluate_disable = 2131821269;
    public static final int ysf_robot_message_str = 2131821270;
    public static final int ysf_robot_msg_invalid = 2131821271;
    public static final int ysf_robot_recent_content = 2131821272;
    public static final int ysf_robot_reply = 2131821273;
    public static final int ysf_saturday_str = 2131821274;
    public static final int ysf_save_str = 2131821275;
    public static final int ysf_save_to_device = 2131821276;
    public static final int ysf_see_complete_info = 2131821277;
    public static final int ysf_see_more = 2131821278;
    public static final int ysf_select_again_timeout = 2131821279;
    public static final int ysf_select_file_str = 2131821280;
    public static final int ysf_select_question_is_resolve = 2131821281;
    public static final int ysf_selected_preview_activity_label = 2131821282;
    public static final int ysf_send = 2131821283;
    public static final int ysf_send_card_error = 2131821284;
    public static final int ysf_send_card_robot = 2131821285;
    public static final int ysf_send_fail_str = 2131821286;
    public static final int ysf_send_link = 2131821287;
    public static final int ysf_send_message_disallow_as_requesting = 2131821288;
    public static final int ysf_send_string = 2131821289;
    public static final int ysf_send_video_info = 2131821290;
    /**
     * ysf_service_in_queue (2131821291) and ysf_service_in_queue_hide_length (2131821292) are
     * adjacent. ysf_service_quit_queue (2131821294) is a separate entry two further on.
     */
    public static final int ysf_service_in_queue = 2131821291;
    public static final int ysf_service_in_queue_hide_length = 2131821292;
    public static final int ysf_service_product_invalid = 2131821293;
    public static final int ysf_service_quit_queue = 2131821294;
    public static final int ysf_service_source_title_notification = 2131821295;
    public static final int ysf_service_title_default = 2131821296;
    public static final int ysf_session_already_end = 2131821297;
    public static final int ysf_session_already_quit = 2131821298;
    public static final int ysf_session_close_cannot_evaluation = 2131821299;
    public static final int ysf_session_ing_and_end_again_request = 2131821300;
    public static final int ysf_some_error_happened = 2131821301;
    public static final int ysf_staff_assigned = 2131821302;
    public static final int ysf_staff_assigned_with_group = 2131821303;
    public static final int ysf_staff_name_group = 2131821304;
    public static final int ysf_staff_withdrawal_str = 2131821305;
    public static final int ysf_start_camera_to_record_failed = 2131821306;
    public static final int ysf_start_file_select_fail = 2131821307;
    /**
     * ysf_state_cannot_evaluation (2131821308) ends a run. The value 2131821309 belongs to no
     * field here.
     */
    public static final int ysf_state_cannot_evaluation = 2131821308;
    /**
     * Resumes at 2131821310 after the one-value skip and continues without a break to the last
     * field, 113 fields in all.
     */
    public static final int ysf_submit_ing_str = 2131821310;
    public static final int ysf_sunday_str = 2131821311;
    public static final int ysf_system_message_name = 2131821312;
    public static final int ysf_thanks_feedback = 2131821313;
    public static final int ysf_thursday_str = 2131821314;
    /**
     * ysf_today_str (2131821315), ysf_yesterday_str (2131821351) and ysf_before_yesterday_str
     * (2131820984) lie far apart. A day offset cannot be turned into one of them by arithmetic.
     */
    public static final int ysf_today_str = 2131821315;
    public static final int ysf_transfer_staff_error = 2131821316;
    public static final int ysf_tuesday_str = 2131821317;
    public static final int ysf_unknown_desc = 2131821318;
    public static final int ysf_unknown_title = 2131821319;
    public static final int ysf_unselect_str = 2131821320;
    public static final int ysf_user_work_sheet_activity_label = 2131821321;
    public static final int ysf_video_exception = 2131821322;
    public static final int ysf_video_play = 2131821323;
    public static final int ysf_video_record = 2131821324;
    public static final int ysf_video_record_begin = 2131821325;
    public static final int ysf_video_record_short = 2131821326;
    public static final int ysf_video_record_symbol = 2131821327;
    public static final int ysf_video_save_fail = 2131821328;
    public static final int ysf_video_save_success = 2131821329;
    public static final int ysf_video_save_to = 2131821330;
    public static final int ysf_video_save_to_local = 2131821331;
    public static final int ysf_video_send_by = 2131821332;
    public static final int ysf_video_size_str = 2131821333;
    public static final int ysf_watch_picture_activity_label = 2131821334;
    public static final int ysf_wednesday_str = 2131821335;
    public static final int ysf_work_sheet_auth = 2131821336;
    public static final int ysf_work_sheet_detail_activity_label = 2131821337;
    public static final int ysf_work_sheet_info_str = 2131821338;
    public static final int ysf_work_sheet_label = 2131821339;
    public static final int ysf_work_sheet_list_count = 2131821340;
    public static final int ysf_work_sheet_record = 2131821341;
    public static final int ysf_work_sheet_reminders_str = 2131821342;
    public static final int ysf_work_sheet_session_change = 2131821343;
    /**
     * The four ysf_work_sheet_status_ fields hold 2131821344 through 2131821347 in name order:
     * done, ing, turn_down, un_process.
     */
    public static final int ysf_work_sheet_status_done = 2131821344;
    public static final int ysf_work_sheet_status_ing = 2131821345;
    public static final int ysf_work_sheet_status_turn_down = 2131821346;
    public static final int ysf_work_sheet_status_un_process = 2131821347;
    public static final int ysf_work_sheet_tmp_id_empty = 2131821348;
    public static final int ysf_work_sheet_type_str = 2131821349;
    /**
     * ysf_yes (2131821350) and the top-level yes (2131820949) are 401 apart, and the same split
     * applies to ysf_no versus no.
     */
    public static final int ysf_yes = 2131821350;
    public static final int ysf_yesterday_str = 2131821351;
    /**
     * The nine yunixn_ fields hold 2131821352 through 2131821360 and sort ahead of the yunxin_
     * fields because i sorts before x. The two prefixes are distinct identifiers, and a caller
     * must spell them exactly.
     */
    public static final int yunixn_add_friend_notification = 2131821352;
    public static final int yunixn_agree_friend_notification = 2131821353;
    public static final int yunixn_friend_add = 2131821354;
    public static final int yunixn_refuse_friend_notification = 2131821355;
    public static final int yunixn_verify_friend_notification = 2131821356;
    /**
     * yunixn_video_call (2131821357) and yunxin_video_call (2131821415) are different fields 58
     * apart, despite names one transposition away from each other.
     */
    public static final int yunixn_video_call = 2131821357;
    public static final int yunixn_video_call_notification = 2131821358;
    public static final int yunixn_video_call_state = 2131821359;
    public static final int yunixn_video_calling_notification = 2131821360;
    /**
     * The 62 yunxin_ fields hold 2131821361 through 2131821422 with no gap and end the table.
     */
    public static final int yunxin_add = 2131821361;
    public static final int yunxin_add_contacts = 2131821362;
    public static final int yunxin_add_contacts_desc = 2131821363;
    public static final int yunxin_add_contacts_now = 2131821364;
    public static final int yunxin_add_contacts_start = 2131821365;
    public static final int yunxin_add_contacts_tip = 2131821366;
    public static final int yunxin_add_contacts_wait = 2131821367;
    public static final int yunxin_add_friends = 2131821368;
    public static final int yunxin_add_friends_method = 2131821369;
    public static final int yunxin_call_number = 2131821370;
    public static final int yunxin_call_number_other = 2131821371;
    public static final int yunxin_contacts = 2131821372;
    public static final int yunxin_contacts_id = 2131821373;
    public static final int yunxin_current_login_user = 2131821374;
    /**
     * yunxin_dialog_exit (2131821375) and its _cancel and _confirm variants take three consecutive
     * values. yunxin_dialog_no_contacts and its _cancel and _readd variants take the next three,
     * 2131821378 to 2131821380.
     */
    public static final int yunxin_dialog_exit = 2131821375;
    public static final int yunxin_dialog_exit_cancel = 2131821376;
    public static final int yunxin_dialog_exit_confirm = 2131821377;
    public static final int yunxin_dialog_no_contacts = 2131821378;
    public static final int yunxin_dialog_no_contacts_cancel = 2131821379;
    public static final int yunxin_dialog_no_contacts_readd = 2131821380;
    public static final int yunxin_finish = 2131821381;
    /**
     * yunxin_get_verification_code (2131821382) and _again (2131821383) are adjacent, while
     * yunxin_input_verification_code (2131821388) sits five further on among the other _input_
     * fields.
     */
    public static final int yunxin_get_verification_code = 2131821382;
    public static final int yunxin_get_verification_code_again = 2131821383;
    public static final int yunxin_input_contacts_add_contacts = 2131821384;
    public static final int yunxin_input_nickname = 2131821385;
    public static final int yunxin_input_phone_number = 2131821386;
    public static final int yunxin_input_tv_number = 2131821387;
    public static final int yunxin_input_verification_code = 2131821388;
    public static final int yunxin_login = 2131821389;
    public static final int yunxin_login_and_register = 2131821390;
    public static final int yunxin_login_tip = 2131821391;
    public static final int yunxin_logout = 2131821392;
    public static final int yunxin_manually_add_by_id = 2131821393;
    public static final int yunxin_no_tv_number = 2131821394;
    public static final int yunxin_other_contacts_id = 2131821395;
    /**
     * The three yunxin_permission_ fields run from 2131821396 to 2131821398, with _camera just
     * before _camera_add_audio because the shorter name sorts first.
     */
    public static final int yunxin_permission_camera = 2131821396;
    public static final int yunxin_permission_camera_add_audio = 2131821397;
    public static final int yunxin_permission_refuse = 2131821398;
    public static final int yunxin_remove_contacts = 2131821399;
    public static final int yunxin_request_add_contacts = 2131821400;
    public static final int yunxin_request_agree = 2131821401;
    public static final int yunxin_request_refuse = 2131821402;
    public static final int yunxin_save = 2131821403;
    public static final int yunxin_scan_desc = 2131821404;
    public static final int yunxin_scan_tip = 2131821405;
    public static final int yunxin_scan_title = 2131821406;
    public static final int yunxin_send_add_contacts = 2131821407;
    public static final int yunxin_toast_add_success = 2131821408;
    public static final int yunxin_toast_agree_privacy = 2131821409;
    public static final int yunxin_toast_contacts_already = 2131821410;
    public static final int yunxin_toast_contacts_already_add = 2131821411;
    public static final int yunxin_toast_contacts_already_friend = 2131821412;
    public static final int yunxin_toast_delete_success = 2131821413;
    public static final int yunxin_toast_send_request = 2131821414;
    public static final int yunxin_video_call = 2131821415;
    public static final int yunxin_video_call_calling_state = 2131821416;
    public static final int yunxin_video_call_subtitle = 2131821417;
    public static final int yunxin_video_call_wait_hangup = 2131821418;
    public static final int yunxin_video_call_wait_receive = 2131821419;
    public static final int yunxin_video_call_wait_tip = 2131821420;
    /**
     * yunxin_welcome_1 (2131821421) and yunxin_welcome_2 (2131821422) are the only numbered pair
     * at the end; the digits happen to match their order here.
     */
    public static final int yunxin_welcome_1 = 2131821421;
    /**
     * The highest value in the file. 2131821422 leaves 15662225 below Integer.MAX_VALUE
     * (2147483647), so every value here is a positive int. From 2131820544 to here is a span of
     * 879 values, of which 63 are skipped, leaving the 816 fields.
     */
    public static final int yunxin_welcome_2 = 2131821422;
}
