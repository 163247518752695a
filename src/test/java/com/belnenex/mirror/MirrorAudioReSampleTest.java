package com.belnenex.mirror;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class MirrorAudioReSampleTest {

    /** 480 stereo frames (10 ms at 48 kHz) of a ramp: left rises by 3 per frame, right falls by 3. */
    private static byte[] ramp(int firstFrame) {
        // 480 frames times 2 channels times 2 bytes, stored little-endian.
        byte[] pcm = new byte[1920];
        for (int i = 0; i < 480; i++) {
            short left = (short) ((firstFrame + i) * 3);
            short right = (short) -left;
            pcm[i * 4] = (byte) left;
            pcm[i * 4 + 1] = (byte) (left >> 8);
            pcm[i * 4 + 2] = (byte) right;
            pcm[i * 4 + 3] = (byte) (right >> 8);
        }
        return pcm;
    }

    private static short sample(byte[] pcm, int frame, int channel) {
        int pos = frame * 4 + channel * 2;
        // The low byte is masked so its sign does not spread into the high byte.
        return (short) ((pcm[pos + 1] << 8) | (pcm[pos] & 0xff));
    }

    /**
     * 48000 -> 44100 Hz: each 480-frame block gives 441 frames, and output frame n lies at source
     * frame n * 160 / 147, so on the ramp it holds 3 * n * 160 / 147 (truncated), across blocks too.
     */
    @Test
    public void resamplesEachTenMillisecondBlockTo441InterpolatedFrames() {
        MirrorAudioReSample reSample = new MirrorAudioReSample();
        reSample.AudioReSampleInit(48000, 44100);
        byte[] out = new byte[4096];
        for (int block = 0; block < 2; block++) {
            // 441 frames times 4 bytes is 1764.
            assertEquals(1764, reSample.ReSamplePcm(ramp(block * 480), 1920, out));
            for (int k = 0; k < 441; k++) {
                // n counts across blocks, so the second block must go on from where the first
                // stopped.
                int n = block * 441 + k;
                // 3 * n * 160 / 147 is 480 * n / 147; n = 147 lands exactly on source frame 160,
                // giving 480.
                assertEquals(480 * n / 147, sample(out, k, 0));
                assertEquals(-(480 * n / 147), sample(out, k, 1));
            }
        }
        reSample.ReSampleDestroy();
    }
}
