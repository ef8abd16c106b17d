/*
 * Filled by MessageUtils.parseDataStatusMessage from a YAML sendEnabled key.
 */
package app.protocol.model;

public class DataStatusMessage {
    public boolean sendEnabled;
}
