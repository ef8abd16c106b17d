// Stand-in for the COS Android SDK's COSXMLTask (com.tencent.cos), which no registry serves: one
// transfer with its state, its listeners, and pause, resume and cancel.
package com.tencent.cos.xml.transfer;

import com.tencent.cos.xml.CosXmlService;
import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.exception.CosXmlServiceException;
import com.tencent.cos.xml.listener.CosXmlProgressListener;
import com.tencent.cos.xml.listener.CosXmlResultListener;
import com.tencent.cos.xml.model.CosXmlRequest;
import com.tencent.cos.xml.model.CosXmlResult;

import java.util.concurrent.Future;

public abstract class COSXMLTask {
    protected final CosXmlService service;
    protected final TransferConfig config;
    private volatile TransferState state = TransferState.WAITING;
    private volatile CosXmlProgressListener progressListener;
    private volatile CosXmlResultListener resultListener;
    private volatile TransferStateListener stateListener;
    private Future<?> running;

    protected COSXMLTask(CosXmlService service, TransferConfig config) {
        this.service = service;
        this.config = config;
    }

    /** Does the transfer; returns null when it stopped because of pause or cancel. */
    protected abstract CosXmlResult execute() throws CosXmlClientException, CosXmlServiceException;

    protected abstract CosXmlRequest request();

    public TransferState getTaskState() {
        return state;
    }

    public void setCosXmlProgressListener(CosXmlProgressListener listener) {
        progressListener = listener;
    }

    public void setCosXmlResultListener(CosXmlResultListener listener) {
        resultListener = listener;
    }

    public void setTransferStateListener(TransferStateListener listener) {
        stateListener = listener;
    }

    public synchronized void pause() {
        if (state == TransferState.WAITING || state == TransferState.IN_PROGRESS) {
            changeState(TransferState.PAUSED);
        }
    }

    public synchronized void resume() {
        if (state == TransferState.PAUSED) {
            start();
        }
    }

    public synchronized void cancel() {
        if (state != TransferState.COMPLETED && state != TransferState.FAILED) {
            changeState(TransferState.CANCELED);
            if (running != null) {
                running.cancel(true);
            }
        }
    }

    synchronized void start() {
        changeState(TransferState.WAITING);
        running = TransferManager.POOL.submit(this::run);
    }

    /** False once the task was paused or cancelled, so the transfer loop stops. */
    protected boolean isActive() {
        return state == TransferState.IN_PROGRESS;
    }

    protected void progress(long complete, long target) {
        CosXmlProgressListener listener = progressListener;
        if (listener != null) {
            listener.onProgress(complete, target);
        }
    }

    private void run() {
        synchronized (this) {
            if (state != TransferState.WAITING) {
                return;
            }
            changeState(TransferState.IN_PROGRESS);
        }
        CosXmlClientException clientException = null;
        CosXmlServiceException serviceException = null;
        CosXmlResult result = null;
        try {
            result = execute();
        } catch (CosXmlClientException e) {
            clientException = e;
        } catch (CosXmlServiceException e) {
            serviceException = e;
        }
        CosXmlResultListener listener = resultListener;
        synchronized (this) {
            if (state != TransferState.IN_PROGRESS) {
                return;
            }
            changeState(result != null ? TransferState.COMPLETED : TransferState.FAILED);
        }
        if (listener != null) {
            if (result != null) {
                listener.onSuccess(request(), result);
            } else {
                listener.onFail(request(), clientException, serviceException);
            }
        }
    }

    private void changeState(TransferState newState) {
        state = newState;
        TransferStateListener listener = stateListener;
        if (listener != null) {
            listener.onStateChanged(newState);
        }
    }
}
