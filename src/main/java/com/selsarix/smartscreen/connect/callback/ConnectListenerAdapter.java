/*
 * Gives ConnectEventListener's callbacks empty bodies, so a listener can extend it and override
 * only the calls it cares about while the rest do nothing.
 */
package com.selsarix.smartscreen.connect.callback;

import com.selsarix.smartscreen.data.channel.events.ConnectEvent;
import com.selsarix.smartscreen.data.channel.events.UnbindEvent;

import java.util.List;

import veldatia.channel.iot.ss.device.Device;
import veldatia.channel.iot.ss.session.Session;

/**
 * A ConnectEventListener that does nothing, for listeners that want a few of its calls.
 */
public class ConnectListenerAdapter implements ConnectEventListener {
    @Override
    public void onConnectSuccess(ConnectEvent event) {
    }

    @Override
    public void onConnectFailed(ConnectEvent event) {
    }

    /**
     * Unlike the other connect calls, this one carries no event, and the default ignores it, so a
     * subclass that keeps connection state must override it to reset that state.
     */
    @Override
    public void onConnectCleared() {
    }

    @Override
    public void onConnectingLocal(ConnectEvent event) {
    }

    @Override
    public void onConnectingSse(ConnectEvent event) {
    }

    @Override
    public void onConnectingP2p(ConnectEvent event) {
    }

    @Override
    public void onConnectingDiff(ConnectEvent event) {
    }

    /**
     * The login callbacks drop their status and text by default, so a listener that reports login
     * errors must override both loginState and loginConnectingState.
     */
    @Override
    public void loginState(int ty, String erro) {
    }

    @Override
    public void loginConnectingState(int ty, String erro) {
    }

    @Override
    public void sseLoginSuccess() {
    }

    @Override
    public void onSessionConnect(Session session) {
    }

    @Override
    public void onSessionDisconnect(Session session) {
    }

    @Override
    public void onSessionUpdate(Session session) {
    }

    @Override
    public void onDeviceOnLine(Device device) {
    }

    @Override
    public void onDeviceOffLine(Device device) {
    }

    @Override
    public void onDeviceUpdate(Device device) {
    }

    @Override
    public void onDeviceReflushUpdate(List<Device> list) {
    }

    @Override
    public void onUnbindFailed(UnbindEvent event) {
    }

    @Override
    public void onUnbindSuccess(UnbindEvent event) {
    }

    @Override
    public void onUnbindCleared() {
    }
}
