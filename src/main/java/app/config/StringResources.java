/*
 * Holds only named int constants and no logic; each public static final field ties a readable name
 * to one fixed int and is grouped under a short heading by screen or feature. Every initializer is
 * an int literal, so each field is a compile-time constant that javac copies into any class
 * reading it. A changed number here therefore reaches callers only after they are recompiled as
 * well. The order of declaration carries no meaning. Java never checks that two of these numbers
 * differ, so a mistyped value silently makes two names compare equal.
 */
package app.config;

/**
 * 常量
 */
public final class StringResources {

    //提示语
    public static final int tip_command_send = 2131820879;

    /**
     * The values in this group do not follow line order: t_cancel (…872) is one below t_confirm
     * (…873) although it is declared after it. Callers use names, so moving lines changes nothing,
     * while editing a number changes what every caller gets.
     */
    public static final int updating = 2131820891;
    public static final int start_at_once = 2131820862;
    public static final int t_confirm = 2131820873;
    public static final int t_cancel = 2131820872;
    public static final int update_retry = 2131820890;

    /**
     * Two unrelated single values; tip_connected_tv (…880) sits one above tip_command_send (…879)
     * declared at the top.
     */
    public static final int tip_connected_tv = 2131820880;
    public static final int ota_error = 2131820814;

    /**
     * string_more (…868) and string_pic (…869) are adjacent values, and vi_music_pause (…931) is
     * one below vi_music_play (…932) despite its later line.
     */
    public static final int string_more = 2131820868;
    public static final int vi_music_play = 2131820932;
    public static final int vi_music_pause = 2131820931;
    public static final int string_pic = 2131820869;

    /**
     * screen_shot, screen_shot_ing and screen_shot_reload form the unbroken run …845, …846, …847,
     * with screen_push_pireview at …844 just before it; that name is spelled as it stands and must
     * be referenced that way.
     */
    public static final int screen_cast = 2131820843;
    public static final int push_to_tv = 2131820827;
    public static final int mine_share = 2131820763;
    public static final int screen_shot = 2131820845;
    public static final int screen_shot_ing = 2131820846;
    public static final int screen_shot_reload = 2131820847;
    public static final int screen_push_pireview = 2131820844;
    /**
     * push_to_tv_success is …828, one above push_to_tv (…827) declared a few lines earlier.
     */
    public static final int push_to_tv_success = 2131820828;

    /**
     * confirm_disconnect (…653) falls in the same numeric neighbourhood as confirm (…649) and
     * confirm_unbind (…655), which are declared much further down.
     */
    public static final int confirm_disconnect = 2131820653;
    public static final int app_name = 2131820575;

    /**
     * The three loading_tip_* names hold the consecutive values …744, …745 and …746, directly
     * after loading_tip (…743), which is declared near the end.
     */
    public static final int webview_load_fail = 2131820945;
    public static final int loading_tip_net_error = 2131820744;
    public static final int loading_tip_no_more_data = 2131820745;
    public static final int loading_tip_server_busy = 2131820746;

    // 根据错误码的类型
    public static final int code201001 = 2131820595;
    /**
     * The error-code names form one unbroken +1 run: code201001 is 2131820595 and each later name
     * is one higher, so code201005 is …599 and code202001 continues at …600. No arithmetic here
     * turns the digits in a name into its value, so finding a constant from a numeric code needs
     * an explicit mapping.
     */
    public static final int code201002 = 2131820596;
    public static final int code201003 = 2131820597;
    public static final int code201004 = 2131820598;
    public static final int code201005 = 2131820599;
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
     * The 403 and 503 names continue the same run without a gap: code208004 is …639, code403001 is
     * …640, and code503001 ends it at …645, giving 51 names across the whole group.
     */
    public static final int code403001 = 2131820640;
    public static final int code403002 = 2131820641;
    public static final int code403003 = 2131820642;
    public static final int code403004 = 2131820643;
    public static final int code403005 = 2131820644;
    public static final int code503001 = 2131820645;

