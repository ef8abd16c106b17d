package veldatia.channel.iot.ss.client;

import veldatia.channel.iot.ss.channel.im.IMMessage;

/**
 * Messages that peers send to a client of the channel.
 */
public interface ClientMsg {

    interface ClientOnMsgListener {
        /**
         * @return whether the message was handled
         */
        boolean onClientMsg(IMMessage message);

        void onRegisterSuccess();
    }
}
