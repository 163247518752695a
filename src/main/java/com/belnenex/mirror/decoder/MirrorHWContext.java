/*
 * Decodes a video stream onto a Surface with a hardware MediaCodec running on a background thread.
 * setupSpsPps stores the parameter sets with a four-byte start code and marks the codec for
 * rebuild when they change. start launches the decoder thread and arms a six-second failure
 * broadcast, and playVideoFrame queues frames for that thread to drain. The thread waits for a
 * surface, rebuilds the codec whenever the reset flag is set, feeds queued frames as input and
 * renders decoded buffers after skipping the first few. The shared lock keeps parameter updates,
 * the reset flag and codec rebuilds from interleaving.
 */
package com.belnenex.mirror.decoder;

import android.content.Context;
import android.content.Intent;
import android.media.MediaCodec;
import android.media.MediaFormat;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.Surface;

import com.belnenex.mirror.MirrorConstants;
import com.belnenex.mirror.bean.MediaFrame;
import com.belnenex.mirror.bean.MediaQuene;
import com.belnenex.mirror.bean.MediaThread;
import com.belnenex.mirror.control.PlayControl;
import com.belnenex.mirror.control.TVMirrorListener;
import com.belnenex.mirror.utils.CPUHelper;
import com.belnenex.mirror.utils.h264parser;

import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.concurrent.locks.ReentrantLock;

public class MirrorHWContext {

    private static final String TAG = "belnenex";

    private Surface mSurface;
    private ByteBuffer mCSD0, mCSD1;
    private boolean mResetCodec;
    private Context mContext;
    private DecoderThread mDecoderThread;
    private MediaFormat mFormat;
    /**
     * Message codes for mHandler: a timeout broadcasts ACTION_FAILED, a successful codec build
     * broadcasts ACTION_SUCCESS.
     */
    private final int MSG_TIMEOUT = 1;
    private final int MSG_SUCCESS = 2;
    private ReentrantLock lock = new ReentrantLock();
    private MediaQuene mQuene = new MediaQuene(20);
    /**
     * Count of upcoming decoded buffers to release without rendering; it is set to 5 when new
     * parameters arrive and again on each codec build.
     */
    private int mDropFrame = 10;
    /**
     * Runs on the main looper, so the broadcasts are sent from the main thread whatever thread
     * posted the message.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_TIMEOUT:
                    PlayControl.getInstance().sendBroadcast(TVMirrorListener.ACTION_FAILED);
                    break;
                case MSG_SUCCESS:
                    PlayControl.getInstance().sendBroadcast(TVMirrorListener.ACTION_SUCCESS);
                    break;

            }
        }
    };

    public MirrorHWContext(Context context) {
        mContext = context;
        mQuene.clear();
    }

    /**
     * Returns true when nothing is stored yet, or when either new array differs from the stored
     * bytes after the four-byte start code; for a stored buffer of capacity 24, the 20 bytes from
     * position 4 are compared.
     */
    private boolean isResetCodec(byte[] csd0, byte[] csd1) {
        if (mCSD0 == null || mCSD1 == null) {
            return true;
        }

        byte[] realCsd0 = new byte[mCSD0.capacity() - 4];
        mCSD0.position(4);
        mCSD0.get(realCsd0, 0, mCSD0.capacity() - 4);

        byte[] realCsd1 = new byte[mCSD1.capacity() - 4];
        mCSD1.position(4);
        mCSD1.get(realCsd1, 0, mCSD1.capacity() - 4);

        // Positions go back to 0 because these same buffers are handed to MediaFormat as csd-0 and
        // csd-1, which must see the start code.
        mCSD0.position(0);
        mCSD1.position(0);

        return !(Arrays.equals(realCsd0, csd0) && Arrays.equals(realCsd1, csd1));
    }

