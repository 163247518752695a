/*
 * Runs MirrorHWContext against a ShadowMediaCodec decoder that copies input to output and records
 * the width and height of each configure call. Parameter sets are fed through setupSpsPps, and the
 * test counts configure calls to see when the decoder is rebuilt. The expected sequence is: one
 * for the first sets, none for equal sets, one for a new size, and one after a frame too large for
 * the input buffer.
 */
package com.belnenex.mirror;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.SurfaceTexture;
import android.media.MediaCodec;
import android.media.MediaCrypto;
import android.media.MediaFormat;
import android.view.Surface;

import com.belnenex.mirror.bean.MediaFrame;
import com.belnenex.mirror.decoder.MirrorHWContext;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaCodec;

import java.nio.ByteBuffer;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class MirrorHWContextTest {
    /**
     * Appended to by the configure callback while the test polls it, hence a copy-on-write list.
     */
    private final List<int[]> mConfigured = new CopyOnWriteArrayList<>();
    private MirrorHWContext mDecoder;

    private void awaitConfigured(int count) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        // Polls every 10 ms for up to 5 s, then requires the exact count, so both a missing
        // rebuild and an extra rebuild fail.
        while (mConfigured.size() < count && System.currentTimeMillis() < end) {
            Thread.sleep(10);
        }
        assertEquals(count, mConfigured.size());
    }

    @After
    public void tearDown() {
        if (mDecoder != null) {
            mDecoder.stop();
        }
        // Drops the registered decoder so it does not carry over into other tests.
        ShadowMediaCodec.clearCodecs();
    }

    /**
     * Same parameter sets keep the decoder; new ones rebuild it with the size from the new SPS, and
     * so does a decoding error.
     */
    @Test
    public void rebuildsDecoderOnlyForNewParameterSets() throws Exception {
        // Input and output buffers are 64 KiB each; the 70 KiB frame at the end goes past this
        // limit.
        ShadowMediaCodec.addDecoder(MirrorConstants.VIDEO_FORMAT, new ShadowMediaCodec.CodecConfig(64 * 1024, 64 * 1024,
                new ShadowMediaCodec.CodecConfig.Codec() {
                    @Override
                    public void process(ByteBuffer in, ByteBuffer out) {
                        out.put(in);
                    }

                    @Override
                    public void onConfigured(MediaFormat format, Surface surface, MediaCrypto crypto, int flags) {
                        mConfigured.add(new int[]{format.getInteger(MediaFormat.KEY_WIDTH), format.getInteger(MediaFormat.KEY_HEIGHT)});
                    }
                }));
        byte[][] small = H264Samples.spsPps(320, 240);
        byte[][] large = H264Samples.spsPps(1280, 720);
        mDecoder = new MirrorHWContext(RuntimeEnvironment.getApplication());
        mDecoder.setSurface(new Surface(new SurfaceTexture(false)));
        mDecoder.start();

        mDecoder.setupSpsPps(small[0], small[1]);
        awaitConfigured(1);
        // The clones hold equal bytes in new arrays, so this passes only if the sets are compared
        // by content. The 300 ms sleep gives any unwanted rebuild time to show.
        mDecoder.setupSpsPps(small[0].clone(), small[1].clone());
        Thread.sleep(300);
        assertEquals(1, mConfigured.size());
        mDecoder.setupSpsPps(large[0], large[1]);
        awaitConfigured(2);

        assertTrue(mConfigured.get(0)[0] == 320 && mConfigured.get(0)[1] == 240);
        assertTrue(mConfigured.get(1)[0] == 1280 && mConfigured.get(1)[1] == 720);

        // A frame larger than the codec's input buffer fails; decoding goes on with a new codec.
        mDecoder.playVideoFrame(new MediaFrame(new byte[70 * 1024], 70 * 1024, 0, 0, true));
        awaitConfigured(3);
    }
}
