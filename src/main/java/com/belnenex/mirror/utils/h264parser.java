package com.belnenex.mirror.utils;

/**
 * Reads the picture size from an H.264 sequence parameter set (ITU-T H.264 7.3.2.1.1).
 */
public class h264parser {

    /**
     * sps may start with a 3- or 4-byte start code; the NAL header byte must be type 7. Emulation
     * prevention bytes are dropped before parsing. Returns false when sps is not an SPS.
     */
    public static boolean parseSps(byte[] sps, int[] width, int[] height) {
        int start = 0;
        while (start + 1 < sps.length && sps[start] == 0) {
            start++;
        }
        if (start >= 2 && sps[start] == 1) {
            start++;
        } else {
            start = 0;
        }
        if (start >= sps.length || (sps[start] & 0x1f) != 7) {
            return false;
        }
        byte[] rbsp = new byte[sps.length - start - 1];
        int len = 0;
        int zeros = 0;
        for (int i = start + 1; i < sps.length; i++) {
            if (zeros >= 2 && sps[i] == 3) {
                zeros = 0;
                continue;
            }
            zeros = sps[i] == 0 ? zeros + 1 : 0;
            rbsp[len++] = sps[i];
        }
        BitReader r = new BitReader(rbsp, len);
        int profileIdc = r.u(8);
        r.u(16); // constraint flags, level_idc
        r.ue(); // seq_parameter_set_id
        int chromaFormatIdc = 1;
        boolean separateColourPlane = false;
        if (profileIdc == 100 || profileIdc == 110 || profileIdc == 122 || profileIdc == 244
                || profileIdc == 44 || profileIdc == 83 || profileIdc == 86 || profileIdc == 118
                || profileIdc == 128 || profileIdc == 138 || profileIdc == 139 || profileIdc == 134
                || profileIdc == 135) {
            chromaFormatIdc = r.ue();
            if (chromaFormatIdc == 3) {
                separateColourPlane = r.u(1) == 1;
            }
            r.ue(); // bit_depth_luma_minus8
            r.ue(); // bit_depth_chroma_minus8
            r.u(1); // qpprime_y_zero_transform_bypass_flag
            if (r.u(1) == 1) {
                for (int i = 0; i < (chromaFormatIdc != 3 ? 8 : 12); i++) {
                    if (r.u(1) == 1) {
                        skipScalingList(r, i < 6 ? 16 : 64);
                    }
                }
            }
        }
        r.ue(); // log2_max_frame_num_minus4
        int pocType = r.ue();
        if (pocType == 0) {
            r.ue();
        } else if (pocType == 1) {
            r.u(1);
            r.se();
            r.se();
            int cycle = r.ue();
            for (int i = 0; i < cycle; i++) {
                r.se();
            }
        }
        r.ue(); // max_num_ref_frames
        r.u(1); // gaps_in_frame_num_value_allowed_flag
        int widthMbs = r.ue() + 1;
        int heightMapUnits = r.ue() + 1;
        int frameMbsOnly = r.u(1);
        if (frameMbsOnly == 0) {
            r.u(1);
        }
        r.u(1); // direct_8x8_inference_flag
        int cropLeft = 0, cropRight = 0, cropTop = 0, cropBottom = 0;
        if (r.u(1) == 1) {
            cropLeft = r.ue();
            cropRight = r.ue();
            cropTop = r.ue();
            cropBottom = r.ue();
        }
        int arrayType = separateColourPlane ? 0 : chromaFormatIdc;
        int cropUnitX = arrayType == 0 ? 1 : (arrayType == 3 ? 1 : 2);
        int cropUnitY = (arrayType == 0 || arrayType == 3 ? 1 : (arrayType == 1 ? 2 : 1)) * (2 - frameMbsOnly);
        width[0] = widthMbs * 16 - cropUnitX * (cropLeft + cropRight);
        height[0] = (2 - frameMbsOnly) * heightMapUnits * 16 - cropUnitY * (cropTop + cropBottom);
        return true;
    }

    private static void skipScalingList(BitReader r, int size) {
        int last = 8;
        int next = 8;
        for (int j = 0; j < size; j++) {
            if (next != 0) {
                next = (last + r.se() + 256) % 256;
            }
            last = next == 0 ? last : next;
        }
    }

    private static class BitReader {
        private final byte[] mData;
        private final int mLen;
        private int mBit;

        BitReader(byte[] data, int len) {
            mData = data;
            mLen = len;
        }

        int u(int n) {
            int v = 0;
            for (int i = 0; i < n; i++) {
                if (mBit >= mLen * 8) {
                    throw new IllegalArgumentException("SPS too short");
                }
                v = (v << 1) | ((mData[mBit >> 3] >> (7 - (mBit & 7))) & 1);
                mBit++;
            }
            return v;
        }

        int ue() {
            int zeros = 0;
            while (u(1) == 0) {
                zeros++;
            }
            return (1 << zeros) - 1 + u(zeros);
        }

        int se() {
            int k = ue();
            return (k & 1) == 1 ? (k + 1) / 2 : -(k / 2);
        }
    }
}
