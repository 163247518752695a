/*
 * Video encoder variant that keeps the parent's format but pins the H.264 encoder to the Baseline
 * profile at level 4.
 */
package com.belnenex.mirror;

import android.content.Context;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;

/**
 * For receivers that are single-board computers, whose decoders take the Baseline profile only.
 */
public class MirrorSBCVideoEncoder extends MirrorVideoEncoder {

    public MirrorSBCVideoEncoder(Context context, String receiverAddress) {
        super(context, receiverAddress);
    }

    @Override
    protected MediaFormat createFormat() {
        // Starting from the parent's format keeps every other setting; only profile and level are
        // overridden.
        MediaFormat format = super.createFormat();
        format.setInteger(MediaFormat.KEY_PROFILE, MediaCodecInfo.CodecProfileLevel.AVCProfileBaseline);
        format.setInteger(MediaFormat.KEY_LEVEL, MediaCodecInfo.CodecProfileLevel.AVCLevel4);
        return format;
    }
}
