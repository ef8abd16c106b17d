package veldatia.runtime.h5.core.os.webview;

/**
 * The loading view over a page's WebView.
 */
public interface TVWebViewLoading {
    void showTimeOutView();

    void dismissLoadingView();

    void loadFinish();
}