    /**
     * A pair with adjacent values, …832 for the button text and …833 for the tip.
     */
    public static final int reverse_control_button_text = 2131820832;
    public static final int reverse_tip = 2131820833;

    /**
     * request_captcha_after (…830) and reuqest_parse_data_fail (…831) are adjacent; the second
     * name is used exactly as spelled.
     */
    public static final int request_captcha_after = 2131820830;
    public static final int reuqest_parse_data_fail = 2131820831;
    public static final int title_loadtips_login = 2131820881;
    public static final int title_loadtips_login_btn = 2131820882;
    public static final int title_loadtips_net_error = 2131820883;
    public static final int title_loadtips_no_data = 2131820884;
    /**
     * sms_title_login (…858) stands apart from the title_loadtips_* run …881 to …884 declared just
     * above it.
     */
    public static final int sms_title_login = 2131820858;
    /**
     * verify_psw_error (…919) is one above user_token_failure (…918) and one below
     * verify_psw_notsame (…920), although it is declared last of the three.
     */
    public static final int user_token_failure = 2131820918;
    public static final int verify_psw_notsame = 2131820920;
    public static final int verify_psw_error = 2131820919;

    /**
     * The four id_connect_* names fill …723 to …726 in the same order as their lines: input_desc,
     * input_title, scan_desc, scan_title.
     */
    public static final int id_connect_input_desc = 2131820723;
    public static final int id_connect_input_title = 2131820724;
    public static final int id_connect_scan_desc = 2131820725;
    public static final int id_connect_scan_title = 2131820726;
    /**
     * start_screen_saver (…863) and str_immediately_start (…865) lie close together, while
     * customies_screen_saver (…657) comes from a far lower range.
     */
    public static final int start_screen_saver = 2131820863;
    public static final int customies_screen_saver = 2131820657;
    public static final int str_immediately_start = 2131820865;
    public static final int str_learn_know2 = 2131820866;

    // 提示语
    public static final int hint_info = 2131820686;

    // 连接wifi
    public static final int bt_connect_wifi = 2131820585;
    /**
     * The two wifi names are far apart in value: bt_connect_wifi is …585 and one_key_connect_wifi
     * is …812.
     */
    public static final int one_key_connect_wifi = 2131820812;


    // 扫码功能
    public static final int scankit_title = 2131820842;
    /**
     * Together with scankit_title (…842) the eight scankit_* names fill …835 to …842 with no gap,
     * but out of line order; scankit_confirm is the lowest at …835.
     */
    public static final int scankit_scan_tip = 2131820839;
    public static final int scankit_no_code_tip = 2131820838;
    public static final int scankit_light = 2131820836;
    public static final int scankit_light_off = 2131820837;
    public static final int scankit_confirm = 2131820835;
    public static final int scankit_talkback_photo = 2131820841;
    public static final int scankit_talkback_back = 2131820840;


    // 通用
    public static final int cancel = 2131820588;
    /**
     * These shared labels are scattered: cancel is …588 and close …594, while uninstall is …886.
     * cancel and t_cancel are separate names with different values.
     */
    public static final int close = 2131820594;
    public static final int confirm = 2131820649;
    public static final int delete = 2131820659;
    public static final int allowed = 2131820574;
    public static final int call = 2131820587;
    public static final int uninstall = 2131820886;
    public static final int auto_register = 2131820577;
    public static final int server_error_tip = 2131820855;

    // 更新dialog
    public static final int dialog_update_title = 2131820674;
    /**
     * The four dialog_update_* values run from cancel …671, confirm …672 and content …673 to title
     * …674, so the title line above holds the highest of them.
     */
    public static final int dialog_update_content = 2131820673;
    public static final int dialog_update_cancel = 2131820671;
    public static final int dialog_update_confirm = 2131820672;



