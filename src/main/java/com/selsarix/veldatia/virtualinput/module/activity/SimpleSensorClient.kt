/*
 * Lets a class act as a SensorClient by implementing only the calls it needs. Every member here
 * has a default body that ignores its arguments, and isConnected reports true, so the client looks
 * connected unless an implementation overrides it.
 */
package com.selsarix.veldatia.virtualinput.module.activity

import android.hardware.SensorEvent
import android.view.MotionEvent
import android.view.View
import veldatia.sensor.client.SensorClient
import veldatia.sensor.client.SensorClientListener
import veldatia.touch.callback.ResultCallback
import veldatia.touch.control.CommandSender

/**
 * A SensorClient that does nothing by itself: an implementation overrides the calls it handles.
 */
interface SimpleSensorClient : SensorClient {
    override fun setListener(listener: SensorClientListener?) {}
    /**
     * The only default that returns something: true, with no connection behind it.
     */
    override fun isConnected(): Boolean = true
    override fun send(message: String?) {}
    override fun registerCallback(command: String?, callback: ResultCallback?) {}
    override fun sendMessage(sender: CommandSender?) {}
    override fun handleTouch(motionEvent: MotionEvent?, view: View?, isVertical: Boolean) {}
    override fun moveBy(xDelta: Float, yDelta: Float) {}
    override fun dispatchTouchEvent(motionEvent: MotionEvent?, view: View?, pointerIDs: Map<String, String>?) {}
    override fun dispatchSensorEvent(sensorEvent: SensorEvent?, view: View?) {}
    override fun disconnect() {}
}
