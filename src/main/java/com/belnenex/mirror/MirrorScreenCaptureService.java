/*
 * Foreground service that owns one screen-capture session. onStartCommand posts the notification,
 * turns the intent's grant into a MediaProjection, hands it to MirrorDisplayManager, and starts
 * the video encoder unless audio-only, plus the audio encoder unless paused. Pause and continue
 * only stop and restart the audio encoder and broadcast the change. Encoder statuses arrive
 * through onMirrorStatus, and a loss or failure leads to stopMirror, which also runs on projection
 * stop and on destroy.
 */
package com.belnenex.mirror;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.belnenex.api.BelneNexAPI;
import com.belnenex.mirror.utils.IMirrorVideoEncoder;
import com.belnenex.sender.R;

/**
 * Foreground service that holds the screen capture while the phone mirrors to the receiver: it
 * takes the MediaProjection from the capture answer and runs the video and audio encoders.
 */
public class MirrorScreenCaptureService extends Service implements MirrorStatusListener {
    static final String EXTRA_RESULT_CODE = "result_code";
    static final String EXTRA_RESULT_DATA = "result_data";
    static final String EXTRA_AUDIO_ONLY = "audio_only";
    private static final String CHANNEL_ID = "mirror";
    private static final int NOTIFICATION_ID = 0x3101;
    /**
     * Long-side and short-side limits, applied together through one scale factor.
     */
    private static final int MAX_LONG_SIDE = 1920;
    private static final int MAX_SHORT_SIDE = 1080;

    private MediaProjection mMediaProjection;
    private IMirrorVideoEncoder mVideoEncoder;
    private MirrorAudioEncoder mAudioEncoder;
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Comes first: a service begun with startForegroundService must call startForeground soon,
        // and from Android 10 the media-projection type must be in place before
        // getMediaProjection.
        startForegroundNotification();
        // A later start while a capture is held is ignored, and a null intent has no grant to use.
        if (mMediaProjection != null || intent == null) {
            return START_NOT_STICKY;
        }
        MediaProjectionManager manager = (MediaProjectionManager) getSystemService(Context.MEDIA_PROJECTION_SERVICE);
        mMediaProjection = manager.getMediaProjection(intent.getIntExtra(EXTRA_RESULT_CODE, 0),
                intent.getParcelableExtra(EXTRA_RESULT_DATA));
        if (mMediaProjection == null) {
            stopMirror();
            return START_NOT_STICKY;
        }
        // The capture can also end from outside, for example by the system, and that tears the
        // mirror down the same way.
        mMediaProjection.registerCallback(new MediaProjection.Callback() {
            @Override
            public void onStop() {
                stopMirror();
            }
        }, mHandler);
        MirrorDisplayManager.getInstance().setCapture(this, mMediaProjection);
        String address = BelneNexAPI.init(this).getIpAddress();
        if (!intent.getBooleanExtra(EXTRA_AUDIO_ONLY, false)) {
            DisplayMetrics metrics = new DisplayMetrics();
            ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRealMetrics(metrics);
            int width = metrics.widthPixels;
            int height = metrics.heightPixels;
            // Never scales up: 2400x1080 gives min(1920/2400, 1080/1080) = 0.8, so 1920x864, while
            // 1280x720 keeps scale 1.
            float scale = Math.min(1f, Math.min((float) MAX_LONG_SIDE / Math.max(width, height),
                    (float) MAX_SHORT_SIDE / Math.min(width, height)));
            mVideoEncoder = IMirrorVideoEncoder.CreateEncoder(this, address);
            mVideoEncoder.setAndroidMirrorStatusListener(this);
            // Encoders take sizes in whole 16-pixel macroblocks.
            mVideoEncoder.setTargetWidthHeight(Display.DEFAULT_DISPLAY, (int) (width * scale) & ~15, (int) (height * scale) & ~15);
            mVideoEncoder.start();
        }
        // Created in audio-only mode too; while paused it stays stopped until continueMirror.
        mAudioEncoder = new MirrorAudioEncoder(this, address, MirrorConstants.MIRROR_STREAM_H264_PORT);
        if (!MirrorDisplayManager.getInstance().isPaused()) {
            mAudioEncoder.start();
        }
        sendBroadcast(new Intent(MirrorConstants.ACTION_MIRROR_ON));
        // Not sticky, so a killed service is not restarted without a fresh grant.
        return START_NOT_STICKY;
    }

    private void startForegroundNotification() {
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager nm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            nm.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Screen mirroring", NotificationManager.IMPORTANCE_LOW));
            builder = new Notification.Builder(this, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(this);
        }
        Notification notification = builder.setSmallIcon(R.mipmap.launcher_logo)
                .setContentTitle("Mirroring the screen")
                .setOngoing(true)
                .build();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            startForeground(NOTIFICATION_ID, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PROJECTION);
        } else {
            startForeground(NOTIFICATION_ID, notification);
        }
    }

    void pauseMirror() {
        if (mAudioEncoder != null) {
            mAudioEncoder.stop();
        }
        sendBroadcast(new Intent(MirrorConstants.ACTION_MIRROR_PAUSE));
    }

    void continueMirror() {
        if (mAudioEncoder != null) {
            mAudioEncoder.start();
        }
        sendBroadcast(new Intent(MirrorConstants.ACTION_MIRROR_RESUME));
    }

    /**
     * Ends the encoders (the video stream sends its stop header) and the capture; safe to call
     * more than once.
     */
    void stopMirror() {
        if (mVideoEncoder != null) {
            mVideoEncoder.stop();
            mVideoEncoder = null;
        }
        if (mAudioEncoder != null) {
            mAudioEncoder.stop();
            mAudioEncoder = null;
        }
        if (mMediaProjection != null) {
            // The field is cleared before projection.stop, because stopping fires onStop, which
            // runs stopMirror again; that call then skips this block, so ACTION_MIRROR_OFF goes
            // out once.
            MediaProjection projection = mMediaProjection;
            mMediaProjection = null;
            // The manager stops forwarding pause, continue and stop to this instance.
            MirrorDisplayManager.getInstance().setCapture(null, null);
            projection.stop();
            sendBroadcast(new Intent(MirrorConstants.ACTION_MIRROR_OFF));
        }
        // Removes the notification; stopSelf leads to onDestroy, which calls this method again
        // harmlessly.
        stopForeground(true);
        stopSelf();
    }

    /**
     * Called on the encoder's thread; handled on the main thread. A lost or failed stream ends the
     * mirror.
     */
    @Override
    public void onMirrorStatus(final int statusCode) {
        // Moves handling from the encoder thread to the main thread, where the other service calls
        // run.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                MirrorStatusListener listener = MirrorDisplayManager.getInstance().getStatusListener();
                if (listener != null) {
                    listener.onMirrorStatus(statusCode);
                }
                // In audio-only mode or after stopMirror there is no video encoder, so the status
                // only reaches the listener.
                if (mVideoEncoder == null) {
                    return;
                }
                if (statusCode == MirrorConstants.STATUS_MIRROR_CONNECTED) {
                    sendBroadcast(new Intent(MirrorConstants.ACTION_MIRROR_CONNECTED));
                } else {
                    // A plain disconnect ends the mirror without a failure broadcast; any status
                    // other than connected or disconnected counts as a failure.
                    if (statusCode != MirrorConstants.STATUS_MIRROR_DISCONNECTED) {
                        sendBroadcast(new Intent(MirrorConstants.ACTION_MIRROR_FAILED));
                    }
                    stopMirror();
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        stopMirror();
        super.onDestroy();
    }
}
