package com.belnenex.logger;

import android.content.Context;

/**
 * The app's log: writes through android.util.Log while enabled.
 */
public final class Log {
    /**
     * Logging stays on until init turns it off.
     */
    private static boolean sEnabled = true;

    private Log() {
    }

    public static void init(Context context, boolean enabled) {
        sEnabled = enabled;
    }

    public static void d(String tag, String msg) {
        if (sEnabled) android.util.Log.d(tag, msg);
    }

    public static void e(String tag, String msg) {
        if (sEnabled) android.util.Log.e(tag, msg);
    }

    /**
     * Logs the values joined by spaces, e.g. w("T", "click", 3) logs "click 3".
     */
    public static void w(String tag, Object... values) {
        if (sEnabled) {
            StringBuilder sb = new StringBuilder();
            for (Object v : values) {
                // The separator goes before every value but the first; a null value prints as
                // "null".
                sb.append(sb.length() == 0 ? "" : " ").append(v);
            }
            android.util.Log.w(tag, sb.toString());
        }
    }
}
