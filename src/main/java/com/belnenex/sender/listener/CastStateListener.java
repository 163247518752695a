/*
 * Keeps one process-wide listener that, once initListener has registered its receiver, turns each
 * mirror broadcast into a state number and passes it to the registered callbacks. Screens add and
 * remove themselves with registerCallback and unregisterCallback. The callback list is
 * copy-on-write, so a callback may unregister itself while a broadcast is being dispatched. No
 * state is kept, so a callback registered late hears only the next broadcast.
 */
package com.belnenex.sender.listener;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import com.belnenex.mirror.MirrorConstants;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Turns the mirror broadcasts into a cast state for the screens: 1 casting, 2 paused, 0 ended
 * (stopped, failed, or stopped by the receiver through the heartbeat's stopCast).
 */
public class CastStateListener {
    public static final int STATE_STOPPED = 0;
    public static final int STATE_CASTING = 1;
    public static final int STATE_PAUSED = 2;
    private static CastStateListener mInstance;
    private final List<Callback> mCallbacks = new CopyOnWriteArrayList<>();
    private Context mContext;

    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            int state;
            // PAUSE is checked first; ON, RESUME and CONNECTED give 1, and every other action,
            // including OFF, FAILED and DISCONNECTED, gives 0.
            if (MirrorConstants.ACTION_MIRROR_PAUSE.equals(action)) {
                state = STATE_PAUSED;
            } else if (MirrorConstants.ACTION_MIRROR_ON.equals(action)
                    || MirrorConstants.ACTION_MIRROR_RESUME.equals(action)
                    || MirrorConstants.ACTION_MIRROR_CONNECTED.equals(action)) {
                state = STATE_CASTING;
            } else {
                state = STATE_STOPPED;
            }
            // Every callback gets the same number, in the order the callbacks were registered.
            for (Callback callback : mCallbacks) {
                callback.onCastStateChanged(state);
            }
        }
    };

    /**
     * Created lazily under the class lock, so concurrent first calls share one instance.
     */
    public static synchronized CastStateListener getSingleton() {
        if (mInstance == null) {
            mInstance = new CastStateListener();
        }
        return mInstance;
    }

    /**
     * Registers the broadcast receiver once, on the application context (again for a new one, as
     * each test of a test run has).
     */
    public synchronized void initListener(Context context) {
        if (mContext == context.getApplicationContext()) {
            return;
        }
        mContext = context.getApplicationContext();
        IntentFilter filter = new IntentFilter();
        filter.addAction(MirrorConstants.ACTION_MIRROR_ON);
        filter.addAction(MirrorConstants.ACTION_MIRROR_OFF);
        filter.addAction(MirrorConstants.ACTION_MIRROR_PAUSE);
        filter.addAction(MirrorConstants.ACTION_MIRROR_RESUME);
        filter.addAction(MirrorConstants.ACTION_MIRROR_FAILED);
        filter.addAction(MirrorConstants.ACTION_MIRROR_CONNECTED);
        filter.addAction(MirrorConstants.ACTION_MIRROR_DISCONNECTED);
        // From Android 13, a receiver registered at run time must state whether other apps may
        // reach it; this one is registered as not exported.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            mContext.registerReceiver(mReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            mContext.registerReceiver(mReceiver, filter);
        }
    }

    public void registerCallback(Callback callback) {
        // A callback that equals one already in the list is not added again, so it hears each
        // broadcast once.
        if (!mCallbacks.contains(callback)) {
            mCallbacks.add(callback);
        }
    }

    public void unregisterCallback(Callback callback) {
        mCallbacks.remove(callback);
    }

    public interface Callback {
        void onCastStateChanged(int castState);
    }
}
