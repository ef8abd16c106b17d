/*
 * Receives mDNS presence updates for a device on the local network, identified by a UUID with a
 * boolean flag.
 */
package com.selsarix.turinglink.api;

public interface ITuringLinkMDnsListener {
    public void onDeviceAppearInLan(String _uuid, boolean _istrue);
}
