/*
 * Filled by MessageUtils.parseCodecSettings, which maps YAML keys onto these fields.
 */
package app.protocol.model;

public class CodecSettings {
    public boolean enabled;
    public String codecName;
    public int codecType;
}