    public void setupSpsPps(byte[] sps, byte[] pps) {
        Log.d(TAG, "setup sps pps.");
        lock.lock();
        try {
            // Checked before the stored buffers are overwritten, since the comparison needs the
            // old values.
            boolean reset = isResetCodec(sps, pps);

            mCSD0 = ByteBuffer.allocate(sps.length + 4);
            // ByteBuffer is big-endian by default, so this writes the bytes 00 00 00 01 ahead of
            // the parameter set.
            mCSD0.putInt(0x00000001);
            mCSD0.put(sps);
            mCSD0.rewind();

            mCSD1 = ByteBuffer.allocate(pps.length + 4);
            mCSD1.putInt(0x00000001);
            mCSD1.put(pps);
            mCSD1.rewind();
            mDropFrame = 5;

            // The flag is only ever raised here, so a rebuild that is still pending is not
            // cancelled by a later call with matching parameters.
            if (reset) {
                mResetCodec = reset;
            }
        } finally {
            lock.unlock();
        }
    }

    /**
     * Does nothing while a thread already exists; the 6000 ms timeout fires ACTION_FAILED unless a
     * codec build removes it first.
     */
    public void start() {
        if (mDecoderThread == null) {
            mHandler.sendEmptyMessageDelayed(MSG_TIMEOUT, 1000 * 6);
            mDecoderThread = new DecoderThread();
            mDecoderThread.startWork();
        }
    }

    /**
     * Pending timeout or success messages are dropped so no broadcast fires after stopping.
     */
    public void stop() {
        if (mDecoderThread != null) {
            mHandler.removeCallbacksAndMessages(null);
            mDecoderThread.stopWork();
            mDecoderThread = null;
        }
        mQuene.clear();
        mHandler.removeCallbacksAndMessages(null);
    }

    public void setSurface(Surface surface) {
        mSurface = surface;
    }

