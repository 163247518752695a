/*
 * Mutable record of one receiver: the address is fixed at creation, while the name and
 * capabilities are filled in later from what it reports, with features held as a string of flag
 * characters.
 */
package com.belnenex.api.bean;

import com.belnenex.api.utils.Constants;

/**
 * A receiver: its name and address, and what it reported about itself (see the info JSON in the
 * README's protocol section).
 */
public class Device {
    private String mName;
    private final String mIpAddress;
    private int mDeviceType = Constants.DEVICE_TYPE_ANDROID;
    /**
     * Holds one '0' or '1' per feature index; it starts empty, so hasFeature is false for every
     * index until setFeatures.
     */
    private String mFeatures = "";
    private String mFlavor = "";
    private int mWebPort;
    private boolean mSBC;

    public Device(String name, String ipAddress) {
        mName = name;
        mIpAddress = ipAddress;
    }

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        mName = name;
    }

    public String getIpAddress() {
        return mIpAddress;
    }

    public int getDeviceType() {
        return mDeviceType;
    }

    public void setDeviceType(int deviceType) {
        mDeviceType = deviceType;
    }

    public String getFeatures() {
        return mFeatures;
    }

    public void setFeatures(String features) {
        // Null is stored as empty, so hasFeature never dereferences null.
        mFeatures = features == null ? "" : features;
    }

    /**
     * True when the feature flag at index (Constants.FEATURE_*) is 1.
     */
    public boolean hasFeature(int index) {
        // Indexes past the string's end count as absent: with "101", indexes 0 and 2 are true, and
        // 1 and 5 are false.
        return index < mFeatures.length() && mFeatures.charAt(index) == '1';
    }

    public String getFlavor() {
        return mFlavor;
    }

    public void setFlavor(String flavor) {
        mFlavor = flavor == null ? "" : flavor;
    }

    public int getWebPort() {
        return mWebPort;
    }

    public void setWebPort(int webPort) {
        mWebPort = webPort;
    }

    public boolean isSBC() {
        return mSBC;
    }

    public void setSBC(boolean sbc) {
        mSBC = sbc;
    }
}
