/*
 * Checks that h264parser.parseSps reads the picture size from real SPS units built by H264Samples.
 * It covers frame cropping, a leading start code and refusal of other NAL types.
 */
package com.belnenex.mirror;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.belnenex.mirror.utils.h264parser;

import org.junit.Test;

public class H264ParserTest {

    /**
     * parseSps writes width and height into one-element arrays and must return true here.
     */
    private static int[] parse(byte[] sps) {
        int[] w = new int[1];
        int[] h = new int[1];
        assertTrue(h264parser.parseSps(sps, w, h));
        return new int[]{w[0], h[0]};
    }

    @Test
    public void readsSizeOfMacroblockAlignedPicture() {
        int[] size = parse(H264Samples.spsPps(320, 240)[0]);
        assertEquals(320, size[0]);
        assertEquals(240, size[1]);
    }

    /** 1080 lines are 68 macroblock rows (1088) cropped by 8; the decoder passes the SPS with its start code. */
    @Test
    public void appliesCroppingAndSkipsStartCode() {
        byte[] sps = H264Samples.spsPps(1920, 1080)[0];
        byte[] withStartCode = new byte[sps.length + 4];
        // The bytes 0, 0, 0, 1 form the four-byte Annex B start code in front of the SPS.
        withStartCode[3] = 1;
        System.arraycopy(sps, 0, withStartCode, 4, sps.length);
        int[] size = parse(withStartCode);
        assertEquals(1920, size[0]);
        assertEquals(1080, size[1]);
    }

    @Test
    public void rejectsOtherNalUnits() {
        byte[] pps = H264Samples.spsPps(320, 240)[1];
        // A PPS passed where an SPS is expected makes parseSps return false.
        assertFalse(h264parser.parseSps(pps, new int[1], new int[1]));
    }
}
