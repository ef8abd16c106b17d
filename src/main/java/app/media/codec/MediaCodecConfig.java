/*
 * Mutable holder for whether a codec is supported and its maximum width, height and bitrate, with
 * no range checks on any value.
 */
package app.media.codec;

/**
 * Class for MediaCodec configuration
 */
public class MediaCodecConfig {

    /**
     * Defaults to false and the three limits default to 0, so an instance never filled in reports
     * an unsupported codec with zero limits.
     */
    private boolean supported;

    private int maxWidth;

    private int maxHeight;

    private int maxBitrate;

    public void setSupported(boolean supported) {
        this.supported = supported;
    }

    public void setMaxWidth(int maxWidth) {
        this.maxWidth = maxWidth;
    }

    public void setMaxHeight(int maxHeight) {
        this.maxHeight = maxHeight;
    }

    public void setMaxBitrate(int maxBitrate) {
        this.maxBitrate = maxBitrate;
    }

    public int getMaxBitrate() {
        return maxBitrate;
    }

    public int getMaxHeight() {
        return maxHeight;
    }

    public int getMaxWidth() {
        return maxWidth;
    }

    public boolean isSupported() {
        return supported;
    }

    /**
     * The flag is printed under the label isSupport, not supported.
     */
    @Override
    public String toString() {
        return "MediaCodecConfig{" +
                "isSupport=" + supported +
                ", maxBitrate=" + maxBitrate +
                ", maxWidth=" + maxWidth +
                ", maxHeight=" + maxHeight +
                '}';
    }
}
