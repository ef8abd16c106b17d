/*
 * Reports connectivity, network type and IP details, and fans connectivity broadcasts out to
 * registered listeners. The constructor registers a receiver for CONNECTIVITY_ACTION on the given
 * context. On each broadcast, every listener receives the connected flag and type code, both
 * recomputed for that listener. listenerList is guarded by its own monitor during add, remove and
 * dispatch, and destory undoes the registration.
 */
package veldatia.sal.impl.ccos.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import c.l.a.a.f;

import com.tianci.net.data.SkyIpInfo;

import java.util.ArrayList;
import java.util.List;

import veldatia.sal.network.BaseNetwork;
import veldatia.sal.network.INetwork;
import veldatia.sal.network.IpInfo;

public class NetworkImpl extends BaseNetwork {
    private final List<INetwork.INetworkListener> listenerList = new ArrayList<>();

    private Context context;

    public NetworkImpl(Context context) {
        this.context = context;

        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);

        // broadcastReceiver is a field initializer, and those run before the constructor body, so
        // it is already non-null here.
        context.registerReceiver(broadcastReceiver, filter);

    }

    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action != null && action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {

                // While this lock is held, add and remove calls from other threads wait until
                // dispatch finishes.
                synchronized (listenerList) {
                    for (INetwork.INetworkListener networkListener : listenerList) {
                        try {
                            // Both values are queried again for each listener. An exception from
                            // one listener is logged, and the remaining listeners are still
                            // notified.
                            networkListener.onNetChanged(isNetConnect(), getNetType());

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
    };

    /**
     * Must pair with the registration made in the constructor, on the same context; Android
     * rejects unregistering a receiver that is not registered.
     */
    public void destory() {
        context.unregisterReceiver(broadcastReceiver);
    }

    private ConnectivityManager getConnectivityManager(Context context) {
        return ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE));
    }

    @Override
    public int addNetListener(INetwork.INetworkListener listener) {
        synchronized (listenerList) {
            // Duplicates are allowed, so a listener added twice is called twice per broadcast, and
            // each remove drops one occurrence. Both methods always return 0.
            listenerList.add(listener);
        }

        return 0;
    }

    @Override
    public String getIp() {
        // getIpInfo never returns null, but the IP inside can be null when `f` supplies no info.
        return getIpInfo().getIp();
    }

    @Override
    public IpInfo getIpInfo() {
        IpInfo ipInfo = new IpInfo();
        SkyIpInfo skyIpInfo = f.getInstance(context).getSkyIpInfo();
        // If no info is available, an empty IpInfo with unset fields is returned.
        if (skyIpInfo != null) {
            ipInfo.setIp(skyIpInfo.ip);
            ipInfo.setGateway(skyIpInfo.gateway);
            ipInfo.setMac(skyIpInfo.mac);
            ipInfo.setNetmask(skyIpInfo.netmask);
            ipInfo.setDns0(skyIpInfo.dns0);
            ipInfo.setDns1(skyIpInfo.dns1);
        }

        return ipInfo;
    }

    @Override
    public int getNetType() {
        String netType = f.getInstance(context).getNetTypeName();
        // The name maps to a code: ETHERNET 7, WIFI 6, MOBILE 4, UNKNOW 8. A null name or any
        // other name stays 0.
        int type = 0;
        if (netType != null) {
            switch (netType) {
                case "ETHERNET":
                    type = 7;
                    break;
                case "WIFI":
                    type = 6;
                    break;
                case "MOBILE":
                    type = 4;
                    break;
                case "UNKNOW":
                    type = 8;
                    break;
            }
        }
        Log.d("sal-fc", "getNetType: " + netType);
        return type;
    }

    @Override
    public boolean isNetConnect() {
        NetworkInfo info = getConnectivityManager(this.context)
                .getActiveNetworkInfo();
        // Returns true only when an active network exists and is both available and connected; a
        // null active network gives false.
        if (info != null && info.isAvailable() && info.isConnected()) {
            return true;
        }
        return false;
    }

    @Override
    public int removeNetListener(INetwork.INetworkListener listener) {
        synchronized (listenerList) {
            listenerList.remove(listener);
        }
        return 0;
    }


}
