package com.selsarix.smartscreen.connect.callback;

import com.selsarix.smartscreen.data.channel.events.ConnectEvent;
import com.selsarix.smartscreen.data.channel.events.UnbindEvent;

import java.util.List;

import veldatia.channel.iot.ss.device.Device;
import veldatia.channel.iot.ss.session.Session;

/**
 * What SSConnectManager tells the screens; each does nothing until overridden. Calls come on the
 * main thread.
 */
public class ConnectCallbackImpl {

    public void onConnecting() {
    }

    public void onHistoryConnecting() {
    }

    public void onSuccess(ConnectEvent event) {
    }

    public void onFailure(ConnectEvent event) {
    }

    /**
     * A check of the connection (for example after the network came back) found this.
     */
    public void onCheckConnect(ConnectEvent event) {
    }

    public void onHistorySuccess(ConnectEvent event) {
    }

    public void onHistoryFailure(ConnectEvent event) {
    }

    public void onDeviceSelected(ConnectEvent event) {
    }

    public void onUnbind(UnbindEvent event) {
    }

    public void onSessionConnect(Session session) {
    }

    public void onSessionDisconnect(Session session) {
    }

    public void onDeviceOnLine(Device device) {
    }

    public void onDeviceOffLine(Device device) {
    }

    public void onDeviceReflushUpdate(List<Device> devices) {
    }

    public void sseLoginSuccess() {
    }
}
