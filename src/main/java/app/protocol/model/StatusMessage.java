/*
 * Filled by MessageUtils.parseStatusMessage from a YAML status key.
 */
package app.protocol.model;

public class StatusMessage {
    public boolean status;
}
