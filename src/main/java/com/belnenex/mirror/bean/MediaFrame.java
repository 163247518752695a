package com.belnenex.mirror.bean;

import java.util.Arrays;

/**
 * One media frame (encoded video, PCM or AAC). The bytes are copied, so the caller may reuse its
 * buffer. No reader needs the flags or the key-frame mark, so they are not kept.
 */
public class MediaFrame {
    private final byte[] mData;
    private final long mPts;

    public MediaFrame(byte[] data, int dataLen, long pts, int flags, boolean keyFrame) {
        mData = Arrays.copyOf(data, dataLen);
        mPts = pts;
    }

    public byte[] getData() {
        return mData;
    }

    public int getDataLen() {
        return mData.length;
    }

    public long getPts() {
        return mPts;
    }
}
