/*
 * Holds one test's connection to a ReceiverStandIn together with every activity the test builds.
 * start points discovery at ReceiverStandIn.HOST, starts the receiver and connects through
 * BelneNexAPI, requiring the callback to have delivered a Device by the time connectDevice
 * returns. openControl then builds the control screen and posts a HeartbeatInfo on EventBus, and
 * later screens are built from the intent last started. Activities go through track, which records
 * each controller so that stop can destroy any still alive before clearing sticky events,
 * releasing the device API and stopping the receiver. Static helpers run the main looper, wait on
 * conditions set by real threads, and lay out, tap or touch RecyclerView rows.
 */
package com.belnenex.sender.share;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.belnenex.api.BelneNexAPI;
import com.belnenex.api.BelneNexImpl;
import com.belnenex.api.bean.Device;
import com.belnenex.api.callback.ConnectDeviceCallback;
import com.belnenex.api.utils.BelneNexException;
import com.belnenex.sender.R;
import com.belnenex.sender.adapter.DevicesFuncAdapter;
import com.belnenex.sender.tool.EventCollections;
import com.belnenex.sender.tool.HostHeartBeatThread;
import com.belnenex.sender.ui.activity.DeviceControlActivity;
import com.belnenex.standin.ReceiverStandIn;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

/**
 * Test support: a receiver stand-in on 127.0.0.1 that the app is connected to, the control screen
 * with the modes a heartbeat reported, and the screens opened from it.
 */
public class ConnectedControl {
    /**
     * Public so tests can read the names, messages, files, keys and packets it records.
     */
    public final ReceiverStandIn receiver = new ReceiverStandIn();
    /**
     * Set by openControl and null until then, so tapMenu and denyThenGrant need openControl to
     * have run first.
     */
    public DeviceControlActivity control;
    /**
     * Every controller built through track, in the order built; stop and close walk this list.
     */
    private final List<ActivityController<? extends Activity>> mOpened = new ArrayList<>();

    public void start() throws Exception {
        BelneNexImpl.setDiscoveryAddress(ReceiverStandIn.HOST);
        receiver.start();
        // The callbacks store either the Device or the exception, and the assertion after the call
        // needs onSuccess to have run already; a callback delivered later leaves null and fails
        // the test.
        AtomicReference<Object> result = new AtomicReference<>();
        BelneNexAPI.init(RuntimeEnvironment.getApplication()).device().connectDevice(ReceiverStandIn.HOST, null,
                new ConnectDeviceCallback() {
                    @Override
                    public void onSuccess(Device device) {
                        result.set(device);
                    }

                    @Override
                    public void onError(BelneNexException e) {
                        result.set(e);
                    }
                });
        assertTrue(result.get() instanceof Device);
    }

    public void stop() {
        // Only controllers whose activity is not yet destroyed are taken down, so one already
        // ended by close is not destroyed twice.
        for (ActivityController<? extends Activity> controller : mOpened) {
            if (!controller.get().isDestroyed()) {
                controller.pause().stop().destroy();
            }
        }
        // Cleared so a sticky event posted in this test is not delivered to the next test's
        // subscribers.
        EventBus.getDefault().removeAllStickyEvents();
        BelneNexAPI.init(RuntimeEnvironment.getApplication()).device().release();
        receiver.stop();
    }

    /** Stops the heartbeat thread that a connection from the guide started, if any. */
    public static void stopHeartbeat() throws InterruptedException {
        // getInstance gives null when no connection has started a heartbeat, and then there is
        // nothing to stop.
        HostHeartBeatThread beat = HostHeartBeatThread.getInstance();
        if (beat != null) {
            beat.stopRunning();
            // Waits at most 5 s; join returns after that even if the thread is still running.
            beat.join(5000);
        }
    }

