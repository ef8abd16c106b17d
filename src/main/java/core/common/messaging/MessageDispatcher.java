/*
 * A process-wide singleton keeps listeners that each name the protocols they accept. dispatch
 * passes a message to every listener whose getProtocols contains the protocol, so one listener can
 * take several protocols.
 */
package core.common.messaging;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Hands each device message to the listeners registered for its protocol.
 */
public class MessageDispatcher {

    public interface MessageListener {
        ArrayList<String> getProtocols();

        void onReceiveMessage(String msg);
    }

    private static MessageDispatcher instance;

    private final List<MessageListener> listeners = new ArrayList<>();

    public static synchronized MessageDispatcher getInstance(Context context) {
        if (instance == null) {
            instance = new MessageDispatcher();
        }
        return instance;
    }

    public synchronized void addListener(MessageListener listener) {
        // Adding the same listener twice keeps one entry, so it is not called twice per message.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public synchronized void removeListener(MessageListener listener) {
        listeners.remove(listener);
    }

    public void dispatch(String protocol, String msg) {
        List<MessageListener> copy;
        synchronized (this) {
            // Snapshots the list under the lock and calls listeners outside it, so a listener can
            // add or remove listeners during a call without a ConcurrentModificationException.
            copy = new ArrayList<>(listeners);
        }
        for (MessageListener listener : copy) {
            if (listener.getProtocols().contains(protocol)) {
                listener.onReceiveMessage(msg);
            }
        }
    }
}
