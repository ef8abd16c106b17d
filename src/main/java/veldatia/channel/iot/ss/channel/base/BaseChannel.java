package veldatia.channel.iot.ss.channel.base;

import java.io.IOException;

/**
 * A way to a peer: it has an address and can be closed. Callback hears it come and go.
 */
public interface BaseChannel {

    interface Callback {
        void onConnected(BaseChannel channel);

        void onDisconnected(BaseChannel channel);
    }

    String getAddress();

    void close() throws IOException;
}
