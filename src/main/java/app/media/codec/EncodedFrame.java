/*
 * Pairs a MediaCodec.BufferInfo with the ByteBuffer holding its data; both are stored by reference
 * in public, mutable fields.
 */
package app.media.codec;

import android.media.MediaCodec;

import java.nio.ByteBuffer;

public class EncodedFrame {
    public MediaCodec.BufferInfo bufferInfo;
    public ByteBuffer buffer;

    public EncodedFrame(MediaCodec.BufferInfo bufferInfo, ByteBuffer buffer) {
        this.bufferInfo = bufferInfo;
        this.buffer = buffer;

    }
}