    //提示框
    public static final int dialog_live_tips_title = 2131820669;
    /**
     * dialog_live_tips_* fills …665 to …669, from cancel up to title, in the reverse of the line
     * order apart from confirm.
     */
    public static final int dialog_live_tips_content_top = 2131820668;
    public static final int dialog_live_tips_content_bottom = 2131820667;
    public static final int dialog_live_tips_cancel = 2131820665;
    public static final int dialog_live_tips_confirm = 2131820666;

    /**
     * A single value, …857, outside any nearby run.
     */
    public static final int smart_lab = 2131820857;

    /**
     * switch_title (…870) and switch_tvsource_tip (…871) are adjacent; the next three names come
     * from unrelated ranges.
     */
    public static final int switch_title = 2131820870;
    public static final int switch_tvsource_tip = 2131820871;
    public static final int share_code_reconnect = 2131820856;
    public static final int mine_line_platform = 2131820758;
    public static final int home_monitor_lock = 2131820718;
    public static final int home_monitor_quit = 2131820719;

    //我的工具 mine_tool
    public static final int mine_tool = 2131820764;
    /**
     * The mine_* values …755 to …764 form one run that also takes in mine_line_platform (…758) and
     * mine_share (…763), both declared elsewhere in the class; mine_tool closes it at …764.
     */
    public static final int mine_scan = 2131820761;
    public static final int mine_set = 2131820762;
    public static final int mine_help = 2131820757;
    public static final int mine_advise = 2131820756;
    public static final int mine_about = 2131820755;
    public static final int mine_login_out = 2131820759;
    public static final int mine_login_out_cancel = 2131820760;

    public static final int download_apk_fail = 2131820678;
    public static final int detect_new_version = 2131820664;
    public static final int define_roundedimageview = 2131820658;
    public static final int confirm_unbind = 2131820655;
    /**
     * The three collect_history_* names hold …646 to …648, between code503001 (…645) and confirm
     * (…649).
     */
    public static final int collect_history_no_selected_data = 2131820648;
    public static final int collect_history_no_data_to_edit = 2131820647;
    public static final int collect_history_delete_data_fail = 2131820646;
    public static final int history_no_data = 2131820687;
    public static final int search_no_input_tips = 2131820852;
    public static final int search_menu_title = 2131820851;
    /**
     * yunixn_* and yunxin_* are different prefixes with separate values, for example
     * yunixn_video_call is …1357 but yunxin_video_call is …1415. Merging the two by name would
     * change the numbers callers receive.
     */
    public static final int yunixn_add_friend_notification = 2131821352;

    public static final int s_msg_intent_failed = 2131820834;
    public static final int yunixn_agree_friend_notification = 2131821353;

    public static final int about_contact_qq = 2131820572;

    /**
     * selsarix_bind_qq_failed is …656, between confirm_unbind (…655) and customies_screen_saver
     * (…657).
     */
    public static final int selsarix_bind_qq_failed = 2131820656;
    public static final int yunixn_refuse_friend_notification = 2131821355;

    public static final int yunixn_friend_add = 2131821354;


    public static final int yunixn_verify_friend_notification = 2131821356;
    public static final int yunixn_video_call_state = 2131821359;
    public static final int permission_storage = 2131820820;
    public static final int yunixn_video_call = 2131821357;
    public static final int yunixn_video_call_notification = 2131821358;
    public static final int yunixn_video_calling_notification = 2131821360;
    /**
     * The video_call_* names fill …933 to …937 from accepting to timeout, and video_camera_error
     * continues at …938.
     */
    public static final int video_camera_error = 2131820938;
    public static final int not_same_wifi_tips = 2131820811;
    public static final int video_call_accepting = 2131820933;
    public static final int video_call_busy = 2131820934;
    public static final int video_call_hangup = 2131820935;
    public static final int video_call_lock = 2131820936;
    public static final int video_call_timeout = 2131820937;


