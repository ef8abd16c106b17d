/*
 * Implements Callback2 by logging each stage and showing short toasts. onError shows the error
 * message, and onSuccessWithUri shows the success message given to the constructor. With the
 * default empty message no success toast appears, and onSuccess, onProgress, onStart and onFinish
 * only log.
 */
package com.selsarix.tvpi.module.cloud;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.selsarix.publib.utils.ToastUtil;
import com.selsarix.tvpi.thread.MainThreadExecutor;

public class LoggingCallback<T> implements CloudService.Callback2<T> {

    private String successMessage = "";

    public LoggingCallback() {
    }

    public LoggingCallback(String successMessage) {
        this.successMessage = successMessage;
    }

    @Override
    public void onError(Throwable e) {
        Log.d("SmartDisk", "onFail reason = " + e);

        // Posted to the main thread so the toast can be shown from any caller thread; a null error
        // shows an empty toast.
        try {
            MainThreadExecutor.execute(() -> {
                ToastUtil.getInstance().showShort(e == null ? "" : e.getMessage());
            });
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    @Override
    public void onSuccess(T data) {
        Log.d("SmartDisk", "uploadFinish . ");
    }

    @Override
    public void onSuccessWithUri(T data, Uri uri) {
        Log.d("SmartDisk", "success callback . ");
        try {
            if (!TextUtils.isEmpty(successMessage)) {
                ToastUtil.getInstance().showShort(successMessage);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onProgress(long progress, long total) {
        Log.d("SmartDisk", "onProgress complete = " + total);
    }

    @Override
    public void onStart() {
        Log.d("SmartDisk", "onStart . ");
    }

    @Override
    public void onFinish(T data) {
        Log.d("SmartDisk", "downloadFinsh . ");
    }
}
