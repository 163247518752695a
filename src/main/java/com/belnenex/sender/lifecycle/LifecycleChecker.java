/*
 * Lifecycle observer that logs at error level when its owner starts and when it stops, and does
 * nothing on destroy. It receives these calls only after being added to a Lifecycle with
 * addObserver.
 */
package com.belnenex.sender.lifecycle;

import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

public class LifecycleChecker implements LifecycleObserver {
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    private void onAppForeground() {
        Log.e("application 生命周期", "onAppForeground: ");
    }

    /**
     * 应用隐藏到后台
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    private void onAppBackground() {
        Log.e("application 生命周期", "onAppBackground: ");

    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    private void onAppDestroy() {
    }

}