    /**
     * The update names form a run split across the class: update_app_info_error …887,
     * update_app_no_need …888, update_cancel …889, update_retry …890 and updating …891.
     */
    public static final int update_cancel = 2131820889;
    public static final int voice_remote_title = 2131820944;

    public static final int update_app_no_need = 2131820888;
    public static final int update_app_info_error = 2131820887;

    /**
     * The three wx_* values are …946 to …948, with wx_not_installed lowest, although the
     * failed-payment line is declared first.
     */
    public static final int wx_pay_result_info_failed = 2131820947;

    public static final int wx_not_installed = 2131820946;
    public static final int wx_version_too_low = 2131820948;
    public static final int to_login = 2131820885;
    public static final int product_not_selected = 2131820821;
    public static final int psw_error = 2131820822;

    public static final int pull_no_more_msg = 2131820823;

    public static final int member_not_buy = 2131820754;
    public static final int not_allowed = 2131820810;

    /**
     * logout_ok (…751) is one above logout_cancel (…750) on the next line.
     */
    public static final int logout_ok = 2131820751;

    public static final int logout_cancel = 2131820750;
    /**
     * lib_name is …730, and the nine library_roundedimageview_* names continue …731 to …739 in
     * line order; define_roundedimageview (…658) is separate.
     */
    public static final int lib_name = 2131820730;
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
     * loading_member_info_fail (…741) and loading_tip (…743) sit just below the loading_tip_* run
     * that starts at …744.
     */
    public static final int loading_member_info_fail = 2131820741;
    public static final int loading_tip = 2131820743;


    /**
     * hotpoint_no (…720) and hotpoint_setting (…721) are adjacent, and the voice_remote_* names
     * are interleaved with them in the file but hold …939 to …944.
     */
    public static final int hotpoint_no = 2131820720;
    public static final int voice_remote_subtitle = 2131820943;
    public static final int hotpoint_setting = 2131820721;
    public static final int exit_prompt_hint = 2131820681;
    public static final int voice_remote_start = 2131820942;
    public static final int voice_remote_send = 2131820941;
    public static final int voice_remote_finger_move_up = 2131820939;
    public static final int voice_remote_finger_slide_up = 2131820940;
    /**
     * The abc_* names run from 2131820544 to 2131820570, each one above the line before, which
     * gives 27 names. about_app_introduce continues the count at …571.
     */
    public static final int abc_action_bar_home_description = 2131820544;
    public static final int abc_action_bar_up_description = 2131820545;
    public static final int abc_action_menu_overflow_description = 2131820546;
    public static final int abc_action_mode_done = 2131820547;
    public static final int abc_activity_chooser_view_see_all = 2131820548;
    public static final int abc_activitychooserview_choose_application = 2131820549;
    public static final int abc_capital_off = 2131820550;
    public static final int abc_capital_on = 2131820551;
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
    public static final int abc_searchview_description_clear = 2131820563;
    public static final int abc_searchview_description_query = 2131820564;
    public static final int abc_searchview_description_search = 2131820565;
    public static final int abc_searchview_description_submit = 2131820566;
    public static final int abc_searchview_description_voice = 2131820567;
    public static final int abc_shareactionprovider_share_with = 2131820568;
    public static final int abc_shareactionprovider_share_with_application = 2131820569;
    public static final int abc_toolbar_collapse_description = 2131820570;
    public static final int about_app_introduce = 2131820571;

    /**
     * A lone value, …864, between start_screen_saver (…863) and str_immediately_start (…865).
     */
    public static final int status_bar_notification_info_overflow = 2131820864;

