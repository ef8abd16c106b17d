/*
 * Dispatches JSON message strings to local handlers. Key messages pass their code to the system
 * module. Mouse messages are told apart by substring tests on the raw text before any parsing:
 * start and stop messages launch the laser paint service, each motion event becomes one EventBus
 * post per display entry, and keyboard-dismiss messages are rebroadcast. Both methods are static
 * and share no state.
 */
package veldatia.channel.iot.utils;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;

import veldatia.channel.iot.ss.laser.LaserPaintDialogService;
import veldatia.channel.iot.ss.laser.data.SimpleTouchData;
import veldatia.sal.SAL;
import veldatia.sal.SalModule;
import veldatia.sal.system.ISystem;
import veldatia.sensor.data.ClientCmdInfo;
import veldatia.sensor.data.DisplayInfo;

public class MouseEventHandler {

    public static void handleKeyCode(Context context, String content) {
        NetAuthenKeycodeEvent event = new Gson().fromJson(content, NetAuthenKeycodeEvent.class);
        // The module is cast to ISystem without a check, so it relies on SAL returning that type
        // for SalModule.SYSTEM.
        ISystem system = (ISystem) SAL.getModule(context, SalModule.SYSTEM);
        system.invokeSelsaRixKey(event.code);
    }

    public static void handleMouseEvent(Context context, String content) {
        // The tests match anywhere in the text, field values included, and the first matching
        // branch wins; text matching none is silently ignored.
        if (content.contains("mouse-start") || content.contains("mouse-stop")) {
            // If both words appear, "start" is chosen.
            String what = content.contains("mouse-start") ? "start" : "stop";
            Intent intent = new Intent();
            intent.setClass(context, LaserPaintDialogService.class);
            intent.putExtra("what", what);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Log.d("MouseEventHandler", "LaserPaintDialogService");
            context.startService(intent);
        } else if (content.contains("mouse-motion-event")) {
            MouseEvent event = new Gson().fromJson(content, MouseEvent.class);
            // Each display entry yields one post, so an empty array posts nothing; cmd, cid and
            // the size fields are copied unchanged into every post.
            for (MouseDisplay display : event.display) {
                ClientCmdInfo info = new ClientCmdInfo();
                info.cmd = event.cmd;
                info.cid = event.cid;
                DisplayInfo displayInfo = new DisplayInfo();
                displayInfo.width = event.width;
                displayInfo.height = event.height;
                displayInfo.screenWidth = event.screenWidth;
                displayInfo.screenHeight = event.screenHeight;
                displayInfo.x = display.x;
                displayInfo.y = display.y;
                info.display = displayInfo;

                SimpleTouchData touchData = new SimpleTouchData();
                touchData.setAction(display.action);
                touchData.setDownTime(display.downTime);
                touchData.setEventTime(display.eventTime);
                touchData.setMetaState(display.metaState);
                touchData.setX(display.x);
                touchData.setY(display.y);
                // x and y go both into displayInfo and into the serialized touch data.
                info.content = touchData.toJson();
                Log.d("MouseEventHandler","eventbus post");
                EventBus.getDefault().post(info);
            }
        } else if (content.contains("keyboard-dismiss")) {
            // Only cmd and content are read from the parsed event.
            MouseEvent event = new Gson().fromJson(content, MouseEvent.class);
            Intent intent = new Intent();
            intent.setAction("veldatia.channel.iot.open.receiver");
            intent.putExtra("command", event.cmd);
            intent.putExtra("content", event.content);
            context.sendBroadcast(intent);
        }

    }

}
