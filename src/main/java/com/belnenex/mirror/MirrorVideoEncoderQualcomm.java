package com.belnenex.mirror;

import android.content.Context;
import android.media.MediaCodec;

import java.io.IOException;

/**
 * For phones whose default H.264 encoder does not work with a surface input: picks the Qualcomm
 * hardware encoder by name.
 */
public class MirrorVideoEncoderQualcomm extends MirrorVideoEncoder {
    private static final String QUALCOMM_AVC_ENCODER = "OMX.qcom.video.encoder.avc";

    public MirrorVideoEncoderQualcomm(Context context, String receiverAddress) {
        super(context, receiverAddress);
    }

    @Override
    protected MediaCodec createCodec() throws IOException {
        return MediaCodec.createByCodecName(QUALCOMM_AVC_ENCODER);
    }
}