    /**
     * The yunxin_* block is declared in falling order. yunxin_welcome_2 is 2131821422 and each
     * later line is exactly one lower, so the line above any entry always holds a value one
     * greater.
     */
    public static final int yunxin_welcome_2 = 2131821422;
    public static final int yunxin_welcome_1 = 2131821421;
    public static final int yunxin_video_call_wait_tip = 2131821420;
    public static final int yunxin_video_call_wait_receive = 2131821419;
    public static final int yunxin_video_call_wait_hangup = 2131821418;
    public static final int yunxin_video_call_subtitle = 2131821417;
    public static final int yunxin_video_call_calling_state = 2131821416;
    public static final int yunxin_video_call = 2131821415;
    public static final int yunxin_toast_send_request = 2131821414;
    public static final int yunxin_toast_delete_success = 2131821413;
    public static final int yunxin_toast_contacts_already_friend = 2131821412;
    public static final int yunxin_toast_contacts_already_add = 2131821411;
    public static final int yunxin_toast_contacts_already = 2131821410;
    public static final int yunxin_toast_agree_privacy = 2131821409;
    public static final int yunxin_toast_add_success = 2131821408;
    public static final int yunxin_send_add_contacts = 2131821407;
    public static final int yunxin_scan_title = 2131821406;
    public static final int yunxin_scan_tip = 2131821405;
    public static final int yunxin_scan_desc = 2131821404;
    public static final int yunxin_save = 2131821403;
    public static final int yunxin_request_refuse = 2131821402;
    public static final int yunxin_request_agree = 2131821401;
    public static final int yunxin_request_add_contacts = 2131821400;
    public static final int yunxin_remove_contacts = 2131821399;
    public static final int yunxin_permission_refuse = 2131821398;
    public static final int yunxin_permission_camera_add_audio = 2131821397;
    public static final int yunxin_permission_camera = 2131821396;
    public static final int yunxin_other_contacts_id = 2131821395;
    public static final int yunxin_no_tv_number = 2131821394;
    public static final int yunxin_manually_add_by_id = 2131821393;
    public static final int yunxin_logout = 2131821392;
    public static final int yunxin_login_tip = 2131821391;
    public static final int yunxin_login_and_register = 2131821390;
    public static final int yunxin_login = 2131821389;
    public static final int yunxin_input_verification_code = 2131821388;
    public static final int yunxin_input_tv_number = 2131821387;
    public static final int yunxin_input_phone_number = 2131821386;
    public static final int yunxin_input_nickname = 2131821385;
    public static final int yunxin_input_contacts_add_contacts = 2131821384;
    public static final int yunxin_get_verification_code_again = 2131821383;
    public static final int yunxin_get_verification_code = 2131821382;
    public static final int yunxin_finish = 2131821381;
    public static final int yunxin_dialog_no_contacts_readd = 2131821380;
    public static final int yunxin_dialog_no_contacts_cancel = 2131821379;
    public static final int yunxin_dialog_no_contacts = 2131821378;
    public static final int yunxin_dialog_exit_confirm = 2131821377;
    public static final int yunxin_dialog_exit_cancel = 2131821376;
    public static final int yunxin_dialog_exit = 2131821375;
    public static final int yunxin_current_login_user = 2131821374;
    public static final int yunxin_contacts_id = 2131821373;
    public static final int yunxin_contacts = 2131821372;
    public static final int yunxin_call_number_other = 2131821371;
    public static final int yunxin_call_number = 2131821370;
    public static final int yunxin_add_friends_method = 2131821369;
    public static final int yunxin_add_friends = 2131821368;
    public static final int yunxin_add_contacts_wait = 2131821367;
    public static final int yunxin_add_contacts_tip = 2131821366;
    public static final int yunxin_add_contacts_start = 2131821365;
    public static final int yunxin_add_contacts_now = 2131821364;
    public static final int yunxin_add_contacts_desc = 2131821363;
    public static final int yunxin_add_contacts = 2131821362;
    /**
     * yunxin_add ends the falling run at 2131821361, making 62 consecutive values; the yunixn_*
     * values …1352 to …1360 lie just below it.
     */
    public static final int yunxin_add = 2131821361;
}
