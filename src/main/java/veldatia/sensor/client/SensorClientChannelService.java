package veldatia.sensor.client;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * The service that hosts one named sensor channel client (its clientName is the client id the
 * screens give to ClientBusinessInfo).
 */
public class SensorClientChannelService extends Service {

    private final String clientName;

    public SensorClientChannelService(String clientName) {
        this.clientName = clientName;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
