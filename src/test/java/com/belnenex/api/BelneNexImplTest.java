package com.belnenex.api;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.belnenex.api.bean.Device;
import com.belnenex.api.callback.ConnectDeviceCallback;
import com.belnenex.api.callback.FindDeviceCallback;
import com.belnenex.api.utils.BelneNexException;
import com.belnenex.sender.ui.activity.apps.AppManager;
import com.belnenex.sender.utils.CaptureUtil;
import com.belnenex.standin.ReceiverStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class BelneNexImplTest {
    private static final String IP = ReceiverStandIn.HOST;
    private ReceiverStandIn mReceiver;
    private BelneNexImpl mApi;

    @Before
    public void setUp() throws Exception {
        BelneNexImpl.setDiscoveryAddress(IP);
        mReceiver = new ReceiverStandIn();
        mReceiver.start();
        // The app's one client, as every screen gets it (a new one per test would leave its threads).
        mApi = (BelneNexImpl) BelneNexAPI.init(RuntimeEnvironment.getApplication()).device();
    }

    @After
    public void tearDown() {
        mApi.stopFindDevice();
        mApi.release();
        mReceiver.stop();
    }

    private static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(condition.getAsBoolean());
    }

    private static class Result implements ConnectDeviceCallback, FindDeviceCallback {
        final AtomicReference<Object> value = new AtomicReference<>();

        @Override public void onSuccess(Device device) { value.set(device); }
        @Override public void onSuccess(List<Device> devices) { value.set(devices); }
        @Override public void onError(BelneNexException e) { value.set(e); }
    }

    private void connect() {
        Result r = new Result();
        mApi.connectDevice(IP, null, r);
        assertTrue(r.value.get() instanceof Device);
    }

    @Test
    public void findDevicesListsTheReceiver() throws Exception {
        mReceiver.setName("Meeting Room");
        Result r = new Result();
        mApi.findDevices(r);
        idleUntil(() -> r.value.get() instanceof List && !((List<?>) r.value.get()).isEmpty());
        Device d = (Device) ((List<?>) r.value.get()).get(0);
        assertEquals("Meeting Room", d.getName());
        assertEquals(IP, d.getIpAddress());
    }

    @Test
    public void findDevicesReportsEmptyWhenNoReceiverAnswers() throws Exception {
        mReceiver.stop();
        Result r = new Result();
        mApi.findDevices(r);
        idleUntil(() -> r.value.get() != null);
        assertTrue(((List<?>) r.value.get()).isEmpty());
    }

    @Test
    public void connectReadsWhatTheReceiverReports() throws Exception {
        mReceiver.setSbc(true);
        connect();
        assertTrue(mApi.isDeviceConnect());
        assertTrue(mApi.isProDevice());
        assertTrue(mApi.isSBC());
        assertEquals(ReceiverStandIn.WEB_PORT, mApi.getWebPort());
        assertFalse(mApi.checkPassword());
        assertTrue(mApi.sayHello("Phone A"));
        mApi.disconnectDevice(IP);
        assertFalse(mApi.isDeviceConnect());
        assertTrue(mReceiver.clientNames.contains("Phone A"));
    }

    @Test
    public void connectFailsWhenNoReceiverAnswers() {
        mReceiver.stop();
        Result r = new Result();
        mApi.connectDevice(IP, null, r);
        assertTrue(r.value.get() instanceof BelneNexException);
        assertFalse(mApi.isDeviceConnect());
    }

    @Test
    public void passwordReceiverRefusesWrongPasswordAndTakesRightOneOrPin() {
        mReceiver.setPassword("4321");
        connect();
        assertTrue(mApi.checkPassword());
        assertFalse(mApi.authPassword("1111"));
        assertFalse(mApi.startApp("com.example.notes"));
        assertTrue(mApi.authPassword("4321"));
    }

    @Test
    public void hostServiceCarriesHeartbeatAndRequests() throws Exception {
        connect();
        Result r = new Result();
        mApi.connectHostProt(IP, r);
        idleUntil(() -> r.value.get() != null);
        assertTrue(r.value.get() instanceof Device);
        mApi.authHost();
        mReceiver.setModes(2, 1, 0, 1, 0, 0);
        mReceiver.setHostReply(ReceiverStandIn.Reply.REFUSE);
        mApi.sendCastRequest(1);
        mApi.sendHostRequest(1);
        mReceiver.inviteCast();
        String[] lines = mApi.hostHeartBeat(7).split(System.lineSeparator());
        assertTrue(lines[0].contains("\"replyHeartbeat\":7") && lines[0].contains("\"castMode\":2"));
        String all = String.join("\n", lines);
        assertTrue(all.contains("\"updateModeratorList\""));
        assertTrue(all.contains("\"replyCastRequest\":1"));
        assertTrue(all.contains("\"replyHostRequest\":0"));
        assertTrue(all.contains("\"inviteCast\":\"Test Receiver\""));
        mApi.hostAssignHost("10.0.0.9");
        assertTrue(mReceiver.hostMessages.contains("{\"assignHost\":\"10.0.0.9\"}"));
    }

    @Test
    public void heartbeatIsEmptyWhenReceiverIsGone() throws Exception {
        connect();
        Result r = new Result();
        mApi.connectHostProt(IP, r);
        idleUntil(() -> r.value.get() != null);
        assertFalse(mApi.hostHeartBeat(1).isEmpty());
        mReceiver.stop();
        assertEquals("", mApi.hostHeartBeat(2));
        assertEquals("", mApi.hostHeartBeat(3));
    }

    @Test
    public void commandsReachTheReceiver() throws Exception {
        mReceiver.addApp("Notes", "com.example.notes", "1.2", 12, new byte[]{1, 2, 3});
        connect();
        byte[] apps = mApi.getAppList();
        assertEquals(apps.length, AppManager.getInt(apps, 0));
        assertTrue(new String(apps, "UTF-8").contains("com.example.notes"));
        assertTrue(mApi.startApp("com.example.notes"));
        assertEquals("OK", mApi.sendReceiveMessage("TVMirrorStart\r\n1\r\n\r\n"));
        assertTrue(mReceiver.isScreenStreaming());
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "photo.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[]{9, 8, 7, 6});
        }
        mApi.openFile(file);
        mApi.setVolume(12);
        mApi.sendKeyEvent(23);
        long t = SystemClock.uptimeMillis();
        mApi.sendTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 25, 0), 100, 100);
        assertTrue(mReceiver.await(() -> mReceiver.events.size() == 1, 5000));
        assertEquals("com.example.notes", mReceiver.startedApps.get(0));
        assertArrayEquals(new byte[]{9, 8, 7, 6}, mReceiver.files.get(0).bytes);
        assertEquals(Integer.valueOf(12), mReceiver.volumes.get(0));
        assertEquals(Integer.valueOf(23), mReceiver.keys.get(0));
        assertEquals("touchEvent 0 0.5 0.25", mReceiver.events.get(0));
    }

    @Test
    public void webPortServesScreenshot() throws Exception {
        connect();
        String path = CaptureUtil.getImageFromNet(IP, mApi.getWebPort());
        assertNotNull(path);
        byte[] png = Files.readAllBytes(new File(path).toPath());
        assertEquals('P', png[1]);
        assertEquals("office", mApi.getCurrentWifi());
    }
}