    /**
     * Frames are discarded with a log when the decoder is not started; if the put is interrupted
     * the frame is lost and only the stack trace is printed.
     */
    public void playVideoFrame(MediaFrame mediaFrame) {
        if (mDecoderThread != null) {
            try {
                mQuene.putMediaFrame(mediaFrame);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        } else {
            Log.e(TAG, "Decoder is not start!!!");
        }
    }

    public class DecoderThread extends MediaThread {

        @Override
        protected void doWork() {
            Log.d(TAG, "DecoderThread start.");
            // An exception from doWorkHardWare leads to another attempt, while a normal return
            // leaves the loop; without a surface the thread polls every 50 ms.
            while (isReady()) {
                try {
                    if (mSurface == null) {
                        Thread.sleep(50);
                        continue;
                    }
                    Log.d(TAG, "###############use hw decoder");
                    doWorkHardWare(mSurface);

                } catch (Exception e) {
                    e.printStackTrace();
                    continue;
                }
                break;
            }
            Log.d(TAG, "DecoderThread exit.");
        }

        protected void doWorkHardWare(Surface surface) {
            MediaCodec codec = null;
            MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();
            // Presentation time in microseconds, restarted at 0 on each codec build.
            int pts = 0;
            try {
                while (isReady()) {
                    MediaCodec newCodec = null;
                    lock.lock();
                    try {
                        // Rebuilding releases the old codec first, then parses width and height
                        // from the stored SPS, which still carries its start code.
                        if (mResetCodec) {
                            if (surface == null) {
                                Log.w(TAG, "please set surface is null!!!");
                            } else {
                                if (codec != null) {
                                    codec.stop();
                                    codec.release();
                                    codec = null;
                                }

                                int[] w = new int[1];
                                int[] h = new int[1];
                                h264parser.parseSps(mCSD0.array(), w, h);
                                Log.d(TAG, "video width " + w[0] + " " + h[0]);

                                mFormat = MediaFormat.createVideoFormat(MirrorConstants.VIDEO_FORMAT, w[0], h[0]);
                                mFormat.setByteBuffer("csd-0", mCSD0);
                                mFormat.setByteBuffer("csd-1", mCSD1);
                                mFormat.setInteger("lowlatency",1);
                                newCodec = MediaCodec.createDecoderByType(MirrorConstants.VIDEO_FORMAT);
                                Log.d(TAG, " create hw over ");
                                newCodec.configure(mFormat, surface, null, CPUHelper.isHisilicon() ? 2 : 0);
                                newCodec.setVideoScalingMode(MediaCodec.VIDEO_SCALING_MODE_SCALE_TO_FIT);
                                newCodec.start();
                                mResetCodec = false;
                                codec = newCodec;
                                mDropFrame = 5;
                                pts = 0;
                                // A successful build cancels the start timeout and reports
                                // success.
                                mHandler.removeMessages(MSG_TIMEOUT);
                                mHandler.sendEmptyMessage(MSG_SUCCESS);
                                Log.d(TAG, " create hw success ");
                            }
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        Log.e(TAG, " MediaCodec create failed....");
                        // A codec that failed to configure or start is released before the retry.
                        if (newCodec != null && newCodec != codec) {
                            newCodec.release();
                        }
                    } finally {
                        lock.unlock();
                    }

                    // No codec yet, because no parameters have arrived or the build failed, so
                    // wait 50 ms and retry.
                    if (codec == null) {
                        Thread.sleep(50);
                        continue;
                    }

                    // Taking the frame under the lock means a reset requested by setupSpsPps is
                    // seen before a frame is fed to the old codec.
                    lock.lock();
                    if (mResetCodec) {
                        lock.unlock();
                        continue;
                    }
                    MediaFrame mediaFrame = null;
                    try {
                        // The frame may be null when none arrives within the wait; any exception
                        // is ignored and leaves it null.
                        mediaFrame = mQuene.takeFrame(10);
                    } catch (Exception ex) {

                    }
                    lock.unlock();

                    // Alternates feeding the pending frame and polling output with 10 microsecond
                    // timeouts until the frame is queued and the output poll gives no more to do.
                    while (isReady()) {
                        if (mediaFrame != null) {
                            int index = codec.dequeueInputBuffer(10);
                            if (index >= 0) {
                                ByteBuffer buffer = codec.getInputBuffers()[index];
                                buffer.clear();
                                buffer.put(mediaFrame.getData(), 0, mediaFrame.getDataLen());
                                codec.queueInputBuffer(index, 0, mediaFrame.getDataLen(), pts, 0);
                                mediaFrame = null;
                                // Each frame advances the timestamp by 16000 microseconds: 0,
                                // 16000, 32000 and so on.
                                pts += 16000;
                            }
                        }
                        int outIndex = codec.dequeueOutputBuffer(bufferInfo, 10);
                        switch (outIndex) {
                            case MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED:
                                break;
                            case MediaCodec.INFO_OUTPUT_FORMAT_CHANGED:
                                // Reports the width and height the codec was configured with, not
                                // the decoder's own output format.
                                MediaFormat format = mFormat;
                                int width = format.getInteger(MediaFormat.KEY_WIDTH);
                                int height = format.getInteger(MediaFormat.KEY_HEIGHT);
                                Intent info = new Intent(TVMirrorListener.ACTION_SCREEN_INFO);
                                info.putExtra("screen_width", width);
                                info.putExtra("screen_heigth", height);
                                mContext.sendBroadcast(info);
                                Log.i(TAG, "HW INFO_OUTPUT_FORMAT_CHANGED ");
                                break;
                            case MediaCodec.INFO_TRY_AGAIN_LATER:
                                break;
                            default:
                                // Post-decrement: starting from 5, the first five decoded buffers
                                // are released unrendered, and later ones are rendered to the
                                // surface.
                                if (mDropFrame-- > 0) {
                                    codec.releaseOutputBuffer(outIndex, false);
                                } else {
                                    codec.releaseOutputBuffer(outIndex, true);
                                }
                                break;
                        }
                        // keep going while the frame is still pending or a buffer/format change was reported
                        if (mediaFrame == null && outIndex >= MediaCodec.INFO_TRY_AGAIN_LATER) {
                            break;
                        }
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
                // The codec is released below; the thread retries and builds a new one.
                if (codec != null) {
                    // Setting the flag makes the next doWorkHardWare call build a codec from the
                    // stored parameters, since that call starts with no codec.
                    mResetCodec = true;
                }
                // Wrapping the exception lets doWork's catch log it and start another attempt.
                throw new RuntimeException(ex);
            } finally {
                // Also runs on a normal exit when isReady turns false, so the codec is stopped and
                // released either way.
                if (codec != null) {
                    codec.stop();
                    codec.release();
                }
            }
        }
    }

}
