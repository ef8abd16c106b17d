/*
 * Lists named int ids as public static final fields and has no methods. Every field except
 * playerView is set from a literal, which makes it a compile-time constant: javac copies its value
 * into each class that reads it, so a changed value reaches that class only when it is recompiled,
 * and such a field can serve as a switch case label. Reading one of them does not start
 * initialisation of this class. The values rise strictly in declaration order, which sorts names
 * by character code, so line1 precedes listMode and listMode precedes list_item, and no two fields
 * share a value.
 */
package app.ui.ids;

/**
 * R.id的简化工具类
 */
public final class ViewIds {
    /**
     * This field and the 32 accessibility_custom_action fields after it take the consecutive
     * values 2131296285 to 2131296317. Because names sort as text, the suffixes run 0, 1, 10 to
     * 19, 2, 20 to 29, 3, 30, 31, 4 to 9, so a value cannot be found by adding the suffix to a
     * base; _10 is 2131296288, one above _1.
     */
    public final static int accessibility_action_clickable_span = 2131296285;
    public final static int accessibility_custom_action_0 = 2131296286;
    public final static int accessibility_custom_action_1 = 2131296287;
    public final static int accessibility_custom_action_10 = 2131296288;
    public final static int accessibility_custom_action_11 = 2131296289;
    public final static int accessibility_custom_action_12 = 2131296290;
    public final static int accessibility_custom_action_13 = 2131296291;
    public final static int accessibility_custom_action_14 = 2131296292;
    public final static int accessibility_custom_action_15 = 2131296293;
    public final static int accessibility_custom_action_16 = 2131296294;
    public final static int accessibility_custom_action_17 = 2131296295;
    public final static int accessibility_custom_action_18 = 2131296296;
    public final static int accessibility_custom_action_19 = 2131296297;
    public final static int accessibility_custom_action_2 = 2131296298;
    public final static int accessibility_custom_action_20 = 2131296299;
    public final static int accessibility_custom_action_21 = 2131296300;
    public final static int accessibility_custom_action_22 = 2131296301;
    public final static int accessibility_custom_action_23 = 2131296302;
    public final static int accessibility_custom_action_24 = 2131296303;
    public final static int accessibility_custom_action_25 = 2131296304;
    public final static int accessibility_custom_action_26 = 2131296305;
    public final static int accessibility_custom_action_27 = 2131296306;
    public final static int accessibility_custom_action_28 = 2131296307;
    public final static int accessibility_custom_action_29 = 2131296308;
    public final static int accessibility_custom_action_3 = 2131296309;
    public final static int accessibility_custom_action_30 = 2131296310;
    public final static int accessibility_custom_action_31 = 2131296311;
    public final static int accessibility_custom_action_4 = 2131296312;
    public final static int accessibility_custom_action_5 = 2131296313;
    public final static int accessibility_custom_action_6 = 2131296314;
    public final static int accessibility_custom_action_7 = 2131296315;
    public final static int accessibility_custom_action_8 = 2131296316;
    public final static int accessibility_custom_action_9 = 2131296317;
    /**
     * From here the values leave gaps: 2131296317 is followed by 2131296322, and
     * action_bar_container at 2131296324 by action_bar_root at 2131296326, so neighbouring fields
     * need not differ by one.
     */
    public final static int action_bar = 2131296322;
    public final static int action_bar_activity_content = 2131296323;
    public final static int action_bar_container = 2131296324;
    public final static int action_bar_root = 2131296326;
    public final static int action_bar_spinner = 2131296327;
    public final static int action_bar_subtitle = 2131296328;
    public final static int action_bar_title = 2131296329;
    public final static int action_container = 2131296330;
    public final static int action_context_bar = 2131296331;
    public final static int action_divider = 2131296332;
    public final static int action_image = 2131296333;
    public final static int action_menu_divider = 2131296335;
    public final static int action_menu_presenter = 2131296336;
    public final static int action_mode_bar = 2131296337;
    public final static int action_mode_bar_stub = 2131296338;
    public final static int action_mode_close_button = 2131296339;
    public final static int action_text = 2131296340;
    public final static int actions = 2131296341;
    public final static int activity_chooser_view_content = 2131296345;
    public final static int add = 2131296352;
    public final static int alertTitle = 2131296369;
    public final static int async = 2131296411;
    public final static int blocking = 2131296447;
    public final static int buttonPanel = 2131296522;
    public final static int checkbox = 2131296562;
    public final static int checked = 2131296563;
    public final static int chronometer = 2131296569;
    public final static int content = 2131296641;
    public final static int contentPanel = 2131296643;
    public final static int custom = 2131296665;
    public final static int customPanel = 2131296666;
    public final static int decor_content_parent = 2131296677;
    public final static int default_activity_button = 2131296678;
    public final static int dialog_button = 2131296727;
    public final static int edit_query = 2131296780;
    public final static int expand_activities_button = 2131296822;
    public final static int expanded_menu = 2131296823;
    public final static int forever = 2131296857;
    public final static int group_divider = 2131296880;
    public final static int home = 2131296907;
    public final static int icon = 2131296911;
    public final static int icon_group = 2131296915;
    public final static int image = 2131296956;
    public final static int info = 2131296987;
    public final static int italic = 2131296995;
    public final static int line1 = 2131297168;
    public final static int line3 = 2131297169;
    public final static int listMode = 2131297197;
    public final static int list_item = 2131297198;
    public final static int message = 2131297301;
    public final static int multiply = 2131297381;
    public final static int none = 2131297426;
    public final static int normal = 2131297427;
    public final static int notification_background = 2131297432;
    public final static int notification_main_column = 2131297433;
    public final static int notification_main_column_container = 2131297434;
    /**
     * off sorts before on by name, so off holds the smaller value.
     */
    public final static int off = 2131297447;
    public final static int on = 2131297451;
    public final static int parentPanel = 2131297462;
    /**
     * Declared without a value, so playerView is a blank final rather than a compile-time
     * constant: readers do not get a copy of its value, it cannot be a switch case label, and
     * reading it runs the static initialiser first.
     */
    public final static int playerView;
    public final static int progress_circular = 2131297530;
    public final static int progress_horizontal = 2131297531;
    public final static int radio = 2131297567;
    public final static int right_icon = 2131297622;
    public final static int right_side = 2131297623;
    public final static int screen = 2131297682;
    public final static int scrollIndicatorDown = 2131297705;
    public final static int scrollIndicatorUp = 2131297706;
    public final static int scrollView = 2131297707;
    public final static int search_badge = 2131297716;
    public final static int search_bar = 2131297717;
    public final static int search_button = 2131297718;
    public final static int search_close_btn = 2131297719;
    public final static int search_edit_frame = 2131297720;
    public final static int search_go_btn = 2131297721;
    public final static int search_mag_icon = 2131297722;
    public final static int search_plate = 2131297723;
    /**
     * search_badge through search_plate hold eight consecutive values ending at 2131297723, and
     * the order then jumps to 2131297728 here.
     */
    public final static int search_src_text = 2131297728;
    public final static int search_voice_btn = 2131297731;
    public final static int select_dialog_listview = 2131297736;
    public final static int shortcut = 2131297788;
    public final static int spacer = 2131297811;
    public final static int split_action_bar = 2131297821;
    public final static int src_atop = 2131297827;
    public final static int src_in = 2131297828;
    public final static int src_over = 2131297829;
    public final static int submenuarrow = 2131297856;
    public final static int submit_area = 2131297857;
    public final static int tabMode = 2131297871;
    /**
     * The eight tag_ fields are consecutive, 2131297876 through 2131297883.
     */
    public final static int tag_accessibility_actions = 2131297876;
    public final static int tag_accessibility_clickable_spans = 2131297877;
    public final static int tag_accessibility_heading = 2131297878;
    public final static int tag_accessibility_pane_title = 2131297879;
    public final static int tag_screen_reader_focusable = 2131297880;
    public final static int tag_transition_group = 2131297881;
    public final static int tag_unhandled_key_event_manager = 2131297882;
    public final static int tag_unhandled_key_listeners = 2131297883;
    public final static int text = 2131297891;
    public final static int text2 = 2131297892;
    public final static int textSpacerNoButtons = 2131297896;
    public final static int textSpacerNoTitle = 2131297897;
    public final static int time = 2131297912;
    public final static int title = 2131297923;
    public final static int titleDividerNoCustom = 2131297928;
    public final static int title_template = 2131297940;
    public final static int topPanel = 2131297955;
    public final static int tv_msg = 2131298106;
    public final static int unchecked = 2131298177;
    public final static int uniform = 2131298178;
    public final static int up = 2131298180;
    /**
     * Last name in sort order, so it holds the largest value.
     */
    public final static int wrap_content = 2131298304;

    static {
        // The only assignment of playerView, as Java requires for a blank static final; it runs
        // once during class initialisation. The value 2131297508 keeps the ascending order,
        // between parentPanel and progress_circular.
        playerView = 2131297508;
    }
}
