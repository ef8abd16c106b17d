/*
 * Streams recorded audio for one dialog request to a cloud speech-recognition endpoint over HTTP
 * and passes partial and final text to an Android RecognitionListener. startAsr starts an
 * AudioThread that takes raw 16-bit PCM chunks queued by fill, Opus-encodes and batches them when
 * IS_OPUS is set, and posts each batch through sendVoiceBytes with a running byte offset. The
 * first post of a request runs synchronously on that thread, and its parsed reply records the
 * session id that later asynchronous posts carry. Asynchronous replies, the delayed timeouts and
 * the error reports run on a private HandlerThread. Per-request state lives in asrDataManager,
 * keyed by dialog request id, and results are delivered only for the id DialogRequestIdAuthority
 * reports as current.
 */
package com.obbetia.ai.speech.svs;

import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.speech.RecognitionListener;
import android.text.TextUtils;
import android.util.Log;

import com.obbetia.ai.speech.svs.util.LogUtil;
import com.obbetia.ai.speech.svs.util.VadTool;
import com.obbetia.ourex.opustool.OpusUtils;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.ShortBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.internal.Util;

import org.json.JSONException;
import org.json.JSONObject;

public class AsrEngine {

    /**
     * Selects Opus framing or raw PCM; it decides whether an encoder is created, the "format"
     * value in the payload, and the upload path in AudioThread.run.
     */
    private static boolean IS_OPUS = true;
    /**
     * Handler message codes: KEY_PARSE_RESPONSE_BODY carries an asynchronous reply, and
     * KEY_CHECK_NETWORK is a 5-second watchdog armed during the synchronous first post.
     */
    private static final int KEY_PARSE_RESPONSE_BODY = 0, KEY_CHECK_NETWORK = 1;
    /**
     * Sent 30 seconds after startAsr; if it is not removed first, it calls
     * vadListener.onEnd(true).
     */
    public static final int KEY_STOP_ASR_TIME_OUT = 2;
    /**
     * Sent 2 seconds after startAsr and removed when the AudioThread takes its first chunk, so it
     * reports error 3 only when no audio arrives.
     */
    public static final int KEY_STOP_ASR_ERROR_AUDIO = 3;

    public static final String TAG = AsrEngine.class.getSimpleName();
    private static final int NUM_CHANNELS = 1;
    private static final int SAMPLE_RATE = 16000;
    private final byte[] END_BYTE = new byte[]{101, 110, 100}; // end的 ascii
    /**
     * Written by AudioThread after each chunk and at its end; sendForceEndVoice reads it as the
     * offset of its closing request.
     */
    private int index;//当前录音数据已上传的数据量
    /**
     * Shared between fill on the caller's thread (producer) and AudioThread (consumer); END_BYTE
     * is the end-of-stream sentinel.
     */
    private LinkedBlockingQueue<byte[]> queue = new LinkedBlockingQueue<>();
    private AudioThread audioRecorder;
    private RecognitionListener listener;
    private IVadListener vadListener;
    private OkHttpClient okHttpClient;
    private String sn;
    public final String ASR_URL;
    private final String appKey = "YOUR_APP_KEY";
    /**
     * Sent as "domain"; a negative value falls back to 400.
     */
    private int asrMode;

    /**
     * Built once and reused for every request; getReQuestBody then overwrites its offset,
     * useCloudVad and finished keys on each call.
     */
    private JSONObject asrReqPayload;
    private final AsrDataManager asrDataManager = new AsrDataManager();

    private Headers headers;
    /**
     * Runs on its own HandlerThread, so parsing of asynchronous replies, the timeouts and the
     * error callbacks happen one at a time.
     */
    private Handler handler;

