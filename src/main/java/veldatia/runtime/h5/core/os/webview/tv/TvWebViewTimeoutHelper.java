/*
 * Guards a TV web view page load with a 15-second timeout. start() schedules timeoutRunnable
 * through HandlerUtils, and if stop() or a finish callback does not cancel it first, the loading
 * view switches to its timeout screen. Both finish callbacks act only once progress reaches 100:
 * they cancel the timer, hide the loading view and call loadFinish. The WebView variant also keeps
 * the loading view shown when setLoadErr flagged an error, and it posts a UrlLoadFinishedEvent
 * carrying the url on the default EventBus.
 */
package veldatia.runtime.h5.core.os.webview.tv;

import android.util.Log;
import android.webkit.WebView;

import org.greenrobot.eventbus.EventBus;
import veldatia.runtime.base.HandlerUtils;
import veldatia.runtime.h5.common.event.UrlLoadFinishedEvent;
import veldatia.runtime.h5.core.os.webview.TVWebViewLoading;

public class TvWebViewTimeoutHelper {
    private static final String TAG = "H5CoreOS";
    private TVWebViewLoading mLoadingView;
    /**
     * Timeout in milliseconds: 15 * 1000 = 15000, so 15 seconds.
     */
    private final long DELAY = 15 * 1000;
    /**
     * Set through setLoadErr and read only by onPageFinishedCompat; onPageFinishedCompat2
     * dismisses the loading view regardless of it.
     */
    private boolean loadErr;
    private Runnable timeoutRunnable = new Runnable() {
        @Override
        public void run() {
            Log.d(TAG, "web view load timeout.");
            HandlerUtils.removeCallbacks(timeoutRunnable);
            if (mLoadingView != null) {
                mLoadingView.showTimeOutView();
            }
        }
    };

    public TvWebViewTimeoutHelper(TVWebViewLoading mLoadingView) {
        this.mLoadingView = mLoadingView;
    }

    public void onPageFinishedCompat(WebView view, final String url) {
        Log.d(TAG, "onPageFinishedCompat, progress=" + (view == null ? null : view.getProgress()) + ", url=" + url);
        if (view.getProgress() >= 100) {
            // The timer is cancelled first, so the timeout view cannot replace a page that has
            // already finished loading.
            stop();
            //加载隐藏
            if (mLoadingView != null && !loadErr) {
                mLoadingView.dismissLoadingView();
            }

            //打开一个小程序结束发布TV端eventbus 参数 小程序的url
            UrlLoadFinishedEvent urlLoadFinishedEvent = new UrlLoadFinishedEvent();
            urlLoadFinishedEvent.setData(url);
            EventBus.getDefault().post(urlLoadFinishedEvent);

            if (mLoadingView != null) {
                mLoadingView.loadFinish();
            }
        }
    }

    public void onPageFinishedCompat2(int progress) {
        Log.d(TAG, "onPageFinishedCompat2, progress=" + progress);
        if (progress >= 100) {
            stop();
            //加载隐藏
            if (mLoadingView != null) {
                mLoadingView.dismissLoadingView();
                mLoadingView.loadFinish();
            }
        }
    }

    public void setLoadErr(boolean loadErr) {
        this.loadErr = loadErr;
    }

    public void start() {
        HandlerUtils.postDelayed(timeoutRunnable, DELAY);
    }

    public void stop() {
        HandlerUtils.removeCallbacks(timeoutRunnable);
    }
}
