/*
 * Starts SplashAActivity through the package's launcher intent under Robolectric and advances the
 * main looper's clock by hand to time what it does. With Wi-Fi on, the guide opens after more than
 * 2400 ms and within 2500 ms. With Wi-Fi off, WifiConnectErrorActivity opens instead and starts
 * the guide only after Wi-Fi comes back.
 */
package com.belnenex.sender;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Looper;

import com.belnenex.sender.ui.activity.GuideActivity;
import com.belnenex.sender.ui.activity.SplashAActivity;
import com.belnenex.sender.ui.activity.WifiConnectErrorActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** J1: the launcher starts the splash, which opens the guide or the Wi-Fi error screen. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    private Application mApp;
    private WifiManager mWifi;

    @Before
    public void setUp() {
        mApp = RuntimeEnvironment.getApplication();
        mWifi = (WifiManager) mApp.getSystemService(Context.WIFI_SERVICE);
    }

    @Test
    public void splashOpensGuideWhenWifiIsOn() {
        mWifi.setWifiEnabled(true);
        Activity splash = launchFromLauncher();

        idle(2400);
        assertFalse(splash.isFinishing());
        // peek leaves any started intent in place, so the later getNextStartedActivity still finds
        // it.
        assertNull(shadowOf(mApp).peekNextStartedActivity());

        // Total time is now 2500 ms, so the splash's delay ends between 2400 and 2500 ms.
        idle(100);
        assertStarted(GuideActivity.class);
        assertTrue(splash.isFinishing());
    }

    @Test
    public void wifiErrorScreenWaitsForWifiThenOpensGuide() {
        mWifi.setWifiEnabled(false);
        Activity splash = launchFromLauncher();
        idle(2500);
        Intent error = assertStarted(WifiConnectErrorActivity.class);
        assertTrue(splash.isFinishing());

        // The error screen is built from the intent the splash sent, as the system would start it.
        Activity errorScreen = Robolectric.buildActivity(WifiConnectErrorActivity.class, error).setup().get();
        idle(16000);
        // 16 s with Wi-Fi off starts nothing and leaves the screen open.
        assertNull(shadowOf(mApp).peekNextStartedActivity());
        assertFalse(errorScreen.isFinishing());

        mWifi.setWifiEnabled(true);
        // Within 8 s of Wi-Fi returning, the guide starts and the error screen finishes.
        idle(8000);
        assertStarted(GuideActivity.class);
        assertTrue(errorScreen.isFinishing());
    }

    /** Starts the app as the home screen does: the package's launcher intent. */
    private Activity launchFromLauncher() {
        Intent launcher = mApp.getPackageManager().getLaunchIntentForPackage(mApp.getPackageName());
        assertEquals(SplashAActivity.class.getName(), launcher.getComponent().getClassName());
        return Robolectric.buildActivity(SplashAActivity.class, launcher).setup().get();
    }

    private Intent assertStarted(Class<? extends Activity> screen) {
        // Takes the intent off the queue, so each call sees the next started activity.
        Intent started = shadowOf(mApp).getNextStartedActivity();
        assertEquals(screen.getName(), started.getComponent().getClassName());
        return started;
    }

    private static void idle(long ms) {
        // Advances the main looper's clock by ms and runs the tasks that fall due, so delays in
        // the activities pass without real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }
}
