/*
 * Turns the content field of a JSON message into a text IMMessage and starts a fixed service in
 * another package with it. A ParcelableBinder wrapping a channel-service stub is sent along as the
 * "binder" extra. From API 26 the service is started in the foreground, otherwise with
 * startService. Any exception from starting is printed and dropped, so callers get no failure
 * signal.
 */
package veldatia.channel.iot.utils;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import com.google.gson.Gson;

import veldatia.channel.iot.ss.ISSChannelService;
import veldatia.channel.iot.ss.channel.im.IIMChannelService;
import veldatia.channel.iot.ss.channel.im.IMMessage;
import veldatia.channel.iot.ss.channel.stream.IStreamChannelService;
import veldatia.channel.iot.ss.device.IDeviceManagerService;
import veldatia.channel.iot.ss.session.ISessionManagerService;
import veldatia.channel.iot.ss.session.Session;
import veldatia.channel.iot.utils.ipc.ParcelableBinder;

public class PageEventHandler {

    private static final String TAG = "PageEventHandler";
    private static final String TARGET_PACKAGE = "veldatia.runtime.h5.app";
    private static final String TARGET_CLASSNAME = "veldatia.runtime.h5.H5SSChannelClientService";

    public static void handlePageEvent(Context context, String content) {

        ComponentName componentName = new ComponentName(TARGET_PACKAGE, TARGET_CLASSNAME);
        Intent intent = new Intent();
        intent.setComponent(componentName);
        MouseEvent event = new Gson().fromJson(content, MouseEvent.class);
        // Sender and receiver are fresh Session objects and the other text fields are empty; only
        // event.content carries data.
        intent.putExtra("message", IMMessage.Builder.createTextMessage(new Session(), new Session(), "", "", event.content));

        // Every method returns null, so a receiver calling it gets no binder, channel or manager
        // back.
        ISSChannelService.Stub mSSChannelService = new ISSChannelService.Stub() {
            @Override
            public IBinder getBinder(String name) throws RemoteException {
                return null;
            }

            @Override
            public IStreamChannelService getStreamChannel() throws RemoteException {
                return null;
            }

            @Override
            public IIMChannelService getIMChannel() throws RemoteException {
                return null;
            }

            @Override
            public ISessionManagerService getSessionManager() throws RemoteException {
                return null;
            }

            @Override
            public IDeviceManagerService getDeviceManager() throws RemoteException {
                return null;
            }
        };
        intent.putExtra("binder", new ParcelableBinder(mSSChannelService));
        try {
            // From API 26 background service starts are restricted, and a service started this way
            // must call startForeground soon after starting.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                Log.i(TAG, "startForegroundService");
                context.startForegroundService(intent);
            } else {
                Log.i(TAG, "startService");
                context.startService(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