    public AsrEngine(String sn, RecognitionListener listener, IVadListener iVadListener) {
        this.sn = sn;
        this.listener = listener;
        this.vadListener = iVadListener;
        ASR_URL = "https://gw.tvs.qq.com/ai/asr";
        okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)//设置连接超时时间
                .writeTimeout(10, TimeUnit.SECONDS)//设置写的超时时间
                .readTimeout(10, TimeUnit.SECONDS)//设置读取超时时间
                .retryOnConnectionFailure(false)//是否自动重试
                .build();
        asrMode = 400;
        HandlerThread thread = new HandlerThread("AsrEngineThread");
        thread.start();
        handler = new Handler(thread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case KEY_CHECK_NETWORK:
                        listener.onError(1);
                        break;
                    case KEY_PARSE_RESPONSE_BODY:
                        AsrResponseBody asrResponseBody = (AsrResponseBody) msg.obj;
                        try {
                            // Replies from sendPostAsyn are parsed here, so their listener
                            // callbacks arrive on the handler thread; a JSON failure becomes error
                            // 9.
                            parseResponseBody(asrResponseBody.getResponseBody(), asrResponseBody.getDialogRequestId(), asrResponseBody.isEnd());
                        } catch (JSONException e) {
                            e.printStackTrace();
                            handlerError(asrResponseBody.getDialogRequestId(), 9);
                        }
                        break;
                    case KEY_STOP_ASR_TIME_OUT:
                        vadListener.onEnd(true);
                        break;
                    case AsrEngine.KEY_STOP_ASR_ERROR_AUDIO:
                        listener.onError(3);
                        break;
                }
            }
        };
        // Builds and caches the payload during construction; the result is only logged here.
        JSONObject obj = getAsrReqPayload();
        if (obj != null) LogUtil.dc(TAG, "payload: " + obj.toString());
        LogUtil.dc(TAG, "ASR_URL: " + ASR_URL);
    }

    /**
     * Reads samples in native byte order; an odd trailing byte is dropped, e.g. 641 bytes give 320
     * shorts.
     */
    private short[] byteArrayToShortArray(byte[] bytes) {
        short[] shorts = new short[bytes.length / 2];
        ByteBuffer.wrap(bytes).order(ByteOrder.nativeOrder()).asShortBuffer().get(shorts);
        return shorts;
    }

    /**
     * The returned view shares the array, so later changes to bytes show through it.
     */
    private ShortBuffer byteArrayToShortBuffer(byte[] bytes) {
        return ByteBuffer.wrap(bytes).order(ByteOrder.nativeOrder()).asShortBuffer();
    }

    /**
     * Returns the RMS of the samples after each absolute value is mapped to val*100/16383.5+1, so
     * the result runs from 1 for silence to about 201 at full scale, and 0 when fewer than two
     * bytes are given. Example: every sample at 16383 maps to about 101, so the RMS is about 101.
     */
    private double calculateDB(byte[] bytes, int size) {
        if (size < 2) {
            return 0;
        }
        int valueNum = size / 2;
        double power = 0.D;
        int val;
        double val100;
        ByteOrder byteOrder = ByteOrder.nativeOrder();
        // Each pair of bytes is joined in native order, matching byteArrayToShortArray.
        for (int i = 0; i < size; i = i + 2) {
            ByteBuffer bb = ByteBuffer.allocate(2);
            bb.order(byteOrder);
            bb.put(bytes[i]);
            bb.put(bytes[i + 1]);
            short s = bb.getShort(0);
            val = Math.abs(s);
            val100 = (val * 100D) / 16383.5D + 1;
            power += val100 * val100;
        }
        // Dividing the summed squares by the sample count gives the mean square; its square root
        // is the RMS.
        double value = power / (double) valueNum;
        return Math.sqrt(value);

    }


    private void cancelFeed() {
        if (audioRecorder != null) {
            audioRecorder.cancelFeed();
        }
    }

    // payload
    private JSONObject getAsrReqPayload() {
        // Returns the cached object once it has been built; a JSONException leaves the field null,
        // so the next call tries again.
        if (asrReqPayload != null) return asrReqPayload;
        JSONObject audioMeta = null;
        try {
            audioMeta = new JSONObject().put("format", IS_OPUS ? "opus" : "pcm")
                    .put("channel", NUM_CHANNELS)
                    .put("sampleRate", "16K")
                    .put("lang", "zh-CN");
            asrReqPayload = new JSONObject().put("audioMeta", audioMeta)
                    .put("needPunc", true)
                    .put("transNum", true)
                    .put("vadThreshold", 600)
                    .put("domain", asrMode >= 0 ? asrMode : 400);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return asrReqPayload;
    }

    /**
     * Counts queued and running calls on the client's dispatcher; parseResponseBody finishes a
     * force-ended request only when this is zero.
     */
    private int getCallsCount() {
        if (okHttpClient == null) return 0;
        return okHttpClient.dispatcher().queuedCallsCount() + okHttpClient.dispatcher().runningCallsCount();
    }

    /**
     * Built on first use and cached, so the dsn header always holds the sn given to the
     * constructor.
     */
    private Headers getHeaders() {
        if (headers == null) {
            headers = new Headers.Builder()
                    .add("appkey", appKey)
                    .add("dsn", sn)
                    .add("Content-Type", "multipart/form-data; boundary=WebKitFormBoundary7MA4YWxkTrZu0gW")
                    .build();
        }
        return headers;
    }

    /**
     * Produces the JSON metadata part: the shared payload with this upload's offset, cloud-VAD
     * flag and finished flag, plus a header whose sessionId is empty at offset 0, since no session
     * exists yet. Returns null when the payload is missing or JSON fails.
     */
    private String getReQuestBody(boolean isFinish, int index, String sessionId, boolean isVad) {
        JSONObject payload = getAsrReqPayload();
        if (payload == null) return null;

        // The payload object is shared by AudioThread and callers of sendForceEndVoice; the lock
        // keeps the three puts and the serialisation together.
        synchronized (payload) {
            try {
                payload.put("offset", index)
                        .put("useCloudVad", isVad)
                        .put("finished", isFinish);
                // Example: index 0 sends "", and index 3200 sends the sessionId stored from the
                // first reply.
                JSONObject header = new JSONObject().put("sessionId", (index == 0) ? "" : sessionId);
                return new JSONObject().put("payload", payload)
                        .put("header", header).toString();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        Log.w(TAG, "getReQuestBody: get data is null");
        return null;
    }

    /**
     * Builds a two-part multipart POST, JSON "metadata" and binary "audio"; the upload path tags
     * the call with the dialog request id, while sendForceEndVoice passes null and leaves it
     * untagged.
     */
    private Request getRequest(String requestBody, byte[] audioData, String tag) {
        MultipartBody.Builder requestBodyBuilder = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addPart(Headers.of("Content-Disposition", "form-data; name=\"metadata\""), RequestBody.create(MediaType.parse("application/json;charset=utf-8"), requestBody))
                .addPart(Headers.of("Content-Disposition", "form-data; name=\"audio\""), RequestBody.create(MediaType.parse("audio/opus"), audioData));
        MultipartBody multipartBody = requestBodyBuilder.build();
        Request.Builder builder = new Request.Builder()
                .url(ASR_URL)
                .post(multipartBody);
        if (!TextUtils.isEmpty(tag)) {
            builder.tag(tag);
        }
        // Replaces the builder's headers with the cached set, which includes the device sn.
        builder.headers(getHeaders());
        return builder.build();
    }

    /**
     * Reports the error only for the current request, or when no id is known.
     */
    private void handlerError(String dialogRequestId, int error) {
        if (dialogRequestId == null || DialogRequestIdAuthority.getInstance().isCurrentDialogRequestId(dialogRequestId)) {
            listener.onError(error);
        }
    }

    /**
     * Handles one server reply. It ignores unknown, cancelled or already-finished requests and
     * counts the reply in postIndex. A non-200 code becomes error 9, and the first session id is
     * stored. A request that is no longer current is saved without any callback. New text is sent
     * as a partial result, and the final result is sent on finalResult, a positive VAD check, or a
     * force end once no calls remain.
     */
    private void parseResponseBody(String message, String id, boolean isEnd) throws JSONException {
        AsrData asrData = asrDataManager.getAsrData(id);
        if (asrData == null) return;

        LogUtil.dc(TAG, "parseResponseBody: isCancel " + asrData.isCancel + "  isEnd " + asrData.hasFinalResult + " forceEnd " + isEnd);
        if (asrData.isCancel) {
            return;
        }
        if (asrData.hasFinalResult) return;
        asrData.postIndex++;

        JSONObject messageJson = new JSONObject(message);

        int status = messageJson.getJSONObject("header").getInt("code");

        if (status != 200) {
            Log.w(TAG, "parseResponseBody: responseBody = " + message);
            handlerError(id, 9);
            return;
        }
        // getBoolean and getString throw if the field is absent, so a 200 reply without these
        // fields never reaches the result callbacks; the caller reports error 9 instead.
        boolean isFinish = messageJson.getJSONObject("payload").getBoolean("finalResult");
        String text = messageJson.getJSONObject("payload").getString("text");
        String sessionId = messageJson.getJSONObject("header").getString("sessionId");
        // The first reply fixes the session id; a later mismatch is only logged and the stored id
        // is kept.
        if (TextUtils.isEmpty(asrData.sessionId)) {
            Log.d(TAG, "parseResponseBody: sessionId = " + sessionId);
            asrData.sessionId = sessionId;
        } else {
            if (!asrData.sessionId.equals(sessionId)) {
                Log.w(TAG, "parseResponseBody:  asr error");
            }
        }


        // Replies for a dialog that is no longer current still update its saved state but trigger
        // no callbacks.
        if (!DialogRequestIdAuthority.getInstance().isCurrentDialogRequestId(id)) {
            asrDataManager.updateAsrData(id, asrData);
            return;
        }
        // isEnd is true when this reply answers a chunk sent with finished=true, marking the
        // request as force-ended.
        if (isEnd) {
            asrData.hasForceEnd = true;
        }
        boolean isVad = false;
        // The VAD text check runs only for requests started with isVad.
        if (asrData.isVad) {
            isVad = VadTool.check(vadTool, text);
        }

        // Repeated text is suppressed: replies "ab", "ab", "abc" produce two partial results.
        if (!TextUtils.isEmpty(text) && !text.equals(asrData.lastResult)) {
            Bundle partialResults = new Bundle();
            asrData.lastResult = text;
            if (!TextUtils.isEmpty(text)) {
                partialResults.putString("results_recognition", text);
                listener.onPartialResults(partialResults);
            }
        }
        LogUtil.dc(TAG, "parseResponseBody: isFinish " + isFinish + "  sessionId " + sessionId);
        asrDataManager.updateAsrData(id, asrData);
        // The final result is sent once: marking hasFinalResult makes later replies return early.
        // Clearing the queue drops audio that has not been sent, and removing the parse messages
        // drops replies still waiting.
        if (isFinish || isVad || (asrData.hasForceEnd && getCallsCount() == 0)) {
            asrDataManager.updateHasFinalResult(id, true);
            queue.clear();
            handler.removeMessages(KEY_PARSE_RESPONSE_BODY);
            // Skipped once AudioThread has marked end of speech, so onEnd is not reported after
            // the stream has already closed.
            if (!asrData.isEndSpeech && vadListener != null) {
                vadListener.onEnd(isVad);
            }
            Bundle bundle = new Bundle();
            if (text == null) text = "";
            bundle.putString("results_recognition", text);
            bundle.putString("messageId", sessionId);
            bundle.putString("dialogRequestId", id);
            Log.i(TAG, "onResults: " + text + " ,sessionId = " + sessionId + ",index = " + index);
            Log.i(TAG, "parseResponseBody: postIndex = " + asrData.postIndex);
            listener.onResults(bundle);
        }
    }

    /**
     * Posts error 1 to the handler thread, and only for the current request.
     */
    private void postAsrError(String id) {
        if (DialogRequestIdAuthority.getInstance().isCurrentDialogRequestId(id)) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onError(1);
                }
            });
        }
    }

    // 同步请求
    private boolean sendPost(Request request, String dialogRequestId) {
        // Runs the first upload of a request on the AudioThread and parses the reply on that same
        // thread. It returns true only when a 2xx body was parsed; a parse failure reports error
        // 9, and a non-2xx reply, an empty body or a network exception reports error 1.
        Log.d(TAG, "sendPost start " + dialogRequestId);
        Message msg = Message.obtain();
        msg.what = KEY_CHECK_NETWORK;
        msg.obj = dialogRequestId;
        // Watchdog: if the call has not returned within 5 seconds, the handler reports error 1
        // while the call keeps running.
        handler.sendMessageDelayed(msg, 5000);
        Call call = okHttpClient.newCall(request);
        Response response = null;


        try {

            response = call.execute();

            handler.removeMessages(KEY_CHECK_NETWORK);

            if (response.isSuccessful()) {
                ResponseBody body = response.body();
                if (body != null) {
                    try {
                        Log.d(TAG, "sendPost ok " + dialogRequestId);
                        String responseBody = body.string();
                        parseResponseBody(responseBody, dialogRequestId, false);
                        return true;
                    } catch (JSONException | IOException e) {
                        //抛出解析的异常，并不是网络异常，这个时候不应该做超时处理
                        e.printStackTrace();
                        handlerError(dialogRequestId, 9);
                        return false;
                    }
                }
            }

            // Reached only for a non-2xx status or a missing body; the method then falls through
            // to error 1 after the finally block.
            Log.d(TAG, "sendPost " + response.toString());

        } catch (Exception ex) {
            // After a timeout or a DNS failure, pooled connections are evicted so the next request
            // opens new ones.
            if (ex instanceof SocketTimeoutException || ex instanceof UnknownHostException) {
                try {
                    okHttpClient.connectionPool().evictAll();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // A cancelled call returns false without reporting an error.
            if (call.isCanceled()) {
                return false;
            }
            Log.d(TAG, "sendPost: Exception " + dialogRequestId);
            ex.printStackTrace();
        } finally {
            // Removes the watchdog on every path, including exceptions thrown before the removal
            // above.
            handler.removeMessages(KEY_CHECK_NETWORK, dialogRequestId);
            Util.closeQuietly(response);//实际调用的是response.body().close()
        }
        handlerError(dialogRequestId, 1);
        return false;
    }

    // 异步请求
    private void sendPostAsyn(Request request, final String dialogRequestId, final boolean isFinish) {
        // Posts a later upload without blocking the AudioThread. A successful body is read on
        // OkHttp's callback thread and handed to the handler together with isFinish as the
        // force-end flag; failures, non-2xx replies and read errors post error 1 for the current
        // request.
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (call.isCanceled()) return;
                postAsrError(dialogRequestId);
                Log.w(TAG, "onFailure: ");
                e.printStackTrace();
            }

            @Override
            public void onResponse(Call call, Response response) {
                ResponseBody body = response.body();
                if (body == null || !response.isSuccessful()) {
                    postAsrError(dialogRequestId);
                    Log.w(TAG, "onResponse fail " + response.toString());
                    Util.closeQuietly(response);
                    return;
                }

                try {
                    // The body is read fully before the response is closed in finally; only the
                    // string goes to the handler.
                    String message = body.string();
                    Message msg = Message.obtain();
                    msg.what = KEY_PARSE_RESPONSE_BODY;
                    msg.obj = new AsrResponseBody(message, dialogRequestId, isFinish);
                    handler.sendMessage(msg);
                } catch (IOException e) {
                    postAsrError(dialogRequestId);
                    e.printStackTrace();
                } finally {
                    Util.closeQuietly(response);
                }
            }
        });
    }

    /**
     * Replaced on each startAsr and read by parseResponseBody for the VAD check.
     */
    private VadTool vadTool;


    /**
     * Uploads one batch and returns the new offset, the old offset plus the bytes sent. The offset
     * is unchanged when the id is stale or when no session id or body is available. With Opus the
     * offset counts framed encoded bytes, not PCM. Example: offset 0 with 1000 bytes returns 1000.
     */
    private int sendVoiceBytes(String id, byte[] data, boolean isFinish, int index) {

        if (!DialogRequestIdAuthority.getInstance().isCurrentDialogRequestId(id)) {
            return index;
        }
        String sessionId = asrDataManager.getSessionId(id);
        if (sessionId == null) {
            Log.w(TAG, "sendVoiceBytes: sessionId is null");
            return index;
        }
        String requestBody = getReQuestBody(isFinish, index, sessionId, asrDataManager.isVad(id));
        if (requestBody == null) {
            return index;
        }
        Request request = getRequest(requestBody, data, id);


        LogUtil.dc(TAG, "sendVoiceBytes: " + requestBody);
        if (index == 0) {
            // 首次上传进行同步上传
            boolean state = sendPost(request, id);

            // The offset still advances after a failed first post, so the chunks that follow go
            // out asynchronously.
            if (!state && DialogRequestIdAuthority.getInstance().isCurrentDialogRequestId(id)) {
                // 快速停止
                queue.clear();
            }
        } else {
            //非首次则异步上传
            sendPostAsyn(request, id, isFinish);
        }

        return index + (data == null ? 0 : data.length);
    }

    /**
     * Inverse of byteArrayToShortArray in native order; null input gives null.
     */
    public static byte[] shortToBytes(short[] arr) {
        if (arr == null) return null;
        byte[] result = new byte[arr.length * 2];
        ByteBuffer.wrap(result).order(ByteOrder.nativeOrder()).asShortBuffer().put(arr);
        return result;

    }


    /**
     * Consumer thread for one request: it encodes, batches and uploads queued audio, then sends
     * the finished chunk. The Opus encoder is created in the constructor and destroyed when run
     * ends.
     */
    class AudioThread extends Thread {
        /**
         * repeatTimes counts processed chunks, and fillTimes throttles the RMS callback in fill.
         */
        int repeatTimes = 0;
        /**
         * The encoder output buffer is a quarter of the input size.
         */
        final int targetTimes = 4;
        int fillTimes = 0;
        private final String dialogRequestId;

        private AudioThread(String dialogRequestId) {
            if (IS_OPUS) {
                opusUtils = new OpusUtils();
                encoder = opusUtils.createEncoder(16000, 1, 8);
            }

            this.dialogRequestId = dialogRequestId;
        }

        private OpusUtils opusUtils;
        private long encoder;


        /**
         * Frames each encoded packet as a 4-byte big-endian length, a 4-byte big-endian final
         * range, then the packet bytes. Example: packets of 40 and 35 bytes give 8+40+8+35 = 91
         * bytes.
         */
        private byte[] getOPusBytes(ArrayList<OpusItem> opusItems) {
            int len = 0;
            for (OpusItem item : opusItems) {
                len += item.len + 8;
            }
            byte[] res = new byte[len];
            int i = 0;
            for (OpusItem opusItem : opusItems) {
                System.arraycopy(intToBytes(opusItem.len), 0, res, i, 4);
                i += 4;
                System.arraycopy(intToBytes(opusItem.finalRange), 0, res, i, 4);
                i += 4;
                System.arraycopy(opusItem.data, 0, res, i, opusItem.len);
                i += opusItem.len;
            }
            return res;
        }

        @Override
        public void run() {

            repeatTimes = 0;
            // Audio queued before the thread reaches this point is discarded.
            queue.clear();
            ArrayList<OpusItem> opusItems = new ArrayList<>();
            // Offset local to this request, starting at 0 so the first upload is synchronous.
            int index = 0;


            while (true) {
                try {

                    byte[] decodeValue = queue.take();
                    if (index == 0) handler.removeMessages(KEY_STOP_ASR_ERROR_AUDIO);
                    // Ends on the sentinel or after cancelFeed has set stopFeed; with stopFeed
                    // set, the chunk just taken is not sent.
                    if (Arrays.equals(END_BYTE, decodeValue) || stopFeed) {
                        break;
                    }

                    // Example: a 640-byte chunk (320 samples) gets a 160-byte buffer. A new buffer
                    // per chunk keeps each stored OpusItem's data separate.
                    byte[] temp = new byte[decodeValue.length / targetTimes];

                    if (IS_OPUS) {
                        short[] encoderData = byteArrayToShortArray(decodeValue);


                        int size = opusUtils.encode(encoder, encoderData, 0, temp);

                        // Frames the encoder reports as size 0 or less are dropped.
                        if (size > 0) {
                            opusItems.add(new OpusItem(size, opusUtils.getFinalRange(encoder), temp));
                            // 攒够 5 帧再上传
                            if (opusItems.size() >= 5) {
                                decodeValue = getOPusBytes(opusItems);
                                opusItems.clear();
                                index = sendVoiceBytes(dialogRequestId, decodeValue, false, index);
                            }
                        }

                    } else {
                        index = sendVoiceBytes(dialogRequestId, decodeValue, false, index);
                    }

                    repeatTimes++;
                    // Publishes the offset for sendForceEndVoice.
                    AsrEngine.this.index = index;
                } catch (InterruptedException e) {
                    break;
                }
            }

            Log.d(TAG, "stopSendVoiceBytes opusItems.size()" + opusItems.size());
            // Sends the closing upload with finished=true: leftover Opus packets if any, otherwise
            // an empty audio part.
            if (!asrDataManager.isCancel(dialogRequestId) && !asrDataManager.hasFinalResult(dialogRequestId)) {
                if (IS_OPUS && opusItems.size() > 0) {
                    byte[] decodeValue = getOPusBytes(opusItems);
                    index = sendVoiceBytes(dialogRequestId, decodeValue, true, index);
                    opusItems.clear();
                } else {
                    index = sendVoiceBytes(dialogRequestId, new byte[0], true, index);
                }
            }
            AsrEngine.this.index = index;
            if (IS_OPUS) {
                opusUtils.destroyEncoder(encoder);
            }
            // Marks end of speech so parseResponseBody no longer calls vadListener.onEnd for this
            // request.
            asrDataManager.updateIsEndSpeech(dialogRequestId, true);
        }

        boolean stopFeed;

        /**
         * Makes fill ignore new data, empties the queue, then queues the sentinel so a blocked
         * take wakes up; replies waiting to be parsed are dropped.
         */
        void cancelFeed() {
            Log.i(TAG, "cancelFeed");
            stopFeed = true;
            queue.clear();
            stopFeed();
            handler.removeMessages(KEY_PARSE_RESPONSE_BODY);
        }

        void startFeed() {
            Log.i(TAG, "startFeed");
            start();
        }

        /**
         * Chunks queue in order; onRmsChanged fires for the 1st, 5th, 9th chunk and so on.
         */
        void fill(byte[] data) {
            if (stopFeed) return;

            try {
                queue.put(data);
                if (fillTimes % 4 == 0) {
                    listener.onRmsChanged((float) calculateDB(data, data.length));
                }
                fillTimes++;
            } catch (InterruptedException e) {
                e.printStackTrace();
            }


        }

        /**
         * The sentinel queues behind data already present, so that data is still processed before
         * the loop ends.
         */
        void stopFeed() {
            Log.i(TAG, "stopFeed");
            try {
                queue.put(END_BYTE);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Copies the bytes from position to limit and leaves the buffer's position at its limit.
     */
    public byte[] decodeValue(ByteBuffer value) {
        byte[] decodeValue = new byte[value.limit() - value.position()];
        value.get(decodeValue);
        return decodeValue;
    }

    /**
     * Does nothing before the first startAsr.
     */
    public void fill(byte[] data) {
        if (audioRecorder != null) {
            audioRecorder.fill(data);
        }
    }


    /**
     * Sends at most one closing request per dialog: the hasSendEnd mark is set before the session
     * check, so a request without a session never sends one. It posts empty audio with
     * finished=true at the shared offset and only logs the reply.
     */
    public void sendForceEndVoice(String dialogRequestId) {
        AsrData asrData = asrDataManager.getAsrData(dialogRequestId);
        if (asrData == null) return;
        String sessionId = asrData.sessionId;
        if (asrData.hasSendEnd) {
            Log.w(TAG, "sendForceEndVoice: has send");
            return;
        }
        asrDataManager.updateHasSendEnd(dialogRequestId, true);
        if (TextUtils.isEmpty(sessionId)) {
            Log.i(TAG, "sendForceEndVoice: sessionId is empty");
            return;
        }
        String requestBody = getReQuestBody(true, index, sessionId, asrData.isVad);
        if (requestBody == null) {
            Log.w(TAG, "sendForceEndVoice: ");
            return;
        }
        LogUtil.dc(TAG, "sendForceEndVoice: " + requestBody);
        Request request = getRequest(requestBody, new byte[0], null);
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.i(TAG, "onFailure: sendForceEndVoice");
            }

            @Override
            public void onResponse(Call call, Response response) {
                Log.i(TAG, "onResponse succeed: sendForceEndVoice");
                Util.closeQuietly(response);
            }
        });
    }

    /**
     * Order matters: pending timeouts are cleared, then the request's state and a new VadTool are
     * registered, the previous thread is interrupted, the new thread starts, and the 2-second
     * no-audio and 30-second timeout messages are scheduled.
     */
    public void startAsr(boolean isVad, String dialogRequestId) {
        handler.removeMessages(KEY_STOP_ASR_TIME_OUT);
        handler.removeMessages(KEY_STOP_ASR_ERROR_AUDIO);
        Log.d(TAG, "startAsr: ");
        asrDataManager.clearInvalidData();
        AsrData asrData = new AsrData(System.currentTimeMillis(), dialogRequestId, isVad);
        asrDataManager.putAsrData(dialogRequestId, asrData);
        vadTool = new VadTool();
        listener.onReadyForSpeech(null);
        listener.onBeginningOfSpeech();
        if (audioRecorder != null) {
            audioRecorder.interrupt();
        }
        audioRecorder = new AudioThread(dialogRequestId);
        audioRecorder.startFeed();
        handler.sendEmptyMessageDelayed(KEY_STOP_ASR_ERROR_AUDIO, 2000);
        handler.sendEmptyMessageDelayed(KEY_STOP_ASR_TIME_OUT, 30000);
    }

    /**
     * Cancels the 30-second timeout and, unless the request was cancelled, queues the end marker
     * so the final chunk is sent.
     */
    public void stopAsr(String dialogRequestId) {
        handler.removeMessages(KEY_STOP_ASR_TIME_OUT);
        if (asrDataManager.isCancel(dialogRequestId)) return;
        stopFeed(dialogRequestId);
    }

    /**
     * Runs once per id; it marks the request cancelled before clearing the queue, so AudioThread
     * and parseResponseBody skip any further sends and replies.
     */
    public void cancelAsr(String dialogRequestId) {
        if (asrDataManager.isCancel((dialogRequestId))) {
            return;
        }
        asrDataManager.updateHasIsCancel(dialogRequestId, true);
        handler.removeMessages(KEY_STOP_ASR_TIME_OUT);
        handler.removeMessages(KEY_CHECK_NETWORK);
        handler.removeMessages(KEY_PARSE_RESPONSE_BODY);
        queue.clear();
        cancelFeed();
    }

    private void stopFeed(String dialogRequestId) {
        // isNeedEndCallBack is read before the end marker is queued; onEndOfSpeech fires only when
        // it is true.
        boolean isNeedEndCallBack = asrDataManager.isNeedEndCallBack(dialogRequestId);
        if (audioRecorder != null) {
            audioRecorder.stopFeed();
        }
        if (isNeedEndCallBack) {
            listener.onEndOfSpeech();
        }

    }

    /**
     * Big-endian encoding: 300 becomes {0, 0, 1, 44}.
     */
    private static byte[] intToBytes(int v) {
        byte[] result = new byte[4];
        result[3] = (byte) (v & 0xFF);
        result[2] = (byte) ((v >> 8) & 0xFF);
        result[1] = (byte) ((v >> 16) & 0xFF);
        result[0] = (byte) ((v >> 24) & 0xFF);

        return result;
    }
}
