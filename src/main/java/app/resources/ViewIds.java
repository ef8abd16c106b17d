/*
 * Holds fixed int identifiers for named views as public static final fields of a final class with
 * no methods, so callers only read values and nothing changes after class initialization. Fields
 * given a literal at their declaration are compile-time constants: Java copies the number into
 * every class that reads them, and they can serve as switch case labels. Fields declared without a
 * value are blank finals filled in by the static initializer at the end. Reads of those go through
 * this class at runtime, so the first such read from another class runs that initializer before it
 * gets a value.
 */
package app.resources;

/**
 * 视图 ID 资源类
 *
 */
public final class ViewIds {
	/**
	 * Four consecutive values, 2131296259 through 2131296262. Being compile-time constants, they
	 * are copied into each reading class when it is compiled, so editing a number here reaches a
	 * reader only after that reader is recompiled too.
	 */
	public static final int BaseQuickAdapter_databinding_support = 2131296259;
	public static final int BaseQuickAdapter_dragging_support = 2131296260;
	public static final int BaseQuickAdapter_swiping_support = 2131296261;
	public static final int BaseQuickAdapter_viewholder_support = 2131296262;
	/**
	 * RLayout (2131296270) and tvRLayout further down (2131298015) are unrelated numbers despite
	 * the shared name part, so code matching one will not match the other.
	 */
	public static final int NO_DEBUG = 2131296269;
	public static final int RLayout = 2131296270;
	public static final int SHOW_ALL = 2131296272;
	public static final int SHOW_PATH = 2131296273;
	public static final int SHOW_PROGRESS = 2131296274;
	public static final int a_back_img_out = 2131296280;
	/**
	 * Declared with no initializer, so Java requires exactly one assignment to it in the static
	 * block below; dropping that line or assigning it twice fails compilation. Its value,
	 * 2131296282, falls between the constants a_back_img_out (2131296280) and accelerate
	 * (2131296284), so runtime-assigned fields and constants are not kept in separate number
	 * ranges.
	 */
	public static final int above_blank;
	public static final int above_part;
	public static final int accelerate = 2131296284;
	public static final int accessibility_action_clickable_span = 2131296285;
	/**
	 * The 32 numbered fields from here on take values in the string order of their names, not
	 * numeric order. _0 gets 2131296286 and _1 gets 2131296287, then _10 through _19 follow at
	 * 2131296288 to 2131296297 before _2 arrives at 2131296298. A value therefore cannot be
	 * computed as the _0 value plus the index; code that needs action N has to name its field.
	 */
	public static final int accessibility_custom_action_0 = 2131296286;
	public static final int accessibility_custom_action_1 = 2131296287;
	public static final int accessibility_custom_action_10 = 2131296288;
	public static final int accessibility_custom_action_11 = 2131296289;
	public static final int accessibility_custom_action_12 = 2131296290;
	public static final int accessibility_custom_action_13 = 2131296291;
	public static final int accessibility_custom_action_14 = 2131296292;
	public static final int accessibility_custom_action_15 = 2131296293;
	public static final int accessibility_custom_action_16 = 2131296294;
	public static final int accessibility_custom_action_17 = 2131296295;
	public static final int accessibility_custom_action_18 = 2131296296;
	public static final int accessibility_custom_action_19 = 2131296297;
	public static final int accessibility_custom_action_2 = 2131296298;
	public static final int accessibility_custom_action_20 = 2131296299;
	public static final int accessibility_custom_action_21 = 2131296300;
	public static final int accessibility_custom_action_22 = 2131296301;
	public static final int accessibility_custom_action_23 = 2131296302;
	public static final int accessibility_custom_action_24 = 2131296303;
	public static final int accessibility_custom_action_25 = 2131296304;
	public static final int accessibility_custom_action_26 = 2131296305;
	public static final int accessibility_custom_action_27 = 2131296306;
	public static final int accessibility_custom_action_28 = 2131296307;
	public static final int accessibility_custom_action_29 = 2131296308;
	/**
	 * The same string ordering leaves gaps between neighbours by number. _3 is 2131296309 and _4
	 * is 2131296312, three apart, because _30 and _31 sit between them at 2131296310 and
	 * 2131296311.
	 */
	public static final int accessibility_custom_action_3 = 2131296309;
	public static final int accessibility_custom_action_30 = 2131296310;
	public static final int accessibility_custom_action_31 = 2131296311;
	public static final int accessibility_custom_action_4 = 2131296312;
	public static final int accessibility_custom_action_5 = 2131296313;
	public static final int accessibility_custom_action_6 = 2131296314;
	public static final int accessibility_custom_action_7 = 2131296315;
	public static final int accessibility_custom_action_8 = 2131296316;
	public static final int accessibility_custom_action_9 = 2131296317;
	public static final int action0 = 2131296321;
	public static final int action_bar = 2131296322;
	public static final int action_bar_activity_content = 2131296323;
	public static final int action_bar_container = 2131296324;
	public static final int action_bar_root = 2131296326;
	public static final int action_bar_spinner = 2131296327;
	public static final int action_bar_subtitle = 2131296328;
	public static final int action_bar_title = 2131296329;
	public static final int action_container = 2131296330;
	public static final int action_context_bar = 2131296331;
	public static final int action_divider = 2131296332;
	public static final int action_image = 2131296333;
	public static final int action_menu_divider = 2131296335;
	public static final int action_menu_presenter = 2131296336;
	public static final int action_mode_bar = 2131296337;
	public static final int action_mode_bar_stub = 2131296338;
	public static final int action_mode_close_button = 2131296339;
	public static final int action_text = 2131296340;
	public static final int actions = 2131296341;
	public static final int activity_chooser_view_content = 2131296345;
	public static final int add = 2131296352;
	public static final int alertTitle = 2131296369;
	public static final int aligned = 2131296381;
	public static final int animateToEnd = 2131296388;
	public static final int animateToStart = 2131296389;
	public static final int applet_header_center = 2131296398;
	public static final int applet_header_exit = 2131296399;
	public static final int applet_header_left = 2131296400;
	public static final int applet_header_right = 2131296401;
	public static final int applet_layout_content = 2131296404;
	public static final int applet_layout_header = 2131296405;
	public static final int asConfigured = 2131296410;
	public static final int async = 2131296411;
	public static final int autoComplete = 2131296414;
	public static final int autoCompleteToEnd = 2131296415;
	public static final int autoCompleteToStart = 2131296416;
	public static final int auto_focus = 2131296417;
	public static final int automatic = 2131296418;
	/**
	 * A runtime-assigned field (2131296419) next to constants with the same prefix, back_img_in
	 * (2131296424) and back_layout (2131296426). A switch over view ids can list those two as case
	 * labels, but back can only be compared with an ordinary equality test.
	 */
	public static final int back;
	public static final int back_img_in = 2131296424;
	public static final int back_layout = 2131296426;
	public static final int backward_img = 2131296427;
	public static final int baseline = 2131296433;
	public static final int below_blank;
	public static final int below_part;
	public static final int blocking = 2131296447;
	public static final int bottom = 2131296449;
	public static final int bottom_layout = 2131296455;
	public static final int bounce = 2131296457;
	/**
	 * Assigned 2131296458 in the static block. It is not a constant expression, so a class that
	 * reads it gets the current value of this field rather than a copied literal.
	 */
	public static final int browser_root_content;
	public static final int btnL = 2131296479;
	public static final int btnR = 2131296480;
	public static final int btn_cancel = 2131296483;
	public static final int btn_confirm = 2131296486;
	public static final int btn_micro_switch = 2131296498;
	/**
	 * btn_open_whiteboard (2131296512) and btn_retry (2131296513) are assigned in the static
	 * block, while btn_stop (2131296516) just below is a constant. Only btn_stop is inlined into
	 * readers and usable as a case label.
	 */
	public static final int btn_open_whiteboard;
	public static final int btn_retry;
	public static final int btn_stop = 2131296516;
	public static final int buttonPanel = 2131296522;
	public static final int button_layout = 2131296525;
	public static final int cancel_action = 2131296529;
	public static final int center = 2131296550;
	public static final int center_iv = 2131296552;
	public static final int chain = 2131296554;
	public static final int checkbox = 2131296562;
	public static final int checked = 2131296563;
	public static final int chronometer = 2131296569;
	public static final int clamp = 2131296578;
	/**
	 * Similar names do not share values here. click_view_go_back is the constant 2131296586,
	 * iv_go_back is runtime-assigned 2131297095, link_go_back is runtime-assigned 2131297181, and
	 * tv_go_back is the constant 2131298081; each is a separate identifier.
	 */
	public static final int click_view_go_back = 2131296586;
	public static final int click_view_go_forward = 2131296587;
	public static final int click_view_lock_left = 2131296588;
	public static final int click_view_refresh = 2131296589;
	public static final int close = 2131296592;
	/**
	 * content (2131296641) and contentPanel (2131296643) are different numbers, and only
	 * contentPanel is a compile-time constant.
	 */
	public static final int content;
	public static final int contentPanel = 2131296643;
	public static final int content_layout = 2131296646;
	public static final int content_one_left_rl = 2131296648;
	public static final int continue_btn;
	public static final int controller_layout = 2131296656;
	public static final int corner_pagenum;
	public static final int cos = 2131296659;
	public static final int ctrl_panel = 2131296662;
	public static final int custom = 2131296665;
	public static final int customPanel = 2131296666;
	public static final int decelerate = 2131296672;
	public static final int decelerateAndComplete = 2131296673;
	public static final int decode = 2131296674;
	public static final int decode_failed = 2131296675;
	public static final int decode_succeeded = 2131296676;
	public static final int decor_content_parent = 2131296677;
	public static final int default_activity_button = 2131296678;
	public static final int default_bg_iv;
	public static final int default_icon;
	public static final int deltaRelative = 2131296693;
	public static final int detail_tv = 2131296704;
	public static final int dialog_activity_background = 2131296724;
	public static final int dialog_activity_blank_rl = 2131296725;
	public static final int dialog_activity_content = 2131296726;
	public static final int dialog_button = 2131296727;
	public static final int dialog_content = 2131296728;
	public static final int dialog_content_sv = 2131296729;
	public static final int dialog_img = 2131296730;
	public static final int dialog_sure_btn = 2131296731;
	/**
	 * dialog_tilte (2131296732) and dialog_title (2131296734) are separate identifiers two apart.
	 * A lookup or comparison that uses one will not match anything tagged with the other.
	 */
	public static final int dialog_tilte = 2131296732;
	public static final int dialog_tips = 2131296733;
	public static final int dialog_title = 2131296734;
	public static final int dialog_title_layout = 2131296735;
	public static final int direction_iv = 2131296738;
	public static final int display_mode_layout;
	/**
	 * doc_share_btn and doc_share_cancle_btn get adjacent values 2131296752 and 2131296753 in the
	 * static block, and end_share_btn and end_share_cancle_btn get 2131296799 and 2131296800 there
	 * likewise.
	 */
	public static final int doc_share_btn;
	public static final int doc_share_cancle_btn;
	public static final int doubleBtn = 2131296758;
	public static final int dragDown = 2131296766;
	public static final int dragEnd = 2131296767;
	public static final int dragLeft = 2131296768;
	public static final int dragRight = 2131296769;
	public static final int dragStart = 2131296770;
	public static final int dragUp = 2131296771;
	public static final int easeIn = 2131296773;
	public static final int easeInOut = 2131296774;
	public static final int easeOut = 2131296775;
	public static final int edit_query = 2131296780;
	public static final int end = 2131296797;
	public static final int end_padder = 2131296798;
	public static final int end_share_btn;
	public static final int end_share_cancle_btn;
	public static final int expand_activities_button = 2131296822;
	public static final int expanded_menu = 2131296823;
	public static final int flash_light_ll = 2131296849;
	public static final int flash_light_text = 2131296850;
	public static final int flip = 2131296851;
	public static final int focus_view;
	public static final int forever = 2131296857;
	public static final int forward_img = 2131296858;
	public static final int glide_custom_view_target_tag = 2131296875;
	public static final int gone = 2131296876;
	public static final int grid = 2131296879;
	public static final int group_divider = 2131296880;
	public static final int h5_float_layout_content = 2131296883;
	public static final int h5_float_layout_header_v2 = 2131296884;
	public static final int h5_float_layout_left = 2131296885;
	public static final int h5_float_layout_right = 2131296886;
	public static final int hardware = 2131296895;
	public static final int home = 2131296907;
	public static final int honorRequest = 2131296909;
	public static final int icon = 2131296911;
	public static final int icon_about = 2131296912;
	public static final int icon_back;
	public static final int icon_group = 2131296915;
	public static final int icon_live_list = 2131296916;
	public static final int icon_prompt;
	/**
	 * id_content_layout is runtime-assigned (2131296919), while id_content_view just below is the
	 * constant 2131296920. Two adjacent ids thus differ in whether readers hold a copied literal
	 * or read this class.
	 */
	public static final int id_content_layout;
	public static final int id_content_view = 2131296920;
	public static final int id_doc_layout_user_other;
	public static final int id_doc_parent_layout;
	/**
	 * The id_doc_share_ fields from add_favorites to title are assigned without gaps from
	 * 2131296924 to 2131296932, one per field in the string order of their names, so shareTips
	 * (2131296930) comes before tips (2131296931). id_layout_doc_share and
	 * id_layout_doc_share_tips follow later at 2131296943 and 2131296944.
	 */
	public static final int id_doc_share_add_favorites;
	public static final int id_doc_share_btn;
	public static final int id_doc_share_cancel_favorites;
	public static final int id_doc_share_end;
	public static final int id_doc_share_file_size;
	public static final int id_doc_share_format_image;
	public static final int id_doc_share_shareTips;
	public static final int id_doc_share_tips;
	public static final int id_doc_share_title;
	public static final int id_layout_doc_share;
	public static final int id_layout_doc_share_tips;
	public static final int id_loading_view = 2131296945;
	public static final int id_share_doc_from;
	public static final int id_web_view = 2131296952;
	public static final int ignore = 2131296954;
	public static final int ignoreRequest = 2131296955;
	public static final int image = 2131296956;
	public static final int image_content;
	public static final int img_btn = 2131296972;
	public static final int img_miniprog = 2131296977;
	public static final int img_subtitle = 2131296978;
	public static final int img_type_icon = 2131296979;
	public static final int img_whiteboard = 2131296980;
	public static final int immersion_fits_layout_overlap = 2131296981;
	public static final int immersion_navigation_bar_view = 2131296982;
	public static final int immersion_status_bar_view = 2131296983;
	public static final int indicator_container = 2131296985;
	public static final int info = 2131296987;
	public static final int invisible = 2131296994;
	public static final int italic = 2131296995;
	public static final int item_parent;
	public static final int item_touch_helper_previous_elevation = 2131297028;
	public static final int iv;
	public static final int ivFlash = 2131297055;
	public static final int ivTorch = 2131297071;
	public static final int iv_center_sure;
	public static final int iv_direction;
	public static final int iv_go_back;
	public static final int iv_go_forward;
	public static final int iv_left = 2131297102;
	public static final int iv_lock_left = 2131297104;
	public static final int iv_mouse;
	public static final int iv_play_video;
	public static final int iv_refresh;
	public static final int iv_remoter;
	public static final int iv_remoter_back;
	public static final int iv_remoter_tab;
	public static final int iv_route = 2131297121;
	/**
	 * iv_tips1 to iv_tips3 take 2131297127, 2131297128 and 2131297129 in the static block, one
	 * apart in suffix order.
	 */
	public static final int iv_tips1;
	public static final int iv_tips2;
	public static final int iv_tips3;
	public static final int jumpToEnd = 2131297135;
	public static final int jumpToStart = 2131297136;
	public static final int laser_pen_iv;
	public static final int laser_pen_ll;
	public static final int laser_pen_tips = 2131297144;
	public static final int laser_pen_tv;
	public static final int launch_product_query = 2131297146;
	public static final int layout = 2131297147;
	public static final int layout_ble_connect;
	public static final int layout_remoter_container;
	public static final int layout_sensor_container;
	public static final int left = 2131297166;
	public static final int line = 2131297167;
	public static final int line1 = 2131297168;
	public static final int line3 = 2131297169;
	public static final int linear = 2131297177;
	public static final int linear_loadingLayout = 2131297178;
	public static final int linear_miniprog = 2131297179;
	/**
	 * The link_ fields mix both kinds. link_play_video (2131297187) is a constant, while
	 * link_play_video_layout is runtime-assigned the very next number, 2131297188, along with the
	 * other link_ fields.
	 */
	public static final int link_go_back;
	public static final int link_go_forward;
	public static final int link_keyboard;
	public static final int link_mouse;
	public static final int link_play_video = 2131297187;
	public static final int link_play_video_layout;
	public static final int link_refresh;
	public static final int link_scroll_content;
	public static final int link_touch_content;
	public static final int listMode = 2131297197;
	public static final int list_item = 2131297198;
	public static final int list_layout = 2131297199;
	public static final int live_list_layout;
	public static final int ll_play_video = 2131297217;
	public static final int ll_top = 2131297222;
	/**
	 * Four consecutive constants, 2131297238 to 2131297241, in name order: complete, end, fail,
	 * then loading.
	 */
	public static final int load_more_load_complete_view = 2131297238;
	public static final int load_more_load_end_view = 2131297239;
	public static final int load_more_load_fail_view = 2131297240;
	public static final int load_more_loading_view = 2131297241;
	/**
	 * loadingText (2131297254) and loading_text (2131297262) differ only in spelling style but are
	 * distinct ids eight apart.
	 */
	public static final int loadingText = 2131297254;
	public static final int loading_progress = 2131297260;
	public static final int loading_text = 2131297262;
	public static final int lottie_layer_name = 2131297286;
	public static final int media_actions = 2131297297;
	public static final int menu = 2131297300;
	public static final int message = 2131297301;
	public static final int micro_state_img = 2131297327;
	public static final int middle = 2131297328;
	public static final int mirror = 2131297331;
	/**
	 * Six consecutive constants, 2131297340 through 2131297345. Since all are compile-time
	 * constants, they can share one switch as case labels.
	 */
	public static final int mlkit_camera_auto_focus = 2131297340;
	public static final int mlkit_camera_ha_quit = 2131297341;
	public static final int mlkit_camera_picture_ha_begin = 2131297342;
	public static final int mlkit_camera_picture_ha_end = 2131297343;
	public static final int mlkit_camera_preview_ha_begin = 2131297344;
	public static final int mlkit_camera_preview_ha_end = 2131297345;
	public static final int more = 2131297352;
	public static final int motion_base = 2131297354;
	public static final int multiply = 2131297381;
	public static final int music_circle_in;
	public static final int music_circle_out;
	public static final int music_pause_play_img;
	public static final int mute;
	public static final int mute_img = 2131297386;
	public static final int nav = 2131297397;
	public static final int none = 2131297426;
	public static final int normal = 2131297427;
	public static final int normal_actionbar_layout = 2131297428;
	public static final int note_mark_iv = 2131297429;
	public static final int note_mark_ll;
	public static final int note_mark_tv = 2131297431;
	public static final int notification_background = 2131297432;
	public static final int notification_main_column = 2131297433;
	public static final int notification_main_column_container = 2131297434;
	public static final int off = 2131297447;
	public static final int ok = 2131297449;
	public static final int on = 2131297451;
	public static final int packed = 2131297458;
	public static final int parent = 2131297461;
	public static final int parentPanel = 2131297462;
	public static final int parentRelative = 2131297463;
	public static final int path = 2131297466;
	public static final int pathRelative = 2131297468;
	public static final int pb_connecting;
	public static final int pdfword_ctrl_down = 2131297474;
	public static final int pdfword_ctrl_layout = 2131297475;
	public static final int pdfword_ctrl_up = 2131297476;
	public static final int percent = 2131297478;
	public static final int play_img = 2131297506;
	public static final int position = 2131297509;
	public static final int postLayout = 2131297510;
	public static final int power_off = 2131297514;
	public static final int power_off_layout = 2131297515;
	public static final int ppt_ctrl_layout = 2131297516;
	public static final int preview_focus_iv;
	public static final int preview_iv;
	public static final int preview_layout;
	public static final int progress_circular = 2131297530;
	public static final int progress_horizontal = 2131297531;
	public static final int progress_view;
	public static final int quit = 2131297566;
	public static final int radio = 2131297567;
	public static final int rectangles = 2131297579;
	public static final int recyclerview;
	public static final int remote_common_ui = 2131297592;
	public static final int remote_fragment_content;
	public static final int remote_image_next;
	public static final int remote_image_previous;
	public static final int remote_image_rotate;
	public static final int remote_music_root;
	public static final int remote_screenshot = 2131297602;
	public static final int remote_view_center_layout = 2131297604;
	public static final int remote_view_key_mode_view = 2131297605;
	public static final int remote_view_voice_view = 2131297606;
	public static final int remote_volume_iv = 2131297607;
	public static final int remote_volume_ll;
	public static final int remote_volume_tv = 2131297609;
	public static final int repeat = 2131297612;
	public static final int reset_size_btn;
	public static final int restart = 2131297615;
	public static final int restart_preview = 2131297616;
	public static final int return_scan_result = 2131297618;
	public static final int reverse = 2131297619;
	public static final int reverseSawtooth = 2131297620;
	public static final int right = 2131297621;
	public static final int right_icon = 2131297622;
	public static final int right_side = 2131297623;
	public static final int root = 2131297640;
	public static final int root_layout;
	public static final int sawtooth = 2131297658;
	public static final int scan_off_back_img_out = 2131297667;
	public static final int scan_off_corn = 2131297668;
	public static final int scan_title = 2131297671;
	public static final int scan_touch_view = 2131297672;
	/**
	 * The scankit_ fields are separate numbers from the plain fields of the same suffix.
	 * scankit_decode is 2131297675 while decode is 2131296674, and scankit_quit is 2131297679
	 * while quit is 2131297566, so a comparison against one never matches the other.
	 */
	public static final int scankit_decode = 2131297675;
	public static final int scankit_decode_failed = 2131297676;
	public static final int scankit_decode_succeeded = 2131297677;
	public static final int scankit_launch_product_query = 2131297678;
	public static final int scankit_quit = 2131297679;
	public static final int scankit_restart_preview = 2131297680;
	public static final int scankit_return_scan_result = 2131297681;
	public static final int screen = 2131297682;
	public static final int screenshot_layout = 2131297702;
	public static final int scrollIndicatorDown = 2131297705;
	public static final int scrollIndicatorUp = 2131297706;
	/**
	 * scrollView (2131297707) and scroll_view (2131297709) are distinct ids two apart.
	 */
	public static final int scrollView = 2131297707;
	public static final int scroll_view = 2131297709;
	public static final int search_badge = 2131297716;
	public static final int search_bar = 2131297717;
	public static final int search_button = 2131297718;
	public static final int search_close_btn = 2131297719;
	public static final int search_edit_frame = 2131297720;
	public static final int search_go_btn = 2131297721;
	public static final int search_mag_icon = 2131297722;
	public static final int search_plate = 2131297723;
	public static final int search_src_text = 2131297728;
	public static final int search_voice_btn = 2131297731;
	public static final int seek_bar = 2131297733;
	public static final int select_dialog_listview = 2131297736;
	public static final int share_btn;
	public static final int sheet_name;
	public static final int sheets_layout;
	public static final int shortcut = 2131297788;
	public static final int signal = 2131297793;
	public static final int signal_layout = 2131297794;
	public static final int sin = 2131297795;
	public static final int singlepage_btn;
	public static final int siriWaveView;
	public static final int software = 2131297809;
	public static final int spacer = 2131297811;
	public static final int spline = 2131297820;
	public static final int split_action_bar = 2131297821;
	public static final int spread = 2131297822;
	public static final int spread_inside = 2131297823;
	public static final int square = 2131297826;
	public static final int src_atop = 2131297827;
	public static final int src_in = 2131297828;
	public static final int src_over = 2131297829;
	public static final int standard = 2131297831;
	public static final int start = 2131297832;
	public static final int startHorizontal = 2131297833;
	public static final int startVertical = 2131297835;
	public static final int start_use_btn = 2131297840;
	public static final int state_control_ll = 2131297841;
	public static final int staticLayout = 2131297842;
	public static final int staticPostLayout = 2131297843;
	public static final int status_bar_latest_event_content = 2131297844;
	public static final int stop = 2131297847;
	public static final int stop_share;
	public static final int submenuarrow = 2131297856;
	public static final int submit_area = 2131297857;
	public static final int surfaceView = 2131297861;
	public static final int tabMode = 2131297871;
	/**
	 * Eight consecutive constants, 2131297876 through 2131297883, one per field in name order.
	 */
	public static final int tag_accessibility_actions = 2131297876;
	public static final int tag_accessibility_clickable_spans = 2131297877;
	public static final int tag_accessibility_heading = 2131297878;
	public static final int tag_accessibility_pane_title = 2131297879;
	public static final int tag_screen_reader_focusable = 2131297880;
	public static final int tag_transition_group = 2131297881;
	public static final int tag_unhandled_key_event_manager = 2131297882;
	public static final int tag_unhandled_key_listeners = 2131297883;
	public static final int text = 2131297891;
	public static final int text2 = 2131297892;
	public static final int textSpacerNoButtons = 2131297896;
	public static final int textSpacerNoTitle = 2131297897;
	public static final int time = 2131297912;
	/**
	 * tips_layout is 2131297916 and tips_tv1 to tips_tv6 follow at 2131297917 to 2131297922. For
	 * these six values tips_tvN equals 2131297916 + N; for example, tips_tv4 is 2131297916 + 4 =
	 * 2131297920.
	 */
	public static final int tips_layout;
	public static final int tips_tv1;
	public static final int tips_tv2;
	public static final int tips_tv3;
	public static final int tips_tv4;
	public static final int tips_tv5;
	public static final int tips_tv6;
	public static final int title = 2131297923;
	public static final int titleDividerNoCustom = 2131297928;
	public static final int title_btn_left = 2131297933;
	public static final int title_btn_right = 2131297934;
	public static final int title_container = 2131297935;
	public static final int title_layout = 2131297937;
	public static final int title_rl = 2131297938;
	public static final int title_scan = 2131297939;
	public static final int title_template = 2131297940;
	public static final int title_tv_title = 2131297943;
	public static final int toast_tv = 2131297947;
	public static final int top = 2131297954;
	public static final int topPanel = 2131297955;
	public static final int top_layout = 2131297959;
	public static final int top_tips = 2131297961;
	public static final int touch_layout;
	public static final int triangle = 2131297974;
	public static final int tv;
	public static final int tvRLayout = 2131298015;
	public static final int tv_big_qr = 2131298046;
	public static final int tv_connect_tip = 2131298057;
	public static final int tv_content;
	public static final int tv_cur_seekbar_time;
	public static final int tv_current_time;
	public static final int tv_device_manager = 2131298068;
	public static final int tv_go_back = 2131298081;
	public static final int tv_go_forward = 2131298082;
	public static final int tv_lock_left = 2131298097;
	public static final int tv_lottie_loading = 2131298100;
	public static final int tv_micro_tip = 2131298102;
	public static final int tv_more_video_control;
	public static final int tv_msg = 2131298106;
	public static final int tv_music_state;
	public static final int tv_names;
	public static final int tv_num;
	public static final int tv_play_video_control;
	public static final int tv_prompt = 2131298140;
	public static final int tv_refresh = 2131298142;
	public static final int tv_subtitle = 2131298150;
	/**
	 * tv_title (runtime-assigned 2131298153), title_tv_title (constant 2131297943) and title
	 * (constant 2131297923) are three separate ids.
	 */
	public static final int tv_title;
	public static final int tv_total_seekbar_time;
	public static final int tv_total_time;
	public static final int tv_voluem = 2131298159;
	public static final int tv_webview1 = 2131298161;
	public static final int txt_miniprog_title = 2131298172;
	public static final int type_iv;
	public static final int unchecked = 2131298177;
	public static final int uniform = 2131298178;
	public static final int up = 2131298180;
	public static final int user_other_view;
	public static final int user_owner_view;
	public static final int video_play_pause_img;
	public static final int video_seek_bar;
	public static final int view2 = 2131298220;
	public static final int view_ble_success;
	public static final int view_pager2;
	public static final int viewfinderView = 2131298233;
	public static final int visible = 2131298237;
	public static final int voice = 2131298239;
	public static final int volume_add_img = 2131298240;
	public static final int volume_control = 2131298241;
	public static final int volume_down;
	public static final int volume_subtract_img = 2131298243;
	public static final int volume_tips = 2131298244;
	public static final int volume_up;
	public static final int volume_up_down = 2131298246;
	public static final int webFrameContainer = 2131298248;
	public static final int wrap = 2131298303;
	/**
	 * The largest value in the class, 2131298304, lies 16185343 below Integer.MAX_VALUE
	 * (2147483647). Every value is a positive int literal, and a literal above that limit would
	 * not compile as an int.
	 */
	public static final int wrap_content = 2131298304;

