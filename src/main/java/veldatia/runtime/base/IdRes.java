/*
 * Maps names to fixed int values in a flat table read as IdRes.name, with no methods or state. All
 * values share the upper 16 bits 0x7f09. The values rise with the names taken in ASCII order, so
 * digits and uppercase letters sort before an underscore. Runs are contiguous in places and broken
 * by gaps elsewhere, so one value cannot be computed from another. As constant variables, the
 * fields are copied into each compiled caller, which must be rebuilt to see a changed value.
 */
package veldatia.runtime.base;

/**
 * Final and without a declared constructor; the implicit public one exists, but all members are
 * static, so nothing is read through an instance.
 */
public final class IdRes {
    public static final int accessibility_action_clickable_span = 0x7f09001d;

    /**
     * The 32 accessibility_custom_action_ entries take the consecutive values 0x7f09001e to
     * 0x7f09003d, but in the text order of their suffixes, not numeric order. For example, _0 is
     * 0x7f09001e, _1 is 0x7f09001f, _10 is 0x7f090020 and _2 is 0x7f09002a. The value for suffix n
     * therefore cannot be obtained as 0x7f09001e plus n; use the named constant.
     */
    public static final int accessibility_custom_action_0 = 0x7f09001e;

    public static final int accessibility_custom_action_1 = 0x7f09001f;

    public static final int accessibility_custom_action_10 = 0x7f090020;

    public static final int accessibility_custom_action_11 = 0x7f090021;

    public static final int accessibility_custom_action_12 = 0x7f090022;

    public static final int accessibility_custom_action_13 = 0x7f090023;

    public static final int accessibility_custom_action_14 = 0x7f090024;

    public static final int accessibility_custom_action_15 = 0x7f090025;

    public static final int accessibility_custom_action_16 = 0x7f090026;

    public static final int accessibility_custom_action_17 = 0x7f090027;

    public static final int accessibility_custom_action_18 = 0x7f090028;

    public static final int accessibility_custom_action_19 = 0x7f090029;

    public static final int accessibility_custom_action_2 = 0x7f09002a;

    public static final int accessibility_custom_action_20 = 0x7f09002b;

    public static final int accessibility_custom_action_21 = 0x7f09002c;

    public static final int accessibility_custom_action_22 = 0x7f09002d;

    public static final int accessibility_custom_action_23 = 0x7f09002e;

    public static final int accessibility_custom_action_24 = 0x7f09002f;

    public static final int accessibility_custom_action_25 = 0x7f090030;

    public static final int accessibility_custom_action_26 = 0x7f090031;

    public static final int accessibility_custom_action_27 = 0x7f090032;

    public static final int accessibility_custom_action_28 = 0x7f090033;

    public static final int accessibility_custom_action_29 = 0x7f090034;

    /**
     * _3 (0x7f090035) comes after _29 (0x7f090034) and before _30 (0x7f090036), because a string
     * that is a prefix of another sorts first.
     */
    public static final int accessibility_custom_action_3 = 0x7f090035;

    public static final int accessibility_custom_action_30 = 0x7f090036;

    public static final int accessibility_custom_action_31 = 0x7f090037;

    public static final int accessibility_custom_action_4 = 0x7f090038;

    public static final int accessibility_custom_action_5 = 0x7f090039;

    public static final int accessibility_custom_action_6 = 0x7f09003a;

    public static final int accessibility_custom_action_7 = 0x7f09003b;

    public static final int accessibility_custom_action_8 = 0x7f09003c;

    /**
     * _9 at 0x7f09003d closes the block. The next name, action_bar, jumps to 0x7f090042, so
     * 0x7f09003e to 0x7f090041 appear nowhere in this class.
     */
    public static final int accessibility_custom_action_9 = 0x7f09003d;

    public static final int action_bar = 0x7f090042;

    public static final int action_bar_activity_content = 0x7f090043;

    public static final int action_bar_container = 0x7f090044;

    /**
     * action_bar_root is 0x7f090046, not 0x7f090045; the gap after action_bar_container shows that
     * consecutive names need not hold consecutive values.
     */
    public static final int action_bar_root = 0x7f090046;

    public static final int action_bar_spinner = 0x7f090047;

    public static final int action_bar_subtitle = 0x7f090048;

    public static final int action_bar_title = 0x7f090049;

    public static final int action_container = 0x7f09004a;

    public static final int action_context_bar = 0x7f09004b;

    public static final int action_divider = 0x7f09004c;

    public static final int action_image = 0x7f09004d;

    public static final int action_menu_divider = 0x7f09004f;

    public static final int action_menu_presenter = 0x7f090050;

    public static final int action_mode_bar = 0x7f090051;

    public static final int action_mode_bar_stub = 0x7f090052;

    public static final int action_mode_close_button = 0x7f090053;

    public static final int action_text = 0x7f090054;

    public static final int actions = 0x7f090055;

    public static final int activity_chooser_view_content = 0x7f090059;

    public static final int add = 0x7f090060;

    public static final int alertTitle = 0x7f090071;

    /**
     * The applet_header_ names hold 0x7f09008e to 0x7f090091. The applet_layout_ pair then resumes
     * at 0x7f090094, skipping 0x7f090092 and 0x7f090093.
     */
    public static final int applet_header_center = 0x7f09008e;

    public static final int applet_header_exit = 0x7f09008f;

    public static final int applet_header_left = 0x7f090090;

    public static final int applet_header_right = 0x7f090091;

    public static final int applet_layout_content = 0x7f090094;

    public static final int applet_layout_header = 0x7f090095;

