// Stand-in for the vendor's native Opus encoder (com.obbetia.ourex.opustool), which no registry
// serves. No Opus library is at hand, so this encodes with a plain lossy scheme of its own: each pair
// of 16-bit samples is averaged and stored as one mu-law byte, four times smaller than the input. The
// "final range" of an encoder is a running checksum of all bytes it gave out.
package com.obbetia.ourex.opustool;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

public class OpusUtils {
    private static final AtomicLong NEXT_HANDLE = new AtomicLong(1);
    private static final Map<Long, int[]> ENCODERS = new ConcurrentHashMap<>();

    /** Returns a handle for encode, getFinalRange and destroyEncoder. */
    public long createEncoder(int sampleRate, int channels, int complexity) {
        long handle = NEXT_HANDLE.getAndIncrement();
        ENCODERS.put(handle, new int[]{0});
        return handle;
    }

    /** Encodes pcm from offset into out and returns the byte count, or -1 for an unknown handle. */
    public int encode(long handle, short[] pcm, int offset, byte[] out) {
        int[] state = ENCODERS.get(handle);
        if (state == null) {
            return -1;
        }
        int n = 0;
        for (int i = offset; i + 1 < pcm.length && n < out.length; i += 2) {
            out[n++] = muLaw((pcm[i] + pcm[i + 1]) / 2);
        }
        for (int i = 0; i < n; i++) {
            state[0] = state[0] * 31 + (out[i] & 0xff);
        }
        return n;
    }

    public int getFinalRange(long handle) {
        int[] state = ENCODERS.get(handle);
        return state == null ? 0 : state[0];
    }

    public void destroyEncoder(long handle) {
        ENCODERS.remove(handle);
    }

    private static byte muLaw(int sample) {
        int sign = sample < 0 ? 0x80 : 0;
        int magnitude = Math.min(Math.abs(sample), 32635) + 132;
        int exponent = 7;
        for (int mask = 0x4000; (magnitude & mask) == 0 && exponent > 0; mask >>= 1) {
            exponent--;
        }
        int mantissa = (magnitude >> (exponent + 3)) & 0x0f;
        return (byte) ~(sign | (exponent << 4) | mantissa);
    }
}
