/*
 * Runs a background thread that keeps reading 16 kHz mono 16-bit PCM from whichever audio source
 * holds focus and passes each buffer to the consumer. When no source is recording, it sleeps 30 ms
 * between tries. requestFocusOn stores a pending requester and asks the focused source to let go.
 * onFocusReleased then gives focus to the requester, and pushes the old source onto a stack if it
 * is LTS. If that hand-off fails, focus falls back to the stack. The fields focused, requester and
 * ltsStack are shared between threads and changed under lock. Calling release sets breaking, which
 * ends the loop, after which every source is released on this thread.
 */
package com.obbetia.ai.speech.svs.recoder;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.util.Log;

import java.util.Stack;
import java.util.concurrent.TimeUnit;

public class RecordThread extends Thread implements IAudioSink {

    private static final String TAG = "RecordThread";
    private static final int SAMPLE_RATE_HZ = 16000;
    private static final int CHANNEL_CONFIG = AudioFormat.CHANNEL_IN_MONO;
    private static final int AUDIO_FORMAT = AudioFormat.ENCODING_PCM_16BIT;

    private final IDataConsumer consumer;
    /**
     * 3200 bytes hold 1600 16-bit samples, which is 0.1 s at 16000 Hz mono.
     */
    private int readBufferSize = 3200;     //default buffer size is 0.1s
    /**
     * breaking is only ever set to true, and it stops both the read loop and any further focus
     * changes; running is true only while run() executes.
     */
    private boolean breaking, running = false;
    private final Object lock = new Object();

    /**
     * Holds LTS sources that gave focus to a requester, and hands them back newest first when
     * focus has to be restored.
     */
    private Stack<IAudioSource> ltsStack;
    private IAudioSource focused;
    /**
     * Pending source waiting for the focused one to call onFocusReleased; it is cleared once that
     * hand-off is handled.
     */
    private IAudioSource requester;

    /**
     * 16000 samples/s × 2 bytes × 600 s = 19,200,000 bytes, which is ten minutes of audio.
     */
    static final long RECORD_SAVE_MAX_SIZE = SAMPLE_RATE_HZ * 2 * 60 * 10;

    public RecordThread(IDataConsumer consumer) {
        super();
        this.consumer = consumer;
        this.ltsStack = new Stack<>();
        this.focused = null;
        breaking = false;
    }


    private boolean configureSource(IAudioSource audioSource) {
        int recordMiniBufferSize = AudioRecord.getMinBufferSize(SAMPLE_RATE_HZ,
                CHANNEL_CONFIG, AUDIO_FORMAT);
        // Rounds the platform minimum up to a multiple of readBufferSize that is strictly larger.
        // For example, a minimum of 1280 gives 3200 × (0 + 1) = 3200, and an exact 6400 still
        // gives 3200 × (2 + 1) = 9600.
        int multipleSize = readBufferSize * (recordMiniBufferSize / readBufferSize + 1);
        if (!audioSource.configure(SAMPLE_RATE_HZ, CHANNEL_CONFIG, AUDIO_FORMAT, multipleSize)) {
            return false;
        }

        return true;
    }

    private void focusLastLTS() {
        // Sources that refuse focus are popped and dropped, so the stack can end up empty with
        // nothing focused.
        while (focused == null && !ltsStack.isEmpty()) {
            transferFocus(ltsStack.pop());
        }

        if (focused == null) {
            Log.i(TAG, "Resume focus form LTS stack failed, No audio source working");
        }
    }

    private boolean read(byte[] buffer, int offsetInBytes, int sizeInBytes) {
        synchronized (lock) {
            // Returning false lets run() sleep rather than spin while no source is recording.
            if (focused == null || focused.getRecordingState() != AudioRecord.RECORDSTATE_RECORDING) {
                return false;
            }
            focused.read(buffer, offsetInBytes, sizeInBytes);
            return true;
        }
    }

