/*
 * Drives the guide screen end to end under Robolectric. Each test launches the app from its
 * launcher intent, lets the splash screen start GuideActivity, and talks to a local receiver that
 * logs discovery, password and heartbeat traffic. Tests cover the discovered lists, the password
 * dialog, typed addresses and PINs, and scanned QR codes, asserting on started activity intents,
 * shown dialogs and the commands the receiver logged. Every opened controller is kept so tearDown
 * can destroy them newest first, then release the device connection and stop the receiver.
 */
package com.belnenex.sender.guide;

import static com.belnenex.sender.share.ConnectedControl.idle;
import static com.belnenex.sender.share.ConnectedControl.idleUntil;
import static com.belnenex.sender.share.ConnectedControl.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belnenex.api.BelneNexAPI;
import com.belnenex.api.BelneNexImpl;
import com.belnenex.api.bean.Device;
import com.belnenex.sender.R;
import com.belnenex.sender.adapter.AvailableDeviceAdapter;
import com.belnenex.sender.adapter.DeviceAdapter;
import com.belnenex.sender.share.ConnectedControl;
import com.belnenex.sender.tool.HostHeartBeatThread;
import com.belnenex.sender.ui.activity.DeviceControlActivity;
import com.belnenex.sender.ui.activity.GuideActivity;
import com.belnenex.sender.ui.activity.SplashAActivity;
import com.belnenex.standin.ReceiverStandIn;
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
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** J2 to J5: the guide screen, opened from the app's launcher, finds receivers and connects. */
@RunWith(RobolectricTestRunner.class)
public class GuideTest {
    private static final String NAME = "Meeting Room";
    /**
     * A new receiver per test instance. Tests that never start it see discovery find nothing.
     */
    private final ReceiverStandIn mReceiver = new ReceiverStandIn();
    /**
     * Controllers in the order they were opened. tearDown walks the list backwards, so the newest
     * activity is destroyed before those beneath it.
     */
    private final List<ActivityController<?>> mOpened = new ArrayList<>();
    private Application mApp;

    @Before
    public void setUp() {
        mApp = RuntimeEnvironment.getApplication();
        // Discovery is pointed at the receiver's host before any screen starts looking.
        BelneNexImpl.setDiscoveryAddress(ReceiverStandIn.HOST);
        mReceiver.setName(NAME);
    }

    @After
    public void tearDown() throws InterruptedException {
        // Any heartbeat left running from a connected test is stopped before the screens and the
        // receiver are torn down.
        ConnectedControl.stopHeartbeat();
        for (int i = mOpened.size() - 1; i >= 0; i--) {
            mOpened.get(i).pause().stop().destroy();
        }
        BelneNexAPI.init(mApp).device().release();
        mReceiver.stop();
        // The scanner reads its picture from this static field. Resetting it keeps a picture path
        // from carrying over to a later test.
        WeChatCaptureActivity.picturePath = null;
    }

    @Test
    public void findListsTheAnsweringReceiversSortedInBothLists() throws Exception {
        // With a peer name set, discovery is expected to find two receivers, as the counts of two
        // below require.
        mReceiver.setPeerName("Lobby");
        mReceiver.start();
        GuideActivity guide = startApp();
        RecyclerView available = guide.findViewById(R.id.recycler_view);
        RecyclerView mine = guide.findViewById(R.id.recycler_mydevice);
        // Both adapters fill from discovery in the background, so the test polls until each holds
        // two rows.
        idleUntil(() -> available.getAdapter().getItemCount() == 2 && mine.getAdapter().getItemCount() == 2);

        // sorted by name: "Lobby" (127.0.0.2) before NAME (the stand-in on 127.0.0.1)
        Device first = ((AvailableDeviceAdapter) available.getAdapter()).getItem(0);
        Device found = ((AvailableDeviceAdapter) available.getAdapter()).getItem(1);
        assertEquals("Lobby", first.getName());
        assertEquals(NAME, found.getName());
        assertEquals(ReceiverStandIn.HOST, found.getIpAddress());
        // The my-device list must hold an equal Device at the same position.
        assertEquals(found, ((DeviceAdapter) mine.getAdapter()).getItem(1));
        assertEquals(View.VISIBLE, available.getVisibility());
        assertEquals(NAME, ((TextView) row(available, 1, R.id.tv_item_device_name)).getText().toString());
        assertEquals(ReceiverStandIn.HOST, ((TextView) row(mine, 1, R.id.tv_item_device_info)).getText().toString());
    }

