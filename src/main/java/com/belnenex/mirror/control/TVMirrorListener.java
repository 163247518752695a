package com.belnenex.mirror.control;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.view.WindowManager;

/**
 * Passes the player's broadcasts (decoder ready, failed, stream timeout, picture size) to a screen
 * while it is registered.
 */
public class TVMirrorListener {
    public static final String ACTION_SUCCESS = "com.belnenex.tvmirror.ACTION_SUCCESS";
    public static final String ACTION_FAILED = "com.belnenex.tvmirror.ACTION_FAILED";
    public static final String ACTION_SCREEN_INFO = "com.belnenex.tvmirror.ACTION_SCREEN_INFO";

    private final Context mContext;
    private final TVMirrorExceptionCallback mCallback;
    private boolean mRegistered;

    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (ACTION_SUCCESS.equals(action)) {
                mCallback.onTVMirrorSuccess();
            } else if (ACTION_FAILED.equals(action)) {
                mCallback.onTVMirrorFailed();
            } else if (PlayControl.ACTION_TIMEOUT.equals(action)) {
                mCallback.onTVMirrorTimeout();
            } else if (ACTION_SCREEN_INFO.equals(action)) {
                int width = intent.getIntExtra("screen_width", 0);
                int height = intent.getIntExtra("screen_heigth", 0);
                if (width > 0 && height > 0) {
                    WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
                    mCallback.onTVMirrorScreenInfo(width, height, wm.getDefaultDisplay().getRotation() * 90);
                }
            }
        }
    };

    public TVMirrorListener(Context context, TVMirrorExceptionCallback callback) {
        mContext = context;
        mCallback = callback;
        PlayControl.getInstance().setContext(context);
    }

    public void register() {
        if (mRegistered) {
            return;
        }
        IntentFilter filter = new IntentFilter();
        filter.addAction(ACTION_SUCCESS);
        filter.addAction(ACTION_FAILED);
        filter.addAction(PlayControl.ACTION_TIMEOUT);
        filter.addAction(ACTION_SCREEN_INFO);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            mContext.registerReceiver(mReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            mContext.registerReceiver(mReceiver, filter);
        }
        mRegistered = true;
    }

    public void unregister() {
        if (mRegistered) {
            mContext.unregisterReceiver(mReceiver);
            mRegistered = false;
        }
    }

    public interface TVMirrorExceptionCallback {
        void onTVMirrorSuccess();

        void onTVMirrorFailed();

        void onTVMirrorTimeout();

        void onTVMirrorScreenInfo(int screenWidth, int screenHeight, int orientation);
    }
}
