/*
 * Tells whether this application is in the foreground by asking ActivityManager, using the running
 * processes on API 21+ and the top task on older releases.
 */
package com.belnenex.sender.utils;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.os.Build;

import java.util.List;

public class SystemUtils {
    public static boolean isAppForeground(Application application) {
        ActivityManager activityManager = (ActivityManager) application.getSystemService(Service.ACTIVITY_SERVICE);
        // Without an ActivityManager the app is assumed to be in the foreground.
        if (activityManager == null) {
            return true;
        }
        boolean isAppRunning = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            List<ActivityManager.RunningAppProcessInfo> appList = activityManager.getRunningAppProcesses();
            // The scan does not stop at a match; true results if any foreground process lists this
            // package, including a process whose pkgList holds several packages.
            for (ActivityManager.RunningAppProcessInfo appInfo : appList) {
                if (appInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    String[] pkgNames = appInfo.pkgList;
                    for (String pkgName : pkgNames) {
                        if (pkgName.equals(application.getPackageName())) {
                            isAppRunning = true;
                        }
                    }
                }
            }
        } else {
            // Before API 21 the most recent task's top activity decides, so asking for a single
            // task is enough.
            List<ActivityManager.RunningTaskInfo> taskInfo = activityManager.getRunningTasks(1);
            ComponentName componentInfo = taskInfo.get(0).topActivity;
            if (componentInfo.getPackageName().equals(application.getPackageName())) {
                isAppRunning = true;
            }
        }
        return isAppRunning;
    }
}
