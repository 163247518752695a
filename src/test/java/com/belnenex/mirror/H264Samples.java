package com.belnenex.mirror;

import org.jcodec.codecs.h264.H264Encoder;
import org.jcodec.codecs.h264.H264Utils;
import org.jcodec.common.model.Picture;

import java.nio.ByteBuffer;

/**
 * Real H.264 parameter sets made by jcodec's encoder for a given picture size.
 */
final class H264Samples {

    /** Returns {sps, pps}, each one NAL unit without start code. */
    static byte[][] spsPps(int width, int height) {
        H264Encoder encoder = H264Encoder.createH264Encoder();
        Picture picture = Picture.create(width, height, encoder.getSupportedColorSpaces()[0]);
        // Three bytes per pixel leaves ample room for one encoded frame.
        ByteBuffer frame = encoder.encodeFrame(picture, ByteBuffer.allocate(width * height * 3)).getData();
        // An entry stays null if the encoder emits no unit of that type.
        byte[][] result = new byte[2][];
        ByteBuffer nal;
        while ((nal = H264Utils.nextNALUnit(frame)) != null) {
            // The low five bits of a NAL unit's first byte give its type: 7 is SPS, 8 is PPS.
            int type = nal.get(nal.position()) & 0x1f;
            byte[] bytes = new byte[nal.remaining()];
            nal.get(bytes);
            if (type == 7) {
                result[0] = bytes;
            } else if (type == 8) {
                result[1] = bytes;
            }
        }
        return result;
    }

    private H264Samples() {
    }
}
