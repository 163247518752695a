package com.belnenex.mirror;

/**
 * Resamples 16-bit little-endian stereo PCM from one rate to another by linear interpolation. The
 * read position carries over between calls, so a stream split into blocks resamples as a whole:
 * 48000 to 44100 Hz turns each 480-frame block into 441 frames.
 */
public class MirrorAudioReSample {
    private static final int CHANNELS = 2;
    private static final int FRAME_BYTES = 2 * CHANNELS;
    private int mSrcRate;
    private int mDstRate;
    /** Position of the next output frame in source frames times mDstRate; -mDstRate is the last frame of the previous block. */
    private long mPhase;
    private final short[] mLast = new short[CHANNELS];

    public int AudioReSampleInit(int srcRate, int dstRate) {
        // Rates must be positive; otherwise the earlier state is kept and -1 is returned.
        if (srcRate <= 0 || dstRate <= 0) {
            return -1;
        }
        mSrcRate = srcRate;
        mDstRate = dstRate;
        mPhase = 0;
        mLast[0] = 0;
        mLast[1] = 0;
        return 0;
    }

    /**
     * Returns the number of bytes written to dst.
     */
    public int ReSamplePcm(byte[] src, int len, byte[] dst) {
        if (mDstRate == 0) {
            return -1;
        }
        // Bytes past the last whole 4-byte frame are ignored.
        int frames = len / FRAME_BYTES;
        int out = 0;
        // dst must hold the whole output: 480 frames from 48000 to 44100 Hz need 441 * 4 = 1764
        // bytes.
        while ((out + 1) * FRAME_BYTES <= dst.length) {
            int index = (int) Math.floorDiv(mPhase, (long) mDstRate);
            // Interpolation needs frame index + 1 in this block. Positions after the block's last
            // frame are produced in the next call, from mLast.
            if (index + 1 >= frames) {
                break;
            }
            // frac is in [0, mDstRate) and gives the weight of the next frame.
            long frac = mPhase - (long) index * mDstRate;
            for (int ch = 0; ch < CHANNELS; ch++) {
                int s0 = index < 0 ? mLast[ch] : sample(src, index, ch);
                int s1 = sample(src, index + 1, ch);
                // The product is computed in long. With s0 = 100, s1 = 200 and frac half of
                // mDstRate, the result is 150.
                int v = (int) (s0 + (s1 - s0) * frac / mDstRate);
                int pos = out * FRAME_BYTES + ch * 2;
                dst[pos] = (byte) v;
                dst[pos + 1] = (byte) (v >> 8);
            }
            out++;
            mPhase += mSrcRate;
        }
        if (frames > 0) {
            // Moves the phase into the next block's frames. At 48000 to 44100, after 441 outputs
            // it is 441 * 48000 - 480 * 44100 = 0.
            mPhase -= (long) frames * mDstRate;
            for (int ch = 0; ch < CHANNELS; ch++) {
                // Keeps the last frame, so the next block's first output can interpolate from it.
                mLast[ch] = (short) sample(src, frames - 1, ch);
            }
        }
        return out * FRAME_BYTES;
    }

    public void ReSampleDestroy() {
        // With mDstRate at 0, ReSamplePcm returns -1 until AudioReSampleInit runs again.
        mSrcRate = 0;
        mDstRate = 0;
        mPhase = 0;
    }

    private static int sample(byte[] src, int frame, int ch) {
        int pos = frame * FRAME_BYTES + ch * 2;
        // Little-endian; the cast to short restores the sign.
        return (short) ((src[pos + 1] << 8) | (src[pos] & 0xff));
    }
}
