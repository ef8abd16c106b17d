/*
 * Sends key presses as IPC commands on platforms without the virtual input injector. Each key's
 * string form is encoded as bytes and executed against a CMD_KEY_INPUT command URI on a fixed
 * service. A lazily created singleton is the only entry point, and the URI is rebuilt for every
 * key.
 */
package veldatia.sal.impl.ccos.system;

import android.util.Log;

import com.obbetia.framework.skysdk.ipc.SkyApplication;
import com.obbetia.framework.skysdk.ipc.SkyCmdURI;
import com.obbetia.framework.virtualinput.ObbetiaKeyMap;

import java.net.URISyntaxException;

import veldatia.sal.impl.ccos.utils.ApiCompat;

public class VirtualInputLow7 {
    private static final String TAG = "SAL-Ccos-VILow7";
    private static final String SELF = "com.tianci.de/com.tianci.de.DEService";
    private static VirtualInputLow7 instance;

    public static VirtualInputLow7 getInstance(){
        if (instance == null) {
            synchronized (VirtualInputLow7.class) {
                if (instance == null) {
                    instance = new VirtualInputLow7();
                }
            }
        }
        return instance;
    }


    private void execCmd(byte[] data) {
        SkyCmdURI uri = getUserUri();
        // If the URI cannot be built, the key is logged and dropped, never retried.
        if(uri == null) {
            Log.e(TAG, "execCmd uri is null");
            return;
        }
        SkyApplication.execCommand(ApiCompat.getInstance().getListener(), uri, data);
    }

    /**
     * The payload is the enum's toString() encoded with the platform default charset.
     */
    void invokeKey(ObbetiaKeyMap.ObbetiaKey key) {
        execCmd(key.toString().getBytes());
    }

    private static SkyCmdURI getUserUri() {
        SkyCmdURI cmduri = null;
        try {
            cmduri = new SkyCmdURI("tianci://" + SELF + "?cmd=CMD_KEY_INPUT");
        } catch (URISyntaxException e) {
            Log.e(TAG, "URISyntaxException e=" + e.getMessage());
        } catch (SkyCmdURI.SkyCmdPathErrorException e) {
            Log.e(TAG, "SkyCmdPathErrorException e=" + e.getMessage());
        }
        return cmduri;
    }
}
