package veldatia.touch.callback;

/**
 * Success and failure each have their own method; notices and data arrive separately.
 */
public interface ResultCallback {
    void onSuccess();
    void onFailure(String error);

    void onNotice(String message);

    void onData(String data);
    void onClose();
}
