/*
 * Declares seven callbacks for showing, messages, visibility changes, dismissal, confirmation,
 * cancellation and refresh.
 */
package com.selsarix.tvpi.module.cloud.file;

public interface FileActionCallback {
    public void onShow();
    public void onMessage(String message);
    public void onVisibilityChanged(boolean visibility);
    public void onDismiss();
    public void onConfirm();
    public void onCancel();

    void onRefresh2();
}
