/*
 * Filled by MessageUtils.parseErrorMessage from YAML code and message keys.
 */
package app.protocol.model;

public class ErrorMessage {
    public int code;
    public String message;
}
