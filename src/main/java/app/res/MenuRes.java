/*
 * Holds two int constants, 2131558400 and 2131558402, which differ by two.
 */
package app.res;

public final class MenuRes {
    public static final int activity_test_diy_lab_menu = 2131558400;

    public static final int movie_bottom_nav_menu = 2131558402;
}
