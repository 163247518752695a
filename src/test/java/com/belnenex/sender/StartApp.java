package com.belnenex.sender;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.belnenex.api.BelneNexImpl;
import com.belnenex.standin.ReceiverStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * Starts the app from its launcher under Robolectric with the receiver stand-in on 127.0.0.1 and
 * prints each screen that shows. It does the host's part only: it starts the activities the app
 * asks for. Run: mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() throws Exception {
        ReceiverStandIn receiver = new ReceiverStandIn();
        receiver.start();
        BelneNexImpl.setDiscoveryAddress(ReceiverStandIn.HOST);
        try {
            Application app = RuntimeEnvironment.getApplication();
            Intent next = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            // The run ends when a screen has started nothing else within its idle window; the last
            // screen shown is the app's resting screen.
            while (next != null) {
                Activity screen = Robolectric.buildActivity(
                        Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
                System.out.println("Showing: " + screen.getClass().getSimpleName());
                // Three seconds of main-looper time let delayed work run, so a screen that moves
                // on after a pause is still followed.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
                next = shadowOf(app).getNextStartedActivity();
            }
        } finally {
            receiver.stop();
        }
    }
}
