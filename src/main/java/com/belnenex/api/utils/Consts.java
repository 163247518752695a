/*
 * Collects configuration constants: preference keys namespaced under a package string, intent
 * extras, the UDP broadcast target for discovery, protocol command and report-field names,
 * opcodes, packet sizes, storage paths and URL templates for the device's Wi-Fi endpoints. Most
 * are compile-time constants. The storage paths are computed when the class loads, and two fields
 * are mutable statics shared by all callers.
 */
package com.belnenex.api.utils;

import android.os.Environment;

/**
 * 配置常量类。
 */
public final class Consts {
    private Consts(){}
    
    public static final String PKG_NAME = "com.ecloud.belnenex.lib";
    /**
     * These keys concatenate only constant strings, so they are compile-time constants inlined
     * into callers. Changing PKG_NAME renames every stored key, and values saved under the old
     * keys are no longer found.
     */
    public static final String KEY_SENSITIVITY = PKG_NAME + ".key.SENSITIVITY";
    public static final String KEY_WIRELESS_STORAGE = PKG_NAME + ".key.WIRELESS_STORAGE";
    public static final String KEY_DEVICE_NAME = PKG_NAME + ".key.DEVICE_NAME";
    public static final String KEY_LOCAL_CLIENT_NAME = PKG_NAME + ".key.CLIENT_NAME";

    public static final String EXTRA_ROTATION = "ROTATION";
    /**
     * This extra spells out the package string by hand instead of building it from PKG_NAME, so it
     * does not follow a change to PKG_NAME.
     */
    public static final String EXTRA_IP_ADDRESS = "com.ecloud.belnenex.lib.extra.IP_ADDRESS";
    public static final String KEY_DISCONNECT = "disconnect";
    public static final float DEFAULT_SENSITY = 0.85f;

    public static final int OS_ANDROID = 1;

    // 主动发送查找的IP地址与端口号
    public static final int BROADCAST_PORT = 48689;
    /**
     * This is the IPv4 limited broadcast address, so datagrams sent to it reach only hosts on the
     * local segment and are not routed further.
     */
    public static final String BROADCAST_IP = "255.255.255.255";

    public static final String CMD_GET_PEER_CLIENT = "getClientList";
    public static final String CMD_DISCON_WITH_SERVER = "disconnectWithServer";
    public final static String CMD_ALLOW_CAST = "allowClientCast";
    public final static String CMD_ASSIGN_CAST = "assignClientCast";
    public final static String CMD_ASSIGN_HOST = "assignHost";
    public final static String CMD_REPLY_MODERATOR_LIST = "replyModeratorList";
    public final static String CMD_EXIT_FULLSCREEN = "exitFullscreen";
    public final static String CMD_HOST_REQUEST = "requestHost";
    public final static String CMD_ACCEPT_HOST = "replyModeratorAdd";
    public final static String CMD_CANCEL_HOST_REQUEST = "cancelRequestHost";
    public final static String CMD_CANCEL_CAST_REQUEST = "cancelCastRequest";
    public final static String CMD_ACCEPT_CAST_INVITATION = "replyCastInvite";
    public final static String CMD_ASSIGN_FULLCAST = "assignFullScreen";
    public final static String CMD_CAST_REQUEST = "requestCast";
    public final static String CMD_REPORT_INFO = "replyInfo";

    public static final String KEY_REPORT_CLIENT_INFO = "reportClientInfo";
    public static final String KEY_CLIENT_NAME = "clientName";
    public static final String KEY_CLIENT_OS_TYPE = "clientType";
    public static final String KEY_CLIENT_IP = "clientIP";
    public static final String KEY_CLIENT_VERSIONNAME = "versionName";
    public static final String KEY_CLIENT_VERSION_CODE = "versionCode";
    public static final String KEY_CLIENT_IS_TOUCHABLE = "isTouchable";

    public static final String DOUBLE_ENTER = "\r\n\r\n";
    public static final String ENTER = "\r\n";
    public static final String SPACE = " ";
    public static final String EMPTY = "";

    public static final int OP_FIND_DEVICE_REQUEST = 0;
    public static final int OP_SEND_JPG_PACKET = 1;
    public static final int OP_GET_JPG_PACKET = 26;

    public static final int ACTION_SENSOR = -1;

    public static final int PACKET_JPG_SIZE = 1400;
    public static final int PACKET_SIZE = 1450;
    public static final int MEDIA_STATUS_PORT  = 8989;

    public static final String ACTION_SHUT_TV_MIRROR = "com.belnenex.action.shut_tv_mirror";

    // 存储路径
    public static final String SDCARD_PATH = Environment.getExternalStorageDirectory().getAbsolutePath();
    /**
     * BELNENEX_PATH builds on SDCARD_PATH, which is read from Environment once at class
     * initialization. A later change of external storage is therefore not reflected here.
     */
    public static final String BELNENEX_PATH = SDCARD_PATH + "/BelneNex";
    /**
     * These cache paths are relative and begin with a slash, so they join correctly only to a base
     * directory that has no trailing separator.
     */
    public static final String IMAGE_PATH_720 = "/.esharecache/720p";
    public static final String IMAGE_PATH_1080 = "/.esharecache/1080p";

    /**
     * These two fields are not final. Any code can change them at run time, the change is seen
     * process-wide, and there is no synchronization.
     */
    public static int MAX_VOLUME = 30;
    public static boolean mShowNotifycation = false;

    public static final int REQUEST_MEDIA_PROJECTION = 100;
    public static final int REQUEST_PERM_ACCESSIBILITY_SERVICE = 101;

    /**
     * Each URI is a template whose %1$s placeholder takes the device host as the first argument to
     * String.format.
     */
    public static final String URI_GET_CURRENT_WIFI = "http://%1$s/remote/get_wifi_info";
    public static final String URI_GET_WIFI_LIST = "http://%1$s/remote/get_wifi_list";
    public static final String URI_WIFI_CONTROL = "http://%1$s/remote/wifi_control";
}
