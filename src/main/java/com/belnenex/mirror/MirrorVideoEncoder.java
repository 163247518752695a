package com.belnenex.mirror;

import android.content.Context;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Surface;

import com.belnenex.mirror.bean.MediaThread;
import com.belnenex.mirror.utils.IMirrorVideoEncoder;

import java.io.BufferedOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.ByteBuffer;

/**
 * Mirrors the screen: a virtual display of the capture draws into the input surface of an H.264
 * encoder, whose output goes to the receiver's stream port as START, SPS_PPS, frames and STOP
 * packets (4-byte type, 4-byte length, payload). While paused, frames are dropped; a key frame is
 * asked for on continue and every VIDEO_KEYFRAME_INTERVAL_TIME ms.
 */
public class MirrorVideoEncoder extends IMirrorVideoEncoder {
    private static final String TAG = "MirrorVideoEncoder";
    protected final Context mContext;
    protected final String mReceiverAddress;
    protected int mDisplayId;
    protected int mWidth = 1280;
    protected int mHeight = 720;
    private MirrorStatusListener mListener;
    private volatile int mStatusCode = MirrorConstants.STATUS_MIRROR_DISCONNECTED;
    private EncoderThread mEncoderThread;
    private volatile MediaCodec mCodec;

    public MirrorVideoEncoder(Context context, String receiverAddress) {
        mContext = context;
        mReceiverAddress = receiverAddress;
    }

    @Override
    public void start() {
        if (mEncoderThread == null) {
            mEncoderThread = new EncoderThread();
            mEncoderThread.startWork();
        }
    }

    @Override
    public void stop() {
        if (mEncoderThread != null) {
            mEncoderThread.stopWork();
            mEncoderThread = null;
        }
    }

    @Override
    public int getStatusCode() {
        return mStatusCode;
    }

    /**
     * displayId is the display whose density the virtual display takes.
     */
    @Override
    public void setTargetWidthHeight(int displayId, int targetWidth, int targetHeight) {
        mDisplayId = displayId;
        mWidth = targetWidth;
        mHeight = targetHeight;
    }

    @Override
    public void setAndroidMirrorStatusListener(MirrorStatusListener listener) {
        mListener = listener;
    }

    protected MediaCodec createCodec() throws IOException {
        return MediaCodec.createEncoderByType(MirrorConstants.VIDEO_FORMAT);
    }

