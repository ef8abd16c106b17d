/*
 * Filled by MessageUtils.parseHeartbeatMessage from a YAML timestamp key.
 */
package app.protocol.model;

public class HeartbeatMessage {
    public long timestamp;
}
