/*
 * Checks the Wi-Fi error screen's scan icon. It opens the scan screen, which starts the capture
 * screen for a result. The test writes a QR picture, points the capture screen's static
 * picturePath at it, runs it and feeds its result back to the scan screen. A valid code must
 * register one network callback; once the network is available, the process is bound to it and the
 * scan screen finishes. The guide must open only when the error screen's own delayed check runs,
 * and only once. A cancelled scan just closes the scan screen.
 */
package com.belnenex.sender.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Network;
import android.os.Looper;

import com.belnenex.sender.R;
import com.belnenex.sender.ui.activity.GuideActivity;
import com.belnenex.sender.ui.activity.QRcodeScanActivity;
import com.belnenex.sender.ui.activity.WifiConnectErrorActivity;
import com.belnenex.standin.ScreenSource;
import com.google.zxing.activity.WeChatCaptureActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowNetwork;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** J21: the Wi-Fi error screen's scan icon joins the receiver's network from its QR code. */
@RunWith(RobolectricTestRunner.class)
public class QrScanTest {
    /**
     * Every controller opened through open, so tearDown can pause, stop and destroy each one.
     */
    private final List<ActivityController<?>> mOpened = new ArrayList<>();
    private Application mApp;
    /**
     * Kept so the first test can check that the error screen finishes after its delayed check.
     */
    private WifiConnectErrorActivity mError;

    @Before
    public void setUp() {
        mApp = RuntimeEnvironment.getApplication();
        // Camera permission is granted up front, so the scan path does not stop at a permission
        // request.
        shadowOf(mApp).grantPermissions(Manifest.permission.CAMERA);
    }

    @After
    public void tearDown() {
        for (ActivityController<?> controller : mOpened) {
            controller.pause().stop().destroy();
        }
        // picturePath is static, so it is reset to keep one test's picture out of the next.
        WeChatCaptureActivity.picturePath = null;
    }

    private <T extends Activity> T open(Class<T> cls, Intent intent) {
        // setup takes the activity to resumed, and the idle runs whatever it posted to the main
        // looper.
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent).setup();
        mOpened.add(controller);
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    private Intent next(Class<?> cls) {
        // Takes the next started intent off the queue and fails if there is none or it is for
        // another class.
        Intent intent = shadowOf(mApp).getNextStartedActivity();
        assertNotNull(intent);
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Taps the scan icon and runs the scanner on a picture of this text; gives the scan screen. */
    private QRcodeScanActivity scan(String text) throws Exception {
        mError = open(WifiConnectErrorActivity.class, new Intent(mApp, WifiConnectErrorActivity.class));
        mError.findViewById(R.id.qr_code_scan).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        QRcodeScanActivity scan = open(QRcodeScanActivity.class, next(QRcodeScanActivity.class));
        // Opening the scan screen must at once start the capture screen for a result.
        ShadowActivity.IntentForResult request = shadowOf(scan).getNextStartedActivityForResult();
        assertEquals(WeChatCaptureActivity.class.getName(), request.intent.getComponent().getClassName());
        Intent result = null;
        // With no text, the result stays cancelled with no data, as when the user backs out of the
        // capture screen.
        int code = Activity.RESULT_CANCELED;
        if (text != null) {
            File picture = new File(mApp.getFilesDir(), "qr.png");
            // The QR picture is 400 pixels and is written to the app's files folder before the
            // capture screen opens.
            Files.write(picture.toPath(), ScreenSource.qrPng(text, 400));
            WeChatCaptureActivity.picturePath = picture.getAbsolutePath();
            WeChatCaptureActivity capture = open(WeChatCaptureActivity.class, request.intent);
            result = shadowOf(capture).getResultIntent();
            code = shadowOf(capture).getResultCode();
        }
        // Delivers the capture result to the scan screen's onActivityResult; the idle then runs
        // what that posts.
        shadowOf(scan).receiveResult(request.intent, code, result);
        shadowOf(Looper.getMainLooper()).idle();
        return scan;
    }

    @Test
    public void wifiCodeJoinsTheNetworkThenTheErrorScreenOpensTheGuideOnce() throws Exception {
        QRcodeScanActivity scan = scan("receiver://connect?ip=127.0.0.1&ssid=ReceiverAP&psw=secret123");
        ConnectivityManager cm = (ConnectivityManager) mApp.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Exactly one network callback must be registered. The test then calls onAvailable on it
        // itself with a new network.
        assertEquals(1, shadowOf(cm).getNetworkCallbacks().size());
        Network network = ShadowNetwork.newInstance(1);
        for (ConnectivityManager.NetworkCallback callback : shadowOf(cm).getNetworkCallbacks()) {
            callback.onAvailable(network);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(network, cm.getBoundNetworkForProcess());
        // The scan screen only closes; the error screen's own check opens the guide.
        assertTrue(scan.isFinishing());
        // Drains every pending started intent and fails if any is the guide. Later calls to next
        // therefore see only activities started after this point.
        assertNoGuide();
        // Eight simulated seconds let the error screen's delayed check run; it must start the
        // guide and finish. The drain after that proves no second guide was started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(8));
        next(GuideActivity.class);
        assertTrue(mError.isFinishing());
        assertNoGuide();
    }

    private void assertNoGuide() {
        // Pops started intents until the queue is empty, checking each one.
        for (Intent i; (i = shadowOf(mApp).getNextStartedActivity()) != null; ) {
            assertNotEquals(GuideActivity.class.getName(), i.getComponent().getClassName());
        }
    }

    @Test
    public void cancelledScanClosesTheScreen() throws Exception {
        QRcodeScanActivity scan = scan(null);
        assertTrue(scan.isFinishing());
    }
}
