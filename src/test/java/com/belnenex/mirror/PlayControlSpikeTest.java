package com.belnenex.mirror;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.SurfaceTexture;
import android.os.Looper;
import android.view.Surface;

import com.belnenex.api.BelneNexAPI;
import com.belnenex.api.bean.Device;
import com.belnenex.api.callback.ConnectDeviceCallback;
import com.belnenex.api.utils.BelneNexException;
import com.belnenex.mirror.control.PlayControl;
import com.belnenex.mirror.control.TVMirrorListener;
import com.belnenex.standin.ReceiverStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PlayControlSpikeTest {
    @Test
    public void spike() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ReceiverStandIn r = new ReceiverStandIn();
        r.start();
        BelneNexAPI.init(app).device().connectDevice(ReceiverStandIn.HOST, new ConnectDeviceCallback() {
            @Override public void onSuccess(Device device) { }
            @Override public void onError(BelneNexException e) { throw new AssertionError(e); }
        });
        AtomicReference<String> got = new AtomicReference<>("");
        TVMirrorListener l = new TVMirrorListener(app, new TVMirrorListener.TVMirrorExceptionCallback() {
            @Override public void onTVMirrorSuccess() { got.set(got.get() + " success"); }
            @Override public void onTVMirrorFailed() { got.set(got.get() + " failed"); }
            @Override public void onTVMirrorTimeout() { got.set(got.get() + " timeout"); }
            @Override public void onTVMirrorScreenInfo(int w, int h, int o) { got.set(got.get() + " info " + w + "x" + h + "@" + o); }
        });
        org.robolectric.shadows.ShadowMediaCodec.addDecoder("video/avc", new org.robolectric.shadows.ShadowMediaCodec.CodecConfig(1 << 20, 1 << 20, (in, out) -> out.put(in)));
        l.register();
        PlayControl.getInstance().start();
        PlayControl.getInstance().registerSurface(new Surface(new SurfaceTexture(false)));
        BelneNexAPI.init(app).device().sendReceiveMessage("TVMirrorStart\r\n1\r\n\r\n");
        long end = System.currentTimeMillis() + 8000;
        while (!got.get().contains("info") && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        System.out.println("SPIKE: " + got.get());
        PlayControl.getInstance().stop();
        BelneNexAPI.init(app).device().sendReceiveMessage("TVMirrorStop\r\n1\r\n\r\n");
        l.unregister();
        BelneNexAPI.init(app).device().disconnectDevice(ReceiverStandIn.HOST);
        r.stop();
        assertTrue(got.get().contains("info"));
    }
}
