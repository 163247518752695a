/*
 * Process-wide singleton that drives the mirror from the activity side. startScreenMirror shows
 * the capture prompt and remembers the audio-only choice; setScreenMirrorData, fed from
 * onActivityResult, starts MirrorScreenCaptureService with the grant. The service registers itself
 * and its MediaProjection through setCapture and clears both on stop, so pause, continue and stop
 * reach it only while it runs.
 */
package com.belnenex.mirror;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.Build;

/**
 * Entry point of the phone-to-receiver mirror: asks for screen capture, starts
 * MirrorScreenCaptureService with the answer, and pauses, continues and stops it.
 */
public class MirrorDisplayManager {
    private static MirrorDisplayManager mInstance;
    private MediaProjection mMediaProjection;
    private MirrorScreenCaptureService mService;
    private MirrorStatusListener mStatusListener;
    private boolean mAudioOnly;
    /**
     * Kept even with no service attached, so a pause made before the service starts is read by it
     * at start through isPaused.
     */
    private volatile boolean mPaused;

    public static synchronized MirrorDisplayManager getInstance() {
        if (mInstance == null) {
            mInstance = new MirrorDisplayManager();
        }
        return mInstance;
    }

    /**
     * Shows the system screen-capture prompt; its answer comes to the activity's onActivityResult
     * with MirrorConstants.REQUEST_MEDIA_PROJECTION. isAudio true casts the sound only.
     */
    public void startScreenMirror(Activity activity, boolean isAudio) {
        // Stored because the grant arrives later, in setScreenMirrorData, which puts this value
        // into the service intent.
        mAudioOnly = isAudio;
        MediaProjectionManager manager = (MediaProjectionManager) activity.getSystemService(Context.MEDIA_PROJECTION_SERVICE);
        activity.startActivityForResult(manager.createScreenCaptureIntent(), MirrorConstants.REQUEST_MEDIA_PROJECTION);
    }

    /**
     * True when capture was granted and the capture service was started with it.
     */
    public boolean setScreenMirrorData(Activity activity, int requestCode, int resultCode, Intent data, MirrorStatusListener listener) {
        // Results for any other request return false, so every activity result can be passed in.
        if (requestCode != MirrorConstants.REQUEST_MEDIA_PROJECTION || resultCode != Activity.RESULT_OK || data == null) {
            return false;
        }
        mStatusListener = listener;
        mPaused = false;
        Intent intent = new Intent(activity, MirrorScreenCaptureService.class);
        intent.putExtra(MirrorScreenCaptureService.EXTRA_RESULT_CODE, resultCode);
        intent.putExtra(MirrorScreenCaptureService.EXTRA_RESULT_DATA, data);
        intent.putExtra(MirrorScreenCaptureService.EXTRA_AUDIO_ONLY, mAudioOnly);
        // From Android 8 the service must be started as a foreground service; it calls
        // startForeground as its first step.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            activity.startForegroundService(intent);
        } else {
            activity.startService(intent);
        }
        return true;
    }

    public void pauseScreenMirror(Context context) {
        mPaused = true;
        if (mService != null) {
            mService.pauseMirror();
        }
    }

    public void continueScreenMirror(Context context) {
        mPaused = false;
        if (mService != null) {
            mService.continueMirror();
        }
    }

    public void stopScreenMirror(Context context) {
        if (mService != null) {
            mService.stopMirror();
        }
        // The service's onDestroy runs stopMirror again, which does nothing once the encoders and
        // projection are cleared.
        context.stopService(new Intent(context, MirrorScreenCaptureService.class));
    }

    public MediaProjection getMediaProjection() {
        return mMediaProjection;
    }

    public boolean isPaused() {
        return mPaused;
    }

    MirrorStatusListener getStatusListener() {
        return mStatusListener;
    }

    /**
     * The service calls this with both values on start and with nulls on stop.
     */
    void setCapture(MirrorScreenCaptureService service, MediaProjection projection) {
        mService = service;
        mMediaProjection = projection;
    }
}
