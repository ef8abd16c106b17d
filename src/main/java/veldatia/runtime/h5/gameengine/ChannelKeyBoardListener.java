/*
 * Callback receiving a channel key code with its KeyEvent, returning a boolean.
 */
package veldatia.runtime.h5.gameengine;

import android.view.KeyEvent;

public interface ChannelKeyBoardListener {
    boolean onChannelKeyEvent(int keyCode, KeyEvent keyEvent);
}
