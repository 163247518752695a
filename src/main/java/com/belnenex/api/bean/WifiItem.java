/*
 * Value holding one Wi-Fi network's SSID, security settings and signal level; every field is set
 * once in the constructor.
 */
package com.belnenex.api.bean;

/**
 * A Wi-Fi network as the receiver lists it.
 */
public class WifiItem {
    public final String ssid;
    public final String authentication;
    public final String encryption;
    public final int level;

    public WifiItem(String ssid, String authentication, String encryption, int level) {
        this.ssid = ssid;
        this.authentication = authentication;
        this.encryption = encryption;
        this.level = level;
    }
}
