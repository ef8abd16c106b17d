/*
 * Routes callback events that arrive as Android Messages to per-message callbacks. Senders get the
 * Messenger that wraps this handler. Each incoming Message is decoded by IMMessageCallback.Builder
 * into a method code and an IMMessage, which looks up the callback stored by add. Every map access
 * is synchronized because registering threads and the looper thread share it, and an end event
 * unregisters the entry.
 */
package veldatia.channel.iot.ss.channel.im;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;

import java.util.LinkedHashMap;
import java.util.Map;

import veldatia.channel.iot.utils.BaseSDKLogUtil;

/**
 * Dispatches IMMessage callback events received through its Messenger
 * to the IMMessageCallback registered for the message.
 */
final class IMMessageCallbackHandler extends Handler {
    /**
     * An entry lives from add until its end event is handled.
     */
    private Map<IMMessage,IMMessageCallback> mCallbacks;
    private Messenger mMessenger;

    /**
     * Uses the main looper, so callbacks run on the UI thread.
     */
    public IMMessageCallbackHandler(){
        this(Looper.getMainLooper());
    }

    public IMMessageCallbackHandler(Looper looper){
        super(looper);
        mCallbacks = new LinkedHashMap<>();
        mMessenger = new Messenger(this);
    }

    /**
     * A second registration for a message that is already pending is ignored, and the first
     * callback is kept.
     */
    final void add(IMMessage msg,IMMessageCallback callback){
        synchronized (mCallbacks){
            if(!mCallbacks.containsKey(msg)){
                mCallbacks.put(msg,callback);
            }
        }
    }

    final Messenger getMessenger(){
        return mMessenger;
    }

    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        final int method = IMMessageCallback.Builder.parseMethod(msg);
        final IMMessage imMessage = IMMessageCallback.Builder.parseIMMessage(msg);
        // Messages that do not decode to an IMMessage are dropped without logging.
        if(imMessage==null)
            return;
        IMMessageCallback callback = null;
        synchronized (mCallbacks){
            callback = mCallbacks.get(imMessage);
        }
        // Covers messages that were never registered, and events that arrive after an end event
        // removed the entry.
        if(callback==null){
            BaseSDKLogUtil.e("Thread name = "+getLooper().getThread().getName()+" handle IMMessage "+
                    "callback ,msg.what = "+msg.what+" but callback is null!");
            return;
        }
        // 0: start, 1: progress, 2: end
        switch (method){
            case 0 :
                callback.onStart(imMessage);
                break;
            case 1:
                final int progress = IMMessageCallback.Builder.parseProgress(msg);
                callback.onProgress(imMessage,progress);
                break;
            case 2 :
                final int code = IMMessageCallback.Builder.parseCode(msg);
                final String info = IMMessageCallback.Builder.parseInfo(msg);
                synchronized (mCallbacks){
                    // The entry is removed before onEnd, so the callback can register the same
                    // message again.
                    mCallbacks.remove(imMessage);
                }
                callback.onEnd(imMessage,code,info);
            default:
                break;
        }

    }
}
