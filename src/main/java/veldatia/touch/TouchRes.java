/*
 * Holds the drawable resource id that TouchPoint loads for its touch indicator.
 */
package veldatia.touch;

final public class TouchRes {

    public static final int touch_respond = 2131232021;
}