    private void releaseAudioSource() {
        if (requester != null) requester.release();
        if (focused != null) focused.release();
        while (!ltsStack.isEmpty()) {
            ltsStack.pop().release();
        }
    }

    private boolean transferFocus(IAudioSource audioSource) {
        // The || chain short-circuits, so configure runs only for a source that can gain focus and
        // isn't already focused, and onFocused runs only after configuration succeeded; focused is
        // left unchanged on any failure.
        if (!audioSource.canGainFocus() || audioSource.isFocused() || !configureSource(audioSource)
                || !audioSource.onFocused(this)) {
            return false;
        }
        focused = audioSource;

        return true;
    }

    void breaking() {
        breaking = true;
    }

    @Override
    public IAudioSource getFocused() {
        return focused;
    }

    public boolean isRunning() {
        return running;
    }

    @Override
    public void onFocusReleased(IAudioSource audioSource) {
        Log.i(TAG, "onFocusReleased");
        // Once release() has been called, no focus changes happen.
        if (breaking) return;

        synchronized (lock) {
            // Handles the cleanup-only case: either a source other than the focused one is
            // releasing, or no requester is waiting.
            if ((audioSource != null && focused != audioSource) || requester == null) {
                // With no requester, a releasing source leaves the stack, and if it held focus,
                // the newest stacked source is tried instead.
                if (audioSource != null && requester == null) {
                    if (ltsStack.contains(audioSource)) {
                        ltsStack.remove(audioSource);
                    }

                    // 当前获得焦点的音频源释放了焦点, 此处应重新获取焦点
                    if (focused == audioSource) {
                        focused = null;
                        focusLastLTS();
                    }
                }
            } else {
                // Handles the hand-off case: the focused source released while a requester waited,
                // or requestFocusOn passed null because nothing was focused.
                focused = null;
                // Keeps the LTS source so it can get focus back after the requester releases.
                if (audioSource != null && audioSource.isLTS()) ltsStack.push(audioSource);

                if (!transferFocus(requester)) {
                    focusLastLTS();
                }

                // The requester is cleared even if it failed to take focus.
                requester = null;
            }
        }
    }

    public void release() {
        breaking();
    }

    @Override
    public boolean requestFocusOn(IAudioSource audioSource) {
        Log.i(TAG, "requestFocusOn");
        if (breaking) return false;

        synchronized (lock) {
            // A new request simply replaces any earlier pending requester.
            if (requester != null) {
                Log.w(TAG, "Last requester audio source can't gain focus because" +
                        " has new audio source request focus");
            }

            if (focused != null) {
                requester = audioSource;
                // The hand-off finishes later, when the focused source calls onFocusReleased with
                // itself.
                focused.shouldReleaseFocus(this);
            } else {
                requester = audioSource;
                // The lock is reentrant, so the nested synchronized block in onFocusReleased runs
                // at once.
                onFocusReleased(null);
            }
        }
        // Returns true even if the requester later fails to gain focus; it returns false only
        // after release().
        return true;
    }


    @Override
    public void run() {
        running = true;
        try {
            while (!breaking) {
                // A new array is made for each read, so the consumer may keep the one it gets.
                byte[] buffer = new byte[readBufferSize];
                try {
                    if (read(buffer, 0, readBufferSize)) {
                        consumer.fill(buffer);
                    } else {
                        TimeUnit.MILLISECONDS.sleep(30);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
            // Sources are released only after the loop ends, and on this thread.
            releaseAudioSource();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        running = false;
    }

    /**
     * The new size applies to the next loop pass and to the next source configured.
     */
    public void setReadBufferSize(int readBufferSize) {
        this.readBufferSize = readBufferSize;
    }

    @Override
    public void start() {
        // Only the first call starts the thread; later calls do nothing instead of throwing
        // IllegalThreadStateException.
        if (getState() == Thread.State.NEW) super.start();
    }

}
