/*
 * Runs a native HTTP server on a small thread pool and passes its ready and stop notices to a
 * listener given at construction. startHttpServer queues a blocking native start call and returns
 * true at once. on_service_ready hands the native string to the listener, and when the blocking
 * call returns a code other than 1 the listener gets onHttpServerStop. getHostAddress and
 * stopServer call the native contract directly.
 */
package com.selsarix.turinglink.api;

import android.util.Log;

import com.selsarix.turinglink.ffi.CCHttpServiceCallback;
import com.selsarix.turinglink.ffi.CCHttpServiceContract;
import com.selsarix.turinglink.ffi.CcResult;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class TuringLinkHttpServeApi implements ITuringLinkHttpService {
    /**
     * Two threads, so at most two blocking start calls run at once, and a third start waits in the
     * queue until one returns.
     */
    ExecutorService httpExecService= Executors.newFixedThreadPool(2);
    ITuringLinkHttpServiceListener httpServiceListener;
    String TAG = "turinglink-http";

    @Override
    public boolean startHttpServer(TuringLinkHttpServerConfig config) {
        httpExecService.submit(new HttpServeRunnable(config));
        // true only means the start task was queued. Readiness comes through onHttpServerStarted.
        return true;
    }

    public TuringLinkHttpServeApi(ITuringLinkHttpServiceListener l) {
        httpServiceListener = l;
    }

    @Override
    public String getHostAddress() {
        CcResult result = CCHttpServiceContract.get_http_host();
        // Code 0 means success here, unlike the start call, where 1 is the normal return. Any
        // other code gives null.
        if (result.code == 0) {
            return result.msg;
        } else {
            return null;
        }
    }

    @Override
    public void stopServer() {
        CCHttpServiceContract.stop_http_service();
    }

    class HttpServeRunnable implements Callable<Boolean>, CCHttpServiceCallback {

        TuringLinkHttpServerConfig mConfig;

        public HttpServeRunnable(TuringLinkHttpServerConfig config){
            mConfig=config;
        }
        @Override
        public long on_service_ready(String s) {
            if(httpServiceListener!=null){
                httpServiceListener.onHttpServerStarted(s);
            }
            return 0;
        }

        @Override
        public Boolean call() throws Exception {

            String config = TuringLinkHttpServerConfig.toJsonString(mConfig);
            // This task passes itself as the callback, so on_service_ready can reach the listener
            // while this call blocks.
            CcResult result=CCHttpServiceContract.sync_start_http_service(config,this);
            if(result.msg!=null){
                Log.w(TAG,"CCHttpServiceContract.sync_start_http_service result code = " + result.code + "  result msg = " + result.msg.replace("\r",""));
            }
            if(result.code!=1L){
                if (httpServiceListener != null) {
                    httpServiceListener.onHttpServerStop();
                }
            }
            return true;
        }
    }
}