    @Test
    public void noAnswerHidesTheListAndShowsTheWarning() throws Exception {
        GuideActivity guide = startApp();
        RecyclerView available = guide.findViewById(R.id.recycler_view);
        // The wait is on visibility, not on a count, because the count is already zero from the
        // start.
        idleUntil(() -> available.getVisibility() == View.GONE);

        assertEquals(0, available.getAdapter().getItemCount());
        assertEquals(guide.getString(R.string.guide_warning),
                ((TextView) guide.findViewById(R.id.tv_warning_text)).getText().toString());
        // A receiver that answers later shows the list again.
        mReceiver.start();
        // The guide must keep looking after the warning: a receiver started now has to bring the
        // list back with one row.
        idleUntil(() -> available.getVisibility() == View.VISIBLE && available.getAdapter().getItemCount() == 1);
    }

    @Test
    public void tapAsksForThePasswordThenOpensControlWithHeartbeat() throws Exception {
        mReceiver.setPassword("4321");
        Dialog dialog = tapFoundReceiverForPassword();
        // The dialog title must end with the tapped receiver's name.
        assertTrue(((TextView) dialog.findViewById(com.belnenex.base.R.id.dialog_title)).getText().toString().endsWith(NAME));

        ((EditText) dialog.findViewById(com.belnenex.base.R.id.et_possword)).setText("4321");
        dialog.findViewById(com.belnenex.base.R.id.tv_ok).performClick();

        // Other started activities are passed over until one for DeviceControlActivity appears.
        // Its extras carry the receiver's name and address.
        Intent control = started(DeviceControlActivity.class);
        assertEquals(NAME, control.getStringExtra("name"));
        assertEquals(ReceiverStandIn.HOST, control.getStringExtra("ip"));
        // The typed password must reach the receiver as an authPassword command.
        assertTrue(mReceiver.commands.contains("authPassword 4321"));
        int beats = mReceiver.heartbeats;
        // The count is taken before and compared after, so the check needs at least one new beat
        // rather than a total.
        idleUntil(() -> mReceiver.heartbeats > beats);
        HostHeartBeatThread beat = HostHeartBeatThread.getInstance();
        assertTrue(beat.isAlive());
        // Closing the guide ends its heartbeat.
        mOpened.remove(mOpened.size() - 1).pause().stop().destroy();
        // Waits up to five seconds for the thread to end before checking it.
        beat.join(5000);
        assertFalse(beat.isAlive());
    }

    @Test
    public void wrongPasswordShowsTheErrorDialog() throws Exception {
        mReceiver.setPassword("4321");
        Dialog dialog = tapFoundReceiverForPassword();
        ((EditText) dialog.findViewById(com.belnenex.base.R.id.et_possword)).setText("1111");
        dialog.findViewById(com.belnenex.base.R.id.tv_ok).performClick();

        // A wrong password must end in a showing dialog that contains this text.
        idleUntil(() -> showingDialog("Could not connect to the receiver.") != null);
        assertNoControlScreen();
    }

    @Test
    public void typedAddressConnects() throws Exception {
        mReceiver.start();
        GuideActivity guide = startApp();
        type(guide, ReceiverStandIn.HOST);

        assertEquals(ReceiverStandIn.HOST, started(DeviceControlActivity.class).getStringExtra("ip"));
        // With no password set on the receiver, connecting by address only asks checkPassword.
        assertTrue(mReceiver.commands.contains("checkPassword"));
    }

