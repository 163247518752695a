/*
 * Runs two threads around a two-slot queue. The camera's preview callback copies each frame into
 * mFrames, and the encoder thread takes frames out, converts their colour layout, feeds MediaCodec
 * and writes every encoded buffer to the receiver's socket. onCreate opens the camera and starts
 * the live session and the encoder thread, while the preview starts only once the surface exists.
 * onDestroy clears mRunning and waits for the thread before it releases the camera and ends the
 * session, so the STOP packet can go out first.
 */
package com.belnenex.sender.ui.activity.live;

import android.hardware.Camera;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.View;

import com.belnenex.api.BelneNexAPI;
import com.belnenex.api.IDevice;
import com.belnenex.logger.Log;
import com.belnenex.mirror.MirrorConstants;
import com.belnenex.mirror.MirrorVideoEncoder;
import com.belnenex.sender.databinding.ActivityLiveCameraBinding;
import com.belnenex.sender.ui.activity.BaseActivity;

import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * Live camera: shows the back camera's picture, tells the receiver with startCameraLive and sends
 * the preview frames H.264-encoded to its mirror stream port in the mirror framing (START with
 * width and height, SPS_PPS, RAW_H264 frames, STOP). Closing sends stopCameraLive.
 */
public class CameraActivity extends BaseActivity implements SurfaceHolder.Callback, Camera.PreviewCallback {
    private static final String TAG = "CameraActivity";
    /**
     * Set in onCreate and cleared in onDestroy only while it still points to this screen, so an
     * older screen closing does not wipe a newer screen's reference.
     */
    private static CameraActivity mInstance;

    private ActivityLiveCameraBinding binding;
    private IDevice mDeviceManager;
    private Camera mCamera;
    private int mWidth;
    private int mHeight;
    // Holds at most two frames; the encoder skips frames it cannot keep up with.
    private final BlockingQueue<byte[]> mFrames = new ArrayBlockingQueue<>(2);
    private volatile boolean mRunning;
    private Thread mEncoderThread;

