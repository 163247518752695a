package com.belnenex.mirror.bean;

import java.util.Arrays;

/**
 * One media frame (encoded video, PCM or AAC). The bytes are copied, so the caller may reuse its
 * buffer.
 */
public class MediaFrame {
    private final byte[] mData;
    private final int mDataLen;
    private final long mPts;
    private final int mFlags;
    private final boolean mKeyFrame;

    public MediaFrame(byte[] data, int dataLen, long pts, int flags, boolean keyFrame) {
        mData = Arrays.copyOf(data, dataLen);
        mDataLen = dataLen;
        mPts = pts;
        mFlags = flags;
        mKeyFrame = keyFrame;
    }

    public byte[] getData() {
        return mData;
    }

    public int getDataLen() {
        return mDataLen;
    }

    public long getPts() {
        return mPts;
    }

    public int getFlags() {
        return mFlags;
    }

    public boolean isKeyFrame() {
        return mKeyFrame;
    }
}
