package veldatia.runtime.h5;

import android.content.Context;
import android.util.Log;

import com.selsarix.smartscreen.connect.SSConnectManager;

import veldatia.channel.iot.ss.channel.im.IMMessageCallback;

/**
 * The H5 pages' channel to the TV: texts for a client on the TV go over the connected screen's
 * channel.
 */
public class H5ChannelInstance {
    private static final String TAG = "H5ChannelInstance";
    private static final H5ChannelInstance SINGLETON = new H5ChannelInstance();

    private Context context;

    public static H5ChannelInstance getSingleton() {
        return SINGLETON;
    }

    public void open(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * Sends json to the client target on the connected TV; owner is who asked, for the log.
     */
    public void sendText(String target, String json, String owner, IMMessageCallback callback) {
        Log.d(TAG, "sendText " + target + " owner=" + owner);
        SSConnectManager.getInstance().sendCustomCmd(json, target);
    }
}
