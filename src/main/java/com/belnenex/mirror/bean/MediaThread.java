package com.belnenex.mirror.bean;

/**
 * A worker thread whose doWork loops while isReady(). stopWork clears the flag, interrupts blocking
 * waits and waits up to a second for the thread to end.
 */
public abstract class MediaThread {
    private volatile boolean mReady;
    private Thread mThread;

    public synchronized void startWork() {
        if (mThread != null) {
            return;
        }
        mReady = true;
        mThread = new Thread(new Runnable() {
            @Override
            public void run() {
                doWork();
            }
        }, getClass().getSimpleName());
        mThread.start();
    }

    public void stopWork() {
        Thread thread;
        synchronized (this) {
            mReady = false;
            thread = mThread;
            mThread = null;
        }
        if (thread != null && thread != Thread.currentThread()) {
            thread.interrupt();
            try {
                thread.join(1000);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    public boolean isReady() {
        return mReady;
    }

    protected abstract void doWork();
}
