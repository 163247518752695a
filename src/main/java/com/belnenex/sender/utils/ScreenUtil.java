package com.belnenex.sender.utils;

import android.content.Context;
import android.content.res.Resources;
import android.media.MediaScannerConnection;

import java.io.File;

/**
 * Screen size in pixels and media-store scanning of saved files.
 */
public final class ScreenUtil {
    private ScreenUtil() { }

    public static int getScreenWidth() {
        // System resources give the display's metrics without needing a Context.
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }

    /**
     * Asks the media scanner to index the file, so a saved screenshot shows up in the gallery.
     */
    public static void scanFile(Context context, File file) {
        // Null MIME types let the scanner go by the file name. With no callback, the caller is
        // never told when the scan finishes.
        MediaScannerConnection.scanFile(context, new String[]{file.getAbsolutePath()}, null, null);
    }
}
