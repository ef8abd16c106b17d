package veldatia.touch.callback;

/**
 * Success and failure each have their own method; messages and data arrive separately.
 */
public interface ResultCallback {
    void onSuccess();
    void onFailure(String error);

    void onMessage(String message);

    void onData(String data);
    void onClose();
}
