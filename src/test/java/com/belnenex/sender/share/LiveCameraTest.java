/*
 * Checks the camera live path from the control screen's live item. The camera permission is first
 * refused and then granted, after which CameraActivity opens and, once its preview surface is
 * created, the receiver sees startCameraLive and a start-mirror packet carrying width and height.
 * Frames given to onPreviewFrame pass through the encoder registered in setUp and arrive as raw
 * H.264 packets. The close button ends with stopCameraLive and a final stop-mirror packet.
 */
package com.belnenex.sender.share;

import static com.belnenex.sender.share.ConnectedControl.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.belnenex.mirror.MirrorConstants;
import com.belnenex.sender.R;
import com.belnenex.sender.ui.activity.live.CameraActivity;
import com.belnenex.standin.ReceiverStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaCodec;
import org.robolectric.shadows.ShadowSurfaceView;

import java.nio.ByteBuffer;

/** J19: the menu's live item shows the camera and streams its frames to the receiver. */
@RunWith(RobolectricTestRunner.class)
public class LiveCameraTest {
    private final ConnectedControl mSession = new ConnectedControl();

    @Before
    public void setUp() throws Exception {
        // The phone's H.264 encoder: here each frame's first bytes stand for its encoding.
        ShadowMediaCodec.addEncoder(MirrorConstants.VIDEO_FORMAT, new ShadowMediaCodec.CodecConfig(
                4 * 1024 * 1024, 64, (in, out) -> {
                    byte[] head = new byte[16];
                    in.get(head);
                    in.position(in.limit());
                    out.put(head);
                }));
        mSession.start();
        mSession.openControl(1, 1);
    }

    @After
    public void tearDown() {
        mSession.stop();
        // Codecs added to the shadow are static, so they are cleared after each test, once the
        // session has stopped.
        ShadowMediaCodec.clearCodecs();
    }

    @Test
    public void cameraFramesReachTheReceiverUntilClosed() throws Exception {
        ReceiverStandIn receiver = mSession.receiver;
        mSession.denyThenGrant("live", Manifest.permission.CAMERA);
        CameraActivity camera = mSession.opened(CameraActivity.class);
        assertEquals(camera, CameraActivity.getInstance());
        SurfaceView preview = camera.findViewById(R.id.camera_preview);
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(preview).getFakeSurfaceHolder();
        // The fake holder does not call its callbacks itself, so each registered one is told the
        // surface was created, which lets the preview start.
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            callback.surfaceCreated(holder);
        }
        idleUntil(() -> receiver.events.contains("startCameraLive"));
        idleUntil(() -> receiver.mirrorPackets.size() >= 1);
        ReceiverStandIn.MirrorPacket start = receiver.mirrorPackets.get(0);
        assertEquals(MirrorConstants.HEADER_TYPE_STARTMIRROR, start.type);
        // The payload holds two ints, width then height, read in ByteBuffer's default big-endian
        // order.
        ByteBuffer size = ByteBuffer.wrap(start.payload);
        int width = size.getInt();
        int height = size.getInt();
        // A YUV 4:2:0 frame size: width*height luma plus half as much chroma, so 640 by 480 would
        // give 460800 bytes. Byte 0 is set to 7 so the last packet's first byte shows the frame
        // got through.
        byte[] frame = new byte[width * height * 3 / 2];
        frame[0] = 7;
        // The camera's frame queue holds two and drops the rest: each frame is sent before the next.
        for (int i = 1; i <= 3; i++) {
            camera.onPreviewFrame(frame.clone(), null);
            final int sent = i;
            // sent copies i because the lambda needs an effectively final value; waiting for the
            // i-th raw packet before the next frame means no frame is dropped.
            idleUntil(() -> receiver.mirrorPackets.stream().filter(p -> p.type == MirrorConstants.HEADER_TYPE_RAW_H264).count() >= sent);
        }
        ReceiverStandIn.MirrorPacket raw = receiver.mirrorPackets.get(receiver.mirrorPackets.size() - 1);
        assertEquals(7, raw.payload[0]);

        camera.findViewById(R.id.iv_camera_close).performClick();
        assertTrue(camera.isFinishing());
        // finish only marks the activity finishing; close drives it through pause, stop and
        // destroy, after which the receiver must see the stop event and a final stop-mirror
        // packet.
        mSession.close(camera);
        idleUntil(() -> receiver.events.contains("stopCameraLive"));
        idleUntil(() -> receiver.mirrorPackets.get(receiver.mirrorPackets.size() - 1).type == MirrorConstants.HEADER_TYPE_STOPMIRROR);
    }
}
