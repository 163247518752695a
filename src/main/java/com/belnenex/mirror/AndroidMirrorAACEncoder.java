/*
 * Wraps a MediaCodec AAC-LC encoder for 44100 Hz 16-bit stereo PCM. The constructor configures and
 * starts the codec; if that fails, mCodec stays null and EncodeFrame returns -1. Each EncodeFrame
 * call queues one PCM block, advances a running timestamp, and drains every finished frame into
 * the caller's buffer behind a header from writeAdtsHeader.
 */
package com.belnenex.mirror;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.util.Log;

import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * AAC-LC encoder for 44100 Hz 16-bit stereo PCM through MediaCodec. Each encoded frame is given
 * with its 7-byte ADTS header, so a packet of zero, one or more frames stays parseable.
 */
public class AndroidMirrorAACEncoder {
    private static final String TAG = "AndroidMirrorAACEncoder";
    private static final String MIME = "audio/mp4a-latm";
    private static final int SAMPLE_RATE = 44100;
    private static final int CHANNELS = 2;
    private static final int BIT_RATE = 128000;
    private static final int ADTS_FREQ_INDEX_44100 = 4;
    private MediaCodec mCodec;
    private final MediaCodec.BufferInfo mInfo = new MediaCodec.BufferInfo();
    /**
     * Presentation time of the next input block, in microseconds.
     */
    private long mPtsUs;

    public AndroidMirrorAACEncoder() {
        try {
            MediaFormat format = MediaFormat.createAudioFormat(MIME, SAMPLE_RATE, CHANNELS);
            format.setInteger(MediaFormat.KEY_AAC_PROFILE, MediaCodecInfo.CodecProfileLevel.AACObjectLC);
            format.setInteger(MediaFormat.KEY_BIT_RATE, BIT_RATE);
            // Input buffers hold at least this many bytes, so a len of up to 8192 fits one buffer.
            format.setInteger(MediaFormat.KEY_MAX_INPUT_SIZE, 8192);
            mCodec = MediaCodec.createEncoderByType(MIME);
            mCodec.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
            mCodec.start();
        } catch (IOException | RuntimeException e) {
            Log.e(TAG, "AAC encoder not available", e);
            mCodec = null;
        }
    }

    /**
     * Queues len bytes of PCM and writes every AAC frame ready so far into dst; returns the bytes
     * written (0 while the encoder is still filling its first frame), or -1 without an encoder.
     */
    public int EncodeFrame(byte[] src, int len, byte[] dst) {
        if (mCodec == null) {
            return -1;
        }
        // Waits at most 10 ms for an input buffer; if none frees up, this call's PCM is not queued
        // and only output is drained.
        int in = mCodec.dequeueInputBuffer(10000);
        if (in >= 0) {
            ByteBuffer buffer = mCodec.getInputBuffer(in);
            buffer.clear();
            buffer.put(src, 0, len);
            mCodec.queueInputBuffer(in, 0, len, mPtsUs, 0);
            // Each frame is 4 bytes, so 4096 bytes is 1024 frames, and 1024 * 1000000 / 44100
            // truncates to 23219 µs.
            mPtsUs += len / (2L * CHANNELS) * 1000000L / SAMPLE_RATE;
        }
        int written = 0;
        int out;
        // Drains without waiting until the codec has nothing more; negative codes such as a format
        // change are skipped.
        while ((out = mCodec.dequeueOutputBuffer(mInfo, 0)) != MediaCodec.INFO_TRY_AGAIN_LATER) {
            if (out < 0) {
                continue;
            }
            // The codec-config buffer is not copied, since each ADTS header carries the stream
            // settings itself; a frame that would not fit in dst with its header is released
            // uncopied.
            if ((mInfo.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) == 0 && written + 7 + mInfo.size <= dst.length) {
                writeAdtsHeader(dst, written, mInfo.size + 7);
                ByteBuffer buffer = mCodec.getOutputBuffer(out);
                buffer.position(mInfo.offset);
                buffer.get(dst, written + 7, mInfo.size);
                written += 7 + mInfo.size;
            }
            mCodec.releaseOutputBuffer(out, false);
        }
        return written;
    }

    /**
     * The 13-bit length field counts the 7 header bytes too. A 200-byte frame gives packetLen 207
     * and the bytes FF F1 50 80 19 FF FC, where 0x50 packs the LC profile minus one and frequency
     * index 4.
     */
    private static void writeAdtsHeader(byte[] dst, int offset, int packetLen) {
        int profile = MediaCodecInfo.CodecProfileLevel.AACObjectLC;
        dst[offset] = (byte) 0xFF;
        dst[offset + 1] = (byte) 0xF1;
        dst[offset + 2] = (byte) (((profile - 1) << 6) + (ADTS_FREQ_INDEX_44100 << 2) + (CHANNELS >> 2));
        dst[offset + 3] = (byte) (((CHANNELS & 3) << 6) + (packetLen >> 11));
        dst[offset + 4] = (byte) ((packetLen & 0x7FF) >> 3);
        dst[offset + 5] = (byte) (((packetLen & 7) << 5) + 0x1F);
        dst[offset + 6] = (byte) 0xFC;
    }

    @Override
    public void finalize() {
        if (mCodec != null) {
            try {
                // stop can throw when the codec is not running; release still follows.
                mCodec.stop();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
            mCodec.release();
            mCodec = null;
        }
    }
}
