/*
 * Callback with a state-change hook and a readiness check.
 */
package veldatia.sensor.client;

public interface SensorClientListener {
    void onStateChanged();

    boolean isReady();
}
