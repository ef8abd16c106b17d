/*
 * Filled by MessageUtils.parseServerInfo from YAML address and port keys.
 */
package app.protocol.model;

public class ServerInfo2 {
    public String address;
    public int port;
}
