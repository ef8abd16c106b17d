/*
 * Watches one sensor type through SensorManager and reports readings that moved past a threshold
 * from a stored per-axis baseline. Callers pick the sensor with setSensorType, enable it, then
 * call start, which registers at the fastest rate. Each reading is filtered in onSensorChanged
 * and, if any axis changed, is passed with the baseline array to the SensorListener. stop
 * unregisters and drops the baseline, so the first reading after a restart becomes a fresh
 * baseline.
 */
package veldatia.touch.view;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.util.Log;

public class SensorHelper {

    private int sensorType;
    private boolean enabled = false;
    private Sensor sensor;
    /**
     * Baseline for x, y and z; null until the first reading, which only fills it and is not
     * reported.
     */
    private float[] lastValues;
    private float threshold = 0;
    private SensorListener listener;
    private SensorManager sensorManager;
    boolean changed = false;

    public SensorHelper(Context context) {
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
    }


    public void stop() {
        // Dropping the baseline makes the first reading after the next start a new baseline
        // instead of a comparison with stale values.
        lastValues = null;
        try {
            sensorManager.unregisterListener(sensorListener);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void setSensorType(int type) {
        Log.d("SSSensor","setSensorType : "+type);
        sensorType = type;
        // getDefaultSensor returns null when the device has no such sensor, and start then does
        // nothing.
        sensor = sensorManager.getDefaultSensor(type);
    }

    public void setEnabled(boolean enabled) {
        Log.d("SSSensor","setSensorEnable : "+enabled);
        this.enabled = enabled;
        // Enabling does not register anything; start must still be called.
        if (!enabled) {
            stop();
        }
    }

    public void setThreshold(float threshold) {
        this.threshold = threshold;
    }

    public void setListener(SensorListener listener) {
        this.listener = listener;
    }

    private SensorEventListener sensorListener = new SensorEventListener() {
        @Override
        public void onSensorChanged(SensorEvent event) {
            // Events of another type are dropped, for example from a sensor still registered
            // before setSensorType changed the type.
            if (event.sensor.getType() != sensorType)
                return;
            changed = false;
            // Reads three values, so the sensor must report at least three axes.
            if (lastValues==null){
                lastValues = new float[3];
                lastValues[0] = event.values[0];
                lastValues[1] = event.values[1];
                lastValues[2] = event.values[2];
            }else{
                // With a threshold of 0 or less, every later reading is reported and stored in
                // lastValues.
                if (threshold<=0){
                    System.arraycopy(event.values, 0, lastValues, 0, 3);
                    changed = true;
                }else {
                    // Every axis past the threshold is updated. For example, with
                    // threshold 0.5, baseline (0,0,0) and reading (0.6,0.7,0), the listener gets
                    // (0.6,0.7,0).
                    if (Math.abs(event.values[0]-lastValues[0]) > threshold){
                        // Only a crossing axis moves its baseline, so slow drift builds up: with
                        // threshold 0.5 and baseline 0, a reading of 0.3 gives no report, then 0.6
                        // is reported.
                        lastValues[0] = event.values[0];
                        changed = true;
                    }
                    if (Math.abs(event.values[1]-lastValues[1]) > threshold){
                        lastValues[1] = event.values[1];
                        changed = true;
                    }
                    if (Math.abs(event.values[2]-lastValues[2]) > threshold){
                        lastValues[2] = event.values[2];
                        changed = true;
                    }
                }
            }
            Log.d("SSSensor","onSensorChanged, x="+event.values[0]+", y="+event.values[1]+", z="+event.values[2]);

            // The listener gets the live baseline array, which later readings overwrite.
            if (changed && listener != null)
                listener.onSensorEvent(event, lastValues);
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {

        }

    };

    public void start() {
        if (enabled && sensor != null) {
            try {
                sensorManager.registerListener(sensorListener, sensor, SensorManager.SENSOR_DELAY_FASTEST);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    public interface SensorListener {
        void onSensorEvent(SensorEvent sensorEvent, float[] values);
    }
}