    protected MediaFormat createFormat() {
        MediaFormat format = MediaFormat.createVideoFormat(MirrorConstants.VIDEO_FORMAT, mWidth, mHeight);
        format.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface);
        format.setInteger(MediaFormat.KEY_BIT_RATE, MirrorConstants.VIDEO_BITRATE);
        format.setInteger(MediaFormat.KEY_FRAME_RATE, MirrorConstants.VIDEO_FRAME_PER_SECOND);
        format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, MirrorConstants.VIDEO_I_FRAME_INTERVAL);
        return format;
    }

    private void setStatus(int statusCode) {
        mStatusCode = statusCode;
        if (mListener != null) {
            mListener.onMirrorStatus(statusCode);
        }
    }

    /**
     * Writes one packet of the mirror stream framing: 4-byte type, 4-byte length, payload.
     */
    public static void writePacket(DataOutputStream out, int type, byte[] data, int len) throws IOException {
        out.writeInt(type);
        out.writeInt(len);
        out.write(data, 0, len);
        out.flush();
    }

    private class EncoderThread extends MediaThread {

        private Socket connect() {
            for (int i = 0; i < MirrorConstants.RECONNECT_COUNT && isReady(); i++) {
                Socket socket = new Socket();
                try {
                    socket.connect(new InetSocketAddress(mReceiverAddress, MirrorConstants.MIRROR_STREAM_H264_PORT), 3000);
                    socket.setTcpNoDelay(true);
                    return socket;
                } catch (IOException e) {
                    Log.w(TAG, "connect to " + mReceiverAddress + " failed: " + e);
                    try {
                        socket.close();
                        Thread.sleep(500);
                    } catch (Exception ie) {
                        return null;
                    }
                }
            }
            return null;
        }

        @Override
        protected void doWork() {
            Socket socket = connect();
            if (socket == null) {
                if (isReady()) {
                    setStatus(MirrorConstants.STATUS_ERROR_STREAM_H264_CONNECT);
                }
                return;
            }
            int endStatus = MirrorConstants.STATUS_MIRROR_DISCONNECTED;
            MediaCodec codec = null;
            Surface surface = null;
            VirtualDisplay display = null;
            try {
                DataOutputStream out = new DataOutputStream(new BufferedOutputStream(socket.getOutputStream()));
                codec = createCodec();
                mCodec = codec;
                codec.configure(createFormat(), null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
                surface = codec.createInputSurface();
                codec.start();
                DisplayManager dm = (DisplayManager) mContext.getSystemService(Context.DISPLAY_SERVICE);
                DisplayMetrics metrics = new DisplayMetrics();
                dm.getDisplay(mDisplayId).getMetrics(metrics);
                display = MirrorDisplayManager.getInstance().getMediaProjection().createVirtualDisplay("mirror",
                        mWidth, mHeight, metrics.densityDpi, DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR, surface, null, null);
                writePacket(out, MirrorConstants.HEADER_TYPE_STARTMIRROR,
                        ByteBuffer.allocate(8).putInt(mWidth).putInt(mHeight).array(), 8);
                setStatus(MirrorConstants.STATUS_MIRROR_CONNECTED);

                MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
                byte[] data = new byte[64 * 1024];
                long lastKeyFrame = SystemClock.elapsedRealtime();
                boolean paused = false;
                while (isReady()) {
                    int index = codec.dequeueOutputBuffer(info, 10000);
                    // The pause state is read after the wait, so it holds for the buffer just taken.
                    boolean nowPaused = MirrorDisplayManager.getInstance().isPaused();
                    long now = SystemClock.elapsedRealtime();
                    if ((paused && !nowPaused) || now - lastKeyFrame >= MirrorConstants.VIDEO_KEYFRAME_INTERVAL_TIME) {
                        Bundle params = new Bundle();
                        params.putInt(MediaCodec.PARAMETER_KEY_REQUEST_SYNC_FRAME, 0);
                        codec.setParameters(params);
                        lastKeyFrame = now;
                    }
                    paused = nowPaused;
                    if (index < 0) {
                        continue;
                    }
                    if (data.length < info.size) {
                        data = new byte[info.size];
                    }
                    ByteBuffer buffer = codec.getOutputBuffer(index);
                    buffer.position(info.offset);
                    buffer.get(data, 0, info.size);
                    codec.releaseOutputBuffer(index, false);
                    if ((info.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0) {
                        writePacket(out, MirrorConstants.HEADER_TYPE_SPS_PPS, data, info.size);
                    } else if (!paused && info.size > 0) {
                        writePacket(out, MirrorConstants.HEADER_TYPE_RAW_H264, data, info.size);
                    }
                }
                writePacket(out, MirrorConstants.HEADER_TYPE_STOPMIRROR, data, 0);
            } catch (IOException e) {
                Log.w(TAG, "mirror stream lost: " + e);
            } catch (Exception e) {
                Log.e(TAG, "mirror encoder failed", e);
                endStatus = MirrorConstants.STATUS_ERROR_STREAM_H264;
            } finally {
                mCodec = null;
                if (display != null) {
                    display.release();
                }
                if (codec != null) {
                    try {
                        codec.stop();
                    } catch (IllegalStateException e) {
                        e.printStackTrace();
                    }
                    codec.release();
                }
                if (surface != null) {
                    surface.release();
                }
                try {
                    socket.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            setStatus(endStatus);
        }
    }
}