    public static CameraActivity getInstance() {
        return mInstance;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mInstance = this;
        binding = ActivityLiveCameraBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.ivCameraClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mDeviceManager = BelneNexAPI.init(this).device();
        // Camera.open() gives the first back-facing camera; the preview size read here fixes the
        // width and height used by the START packet, the encoder format and the colour swap.
        mCamera = Camera.open();
        Camera.Size size = mCamera.getParameters().getPreviewSize();
        mWidth = size.width;
        mHeight = size.height;
        mCamera.setPreviewCallback(this);
        binding.cameraPreview.getHolder().addCallback(this);
        mDeviceManager.startCameraLive();
        mRunning = true;
        final String ip = mDeviceManager.getCurrentDevice().getIpAddress();
        mEncoderThread = new Thread(new Runnable() {
            @Override
            public void run() {
                encode(ip);
            }
        }, "CameraLiveEncoder");
        mEncoderThread.start();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        try {
            mCamera.setPreviewDisplay(holder);
            mCamera.startPreview();
        } catch (IOException e) {
            Log.e(TAG, "preview failed: " + e.getMessage());
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        mCamera.stopPreview();
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        // A copy is queued so the in-place swap in nv21ToNv12 works on that copy; offer drops the
        // frame instead of blocking when both slots are full.
        mFrames.offer(data.clone());
    }

    private void encode(String ip) {
        MediaCodec codec = null;
        try (Socket socket = new Socket(ip, MirrorConstants.MIRROR_STREAM_H264_PORT)) {
            DataOutputStream out = new DataOutputStream(socket.getOutputStream());
            // ByteBuffer writes big-endian, so a 640x480 preview sends 00 00 02 80 and then 00 00
            // 01 E0 as the 8-byte START payload.
            ByteBuffer start = ByteBuffer.allocate(8).putInt(mWidth).putInt(mHeight);
            MirrorVideoEncoder.writePacket(out, MirrorConstants.HEADER_TYPE_STARTMIRROR, start.array(), 8);
            MediaFormat format = MediaFormat.createVideoFormat(MirrorConstants.VIDEO_FORMAT, mWidth, mHeight);
            format.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar);
            format.setInteger(MediaFormat.KEY_BIT_RATE, MirrorConstants.VIDEO_BITRATE);
            format.setInteger(MediaFormat.KEY_FRAME_RATE, MirrorConstants.VIDEO_FRAME_PER_SECOND);
            // MediaFormat reads this key in seconds; integer division drops the remainder, e.g.
            // 2500 gives 2.
            format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, MirrorConstants.VIDEO_KEYFRAME_INTERVAL_TIME / 1000);
            codec = MediaCodec.createEncoderByType(MirrorConstants.VIDEO_FORMAT);
            codec.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
            codec.start();
            MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
            long startTime = System.nanoTime();
            while (mRunning) {
                // The 100 ms wait limits how long the loop takes to notice mRunning going false
                // when no frames arrive.
                byte[] frame = mFrames.poll(100, TimeUnit.MILLISECONDS);
                if (frame != null) {
                    int in = codec.dequeueInputBuffer(10000);
                    if (in >= 0) {
                        ByteBuffer buffer = codec.getInputBuffer(in);
                        buffer.clear();
                        buffer.put(nv21ToNv12(frame, mWidth * mHeight));
                        // The size passed is frame.length, the whole NV21 frame (640x480 gives
                        // 307200 Y bytes plus 153600 chroma bytes). The time is in microseconds
                        // since the encoder started, e.g. 33 ms in gives 33000.
                        codec.queueInputBuffer(in, 0, frame.length, (System.nanoTime() - startTime) / 1000, 0);
                    }
                }
                int index;
                // With a zero timeout, this drains every output buffer that is ready now; negative
                // codes other than TRY_AGAIN_LATER, such as a format change, are skipped by the
                // index check.
                while ((index = codec.dequeueOutputBuffer(info, 0)) != MediaCodec.INFO_TRY_AGAIN_LATER) {
                    if (index >= 0) {
                        ByteBuffer buffer = codec.getOutputBuffer(index);
                        byte[] data = new byte[info.size];
                        buffer.position(info.offset);
                        buffer.get(data);
                        // As in the screen mirror, the codec's config buffer carries the parameter sets.
                        int type = (info.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0
                                ? MirrorConstants.HEADER_TYPE_SPS_PPS : MirrorConstants.HEADER_TYPE_RAW_H264;
                        MirrorVideoEncoder.writePacket(out, type, data, data.length);
                        codec.releaseOutputBuffer(index, false);
                    }
                }
            }
            // Sent only when the loop ends normally; an exception goes straight to the log and the
            // codec release without it.
            MirrorVideoEncoder.writePacket(out, MirrorConstants.HEADER_TYPE_STOPMIRROR, new byte[0], 0);
        } catch (IOException | InterruptedException | IllegalStateException e) {
            Log.e(TAG, "camera live stopped: " + e.getMessage());
        } finally {
            if (codec != null) {
                codec.release();
            }
        }
    }

    /** Camera previews are NV21 (V before U); the encoder takes NV12 (U before V). */
    private static byte[] nv21ToNv12(byte[] frame, int ySize) {
        // Swaps each byte pair after the Y plane in place: for a 4x2 frame, ySize is 8 and the
        // length is 12, so bytes 8-9 and 10-11 swap; the i + 1 check stops before an odd trailing
        // byte.
        for (int i = ySize; i + 1 < frame.length; i += 2) {
            byte v = frame[i];
            frame[i] = frame[i + 1];
            frame[i + 1] = v;
        }
        return frame;
    }

    @Override
    protected void onDestroy() {
        mRunning = false;
        try {
            // Waits at most one second for the encoder to finish and send STOP; if it takes
            // longer, closing carries on without it.
            mEncoderThread.join(1000);
        } catch (InterruptedException e) {
            Log.e(TAG, e.getMessage());
        }
        // The callback is cleared before the preview stops, so no frame is queued from a camera
        // that is being released.
        mCamera.setPreviewCallback(null);
        mCamera.stopPreview();
        mCamera.release();
        mDeviceManager.stopCameraLive();
        if (mInstance == this) {
            mInstance = null;
        }
        super.onDestroy();
    }
}
