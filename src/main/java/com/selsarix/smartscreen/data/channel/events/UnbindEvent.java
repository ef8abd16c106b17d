package com.selsarix.smartscreen.data.channel.events;

/**
 * The device with this lsid was unbound from the account (isUnbinded), or unbinding failed.
 */
public class UnbindEvent {

    public String lsid;
    public boolean isUnbinded;

    public UnbindEvent(String lsid, boolean isUnbinded) {
        this.lsid = lsid;
        this.isUnbinded = isUnbinded;
    }

    @Override
    public String toString() {
        return "UnbindEvent{lsid='" + lsid + "', isUnbinded=" + isUnbinded + '}';
    }
}
