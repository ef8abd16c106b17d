/*
 * Serializable wrapper around one IM message whose toString embeds the message's own string form.
 */
package veldatia.sensor.server;

import java.io.Serializable;

import veldatia.channel.iot.ss.channel.im.IMMessage;

public class MessageEventData implements Serializable {
    public IMMessage message;

    @Override
    public String toString() {
        // A null message prints as the text null.
        return new StringBuffer("MessageEventData{")
                .append("message=").append(message)
                .append('}')
                .toString();
    }
}
