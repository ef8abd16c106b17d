/*
 * Orders a device list so the most recently connected devices come first, after copying the
 * last-connected time from ConnectManager onto the matching list entry.
 */
package com.selsarix.smartscreen.utils;

import android.content.Context;

import com.selsarix.smartscreen.connect.ConnectManager;
import com.google.gson.Gson;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import veldatia.channel.iot.ss.device.Device;

public class DeviceSorter {
    private static DeviceSorter instance;

    private Context appContext;

    private DeviceSorter() {

    }

    /**
     * Lazily created and synchronized, so concurrent first calls share one instance.
     */
    public synchronized static DeviceSorter getInstance() {
        if (instance == null) {
            instance = new DeviceSorter();
        }
        return instance;
    }

    /**
     * Keeps only the first context passed.
     */
    public void init(Context context) {
        if (appContext == null) {
            appContext = context;
            new Gson();
        }
    }

    /**
     * Sorts the list in place and returns that same list; null or empty input returns null.
     */
    public List<Device> sortByLastConnect(List<Device> curReSet) {
        if (curReSet == null || curReSet.isEmpty()) {
            return null;
        }
        Device lastConnectDevice = ConnectManager.getInstance().getLastConnectedDevice();
        Device curDevice;

        // Any exception here, such as when no last device is known, is printed, and the sort still
        // runs on the existing times.
        try {
            for (int i = 0; i < curReSet.size(); i++) {
                curDevice = curReSet.get(i);
                if (lastConnectDevice.equals(curDevice)) {
                    curDevice.setLastConnectTime(lastConnectDevice.getLastConnectTime());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Descending by lastConnectTime: times 5, 9, 0 become 9, 5, 0; equal times keep their
        // order because Collections.sort is stable.
        Collections.sort(curReSet, new Comparator<Device>() {
            @Override
            public int compare(Device device, Device device1) {
                if (device.getLastConnectTime() > device1.getLastConnectTime()) {
                    return -1;
                } else if (device.getLastConnectTime() < device1.getLastConnectTime()) {
                    return 1;
                } else {
                    return 0;
                }
            }
        });
        return curReSet;
    }
}
