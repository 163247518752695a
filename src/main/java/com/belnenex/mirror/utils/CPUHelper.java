package com.belnenex.mirror.utils;

import android.os.Build;

import java.io.BufferedReader;
import java.io.FileReader;

/**
 * Tells which chip maker the device has, for decoder flags that only some chips accept.
 */
public class CPUHelper {
    private static Boolean mHisilicon;

    /**
     * True when the hardware name (from Build.HARDWARE or the "Hardware" line of /proc/cpuinfo)
     * names a HiSilicon / Kirin chip. Read once.
     */
    public static synchronized boolean isHisilicon() {
        if (mHisilicon == null) {
            StringBuilder names = new StringBuilder(String.valueOf(Build.HARDWARE));
            try (BufferedReader reader = new BufferedReader(new FileReader("/proc/cpuinfo"))) {
                String line;
                while ((line = reader.readLine()) != null) {
                    if (line.startsWith("Hardware")) {
                        names.append(' ').append(line);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            String n = names.toString().toLowerCase();
            mHisilicon = n.contains("hisilicon") || n.contains("kirin") || n.contains("hi36");
        }
        return mHisilicon;
    }
}
