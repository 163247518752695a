package com.belnenex.sender.control;

import static com.belnenex.sender.share.ConnectedControl.idle;
import static com.belnenex.sender.share.ConnectedControl.idleUntil;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belnenex.api.BelneNexAPI;
import com.belnenex.api.BelneNexImpl;
import com.belnenex.sender.R;
import com.belnenex.sender.adapter.DevicesFuncAdapter;
import com.belnenex.sender.share.ConnectedControl;
import com.belnenex.sender.ui.activity.DeviceControlActivity;
import com.belnenex.sender.ui.activity.GuideActivity;
import com.belnenex.standin.ReceiverStandIn;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Test support: the app connected to a receiver stand-in from its guide screen (typed address and
 * connect button), the control screen the guide then starts, and the screens opened from it.
 */
class ControlSession {
    final ReceiverStandIn receiver = new ReceiverStandIn();
    GuideActivity guide;
    DeviceControlActivity control;
    /**
     * Every controller built here, oldest first. close() closes them newest first.
     */
    private final List<ActivityController<? extends Activity>> mOpened = new ArrayList<>();

    void connect() throws Exception {
        BelneNexImpl.setDiscoveryAddress(ReceiverStandIn.HOST);
        receiver.start();
        ActivityController<GuideActivity> guideController = track(Robolectric.buildActivity(GuideActivity.class));
        guide = guideController.get();
        ((EditText) guide.findViewById(R.id.et_input_ip)).setText(ReceiverStandIn.HOST);
        guide.findViewById(R.id.bt_connect).performClick();
        control = open(DeviceControlActivity.class);
        // The guide is paused and stopped as it would be under the control screen. It stays
        // created, so tests can still call its startRequest.
        guideController.pause().stop();
    }

    void close() throws InterruptedException {
        ConnectedControl.stopHeartbeat();
        for (int i = mOpened.size() - 1; i >= 0; i--) {
            mOpened.get(i).close();
        }
        BelneNexAPI.init(RuntimeEnvironment.getApplication()).device().release();
        receiver.stop();
    }

    /** Sets the receiver's modes and waits until a heartbeat carrying them reached the screens. */
    void modes(int castMode, int mirrorMode, int moderator, int radioMode) throws InterruptedException {
        receiver.setModes(castMode, mirrorMode, moderator, radioMode, 0, 0);
        // Two beats are needed. The first beat counted after setModes carries the new modes. The
        // second starts only after that first answer has been handled.
        beats(2);
    }

    /** Waits for n more heartbeats; the answer to each one before the last is then handled. */
    void beats(int n) throws InterruptedException {
        // Baseline taken before waiting, so beats already counted do not satisfy the wait.
        int start = receiver.heartbeats;
        idleUntil(() -> receiver.heartbeats >= start + n);
    }

    /** Waits until the app starts an activity of this class and creates it. */
    <T extends Activity> T open(Class<T> cls) throws InterruptedException {
        Intent intent = started(cls);
        return track(Robolectric.buildActivity(cls, intent)).get();
    }

    /** Waits until the app starts an activity of this class; other starts are passed over. */
    static Intent started(Class<?> cls) throws InterruptedException {
        // One-element array, because the lambda cannot assign a local variable.
        Intent[] found = new Intent[1];
        idleUntil(() -> {
            // Once found, later polls return true without draining more starts.
            if (found[0] != null) {
                return true;
            }
            // Each poll drains the queue of started activities. A non-matching start is dropped
            // and cannot be found by a later call.
            for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
                // Intents without a component are skipped.
                if (i.getComponent() != null && cls.getName().equals(i.getComponent().getClassName())) {
                    found[0] = i;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    private <T extends Activity> ActivityController<T> track(ActivityController<T> controller) {
        mOpened.add(controller);
        // setup takes the screen through create, start and resume. The idle then runs what those
        // steps posted.
        controller.setup();
        idle();
        return controller;
    }

    void tapMenu(String value) {
        RecyclerView menu = control.findViewById(R.id.recycler_func);
        DevicesFuncAdapter adapter = (DevicesFuncAdapter) menu.getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // The first item with a matching value is tapped; later duplicates are never reached.
            if (value.equals(adapter.getItem(i).getValue())) {
                ConnectedControl.tapItem(menu, i, R.id.rl_item);
                return;
            }
        }
        throw new AssertionError("no menu item " + value);
    }

    /** The latest showing dialog whose text contains this text, or null. */
    static Dialog showing(String text) {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        // Newest first, so a repeated dialog resolves to the latest one shown.
        for (int i = shown.size() - 1; i >= 0; i--) {
            Dialog dialog = shown.get(i);
            // Closed dialogs, and dialogs without the shared content view, never match.
            TextView content = dialog.isShowing() ? dialog.findViewById(com.belnenex.base.R.id.dialog_content) : null;
            // The searched text is trimmed, so surrounding whitespace in a string resource does
            // not prevent a match.
            if (content != null && content.getText().toString().contains(text.trim())) {
                return dialog;
            }
        }
        return null;
    }

    static Dialog awaitDialog(String text) throws InterruptedException {
        idleUntil(() -> showing(text) != null);
        return showing(text);
    }

    /** Taps the dialog's OK (true) or cancel (false) button. */
    static void press(Dialog dialog, boolean ok) {
        dialog.findViewById(ok ? com.belnenex.base.R.id.tv_ok : com.belnenex.base.R.id.tv_cancel).performClick();
        // Idling runs the click's main-thread work before the caller checks its effect.
        idle();
    }

    static long count(List<String> records, String record) {
        // Counts exact matches only, not records containing the text.
        return records.stream().filter(record::equals).count();
    }
}
