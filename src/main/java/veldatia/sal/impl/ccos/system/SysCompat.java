/*
 * Requests a screenshot of a given size through ApiCompat commands and turns the serialized reply
 * into listener callbacks. screenShot4 registers the listener, then sends a request command
 * followed by the requested size. handleScreenShot4 takes the reply bytes, releases the
 * screenshot, decodes the result and reports success or failure to the listener.
 */
package veldatia.sal.impl.ccos.system;

import android.util.Log;

import com.obbetia.framework.skysdk.util.SkyObjectByteSerialzie;
import com.tianci.system.data.ScreenshotData;
import com.tianci.system.data.ScreenshotRetData;
import com.tianci.system.define.TCSystemConfigDefs.ScreenshotEvent;

import veldatia.sal.impl.ccos.utils.ApiCompat;
import veldatia.sal.system.IScreenshotListener;
import veldatia.utils.SystemUtils;

public class SysCompat {
    private static final String TAG = "SAL-Ccos-SysCompat";

    /**
     * Sends the release command before decoding, so it goes out even when the reply turns out to
     * be unusable.
     */
    public static void handleScreenShot4(IScreenshotListener screenshotListener, byte[] data) {
        ApiCompat.getInstance().execCmdSS("TC_SYSTEM_CMD_RELEASE_SCREENSHOT");
        ScreenshotRetData ret = SkyObjectByteSerialzie.toObject(data, ScreenshotRetData.class);
        if (SystemUtils.isEnabled()) {
            Log.d(TAG, "handleScreenShot4 ret=" + ret);
        }
        // A reply that does not decode is reported as failure code -1 with the message "failed".
        if (ret == null) {
            if (SystemUtils.isEnabled()) {
                Log.d(TAG, "handleScreenShot4 failed!");
            }
            screenshotListener.onScreenshotFailed(-1, "failed");
            return;
        }

        ScreenshotEvent event = ret.getEvent();
        // A screenshot taken without the custom size still counts as success, so the width and
        // height passed on come from the reply and may differ from those requested.
        if (event == ScreenshotEvent.EVENT_SCREENSHOT_SUCC || event == ScreenshotEvent.EVENT_SCREENSHOT_SUCC_BUT_NOT_SUPPORT_CUSTOM_SIZE) {
            screenshotListener.onScreenshotSuccess(ret.getPath(), ret.getWidth(), ret.getHeight());
            if (SystemUtils.isEnabled()) {
                Log.d(TAG, "handleScreenShot4 success");
            }
        } else {
            if (SystemUtils.isEnabled()) {
                Log.d(TAG, "handleScreenShot4 failed!!");
            }
            // The failure message is the event's enum name, or "failed" when the reply carries no
            // event.
            screenshotListener.onScreenshotFailed(-1, event != null ? event.name() : "failed");
        }
    }

    static void screenShot4(int width, int height, IScreenshotListener listener) {
        ScreenshotData data = new ScreenshotData(width, height);
        ApiCompat.getInstance().setScreenshotListener(listener);
        ApiCompat.getInstance().execCmdSS("TC_SYSTEM_CMD_REQUEST_SCREENSHOT");
        // The requested size is sent after the request command, as the serialized bytes of a
        // ScreenshotData.
        ApiCompat.getInstance().execCmdSS("TC_SYSTEM_CMD_GET_SCREENSHOT_CUSTOM_SIZE",
                SkyObjectByteSerialzie.toBytes(data));
    }
}
