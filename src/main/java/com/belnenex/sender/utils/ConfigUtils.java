/*
 * Keeps two sender settings, the device name and a first-cast flag, in shared preferences through
 * SpUtil, and mirrors each in a static cache so reads after the first skip storage. Setters write
 * storage only when the new value differs from the cached one, then update the cache.
 */
package com.belnenex.sender.utils;

import android.content.Context;
import android.os.Build;

import com.belnenex.api.utils.SpUtil;

public final class ConfigUtils {
    private ConfigUtils() { }

    public static final int MAX_LENGTH_DEVICE_NAME = 16;
    interface Key {
        String
                DEVICE_NAME = "com.belnenex.sender.key.DEVICE_NAME",
                FIRST_CAST = "com.belnenex.sender.key.FIRST_CAST";
    }

    private static String mDeviceName = null;
    public static String getDeviceName(Context context) {
        // Storage is read once; the stored name, or Build.MODEL when none is stored, stays cached
        // for the life of the process.
        if (mDeviceName == null) {
            mDeviceName = SpUtil.getString(context, Key.DEVICE_NAME, Build.MODEL);
        }
        return mDeviceName;
    }

    public static void setDeviceName(Context context, String name) {
        // name must not be null, because equals is called on it; a null cache simply forces the
        // write.
        if (!name.equals(mDeviceName)) {
            SpUtil.putString(context, Key.DEVICE_NAME, name);
            mDeviceName = name;
        }
    }

    private static boolean isFirstCast = true;
    public static boolean isFirstCast(Context context) {
        // Only a cached true is re-read, so once false is read or set it stays false with no
        // further storage reads.
        if (isFirstCast) {
            isFirstCast = SpUtil.getBoolean(context, Key.FIRST_CAST, true);
        }
        return isFirstCast;
    }

    public static void setFirstCast(Context context, boolean isFirst) {
        // Compared with the stored value, so a cache still holding its initial true cannot skip
        // the write.
        if (isFirstCast(context) != isFirst) {
            SpUtil.putBoolean(context, Key.FIRST_CAST, isFirst);
            isFirstCast = isFirst;
        }
    }
}