	// 以下 ID 在静态块中赋值，不作为编译期常量
	static {
		// Runs once, when the class is initialized and before another class can read any of these
		// fields. No assignment here reads another field, so their order has no effect. Each blank
		// final above needs exactly one line here, and a new one needs its line added.
		above_blank = 2131296282;
		above_part = 2131296283;
		back = 2131296419;
		below_blank = 2131296437;
		below_part = 2131296438;
		browser_root_content = 2131296458;
		btn_open_whiteboard = 2131296512;
		btn_retry = 2131296513;
		content = 2131296641;
		continue_btn = 2131296653;
		corner_pagenum = 2131296658;
		default_bg_iv = 2131296679;
		default_icon = 2131296687;
		display_mode_layout = 2131296743;
		doc_share_btn = 2131296752;
		doc_share_cancle_btn = 2131296753;
		end_share_btn = 2131296799;
		end_share_cancle_btn = 2131296800;
		focus_view = 2131296855;
		icon_back = 2131296913;
		icon_prompt = 2131296917;
		id_content_layout = 2131296919;
		id_doc_layout_user_other = 2131296922;
		id_doc_parent_layout = 2131296923;
		id_doc_share_add_favorites = 2131296924;
		id_doc_share_btn = 2131296925;
		id_doc_share_cancel_favorites = 2131296926;
		id_doc_share_end = 2131296927;
		id_doc_share_file_size = 2131296928;
		id_doc_share_format_image = 2131296929;
		id_doc_share_shareTips = 2131296930;
		id_doc_share_tips = 2131296931;
		id_doc_share_title = 2131296932;
		id_layout_doc_share = 2131296943;
		id_layout_doc_share_tips = 2131296944;
		id_share_doc_from = 2131296949;
		image_content = 2131296965;
		item_parent = 2131297020;
		iv = 2131297043;
		iv_center_sure = 2131297086;
		iv_direction = 2131297090;
		iv_go_back = 2131297095;
		iv_go_forward = 2131297096;
		iv_mouse = 2131297109;
		iv_play_video = 2131297112;
		iv_refresh = 2131297116;
		iv_remoter = 2131297117;
		iv_remoter_back = 2131297118;
		iv_remoter_tab = 2131297119;
		iv_tips1 = 2131297127;
		iv_tips2 = 2131297128;
		iv_tips3 = 2131297129;
		laser_pen_iv = 2131297142;
		laser_pen_ll = 2131297143;
		laser_pen_tv = 2131297145;
		layout_ble_connect = 2131297151;
		layout_remoter_container = 2131297159;
		layout_sensor_container = 2131297161;
		link_go_back = 2131297181;
		link_go_forward = 2131297182;
		link_keyboard = 2131297184;
		link_mouse = 2131297186;
		link_play_video_layout = 2131297188;
		link_refresh = 2131297189;
		link_scroll_content = 2131297190;
		link_touch_content = 2131297195;
		live_list_layout = 2131297200;
		music_circle_in = 2131297382;
		music_circle_out = 2131297383;
		music_pause_play_img = 2131297384;
		// mute is runtime-assigned 2131297385, while mute_img right after it is the constant
		// 2131297386.
		mute = 2131297385;
		note_mark_ll = 2131297430;
		pb_connecting = 2131297473;
		preview_focus_iv = 2131297518;
		preview_iv = 2131297520;
		preview_layout = 2131297521;
		progress_view = 2131297533;
		recyclerview = 2131297582;
		remote_fragment_content = 2131297593;
		remote_image_next = 2131297595;
		remote_image_previous = 2131297596;
		remote_image_rotate = 2131297597;
		remote_music_root = 2131297600;
		remote_volume_ll = 2131297608;
		reset_size_btn = 2131297614;
		root_layout = 2131297641;
		share_btn = 2131297774;
		sheet_name = 2131297786;
		sheets_layout = 2131297787;
		singlepage_btn = 2131297796;
		siriWaveView = 2131297797;
		stop_share = 2131297849;
		tips_layout = 2131297916;
		tips_tv1 = 2131297917;
		tips_tv2 = 2131297918;
		tips_tv3 = 2131297919;
		tips_tv4 = 2131297920;
		tips_tv5 = 2131297921;
		tips_tv6 = 2131297922;
		touch_layout = 2131297964;
		tv = 2131297975;
		tv_content = 2131298058;
		tv_cur_seekbar_time = 2131298060;
		tv_current_time = 2131298062;
		tv_more_video_control = 2131298105;
		tv_music_state = 2131298107;
		tv_names = 2131298108;
		tv_num = 2131298122;
		tv_play_video_control = 2131298131;
		tv_title = 2131298153;
		tv_total_seekbar_time = 2131298154;
		tv_total_time = 2131298155;
		type_iv = 2131298173;
		user_other_view = 2131298196;
		user_owner_view = 2131298197;
		video_play_pause_img = 2131298215;
		video_seek_bar = 2131298216;
		view_ble_success = 2131298224;
		view_pager2 = 2131298227;
		// volume_down (2131298242) and volume_up (2131298245) interleave with the constants
		// volume_subtract_img (2131298243), volume_tips (2131298244) and volume_up_down
		// (2131298246). Whether a field is constant is therefore not tied to where its value
		// falls.
		volume_down = 2131298242;
		volume_up = 2131298245;
	}
}