    public static final int async = 0x7f09009b;

    public static final int blocking = 0x7f0900bf;

    /**
     * buttonPanel (0x7f09010a) follows blocking (0x7f0900bf) because 'l' sorts before 'u'.
     * Mixed-case names are ordered by character code together with the lowercase ones.
     */
    public static final int buttonPanel = 0x7f09010a;

    public static final int checkbox = 0x7f090132;

    public static final int checked = 0x7f090133;

    public static final int chronometer = 0x7f090139;

    public static final int content = 0x7f090181;

    public static final int contentPanel = 0x7f090183;

    public static final int custom = 0x7f090199;

    public static final int customPanel = 0x7f09019a;

    public static final int decor_content_parent = 0x7f0901a5;

    public static final int default_activity_button = 0x7f0901a6;

    public static final int dialog_button = 0x7f0901d7;

    public static final int edit_query = 0x7f09020c;

    public static final int expand_activities_button = 0x7f090236;

    public static final int expanded_menu = 0x7f090237;

    public static final int forever = 0x7f090259;

    public static final int group_divider = 0x7f090270;

    public static final int home = 0x7f09028b;

    public static final int icon = 0x7f09028f;

    public static final int icon_group = 0x7f090293;

    public static final int image = 0x7f0902bc;

    public static final int info = 0x7f0902db;

    public static final int italic = 0x7f0902e3;

    /**
     * line1 0x7f090390 and line3 0x7f090391 are adjacent; there is no line2 entry, so no value
     * lies between them.
     */
    public static final int line1 = 0x7f090390;

    public static final int line3 = 0x7f090391;

    /**
     * listMode 0x7f0903ad precedes list_item 0x7f0903ae because 'M' (0x4d) is below '_' (0x5f). To
     * keep values ascending, a new name with an uppercase letter goes where that rule places it.
     */
    public static final int listMode = 0x7f0903ad;

    public static final int list_item = 0x7f0903ae;

    public static final int message = 0x7f090415;

    public static final int multiply = 0x7f090465;

    public static final int none = 0x7f090492;

    public static final int normal = 0x7f090493;

    public static final int notification_background = 0x7f090498;

    public static final int notification_main_column = 0x7f090499;

    public static final int notification_main_column_container = 0x7f09049a;

    public static final int off = 0x7f0904a7;

    public static final int on = 0x7f0904ab;

    public static final int parentPanel = 0x7f0904b6;

    public static final int progress_circular = 0x7f0904fa;

    public static final int progress_horizontal = 0x7f0904fb;

    public static final int radio = 0x7f09051f;

    public static final int right_icon = 0x7f090556;

    public static final int right_side = 0x7f090557;

    public static final int screen = 0x7f090592;

    public static final int scrollIndicatorDown = 0x7f0905a9;

    public static final int scrollIndicatorUp = 0x7f0905aa;

    public static final int scrollView = 0x7f0905ab;

    public static final int search_badge = 0x7f0905b4;

    public static final int search_bar = 0x7f0905b5;

    public static final int search_button = 0x7f0905b6;

    public static final int search_close_btn = 0x7f0905b7;

    public static final int search_edit_frame = 0x7f0905b8;

    public static final int search_go_btn = 0x7f0905b9;

    public static final int search_mag_icon = 0x7f0905ba;

    public static final int search_plate = 0x7f0905bb;

    public static final int search_src_text = 0x7f0905c0;

    public static final int search_voice_btn = 0x7f0905c3;

    public static final int select_dialog_listview = 0x7f0905c8;

    public static final int shortcut = 0x7f0905fc;

    public static final int spacer = 0x7f090613;

    public static final int split_action_bar = 0x7f09061d;

    public static final int src_atop = 0x7f090623;

    public static final int src_in = 0x7f090624;

    public static final int src_over = 0x7f090625;

    public static final int submenuarrow = 0x7f090640;

    public static final int submit_area = 0x7f090641;

    public static final int tabMode = 0x7f09064f;

    public static final int tag_accessibility_actions = 0x7f090654;

    public static final int tag_accessibility_clickable_spans = 0x7f090655;

    public static final int tag_accessibility_heading = 0x7f090656;

    public static final int tag_accessibility_pane_title = 0x7f090657;

    public static final int tag_screen_reader_focusable = 0x7f090658;

    public static final int tag_transition_group = 0x7f090659;

    public static final int tag_unhandled_key_event_manager = 0x7f09065a;

    public static final int tag_unhandled_key_listeners = 0x7f09065b;

    public static final int text = 0x7f090663;

    /**
     * text2 (0x7f090664) sorts after text and before textSpacerNoButtons (0x7f090668), since the
     * digit '2' is below 'S'.
     */
    public static final int text2 = 0x7f090664;

    public static final int textSpacerNoButtons = 0x7f090668;

    public static final int textSpacerNoTitle = 0x7f090669;

    public static final int time = 0x7f090678;

    public static final int title = 0x7f090683;

    /**
     * titleDividerNoCustom (0x7f090688) precedes title_template (0x7f090694) because 'D' is below
     * '_'.
     */
    public static final int titleDividerNoCustom = 0x7f090688;

    public static final int title_template = 0x7f090694;

    public static final int toast_tv = 0x7f09069b;

    public static final int topPanel = 0x7f0906a3;

    public static final int unchecked = 0x7f090781;

    public static final int uniform = 0x7f090782;

    public static final int up = 0x7f090784;

    /**
     * Holds the largest value here, 0x7f090800, and ends the table.
     */
    public static final int wrap_content = 0x7f090800;
}
