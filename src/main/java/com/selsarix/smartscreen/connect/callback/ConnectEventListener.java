/*
 * Receives connection lifecycle events. These cover connect success, failure and clearing, and
 * which path is being tried: local, SSE, P2P or diff. They also cover login and connecting states,
 * SSE login success, session connect, disconnect and update, device online, offline and update, a
 * full refreshed device list, and unbind success, failure and clearing.
 */
package com.selsarix.smartscreen.connect.callback;

import com.selsarix.smartscreen.data.channel.events.ConnectEvent;
import com.selsarix.smartscreen.data.channel.events.UnbindEvent;

import java.util.List;

import veldatia.channel.iot.ss.device.Device;
import veldatia.channel.iot.ss.session.Session;

public interface ConnectEventListener {
    void onConnectSuccess(ConnectEvent event);

    void onConnectFailed(ConnectEvent event);

    void onConnectCleared();

    void onConnectingLocal(ConnectEvent event);

    void onConnectingSse(ConnectEvent event);

    void onConnectingP2p(ConnectEvent event);

    void onConnectingDiff(ConnectEvent event);

    void loginState(int ty, String erro);

    void loginConnectingState(int ty, String erro);

    void sseLoginSuccess();

    void onSessionConnect(Session session);

    void onSessionDisconnect(Session session);

    void onSessionUpdate(Session session);

    void onDeviceOnLine(Device device);

    void onDeviceOffLine(Device device);

    void onDeviceUpdate(Device device);

    void onDeviceReflushUpdate(List<Device> list);

    void onUnbindFailed(UnbindEvent event);

    void onUnbindSuccess(UnbindEvent event);

    void onUnbindCleared();
}
