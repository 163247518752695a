/*
 * Declares the operations a mirror video encoder offers (start, stop, a status code, a target size
 * per display, a status listener) and a static factory that picks one concrete encoder for the
 * running device. Callers get the abstract type back, so the choice stays inside CreateEncoder.
 */
package com.belnenex.mirror.utils;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.belnenex.api.BelneNexAPI;
import com.belnenex.mirror.MirrorSBCVideoEncoder;
import com.belnenex.mirror.MirrorStatusListener;
import com.belnenex.mirror.MirrorVideoEncoder;
import com.belnenex.mirror.MirrorVideoEncoderQualcomm;

public abstract class IMirrorVideoEncoder {
    abstract public void start();

    abstract public void stop();

    abstract public int getStatusCode();

    abstract public void setTargetWidthHeight(int displayId, int targetWidth, int targetHeight);

    abstract public void setAndroidMirrorStatusListener(MirrorStatusListener listener);

    public static IMirrorVideoEncoder CreateEncoder(Context context, String receiverAddress) {
        IMirrorVideoEncoder encoder;
        // The SBC check comes first, so an SBC device gets the SBC encoder even if its model
        // string also matches the one below. Every other device falls back to the generic encoder.
        if (BelneNexAPI.init(context).device().isSBC()) {
            encoder = new MirrorSBCVideoEncoder(context, receiverAddress);
        } else if (TextUtils.equals("G8342", Build.MODEL)) {
            // This model gets the Qualcomm-specific encoder
            encoder = new MirrorVideoEncoderQualcomm(context, receiverAddress);
        } else {
            encoder = new MirrorVideoEncoder(context, receiverAddress);
        }
        return encoder;
    }
}