    @Test
    public void typedPinConnectsAndIsSentAsThePassword() throws Exception {
        mReceiver.setPassword("4321");
        mReceiver.start();
        GuideActivity guide = startApp();
        // The receiver's own PIN is typed. It must resolve to the receiver's host, and the PIN
        // itself is sent as the password.
        type(guide, mReceiver.getPin());

        assertEquals(ReceiverStandIn.HOST, started(DeviceControlActivity.class).getStringExtra("ip"));
        assertTrue(mReceiver.commands.contains("authPassword " + mReceiver.getPin()));
    }

    @Test
    public void inputThatIsNeitherAddressNorPinShowsTheInlineError() throws Exception {
        mReceiver.start();
        GuideActivity guide = startApp();
        // Two dotted groups are neither an IPv4 address nor a twelve-digit PIN, so the inline
        // error shows straight after the click.
        type(guide, "12.34");

        assertEquals(View.VISIBLE, guide.findViewById(R.id.cl_connect_error).getVisibility());
        // The sleep and idle give any stray connect time to reach the receiver, so an empty
        // command log means none was made.
        Thread.sleep(300);
        idle();
        assertTrue(mReceiver.commands.isEmpty());
        assertNoControlScreen();
    }

    @Test
    public void pinOfNoReachableReceiverShowsTheInlineError() throws Exception {
        GuideActivity guide = startApp();
        // This PIN is well formed, but no receiver was started. The failure must therefore show
        // inline, not as the connect error dialog.
        type(guide, "127000000001");

        idleUntil(() -> guide.findViewById(R.id.cl_connect_error).getVisibility() == View.VISIBLE);
        assertNull(showingDialog("Could not connect to the receiver."));
    }

    @Test
    public void scannedReceiverCodeConnects() throws Exception {
        mReceiver.start();
        // The code carries the receiver's address and PIN, so scanning must open control for it
        // just as a typed PIN does.
        scan(startApp(), "receiver://connect?ip=127.0.0.1&pin=" + mReceiver.getPin());

        Intent control = started(DeviceControlActivity.class);
        assertEquals(NAME, control.getStringExtra("name"));
        assertEquals(ReceiverStandIn.HOST, control.getStringExtra("ip"));
    }

    @Test
    public void unrecognisedCodeConnectsToNothing() throws Exception {
        mReceiver.start();
        // A Wi-Fi style code is not a receiver link, so it is unrecognised. The sleep and idle
        // leave room for any connect attempt before the log is checked.
        scan(startApp(), "WIFI:S:office;P:secret;;");

        Thread.sleep(500);
        idle();
        assertTrue(mReceiver.commands.isEmpty());
        assertNoControlScreen();
    }

    /** Starts the app from its launcher with Wi-Fi on and opens the guide screen it asks for. */
    private GuideActivity startApp() {
        ((WifiManager) mApp.getSystemService(Context.WIFI_SERVICE)).setWifiEnabled(true);
        // The launcher intent starts the splash screen, opened with that intent as a real launch
        // would be.
        Intent launcher = mApp.getPackageManager().getLaunchIntentForPackage(mApp.getPackageName());
        open(SplashAActivity.class, launcher);
        // Main looper time is advanced 2.5 seconds so the splash screen has run long enough to
        // start the guide.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        Intent guide = shadowOf(mApp).getNextStartedActivity();
        assertEquals(GuideActivity.class.getName(), guide.getComponent().getClassName());
        // The guide is built from the exact intent the splash screen started, so its extras match
        // a real launch.
        return open(GuideActivity.class, guide);
    }

