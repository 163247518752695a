/*
 * Checks saving the receiver's screen to the phone. From the control menu, the app first asks for
 * storage permission; once granted, it saves a PNG into DCIM/Camera, shows a toast and passes the
 * file to the media scanner. From the remote's screenshot key with the receiver stopped, it shows
 * a failure toast and saves nothing. CaptureUtil.getImageFromNet is also run against a local
 * HttpServer whose /remote/screencapture handler fails a set number of times, to check one retry
 * and no more.
 */
package com.belnenex.sender.remote;

import static com.belnenex.sender.share.ConnectedControl.idleUntil;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Environment;

import com.belnenex.sender.R;
import com.belnenex.sender.share.ConnectedControl;
import com.belnenex.sender.ui.activity.DeviceControlActivity;
import com.belnenex.sender.ui.activity.remote.DeviceRemoteActiviy;
import com.belnenex.sender.utils.CaptureUtil;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicInteger;

/** J10: the receiver's screen saved to the phone from the control menu and the remote's key. */
@RunWith(RobolectricTestRunner.class)
public class ScreenshotTest {
    private static final String[] STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private final ConnectedControl mSession = new ConnectedControl();
    /**
     * The folder that both saving tests inspect.
     */
    private final File mCamera = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera");

    @Before
    public void setUp() throws Exception {
        mSession.start();
    }

    @After
    public void tearDown() {
        mSession.stop();
    }

    @Test
    public void menuAsksStorageThenSavesTheReceiversScreen() throws Exception {
        DeviceControlActivity control = mSession.openControl(1, 1);
        mSession.tapMenu("screen_short");
        ShadowActivity.PermissionsRequest request = shadowOf(control).getLastRequestedPermission();
        // The same request code and permissions are passed back. The test grants storage and calls
        // onRequestPermissionsResult itself, because the result is not delivered on its own here.
        assertEquals(5157, request.requestCode);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        control.onRequestPermissionsResult(5157, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});

        idleUntil(() -> ShadowToast.showedToast("Screenshot have saved in your device"));
        File[] saved = mCamera.listFiles();
        assertEquals(1, saved.length);
        // The name is IMG_, eight digits, an underscore, six digits and .png.
        assertTrue(saved[0].getName().matches("IMG_\\d{8}_\\d{6}\\.png"));
        byte[] png = Files.readAllBytes(saved[0].toPath());
        assertArrayEquals(new byte[]{(byte) 0x89, 'P', 'N', 'G'}, Arrays.copyOf(png, 4));
        // The saved path must also have been handed to the media scanner.
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(saved[0].getAbsolutePath()));
    }

    @Test
    public void remoteKeyShowsFailureWhenTheReceiverGivesNothing() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        mSession.openControl(1, 1);
        mSession.tapMenu("remote");
        DeviceRemoteActiviy remote = mSession.opened(DeviceRemoteActiviy.class);
        // The receiver is stopped after the remote opens, so the screenshot key gets nothing back.
        mSession.receiver.stop();
        remote.findViewById(R.id.bottom_screenshot_key).performClick();

        idleUntil(() -> ShadowToast.showedToast("Screenshot failed!"));
        assertTrue(remote.findViewById(R.id.iv_screenshot).isSelected());
        // listFiles is null when the folder does not exist, which also counts as no file.
        assertTrue(mCamera.listFiles() == null || mCamera.listFiles().length == 0);
    }

    /** A failed download is tried once more; a second failure gives null and leaves no file. */
    @Test
    public void captureRetriesOnceThenGivesUp() throws Exception {
        // requests counts hits. failures is how many of the next requests get a 500, consumed by
        // getAndDecrement. With 1, the first call sees 1 and gets a 500; the second sees 0 and
        // gets 200 with three bytes.
        AtomicInteger requests = new AtomicInteger();
        AtomicInteger failures = new AtomicInteger(1);
        // Port 0 makes the system pick a free port, which is read back through
        // getAddress().getPort().
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/remote/screencapture", ex -> {
            requests.incrementAndGet();
            if (failures.getAndDecrement() > 0) {
                // A length of -1 sends the status with no body.
                ex.sendResponseHeaders(500, -1);
            } else {
                ex.sendResponseHeaders(200, 3);
                try (OutputStream out = ex.getResponseBody()) {
                    out.write(new byte[]{1, 2, 3});
                }
            }
            ex.close();
        });
        server.start();
        try {
            // Two requests show one retry after the 500, and the returned path holds the three
            // bytes sent.
            String path = CaptureUtil.getImageFromNet("127.0.0.1", server.getAddress().getPort());
            assertEquals(2, requests.get());
            assertArrayEquals(new byte[]{1, 2, 3}, Files.readAllBytes(new File(path).toPath()));

            new File(path).delete();
            requests.set(0);
            // With five failures, both attempts get a 500. The result is null after just two
            // requests, and nothing is written to the camera folder.
            failures.set(5);
            assertNull(CaptureUtil.getImageFromNet("127.0.0.1", server.getAddress().getPort()));
            assertEquals(2, requests.get());
            assertEquals(0, mCamera.listFiles().length);
        } finally {
            // Stops the server at once, even if an assertion failed.
            server.stop(0);
        }
    }
}
