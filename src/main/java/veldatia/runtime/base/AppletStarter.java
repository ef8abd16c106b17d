/*
 * Implemented per applet kind. The second form carries a start bundle, which may be null, and
 * either form may throw when starting fails.
 */
package veldatia.runtime.base;

import android.content.Context;
import android.os.Bundle;

import veldatia.runtime.Applet;

/**
 * Starts an applet of one kind.
 */
public interface AppletStarter {
    void start(Context context, Applet applet) throws Exception;

    void start(Context context, Applet applet, Bundle bundle) throws Exception;
}