    /** Opens the control screen as after a heartbeat with these modes. */
    public DeviceControlActivity openControl(int castMode, int moderator) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DeviceControlActivity.class)
                .putExtra("ip", ReceiverStandIn.HOST).putExtra("name", "Receiver");
        // track runs setup and then idles, so the screen is created, started and resumed before
        // the heartbeat event is posted.
        control = track(Robolectric.buildActivity(DeviceControlActivity.class, intent)).get();
        EventCollections.HeartbeatInfo info = new EventCollections.HeartbeatInfo();
        info.setCastMode(castMode);
        info.setModerator(moderator);
        // Posted, not sticky, so it reaches only subscribers already registered; idle then lets
        // the main-thread work it causes finish.
        EventBus.getDefault().post(info);
        idle();
        return control;
    }

    /**
     * Walks the adapter for the first item whose value equals the argument and taps its rl_item
     * view; an unknown value fails the test instead of tapping nothing.
     */
    public void tapMenu(String value) {
        RecyclerView menu = control.findViewById(R.id.recycler_func);
        DevicesFuncAdapter adapter = (DevicesFuncAdapter) menu.getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            if (value.equals(adapter.getItem(i).getValue())) {
                tapItem(menu, i, R.id.rl_item);
                return;
            }
        }
        throw new AssertionError("no menu item " + value);
    }

    /** Opens the activity that was started last, checking it is of this class. */
    public <T extends Activity> T opened(Class<T> cls) {
        // The intent is taken off the application's recorded starts, so the same start is not
        // returned twice, and null means no screen was started.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("nothing was started", intent);
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        // Built from that very intent so its extras reach the activity, and tracked so stop
        // destroys it.
        return track(Robolectric.buildActivity(cls, intent)).get();
    }

    /**
     * Taps the menu item while its permission is refused, answers the prompt with no and checks
     * that the control screen does not ask again; then grants it and answers yes.
     */
    public void denyThenGrant(String item, String permission) {
        Application app = RuntimeEnvironment.getApplication();
        // Denied on the application's shadow, so the control screen's permission check fails and
        // it asks.
        shadowOf(app).denyPermissions(permission);
        tapMenu(item);
        ShadowActivity.PermissionsRequest ask = shadowOf(control).getLastRequestedPermission();
        assertArrayEquals(new String[]{permission}, ask.requestedPermissions);
        // After the answer no, the last request must still be this same object, which shows the
        // screen did not ask again.
        control.onRequestPermissionsResult(ask.requestCode, ask.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        assertSame(ask, shadowOf(control).getLastRequestedPermission());
        shadowOf(app).grantPermissions(permission);
        // Granted on the application first, so any check the screen makes after the yes passes;
        // idle lets it act, and callers then expect a started activity.
        control.onRequestPermissionsResult(ask.requestCode, ask.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        idle();
    }

    public <T extends Activity> ActivityController<T> track(ActivityController<T> controller) {
        // Added before setup, so stop still finds the controller if setup throws partway.
        mOpened.add(controller);
        controller.setup();
        idle();
        return controller;
    }

    /**
     * Destroys the matching activity; stop later skips it because it is already destroyed.
     */
    public void close(Activity activity) {
        for (ActivityController<? extends Activity> controller : mOpened) {
            if (controller.get() == activity) {
                controller.pause().stop().destroy();
            }
        }
    }

    public static void idle() {
        // Runs the main-looper tasks due now without moving the clock forward; delayed posts stay
        // queued.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds; sockets and the 1 s heartbeat are real threads. */
    public static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        // The 25 s deadline is wall-clock time, and each pass runs the looper and then sleeps 20
        // ms so background threads can progress. A final idle and check follow, so a condition met
        // just at the deadline passes and one never met fails.
        long end = System.currentTimeMillis() + 25000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            idle();
            Thread.sleep(20);
        }
        idle();
        assertTrue(condition.getAsBoolean());
    }

    /** Lays the list out large enough to hold the row and gives the row. */
    public static RecyclerView.ViewHolder row(RecyclerView list, int position) {
        // Exact measure and layout at 1080 by 4000 make the RecyclerView bind rows;
        // findViewHolderForAdapterPosition gives null for a row not laid out, which the assertion
        // turns into a named failure.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("row " + position + " not shown", holder);
        return holder;
    }

    /** The row's view with this id. */
    public static View row(RecyclerView list, int position, int viewId) {
        View item = row(list, position).itemView;
        // Gives the item view itself when its id matches, otherwise the descendant with that id,
        // or null if none has it.
        return item.getId() == viewId ? item : item.findViewById(viewId);
    }

    /** Taps the row's view with this id. */
    public static void tapItem(RecyclerView list, int position, int viewId) {
        // performClick returns false when no click listener is set, so tapping a row view that
        // does nothing fails the test.
        assertTrue(row(list, position, viewId).performClick());
        idle();
    }

    /** Dispatches one touch event at (x, y) to the view. */
    public static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Down time and event time are both now and metaState is 0; the event is recycled after
        // dispatch, so the view must not keep it.
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }
}
