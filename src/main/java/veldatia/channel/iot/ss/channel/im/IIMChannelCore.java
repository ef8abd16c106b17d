/*
 * Sends IM messages, with or without a completion callback, and raw BLE data.
 */
package veldatia.channel.iot.ss.channel.im;

public interface IIMChannelCore {

    void send(IMMessage msg) throws Exception;

    void send(IMMessage msg, IMMessageCallback callback) throws Exception;

    void sendBle(String data);
}
