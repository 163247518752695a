package com.belnenex.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.belnenex.mirror.MirrorStatusListener;

/**
 * Mirroring the phone's screen to the receiver.
 */
public interface IScreen {
    /**
     * First step of mirroring; the permission answer must then go to setScreenMirrorData.
     */
    void startScreenMirror(Activity activity, boolean isAudio);

    /**
     * Takes the screen-capture permission result; true when mirroring starts with it.
     */
    boolean setScreenMirrorData(Activity activity, int requestCode, int resultCode, Intent data, MirrorStatusListener listener);

    /**
     * Pause, continue and stop act on a mirror that setScreenMirrorData started.
     */
    void pauseScreenMirror(Context context);

    void continueScreenMirror(Context context);

    void stopScreenMirror(Context context);
}
