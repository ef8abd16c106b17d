/*
 * Connects a native data-exchange service to a Java listener. startTunnelService runs the blocking
 * native service loop on a worker thread, and that loop reports service, tunnel, content and
 * transfer events back through the inner runnable's callbacks. A static map keyed by tunnel ID
 * holds the known tunnel pairs. createDataExTunnel fills it for tunnels opened here, and the
 * onConnectReady event fills it for tunnels opened by the remote side. The map is emptied when the
 * service closes or its loop exits with a code other than 1. createDataExTunnel and networkChange
 * refuse to act until the native side has reported onServiceReady, and each created tunnel gets
 * its own blocking connect task whose callbacks carry download events.
 */
package com.selsarix.turinglink.api;

import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.selsarix.turinglink.ffi.CCDataExchangeContract;
import com.selsarix.turinglink.ffi.CCDataExchangeServiceCallback;
import com.selsarix.turinglink.ffi.CCDataExchangeTaskCallback;
import com.selsarix.turinglink.ffi.CcResult;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class TuringLinkDataExchangeApi implements ITuringLinkDataExchange {

    ITuringLinkDataExchangeListener mDataExListener;
    /**
     * A cached pool gives the long-blocking service loop and each tunnel connect task their own
     * threads, so a new task never waits behind one that is still blocked in native code.
     */
    ExecutorService dataExchangeService = Executors.newCachedThreadPool();
    String TAG = "turinglink-p2p";
    /**
     * Static, so every instance of this API reads and clears the same set of tunnels. Keys are
     * tunnel IDs, and a later put under the same ID replaces the earlier pair.
     */
    static ConcurrentHashMap<String, DataExTunnelPair> pairsMap = new ConcurrentHashMap<>();

    /**
     * Locks this instance, not _syncServerReady, and silently replaces any pair already stored
     * under the same tunnel ID.
     */
    private synchronized void addPairFromRemote(DataExTunnelPair pairFromRemote) {
        pairsMap.put(pairFromRemote.getPairTunnelID(), pairFromRemote);
    }

    private synchronized void clearPairs() {
        if (pairsMap.size() > 0) {
            pairsMap.clear();
        }
    }

    private synchronized void removePair(String tunnelID) {
        pairsMap.remove(tunnelID);
    }

    /**
     * Starts false, so tunnel creation and network change calls return ERR_SERVICE_NOT_READY until
     * the native loop sends onServiceReady.
     */
    boolean isServiceReady = false;
    Object _syncServerReady = new Object();

    /**
     * Received content is handed to this pool so on_remote_content can return to the native side
     * at once, however long the listener takes.
     */
    private ExecutorService p2pCallBackService = Executors.newCachedThreadPool();

    /**
     * One instance per startTunnelService call. It runs the native service loop and is passed to
     * it as the callback for service-wide events and content.
     */
    class DataExchangeServiceRunnable implements Runnable, CCDataExchangeServiceCallback {

        private TuringLinkDataExTunnelConfig mConfig;
        private String mLocalDeviceID;

        @Override
        public void run() {
            String tp2pconfig = TuringLinkDataExTunnelConfig.toJsonString(mConfig);
            Log.d(TAG, "TuringLinkDataExchangeApi sync_start_service config = " + tp2pconfig);
            // Blocks until the native service call returns, and the callbacks below are delivered
            // to this object while it runs.
            CcResult result = CCDataExchangeContract.sync_start_service(mLocalDeviceID, tp2pconfig, this);
            // Once the loop has returned the service can no longer accept tunnels, so readiness is
            // cleared whatever the result code.
            synchronized (_syncServerReady) {
                isServiceReady = false;
            }
            if (result.msg != null) {
                Log.w(TAG, "CCDataExchangeContract.sync_start_service result code = " + result.code + " result message = " + ((result.msg != null) ? result.msg.replace("\r", "") : ""));
            }
            // A code of 1 counts as a normal exit and leaves the map alone. Any other code drops
            // every pair and reports all tunnels destroyed with the reason "connectThreadExit" and
            // the native message.
            if (result.code != 1L) {
                clearPairs();
                if (mDataExListener != null) {
                    mDataExListener.onAllDataExTunnelsDestroyed("connectThreadExit", result.msg);
                }
            }
        }

        public DataExchangeServiceRunnable(String localDeviceID, TuringLinkDataExTunnelConfig config) {
            mLocalDeviceID = localDeviceID;
            mConfig = config;
        }

        /**
         * Holds one received message from the native callback so the listener can be called later
         * on a pool thread.
         */
        class OnReceivedCallable implements Callable<Long> {
            private String mID;
            private String mTunnelID;
            private String mMyDeviceID;
            private String mRemoteDeviceID;
            private String mContentKey;
            private String mContentType;
            private String mContent;

            public OnReceivedCallable(String ID, String tunnelID, String myDeviceID, String remoteDeviceID,
                                      String key, String type, String content) {
                mID = ID;
                mTunnelID = tunnelID;
                mMyDeviceID = myDeviceID;
                mRemoteDeviceID = remoteDeviceID;
                mContentKey = key;
                mContentType = type;
                mContent = content;
            }

            /**
             * Integer division means only runs of 6000 ms or more are logged: 5999 ms gives 5,
             * which is not above 5, while 6000 ms gives 6. The full content string goes into the
             * log line.
             */
            private void printCallbackConsuming(long before, String content) {
                long currentTimeMillis = System.currentTimeMillis();
                long diff = currentTimeMillis - before;
                if (diff > 0) {
                    if (diff / 1000 > 5) {
                        Log.e(TAG, "printCallbackConsuming more than 5 second:  " + content);
                    }
                }
            }

            @Override
            public Long call() throws Exception {
                long before = System.currentTimeMillis();
                // The pair is looked up when the task runs, not when it is submitted, so content
                // for a tunnel removed in between is dropped without notice.
                DataExTunnelPair pair = getTunnelPairBy(mTunnelID);
                if (pair != null) {
                    if (mDataExListener != null) {
                        mDataExListener.onPairTunnelReceivedContent(pair, mID, mContentKey, mContentType, mContent);
                    }
                }
                printCallbackConsuming(before, mContent);
                return Long.parseLong("0");
            }
        }

        @Override
        public long on_remote_content(String ID, String tunnelID, String myDeviceID, String remoteDeviceID, String key, String type, String content) {
            // The returned Future is discarded. Because the pool is cached, several messages can
            // reach the listener at the same time and not necessarily in arrival order.
            p2pCallBackService.submit(new OnReceivedCallable(ID, tunnelID, myDeviceID, remoteDeviceID, key, type, content));
            return 0;
        }

        @Override
        public long on_content_service_start(String tunnelID, String remote_device_id, String my_device_id) {
            // Unknown tunnel IDs are ignored and still return 0.
            DataExTunnelPair pair = getTunnelPairBy(tunnelID);
            if (pair != null) {
                // The text-tunnel flag is what on_content_service_stop and onConnectReady check
                // before restarting the content service.
                pair.setIsTxtTunnel(true);
                // Stores the same object again under the same key, since the pair was found under
                // this ID.
                pairsMap.put(tunnelID,pair);

                if (mDataExListener != null) {
                    mDataExListener.onTxtDataExTunnelConnected(pair);
                }
            }
            return 0;
        }

        @Override
        public long on_content_service_stop(String tunnelID) {
            DataExTunnelPair pair = getTunnelPairBy(tunnelID);
            if (pair != null) {

                if (mDataExListener != null) {
                    mDataExListener.onTxtDataExTunnelDestroyed(pair);
                    // The restart sits inside the listener check, so with no listener set a
                    // stopped text tunnel is not restarted. The native result is only logged.
                    if(pair.getIsTxtTunnel()){
                        CcResult mResult = CCDataExchangeContract.start_send_content_service(tunnelID);
                        Log.w(DataExchangeServiceRunnable.class.getSimpleName(), "on_content_service_stop start_send_content_service result code = " + mResult.code + " msg = " + mResult.msg);
                    }
                }
            }
            return 0;
        }

        @Override
        public long on_send_content_result(String id, String tunnelID, boolean success, String msg) {
            DataExTunnelPair pair = getTunnelPairBy(tunnelID);
            if (pair != null) {
                if (mDataExListener != null) {
                    mDataExListener.onPairTunnelSendContentResult(pair, id, success, msg);
                }
            }
            return 0;
        }

        @Override
        public long on_service_event(String event, String msg) {

            Log.i(TAG, "on_service_event event = " + event);

            // Event names are compared ignoring case. A name matching none of the branches falls
            // through and returns 0 with nothing done beyond the log line.
            if ("onServiceReady".equalsIgnoreCase(event)) {

                // The flag is set to true here and cleared when the service closes or its loop
                // exits. createDataExTunnel and networkChange read it under the same lock.
                synchronized (_syncServerReady) {
                    isServiceReady = true;
                }
                if (mDataExListener != null) {
                    mDataExListener.onDataExTunnelReady();
                }

            } else if ("onServiceClose".equalsIgnoreCase(event)) {

                // Mirrors the clearing done when the loop exits, so createDataExTunnel and
                // networkChange fail from here on.
                synchronized (_syncServerReady) {
                    isServiceReady = false;
                }
                // Pairs are cleared before the listener is told, so a getTunnelPairs call from
                // inside the callback returns an empty list.
                clearPairs();

                if (mDataExListener != null) {
                    mDataExListener.onAllDataExTunnelsDestroyed("onServiceClose", msg);
                }

            } else if ("onConnectReady".equalsIgnoreCase(event)) {

                if (msg != null) {

                    Log.i(TAG, "on_service_event onConnectReady received,data = " + msg);
                    // If parsing yields null the event is dropped without any further log line.
                    JSONObject msgJson = JSONObject.parseObject(msg);

                    if (msgJson != null) {

                        String remote_device_id = msgJson.getString("remote_device_id");
                        String my_device_id = msgJson.getString("my_device_id");
                        String tunnelID = msgJson.getString("tunnel_id");
                        boolean isControlling = msgJson.getBoolean("is_controlling");

                        // A tunnel not yet in the map was opened from the remote side, so a
                        // non-text pair is built from the event fields and stored. A pair that is
                        // already known keeps its stored state.
                        DataExTunnelPair pair = getTunnelPairBy(tunnelID);
                        if (pair == null) {
                            Log.i(DataExchangeServiceRunnable.class.getSimpleName(), "onConnectReady pair == null!");
                            pair = new DataExTunnelPair(tunnelID, my_device_id, remote_device_id, isControlling, false);
                            addPairFromRemote(pair);
                        } else {
                            // On reconnect of a known text tunnel, only the controlling side
                            // restarts the content service. The native result is only logged.
                            if (pair.getIsTxtTunnel()) {
                                if (pair.getPairIsControlling()) {
                                    Log.i(DataExchangeServiceRunnable.class.getSimpleName(), "onConnectReady isStreamingTxt = " + pair.getIsTxtTunnel());
                                    CcResult result = CCDataExchangeContract.start_send_content_service(tunnelID);
                                    Log.w(DataExchangeServiceRunnable.class.getSimpleName(), "onConnectReady start_send_content_service result code = " + result.code + " msg = " + result.msg);
                                }
                            }
                        }

                        // The listener hears onDataExTunnelConnected both for newly built pairs
                        // and for ones already in the map.
                        if (mDataExListener != null) {
                            mDataExListener.onDataExTunnelConnected(pair);
                        }
                    }

                } else {
                    Log.e(TAG, "on_service_event onConnectReady data == null error!");
                }

            } else if ("onStateChange".equalsIgnoreCase(event)) {

                if (msg != null) {

                    Log.i(TAG, "on_service_event onStateChange received,data = " + msg);
                    JSONObject msgJson = JSONObject.parseObject(msg);

                    if (msgJson != null) {

                        msgJson.getString("msg");
                        String remote_state = msgJson.getString("state");
                        String remote_tunnel_id = msgJson.getString("tunnel_id");
                        String remote_device_id = msgJson.getString("remote_device_id");

                        DataExTunnelPair pair = getTunnelPairBy(remote_tunnel_id);
                        if (pair != null) {
                            if (mDataExListener != null) {

                                // valueOf matches enum constant names exactly, so a state string
                                // with no matching constant throws IllegalArgumentException, and a
                                // missing state key throws NullPointerException.
                                ETunnelConnectionState state = ETunnelConnectionState.valueOf(remote_state);
                                switch (state) {
                                    // Failed falls through to Closed, so both states remove the
                                    // pair and report it destroyed with the same "state change to
                                    // closed" reason.
                                    case Failed:
                                    case Closed: {
                                        DataExTunnelPair curPair = getTunnelPairBy(remote_tunnel_id);
                                        if (curPair == null) {
                                            Log.e(TAG, "on_service_event onStateChange " + remote_state + " received but not connected : tunnelID = " + remote_tunnel_id + " remoteID = " + remote_device_id);
                                        } else {
                                            // The pair is removed before the listener call, so
                                            // getTunnelPairBy inside onDataExTunnelDestroyed
                                            // already returns null for this ID.
                                            removePair(remote_tunnel_id);
                                            if (mDataExListener != null) {
                                                mDataExListener.onDataExTunnelDestroyed(curPair, "state change to closed");
                                            }
                                        }
                                    }
                                    break;
                                    // Any other state is forwarded to the listener unchanged, and
                                    // the pair stays in the map.
                                    default: {
                                        Log.e(TAG, "on_service_event onStateChange " + remote_state + " received , tunnelID = " + remote_tunnel_id + " remoteID = " + remote_device_id);
                                        mDataExListener.onPairTunnelStateChanged(pair, ETunnelConnectionState.valueOf(remote_state));
                                    }

                                }
                            }
                        } else {
                            Log.w(TAG, "onStateChange getTunnelPairBy(" + remote_tunnel_id + ") == null" + ",data = " + msg);
                        }
                    }

                } else {
                    Log.e(TAG, "on_service_event onStateChange data == null error!");
                }

            } else if ("onConnectDestroy".equalsIgnoreCase(event)) {

                // Only logged; removal of a tunnel happens through the Closed or Failed state
                // event instead.
                Log.i(TAG, "on_service_event onConnectDestroy received,data = " + msg);

            } else if ("onPairChange".equalsIgnoreCase(event)) {

                if (msg != null) {

                    Log.i(TAG, "on_service_event onPairChange received,data = " + msg);
                    JSONObject msgJson = JSONObject.parseObject(msg);

                    if (msgJson != null) {
                        String tunnel_id = msgJson.getString("tunnel_id");
                        DataExTunnelPair pair = getTunnelPairBy(tunnel_id);
                        if (pair != null) {
                            String remote_pair = msgJson.getString("remote_pair");
                            String mine_pair = msgJson.getString("mine_pair");
                            // The first argument marks which side a candidate describes: true for
                            // the local pair and false for the remote one.
                            DataExTunnelCandidate remoteCandidate = DataExTunnelCandidate.fromJsonString(false, remote_pair);
                            DataExTunnelCandidate mineCandidate = DataExTunnelCandidate.fromJsonString(true, mine_pair);
                            if (mDataExListener != null) {
                                mDataExListener.onSelectedPairCandidate(pair, mineCandidate, remoteCandidate);
                            }
                        }
                    }
                }
            }

            return 0;
        }
    }

    @Override
    public void setDataExchangeListener(ITuringLinkDataExchangeListener listener) {
        mDataExListener = listener;
    }

    @Override
    public void startTunnelService(String localDeviceID, TuringLinkDataExTunnelConfig config) {
        // Returns at once. Readiness arrives later through onDataExTunnelReady, and a second call
        // starts another loop that shares the same static map and ready flag.
        dataExchangeService.submit(new DataExchangeServiceRunnable(localDeviceID, config));
    }

    @Override
    public void stopAllTunnelService() {
        // Readiness and the pair map are not touched here; they are cleared when the
        // onServiceClose event arrives or the loop returns.
        CCDataExchangeContract.stop_service();
    }

    @Override
    public EDataChannelResult createDataExTunnel(DataExTunnelPair pair) {

        // The readiness check, the duplicate test and the insert share one lock. So when two
        // createDataExTunnel calls pass the same tunnel ID, the second finds the first one's pair
        // and returns ERR_TUNNEL_ALREADY_EXISTED.
        synchronized (_syncServerReady) {
            if (!isServiceReady) {
                Log.e(TAG, "TuringLinkDataExchangeApi createDataExTunnel fail because isServiceReady ==false! ");
                return EDataChannelResult.ERR_SERVICE_NOT_READY;
            }

            if (pairsMap.containsKey(pair.getPairTunnelID())) {
                Log.e(TAG, "TuringLinkDataExchangeApi createDataExTunnel fail because tunnel " + pair.getPairTunnelID() + " already existed! ");
                return EDataChannelResult.ERR_TUNNEL_ALREADY_EXISTED;
            }

            // The pair is stored before connecting so callbacks during the connect can find it,
            // and the connect task removes it again if the native call fails.
            pairsMap.put(pair.getPairTunnelID(), pair);
            dataExchangeService.submit(new DataExchangeTunnelRunnable(pair));
        }
        // OK means only that the connect task was queued. Success is reported through
        // onConnectReady, and failure through onDataExTunnelDestroyed.
        return EDataChannelResult.OK;
    }

    public EDataChannelResult networkChange(boolean newConnect) {

        synchronized (_syncServerReady) {
            if (!isServiceReady) {
                Log.e(TAG, "TuringLinkDataExchangeApi networkChange fail because isServiceReady ==false! ");
                return EDataChannelResult.ERR_SERVICE_NOT_READY;
            }
            // The native call is made while the lock is held, so readiness cannot be cleared
            // between the check and the call.
            CCDataExchangeContract.on_network_change(newConnect);
        }

        return EDataChannelResult.OK;
    }

    @Override
    public synchronized List<DataExTunnelPair> getTunnelPairs() {
        // Returns a copy, so later changes to the map do not show up in the returned list.
        return new ArrayList<DataExTunnelPair>(pairsMap.values());
    }

    @Override
    public synchronized List<DataExTunnelPair> getTunnelPairsBy(String remoteSID) {
        List<DataExTunnelPair> pairList = new ArrayList<DataExTunnelPair>();
        Collection<DataExTunnelPair> pairs = pairsMap.values();
        for (DataExTunnelPair pair : pairs) {
            if (pair.getPairRemoteSID().equalsIgnoreCase(remoteSID)) {
                pairList.add(pair);
            }
        }
        return pairList;
    }

    @Override
    public synchronized int getDeduplicatePairsCount() {
        // The map is keyed by remote SID, so it counts distinct remote devices: three pairs with
        // remote SIDs A, A and B give 2. Unlike getTunnelPairsBy, this comparison is
        // case-sensitive.
        HashMap<String, String> re = new HashMap<>();

        Collection<DataExTunnelPair> pairs = pairsMap.values();
        for (DataExTunnelPair pair : pairs) {
            re.put(pair.getPairRemoteSID(), pair.getPairTunnelID());
        }

        return re.size();
    }

    @Override
    public synchronized DataExTunnelPair getTunnelPairBy(String tunnelID) {
        return pairsMap.get(tunnelID);
    }

    @Override
    public String addFileDownloadPathMapping(String path) {
        CcResult result = CCDataExchangeContract.operate_download_file_path_map((byte) 0x01, path);
        // Code 0 means success for this call, unlike the blocking service and connect calls, where
        // 1 is the normal return. On success the native message is returned; on failure the result
        // is null.
        if (result.code == 0) {
            return result.msg;
        } else {
            Log.e(TAG, "addFileDownloadPathMapping error = " + result.msg);
            return null;
        }
    }

    @Override
    public EDataChannelResult requestDownloadFile(String tunnelID, String name, String remotePath) {
        // Only this side's map is checked before the request. Whether the transfer can start is
        // decided by the native call's result code.
        DataExTunnelPair pair = getTunnelPairBy(tunnelID);
        if (pair == null) {
            return EDataChannelResult.ERR_TUNNEL_NOT_FOUND;
        }

        CcResult result = CCDataExchangeContract.request_download_file(tunnelID, name, remotePath);

        if (result.code == 0) {
            return EDataChannelResult.OK;
        } else {
            Log.e(TAG, "requestDownloadFile requestDownloadFile error :" + result.msg);
            return EDataChannelResult.ERR_TUNNEL_TRANSPORT_ERROR;
        }
    }

    @Override
    public EDataChannelResult sendContentWithTunnel(String tunnelID, String r, String type, String data, String extra) {
        DataExTunnelPair pair = getTunnelPairBy(tunnelID);
        if (pair == null) {
            return EDataChannelResult.ERR_TUNNEL_NOT_FOUND;
        }

        // All arguments are passed through unchanged. The native send outcome is reported later
        // through on_send_content_result.
        CcResult result = CCDataExchangeContract.request_send_content(tunnelID, r, type, data, extra);

        if (result.code == 0) {
            return EDataChannelResult.OK;
        } else {
            Log.e(TAG, "sendContentWithTunnel request_send_content error :" + result.msg);
            return EDataChannelResult.ERR_TUNNEL_TRANSPORT_ERROR;
        }
    }

    @Override
    public EDataChannelResult destroyTunnel(String tunnelID) {
        // The pair stays in the map on success. Removal happens later, through a Closed or Failed
        // state event or a failing connect return.
        DataExTunnelPair pair = getTunnelPairBy(tunnelID);
        if (pair == null) {
            return EDataChannelResult.ERR_TUNNEL_NOT_FOUND;
        }

        CcResult result = CCDataExchangeContract.close_remote_service(tunnelID);
        if (result.code == 0) {
            return EDataChannelResult.OK;
        } else {
            return EDataChannelResult.ERR_TUNNEL_TRANSPORT_ERROR;
        }
    }

    /**
     * One instance per createDataExTunnel call. It runs that tunnel's blocking connect and
     * receives the tunnel's download callbacks.
     */
    public class DataExchangeTunnelRunnable implements Runnable, CCDataExchangeTaskCallback {

        public DataExchangeTunnelRunnable(DataExTunnelPair pair) {
            mPair = pair;
        }

        @Override
        public void run() {
            // Blocks until the native connect returns. A code of 1 leaves the pair in place, while
            // any other code removes it and reports it destroyed with the native message as the
            // reason.
            CcResult result = CCDataExchangeContract.sync_connect_remote_service(mPair.getPairOriginSID(), mPair.getPairRemoteSID(), mPair.getPairTunnelID(), this);
            if (result.msg != null) {
                Log.w(TAG, "CCDataExchangeContract.sync_connect_remote_service result code = " + result.code + "  result msg = " + result.msg.replace("\r", ""));
            }
            if (result.code != 1L) {
                removePair(mPair.getPairTunnelID());
                if (mDataExListener != null) {
                    mDataExListener.onDataExTunnelDestroyed(mPair, result.msg);
                }
            }
        }

        private DataExTunnelPair mPair;

        @Override
        public long on_download_event(String event, String data) {

            // only the listener's answer to a progress event is passed back to the native side
            boolean eventHandled = false;
            // With no listener set, or with an event name matching none of the three, the method
            // returns 0.
            if (mDataExListener != null) {
                if ("OnDownloadStart".equalsIgnoreCase(event)) {
                    FileDownloadStart start = FileDownloadStart.fromJsonString(data);
                    mDataExListener.onPairTunnelDownloadFile(mPair, EDownloadState.OnDownloadStart, start);
                } else if ("OnDownloadProgress".equalsIgnoreCase(event)) {
                    FileDownloadProgress process = FileDownloadProgress.fromJsonString(data);
                    eventHandled = mDataExListener.onPairTunnelDownloadFile(mPair, EDownloadState.OnDownloadProgress, process);
                } else if ("OnDownloadFinish".equalsIgnoreCase(event)) {
                    FileDownloadFinish finish = FileDownloadFinish.fromJsonString(data);
                    mDataExListener.onPairTunnelDownloadFile(mPair, EDownloadState.OnDownloadFinish, finish);
                }
            }

            // 1 is returned only when the listener answered true to a progress event; every other
            // case returns 0.
            if (eventHandled) {
                return 1L;
            }

            return 0;
        }

        @Override
        public long on_browse_result(String remote_device_id, boolean found, String info) {
            // Browse results are ignored, and the method always returns 0.
            return 0;
        }
    }
}
