package app.common.cast.device.config;

/**
 * Cast settings of the app: whether continuous cast (each picture shown is pushed to the TV) is on.
 */
public class CastConfig {
    public static final CastConfig instance = new CastConfig();

    private boolean continueMode;

    public void setContinueMode(boolean continueMode) {
        this.continueMode = continueMode;
    }
}
