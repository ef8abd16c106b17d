/*
 * Starts one mDNS service on a background thread and tracks, for each watched device name, whether
 * that device has been reported present on the LAN. startMDnsListener submits an MDnsCallable,
 * which sets the running flags under _syncDnsRunning and stays inside the native start call while
 * also serving as its callback. watchDeviceAppear registers a native query for each name and
 * stores its listener, and on_register_changed updates the appear map and notifies that listener.
 * The two maps use device names as keys and gain and lose entries together. watchDeviceAppear logs
 * an error and returns unless a start is running or pending, and stopMDnsListener does the same
 * unless a start is running.
 */
package com.selsarix.turinglink.api;

import android.util.Log;

import com.selsarix.turinglink.ffi.CCMdnsServiceCallback;
import com.selsarix.turinglink.ffi.CCMdnsServiceContract;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class TuringLinkMDnsApi {
    /**
     * Maps each device name to false from watch time until a change is reported, then to the last
     * reported value. Its key set decides whether a name counts as watched.
     */
    ConcurrentHashMap<String,Boolean> watchDeviceAppearMap;//是否监控过那些设备
    /**
     * Has the same keys as watchDeviceAppearMap. Callbacks are forwarded only for names present
     * here.
     */
    ConcurrentHashMap<String,ITuringLinkMDnsListener> watchDeviceListenerMap;
    String mDnsName;
    /**
     * A pool of two threads. One of them is held by MDnsCallable for as long as the native start
     * call runs.
     */
    ExecutorService dnsService = Executors.newFixedThreadPool(2);
    /**
     * Guarded by _syncDnsRunning. It is true only while call() is inside sync_start_mdns_service.
     */
    boolean mDnsIsRunning = false;
    /**
     * Guarded by _syncDnsRunning. True from submit until MDnsCallable.call() begins.
     */
    boolean mDnsStartPending = false;
    /**
     * Guards the two flags only. Every native call in this class is made outside this lock.
     */
    Object _syncDnsRunning = new Object();


    private class MDnsServiceCallback implements CCMdnsServiceCallback{

        @Override
        public long on_register_changed(String deviceName, boolean isAppear, String message) {
            return 0;
        }

        @Override
        public long on_register_result(String name, boolean isSuccess, boolean isRegistered, String message) {
            return 0;
        }

        @Override
        public long on_query_result(String serviceType, String serviceName, boolean isFound, String data) {
            return 0;
        }

        @Override
        public long on_service_state(boolean isRunning, String message) {
            return 0;
        }
    }

    /**
     * Serves as both the task and the native callback, so the instance passed to
     * sync_start_mdns_service receives the events of the service it started.
     */
    private class MDnsCallable implements Callable<Boolean>, CCMdnsServiceCallback{
        private TuringLinkMDnsConfig mDnsConfig;

        public MDnsCallable(TuringLinkMDnsConfig mDnsConfig) {
            this.mDnsConfig = mDnsConfig;
        }

        @Override
        public Boolean call() throws Exception {
            // Setting running and clearing pending in one locked step means a concurrent start or
            // watch never sees both flags false in between.
            synchronized (_syncDnsRunning) {
                mDnsIsRunning = true;
                mDnsStartPending = false;
            }
            CCMdnsServiceContract.sync_start_mdns_service(TuringLinkMDnsConfig.toJsonString(mDnsConfig), this);
            // Reached only when the native call returns without throwing. Clearing the flag lets a
            // later startMDnsListener submit a new task.
            synchronized (_syncDnsRunning) {
                mDnsIsRunning = false;
            }
            return null;
        }

        @Override
        public long on_register_changed(String deviceName, boolean isAppear, String message) {
            // Names that were never watched, or have been unwatched, have no listener and are
            // ignored, so the appear map gains no stray keys. isAppear is true when the native int
            // is greater than zero.
            ITuringLinkMDnsListener listener = watchDeviceListenerMap.get(deviceName);
            if(listener != null){
                watchDeviceAppearMap.put(deviceName,isAppear);
                listener.onDeviceAppearInLan(deviceName,isAppear);
            }
            return 0;
        }

        @Override
        public long on_register_result(String name, boolean isSuccess, boolean isRegistered, String message) {
            return 0;
        }

        @Override
        public long on_query_result(String serviceType, String serviceName, boolean isFound, String data) {
            return 0;
        }

        @Override
        public long on_service_state(boolean isRunning, String message) {
            return 0;
        }
    }


    public TuringLinkMDnsApi(String mDnsName){

        this.mDnsName = mDnsName;
        watchDeviceAppearMap = new ConcurrentHashMap<>();
        watchDeviceListenerMap = new ConcurrentHashMap<>();
    }

    /**
     * A name that was never watched, or has since been unwatched, has no entry and reads as false,
     * the same as a watched device not yet seen.
     */
    public boolean isDeviceAppearInLan(String deviceName){
        Boolean appear = watchDeviceAppearMap.get(deviceName);
        return appear != null && appear;
    }


    public void startMDnsListener(){

        synchronized (_syncDnsRunning) {
            // Checking both flags stops a second call from submitting another service while the
            // first task is still queued and has not started.
            if(!mDnsIsRunning && !mDnsStartPending){
                List<String> localNames = new ArrayList<String>();
                localNames.add(mDnsName);
                // The config lists only this instance's own name and uses the builder's default
                // interval, timeout and disappear count.
                TuringLinkMDnsConfig mDnsConfig = new TuringLinkMDnsConfig.Builder(localNames).build();
                mDnsStartPending = true;
                dnsService.submit(new MDnsCallable(mDnsConfig));
            }
        }

    }
    public void stopMDnsListener(){
        synchronized (_syncDnsRunning) {
            // Only the running flag is checked, so a start that is still pending logs the error
            // here and is not stopped.
            if(!mDnsIsRunning){
                Log.e(getClass().getSimpleName(), "please startMDnsListener!");
                return;
            }
        }
        // The worker thread clears mDnsIsRunning itself once the native start call returns.
        CCMdnsServiceContract.stop_mdns_service();

    }

    public void unWatchDeviceAppear(String deviceName){
        // An unknown name does nothing. Otherwise the native query is dropped before both maps
        // lose the name. This path does not check whether the service is running.
        if(watchDeviceAppearMap.containsKey(deviceName)){
            CCMdnsServiceContract.unregister_query(deviceName);
            watchDeviceAppearMap.remove(deviceName);
            watchDeviceListenerMap.remove(deviceName);
        }
    }

    /**
     * Needs a running or starting service. A name already watched keeps its first listener, and
     * the new listener is ignored.
     */
    public void watchDeviceAppear(String deviceName, ITuringLinkMDnsListener listener){
        synchronized (_syncDnsRunning) {
            if(!mDnsIsRunning && !mDnsStartPending){
                Log.e(getClass().getSimpleName(), "please startMDnsListener!");
                return;
            }
        }
        if(!watchDeviceAppearMap.containsKey(deviceName)){
            // The appear entry is written as false first, so isDeviceAppearInLan reads false until
            // on_register_changed reports otherwise.
            watchDeviceAppearMap.put(deviceName,false);
            watchDeviceListenerMap.put(deviceName,listener);
            List<String> localNames = new ArrayList<String>();
            localNames.add(deviceName);
            // The query config holds just this device name with the default settings: local_names
            // [deviceName], query_interval_sec 15, query_timeout_sec 10 and disappear_times 2.
            CCMdnsServiceContract.register_query(TuringLinkMDnsConfig.toJsonString(new TuringLinkMDnsConfig.Builder(localNames).build()));
        }

    }

}
