/*
 * Runs the mirror flow against a receiver session from ConnectedControl. The control screen's menu
 * asks for screen capture and a fake projection token is returned as the prompt's result. The
 * mirror screen and the capture service the app started are then driven directly. encode feeds
 * bytes straight into the encoder's codec, and the test checks the types, payloads and order of
 * the packets the receiver logged. Cast states are recorded through a CastStateListener callback
 * to check their sequence.
 */
package com.belnenex.sender.mirror;

import static com.belnenex.sender.share.ConnectedControl.idleUntil;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityOptions;
import android.app.Application;
import android.content.Intent;
import android.media.MediaCodec;
import android.media.projection.IMediaProjection;
import android.media.projection.IMediaProjectionCallback;
import android.media.projection.MediaProjectionManager;

import com.belnenex.api.BelneNexAPI;
import com.belnenex.api.IDevice;
import com.belnenex.api.bean.Device;
import com.belnenex.api.callback.ConnectDeviceCallback;
import com.belnenex.api.utils.BelneNexException;
import com.belnenex.mirror.MirrorConstants;
import com.belnenex.mirror.MirrorScreenCaptureService;
import com.belnenex.sender.R;
import com.belnenex.sender.listener.CastStateListener;
import com.belnenex.sender.share.ConnectedControl;
import com.belnenex.sender.tool.HostHeartBeatThread;
import com.belnenex.sender.ui.activity.mirror.DeviceMirrorActivity;
import com.belnenex.standin.ReceiverStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

