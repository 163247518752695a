package com.belnenex.mirror;

/**
 * Told of the mirror stream's state: MirrorConstants.STATUS_MIRROR_CONNECTED,
 * STATUS_MIRROR_DISCONNECTED or one of the STATUS_ERROR_* codes.
 */
public interface MirrorStatusListener {
    void onMirrorStatus(int statusCode);
}
