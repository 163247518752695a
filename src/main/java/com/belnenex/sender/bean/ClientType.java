package com.belnenex.sender.bean;

/**
 * 设备类型值说明
 */
public interface ClientType {
    /**
     * windows系统的电脑
     */
    int WINDOWS = 0;
    /**
     * Android系统的手机或平板
     */
    int ANDROID = 1;    /**
     * iOS系统的手机或平板
     */
    int IOS = 2;    /**
     * Dongle
     */
    int DONGLE = 3;
    /**
     * 谷歌Chrome浏览器投屏
     */
    int CHROME = 4;
    /**
     * Mac OS系统的电脑
     */
    int MAC_OS = 5;
    /**
     * Linux系统的电脑
     */
    int LINUX = 6;
    /**
     * Apple AirPlay
     */
    int AIRPLAY = 10;
    /**
     * Ubuntu系统的电脑
     */
    int OS_UBUNTU = 11;
    /**
     * Miracast投屏
     */
    int OS_MIRACAST = 12;
    /**
     * 谷歌cast
     */
    int OS_CCAST = 13;
    /**
     * Values 7 to 9 are not assigned, so the numbering jumps from LINUX to AIRPLAY.
     */
    int OS_WEBCAST = 14;
    int OS_CCAST2 = 15;
    /**
     * Negative values are reserved for the unknown type and the receiver side.
     */
    int UNKNOWN = -1;
    /**
     * 板端
     */
    int RECEIVER = -2;
}
