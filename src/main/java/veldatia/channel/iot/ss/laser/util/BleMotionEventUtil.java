package veldatia.channel.iot.ss.laser.util;

import android.os.SystemClock;
import android.view.MotionEvent;

import veldatia.channel.iot.ss.laser.data.SimpleTouchData;

/**
 * 蓝牙信道数据发送和接收转换
 */

public class BleMotionEventUtil {

    /**
     * Keeps only the first pointer's position; the action keeps any pointer-index bits.
     */
    public static String simpleFormat(MotionEvent event) {
        SimpleTouchData touchData = new SimpleTouchData();
        touchData.setDownTime(event.getDownTime());
        touchData.setEventTime(event.getEventTime());
        touchData.setAction(event.getAction());
        touchData.setX(event.getX());
        touchData.setY(event.getY());
        touchData.setMetaState(event.getMetaState());

        return touchData.toJson();
    }


    public static MotionEvent simpleFormatMotionEvent(SimpleTouchData touchData) {
        long downTime = touchData.getDownTime();
        long eventTime = touchData.getEventTime();
        // Sender uptime differs from ours, so times are rebased to now and the gap is kept: down
        // 5000, event 5120 becomes now and now+120.
        long passTime = eventTime - downTime;
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now + passTime, touchData.getAction(), touchData.getX(), touchData.getY(), touchData.getMetaState());
        return event;
    }

}
