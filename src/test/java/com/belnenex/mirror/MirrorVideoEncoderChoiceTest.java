/*
 * Checks which class IMirrorVideoEncoder.CreateEncoder returns for a host. It expects
 * MirrorVideoEncoder for model Pixel and MirrorVideoEncoderQualcomm for model G8342. When the
 * connected receiver has its SBC flag set, it expects MirrorSBCVideoEncoder, ahead of the model
 * check. ShadowBuild sets the model each test sees.
 */
package com.belnenex.mirror;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.belnenex.api.BelneNexAPI;
import com.belnenex.api.bean.Device;
import com.belnenex.api.callback.ConnectDeviceCallback;
import com.belnenex.api.utils.BelneNexException;
import com.belnenex.mirror.utils.IMirrorVideoEncoder;
import com.belnenex.standin.ReceiverStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class MirrorVideoEncoderChoiceTest {
    private final Context mContext = RuntimeEnvironment.getApplication();

    @Test
    public void plainPhoneAndReceiverGetTheDefaultEncoder() {
        ShadowBuild.setModel("Pixel");
        assertEquals(MirrorVideoEncoder.class, IMirrorVideoEncoder.CreateEncoder(mContext, "127.0.0.1").getClass());
    }

    @Test
    public void namedModelGetsTheQualcommEncoder() {
        ShadowBuild.setModel("G8342");
        assertEquals(MirrorVideoEncoderQualcomm.class, IMirrorVideoEncoder.CreateEncoder(mContext, "127.0.0.1").getClass());
    }

    /** The receiver's SBC flag comes first, even on the named model. */
    @Test
    public void sbcReceiverGetsTheSbcEncoder() throws Exception {
        ReceiverStandIn receiver = new ReceiverStandIn();
        receiver.setSbc(true);
        receiver.start();
        try {
            ShadowBuild.setModel("G8342");
            // Connects to ReceiverStandIn.HOST before CreateEncoder is asked about that host;
            // onError rethrows the error as an AssertionError.
            BelneNexAPI.init(mContext).device().connectDevice(ReceiverStandIn.HOST, new ConnectDeviceCallback() {
                @Override
                public void onSuccess(Device device) {
                }

                @Override
                public void onError(BelneNexException e) {
                    throw new AssertionError(e);
                }
            });
            assertEquals(MirrorSBCVideoEncoder.class, IMirrorVideoEncoder.CreateEncoder(mContext, ReceiverStandIn.HOST).getClass());
        } finally {
            // Disconnects and stops the receiver even when an assertion fails, so no connection is
            // left over for later tests.
            BelneNexAPI.init(mContext).device().disconnectDevice(ReceiverStandIn.HOST);
            receiver.stop();
        }
    }
}
