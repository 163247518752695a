package com.belnenex.mirror.bean;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * Bounded frame queue between a producer and a consumer thread: putMediaFrame blocks while it is
 * full, takeFrame waits at most the given milliseconds and then returns null.
 */
public class MediaQuene {
    private final ArrayBlockingQueue<MediaFrame> mQuene;

    public MediaQuene(int capacity) {
        mQuene = new ArrayBlockingQueue<>(capacity);
    }

    public void putMediaFrame(MediaFrame frame) throws InterruptedException {
        mQuene.put(frame);
    }

    public MediaFrame takeFrame(long timeoutMs) throws InterruptedException {
        return mQuene.poll(timeoutMs, TimeUnit.MILLISECONDS);
    }

    public int size() {
        return mQuene.size();
    }

    public void clear() {
        mQuene.clear();
    }
}
