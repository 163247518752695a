/*
 * Converts dp to pixels by the screen density: 1.5 dp at density 3 gives 4.5 + 0.5, which
 * truncates to 5.
 */
package com.belnenex.sender.utils;

import android.content.Context;

public class DisplayUtil {

    /**
     * Density-independent pixels to pixels, rounded.
     */
    public static int dip2px(Context context, float dipValue) {
        return (int) (dipValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
