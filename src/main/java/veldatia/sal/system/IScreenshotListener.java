package veldatia.sal.system;

/**
 * The result of a screenshot: the saved file and its size, or a failure code and message.
 */
public interface IScreenshotListener {
    void onScreenshotSuccess(String path, int width, int height);

    void onScreenshotFailed(int code, String msg);
}
