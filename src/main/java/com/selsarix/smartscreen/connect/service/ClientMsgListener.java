/*
 * Adapts client message callbacks to a ClientMsgHandler created from the given context. Each
 * incoming IM message is passed to that handler, and its boolean result is returned unchanged.
 */
package com.selsarix.smartscreen.connect.service;

import android.content.Context;

import com.selsarix.smartscreen.connect.service.handler.ClientMsgHandler;

import veldatia.channel.iot.ss.channel.im.IMMessage;
import veldatia.channel.iot.ss.client.ClientMsg;

public class ClientMsgListener implements ClientMsg.ClientOnMsgListener {

    ClientMsgHandler handler;

    public ClientMsgListener(Context context) {
        handler = new ClientMsgHandler(context);
    }

    @Override
    public boolean onClientMsg(IMMessage imMessage) {
        return handler.handleMessage(imMessage);
    }

    /**
     * Registration success needs no action here, so the callback is empty.
     */
    @Override
    public void onRegisterSuccess() {
    }
}
