package com.belnenex.mirror;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityOptions;
import android.app.Application;
import android.content.Intent;
import android.media.MediaCodec;
import android.media.projection.IMediaProjection;
import android.media.projection.IMediaProjectionCallback;
import android.media.projection.MediaProjectionManager;
import android.os.Looper;

import com.belnenex.api.BelneNexAPI;
import com.belnenex.api.bean.Device;
import com.belnenex.api.callback.ConnectDeviceCallback;
import com.belnenex.api.utils.BelneNexException;
import com.belnenex.sender.listener.CastStateListener;
import com.belnenex.standin.ReceiverStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class MirrorCaptureChainTest {
    private ReceiverStandIn mReceiver;
    private final Application mApp = RuntimeEnvironment.getApplication();

    /** Stands in for the system's capture token. */
    static class FakeProjection extends IMediaProjection.Stub {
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

    private void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(condition.getAsBoolean());
    }

    @Before
    public void setUp() throws Exception {
        mReceiver = new ReceiverStandIn();
        mReceiver.start();
        BelneNexAPI.init(mApp).device().connectDevice(ReceiverStandIn.HOST, new ConnectDeviceCallback() {
            @Override public void onSuccess(Device device) { }
            @Override public void onError(BelneNexException e) { throw new AssertionError(e); }
        });
    }

    @After
    public void tearDown() {
        BelneNexAPI.init(mApp).device().disconnectDevice(ReceiverStandIn.HOST);
        mReceiver.stop();
    }

    private static void queue(MediaCodec codec, byte[] data, int flags) {
        int index = codec.dequeueInputBuffer(100000);
        codec.getInputBuffer(index).put(data);
        codec.queueInputBuffer(index, 0, data.length, 0, flags);
    }

    private int lastType() {
        return mReceiver.mirrorPackets.get(mReceiver.mirrorPackets.size() - 1).type;
    }

    /**
     * Robolectric's virtual display draws nothing into the encoder's input surface, so the test
     * plays the screen: it queues parameter sets and frames into the encoder's codec (a pass-through
     * shadow). Pause drops frames, continue sends them again, stop sends STOP and ends the capture;
     * the cast state goes 1 (on), 1 (connected), 2, 1, 0.
     */
    @Test
    public void capturedScreenReachesTheReceiverUntilStopped() throws Exception {
        List<Integer> states = new CopyOnWriteArrayList<>();
        CastStateListener.Callback callback = states::add;
        CastStateListener.getSingleton().initListener(mApp);
        CastStateListener.getSingleton().registerCallback(callback);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Intent answer = new Intent();
        FakeProjection token = new FakeProjection();
        answer.putExtra(ReflectionHelpers.getStaticField(MediaProjectionManager.class, "EXTRA_MEDIA_PROJECTION"), token);
        assertTrue(MirrorDisplayManager.getInstance().setScreenMirrorData(activity, MirrorConstants.REQUEST_MEDIA_PROJECTION, Activity.RESULT_OK, answer, null));
        Intent serviceIntent = shadowOf(activity).getNextStartedService();
        MirrorScreenCaptureService service = Robolectric.buildService(MirrorScreenCaptureService.class, serviceIntent).create().startCommand(0, 1).get();
        Object encoder = ReflectionHelpers.getField(service, "mVideoEncoder");
        await(() -> ReflectionHelpers.getField(encoder, "mCodec") != null && mReceiver.mirrorPackets.size() == 1);
        assertEquals(MirrorConstants.HEADER_TYPE_STARTMIRROR, mReceiver.mirrorPackets.get(0).type);
        MediaCodec codec = ReflectionHelpers.getField(encoder, "mCodec");

        byte[][] ps = H264Samples.spsPps(320, 240);
        ByteBuffer config = ByteBuffer.allocate(8 + ps[0].length + ps[1].length);
        config.putInt(1).put(ps[0]).putInt(1).put(ps[1]);
        queue(codec, config.array(), MediaCodec.BUFFER_FLAG_CODEC_CONFIG);
        queue(codec, new byte[]{0, 0, 0, 1, 0x65, 1}, MediaCodec.BUFFER_FLAG_KEY_FRAME);
        await(() -> mReceiver.mirrorPackets.size() == 3);
        assertEquals(MirrorConstants.HEADER_TYPE_SPS_PPS, mReceiver.mirrorPackets.get(1).type);
        assertArrayEquals(config.array(), mReceiver.mirrorPackets.get(1).payload);
        assertEquals(MirrorConstants.HEADER_TYPE_RAW_H264, lastType());

        MirrorDisplayManager.getInstance().pauseScreenMirror(activity);
        Thread.sleep(100);
        queue(codec, new byte[]{0, 0, 0, 1, 0x41, 2}, 0);
        Thread.sleep(300);
        assertEquals(3, mReceiver.mirrorPackets.size());
        MirrorDisplayManager.getInstance().continueScreenMirror(activity);
        queue(codec, new byte[]{0, 0, 0, 1, 0x41, 3}, 0);
        await(() -> mReceiver.mirrorPackets.size() == 4);
        assertEquals(3, mReceiver.mirrorPackets.get(3).payload[5]);

        MirrorDisplayManager.getInstance().stopScreenMirror(activity);
        await(() -> lastType() == MirrorConstants.HEADER_TYPE_STOPMIRROR);
        assertTrue(token.stopped);
        await(() -> states.size() >= 5);
        assertEquals(Arrays.asList(1, 1, 2, 1, 0), states);
        CastStateListener.getSingleton().unregisterCallback(callback);
    }
}