    private <T extends Activity> T open(Class<T> cls, Intent intent) {
        // setup drives the activity through create, start and resume. The controller is recorded
        // so tearDown can destroy it.
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent).setup();
        mOpened.add(controller);
        idle();
        return controller.get();
    }

    /** Opens the guide, waits for the receiver in the list, taps it and gives the password dialog. */
    private Dialog tapFoundReceiverForPassword() throws Exception {
        mReceiver.start();
        GuideActivity guide = startApp();
        RecyclerView available = guide.findViewById(R.id.recycler_view);
        // Only one receiver answers here, so row 0 is that receiver.
        idleUntil(() -> available.getAdapter().getItemCount() == 1);
        row(available, 0).itemView.performClick();
        // The dialog can appear after background work, so the latest dialog is polled until it is
        // showing.
        idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The password field confirms the latest dialog is the password dialog and not some other
        // dialog.
        assertNotNull(dialog.findViewById(com.belnenex.base.R.id.et_possword));
        return dialog;
    }

    private void type(GuideActivity guide, String input) {
        ((EditText) guide.findViewById(R.id.et_input_ip)).setText(input);
        guide.findViewById(R.id.bt_connect).performClick();
        idle();
    }

    /** Taps the scan icon; the scanner reads a QR picture of this text and hands the result back. */
    private void scan(GuideActivity guide, String text) throws Exception {
        // The camera permission is granted first, so the click goes on to start the scanner for a
        // result.
        shadowOf(mApp).grantPermissions(Manifest.permission.CAMERA);
        guide.findViewById(R.id.qr_code_scan).performClick();
        ShadowActivity.IntentForResult request = shadowOf(guide).getNextStartedActivityForResult();
        assertEquals(45057, request.requestCode);
        File picture = new File(mApp.getFilesDir(), "receiver-qr.png");
        // A PNG QR picture of the text is written to app storage. Its path is handed to the
        // scanner through the static field.
        Files.write(picture.toPath(), ScreenSource.qrPng(text, 400));
        WeChatCaptureActivity.picturePath = picture.getAbsolutePath();
        WeChatCaptureActivity scanner = open(WeChatCaptureActivity.class, request.intent);
        // The scanner must read the picture at once and finish with the text under the "result"
        // extra.
        assertTrue(scanner.isFinishing());
        assertEquals(text, shadowOf(scanner).getResultIntent().getStringExtra("result"));
        // Robolectric does not pass a finished activity's result back on its own. It is delivered
        // to the guide by hand, with the original request intent and the scanner's code and data.
        shadowOf(guide).receiveResult(request.intent, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
        idle();
    }

    private static Dialog showingDialog(String text) {
        // Every dialog ever shown is scanned, but only those still showing are searched. The first
        // whose views contain the text is returned, or null if none does.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            ArrayList<View> found = new ArrayList<>();
            if (dialog.isShowing()) {
                // FIND_VIEWS_WITH_TEXT matches views whose text contains the string, ignoring
                // case.
                dialog.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
            }
            if (!found.isEmpty()) {
                return dialog;
            }
        }
        return null;
    }

    /** Waits until the app starts an activity of this class; other starts are passed over. */
    private Intent started(Class<?> cls) throws InterruptedException {
        // A one-slot array lets the lambda record its find, since a lambda cannot assign a local
        // variable.
        Intent[] found = new Intent[1];
        idleUntil(() -> {
            // Each poll drains the started-activity queue until it finds a match. Intents for
            // other classes are consumed and lost, while starts queued after the match stay
            // queued.
            for (Intent i; found[0] == null && (i = shadowOf(mApp).getNextStartedActivity()) != null; ) {
                if (cls.getName().equals(i.getComponent().getClassName())) {
                    found[0] = i;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    private void assertNoControlScreen() {
        // Drains the whole started-activity queue, so any queued start of the control screen fails
        // the test, including an earlier one.
        for (Intent i; (i = shadowOf(mApp).getNextStartedActivity()) != null; ) {
            assertFalse(DeviceControlActivity.class.getName().equals(i.getComponent().getClassName()));
        }
    }
}