/**
 * J18: the menu's mirror item through the capture prompt to the mirror screen, the capture service
 * and the receiver stand-in. Robolectric draws no screen into the encoder's input surface and its
 * codec passes input through, so the test queues the encoded parameter sets and frames itself.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreenMirrorTest {
    /**
     * Queued as codec config; the receiver must get exactly these bytes as the SPS_PPS packet
     * payload.
     */
    private static final byte[] SPS_PPS = {0, 0, 0, 1, 0x67, 0x42, 0, 0x1e, 0, 0, 0, 1, 0x68, (byte) 0xce, 0x38, (byte) 0x80};
    private final Application mApp = RuntimeEnvironment.getApplication();
    private final ConnectedControl mSession = new ConnectedControl();
    private final FakeProjection mToken = new FakeProjection();
    private ReceiverStandIn mReceiver;
    private DeviceMirrorActivity mMirror;
    private ServiceController<MirrorScreenCaptureService> mCapture;
    private MirrorScreenCaptureService mService;
    private HostHeartBeatThread mBeat;
    /**
     * Copy-on-write, so states can be added from another thread while the test reads the list.
     */
    private final List<Integer> mStates = new CopyOnWriteArrayList<>();
    /**
     * The method reference is kept in a field so the same object can be unregistered in tearDown.
     * Evaluating mStates::add again would make a new object.
     */
    private final CastStateListener.Callback mRecord = mStates::add;

    /** Stands in for the system's capture token; the real MediaProjectionManager wraps it. */
    static class FakeProjection extends IMediaProjection.Stub {
        /**
         * Set when the app stops the projection. volatile makes a write from another thread
         * visible to the test.
         */
        volatile boolean stopped;
        @Override public void start(IMediaProjectionCallback callback) { }
        @Override public void stop() { stopped = true; }
        @Override public boolean canProjectAudio() { return true; }
        @Override public boolean canProjectVideo() { return true; }
        @Override public boolean canProjectSecureVideo() { return false; }
        @Override public int applyVirtualDisplayFlags(int flags) { return flags; }
        @Override public void registerCallback(IMediaProjectionCallback callback) { }
        @Override public void unregisterCallback(IMediaProjectionCallback callback) { }
        @Override public ActivityOptions.LaunchCookie getLaunchCookie() { return null; }
        @Override public int getTaskId() { return -1; }
        @Override public void setLaunchCookie(ActivityOptions.LaunchCookie cookie) { }
        @Override public void setTaskId(int id) { }
        @Override public boolean isValid() { return true; }
        @Override public void notifyVirtualDisplayCreated(int displayId) { }
    }

    @Before
    public void setUp() throws Exception {
        shadowOf(mApp).grantPermissions(Manifest.permission.RECORD_AUDIO);
        ShadowSettings.setCanDrawOverlays(true);
        mSession.start();
        mReceiver = mSession.receiver;
        mSession.openControl(1, 1);
    }

    @After
    public void tearDown() throws InterruptedException {
        if (mBeat != null) {
            // The heartbeat thread is stopped and joined for up to five seconds before the
            // receiver session ends.
            mBeat.stopRunning();
            mBeat.join(5000);
        }
        // The listener is a singleton, so the recorder must be removed or it would keep collecting
        // states in later tests.
        CastStateListener.getSingleton().unregisterCallback(mRecord);
        if (mCapture != null) {
            mCapture.destroy();
        }
        mSession.stop();
    }

    /** After the menu's mirror was tapped: grants the capture and runs the service the app started. */
    private void grantCapture() throws InterruptedException {
        ShadowActivity control = shadowOf(mSession.control);
        // The menu tap must have asked for screen capture with startActivityForResult.
        ShadowActivity.IntentForResult prompt = control.getNextStartedActivityForResult();
        assertEquals(MirrorConstants.REQUEST_MEDIA_PROJECTION, prompt.requestCode);
        // The fake token goes under the manager's non-public extra key, read by reflection. The
        // app's real MediaProjectionManager then builds a projection on mToken from this result.
        Intent answer = new Intent().putExtra(ReflectionHelpers.getStaticField(MediaProjectionManager.class, "EXTRA_MEDIA_PROJECTION"), mToken);
        control.receiveResult(prompt.intent, Activity.RESULT_OK, answer);
        mMirror = mSession.opened(DeviceMirrorActivity.class);
        // Robolectric does not run started services by itself, so the intent the app started is
        // built into a service controller by hand.
        mCapture = Robolectric.buildService(MirrorScreenCaptureService.class, control.getNextStartedService());
        mService = mCapture.create().startCommand(0, 1).get();
        // Setup is complete once the encoder has a codec and the receiver holds exactly one
        // packet, the start-mirror header.
        idleUntil(() -> codec() != null && mReceiver.mirrorPackets.size() == 1);
        assertEquals(MirrorConstants.HEADER_TYPE_STARTMIRROR, mReceiver.mirrorPackets.get(0).type);
    }

    private MediaCodec codec() {
        Object encoder = ReflectionHelpers.getField(mService, "mVideoEncoder");
        // The codec is reached through the service's encoder by reflection. It stays null until
        // the encoder exists, which the wait in grantCapture relies on.
        return encoder == null ? null : ReflectionHelpers.getField(encoder, "mCodec");
    }

    /** Plays the screen: hands the encoder's codec one encoded buffer. */
    private void encode(byte[] data, int flags) {
        MediaCodec codec = codec();
        // Waits up to 100000 microseconds, 0.1 s, for a free input buffer.
        int index = codec.dequeueInputBuffer(100000);
        codec.getInputBuffer(index).put(data);
        // Offset 0 and the full length send the whole array. The caller's flags mark it as config,
        // key frame or plain frame.
        codec.queueInputBuffer(index, 0, data.length, 0, flags);
    }

    private int lastType() {
        return mReceiver.mirrorPackets.get(mReceiver.mirrorPackets.size() - 1).type;
    }

    @Test
    public void mirrorFromTheMenuSendsFramesPausesContinuesAndStops() throws Exception {
        CastStateListener.getSingleton().registerCallback(mRecord);
        mSession.denyThenGrant("mirror", Manifest.permission.RECORD_AUDIO);
        grantCapture();
        encode(SPS_PPS, MediaCodec.BUFFER_FLAG_CODEC_CONFIG);
        encode(new byte[]{0, 0, 0, 1, 0x65, 1}, MediaCodec.BUFFER_FLAG_KEY_FRAME);
        // The start header, the parameter sets and the key frame make three packets.
        idleUntil(() -> mReceiver.mirrorPackets.size() == 3);
        assertEquals(MirrorConstants.HEADER_TYPE_SPS_PPS, mReceiver.mirrorPackets.get(1).type);
        assertArrayEquals(SPS_PPS, mReceiver.mirrorPackets.get(1).payload);
        assertEquals(MirrorConstants.HEADER_TYPE_RAW_H264, lastType());

        mMirror.findViewById(R.id.cl_play).performClick();
        // The main looper runs for 100 ms so the pause click takes effect before the next frame is
        // queued.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        encode(new byte[]{0, 0, 0, 1, 0x41, 2}, 0);
        // A sleep rather than a wait, because the check is that nothing arrives: after 300 ms the
        // count must still be three.
        Thread.sleep(300);
        assertEquals(3, mReceiver.mirrorPackets.size());
        mMirror.findViewById(R.id.cl_play).performClick();
        encode(new byte[]{0, 0, 0, 1, 0x41, 3}, 0);
        idleUntil(() -> mReceiver.mirrorPackets.size() == 4);
        // Byte 5 of the payload is the frame's last byte, 3. This shows the frame queued after
        // resuming was sent as packet 4, and the paused frame never was.
        assertEquals(3, mReceiver.mirrorPackets.get(3).payload[5]);

        mMirror.findViewById(R.id.cl_stop).performClick();
        // Stop must send the stop header and bring the recorded states to five.
        idleUntil(() -> lastType() == MirrorConstants.HEADER_TYPE_STOPMIRROR && mStates.size() == 5);
        assertTrue(mMirror.isFinishing());
        assertTrue(mToken.stopped);
        assertTrue(shadowOf(mService).isStoppedBySelf());
        // on, stream connected, paused, resumed, ended
        assertEquals(Arrays.asList(1, 1, 2, 1, 0), mStates);
    }

    @Test
    public void receiversStopCastEndsTheMirrorAndClosesItsScreen() throws Exception {
        mSession.tapMenu("mirror");
        grantCapture();
        IDevice device = BelneNexAPI.init(mApp).device();
        // The API's device connects to the receiver's host itself so a heartbeat thread can run on
        // it. The callbacks ignore the outcome.
        device.connectHostPort(ReceiverStandIn.HOST, new ConnectDeviceCallback() {
            @Override public void onSuccess(Device d) { }
            @Override public void onError(BelneNexException e) { }
        });
        mBeat = new HostHeartBeatThread(device, new HostHeartBeatThread.HostCallback() {
            @Override public void castStatusChanged(int castState) { }
            @Override public void onDeviceOffline() { }
        }, mApp);
        mBeat.startRunning();
        int beats = mReceiver.heartbeats;
        // At least one new heartbeat must reach the receiver before it stops the cast, so the stop
        // is seen by a running heartbeat.
        idleUntil(() -> mReceiver.heartbeats > beats);
        mReceiver.stopCast();
        // The receiver stopping the cast must close the mirror screen and send the stop header
        // without any tap.
        idleUntil(() -> mMirror.isFinishing() && lastType() == MirrorConstants.HEADER_TYPE_STOPMIRROR);
        assertTrue(mToken.stopped);
    }
}
