/*
 * Filled by MessageUtils.parseSizeMessage from YAML width, height and active keys.
 */
package app.protocol.model;

public class SizeMessage {
    public int width;
    public int height;
    public boolean active;
}
