/*
 * Plain holder for one receiver app's name, package, version and icon bytes, filled through its
 * setters; only the name, package and icon have getters.
 */
package com.belnenex.sender.ui.activity.apps;

/**
 * One app installed on the receiver, as parsed from its app list reply.
 */
public class AppItem {
    private String mAppName;
    private String mPackageName;
    private String mVersionName;
    private int mVersionCode;
    /**
     * The icon array is stored and returned as the same object, so changes made through either
     * reference are shared.
     */
    private byte[] mAppIcon;

    public String getAppName() {
        return mAppName;
    }

    public void setAppName(String appName) {
        mAppName = appName;
    }

    public String getPackageName() {
        return mPackageName;
    }

    public void setPackageName(String packageName) {
        mPackageName = packageName;
    }

    public void setVersionName(String versionName) {
        mVersionName = versionName;
    }

    public void setVersionCode(int versionCode) {
        mVersionCode = versionCode;
    }

    public byte[] getAppIcon() {
        return mAppIcon;
    }

    public void setAppIcon(byte[] appIcon) {
        mAppIcon = appIcon;
    }
}
