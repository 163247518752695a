/*
 * Holds the library's shared numeric and string constants: device and client type codes, network
 * timeouts, discovery prefixes and commands, cache levels, and result codes for media, upload and
 * general failures. It also holds feature indexes and an invalid marker. Several groups reuse the
 * same small integers, so a value has meaning only together with the group it came from.
 */
package com.belnenex.api.utils;

/**
 * <p>常量类。</p>
 */
public final class Constants {
    /**
     * The private constructor keeps the class a holder of static fields that cannot be
     * instantiated from outside.
     */
    private Constants() {
    }

    /**
     * 设备类型：android设备
     */
    public static final int DEVICE_TYPE_ANDROID = 0;
    /**
     * 设备类型：windows设备
     */
    public static final int DEVICE_TYPE_WINDOWS = 1;

    /**
     * 类型--安卓
     */
    public static final int TYPE_ANDROID = 0;
    /**
     * 类型--苹果手机
     */
    public static final int TYPE_IPHONE = 1;
    /**
     * 类型--微软
     */
    public static final int TYPE_WINDOWS = 2;
    /**
     * 类型--macos
     */
    public static final int TYPE_MAC = 3;
    /**
     * 类型--苹果平板
     */
    public static final int TYPE_IPAD = 4;
    /**
     * 类型--未知
     */
    public static final int TYPE_UNKNOWN = -1;

    /**
     * 网络连接超时时长
     */
    public static final int CONNECTION_TIMEOUT = 10000;
    /**
     * 网络读取超时时长
     */
    public static final int SO_TIMEOUT = 10000;
    /**
     * 查找设备超时时长
     */
    public static final int FIND_DEVICE_TIMEOUT = 60 * 60 * 1000;
    /***
     * 设备名称前缀
     */
    public static final String DEVICE_PRE_REPLY_PUB = "ECloudBox";
    /**
     * boxlight 设备时，设备名称前缀
     */
    public static final String DEVICE_PRE_REPLY_BOXLIGHT = "ECloudBox516Pro";
    /***
     * 查找设备命令
     */
    public static final String FIND_DEVICE_HEAD_PUBVERSION = "FindECloudBox";
    /**
     * boxlight 查找设备命令
     */
    public static final String FIND_DEVICE_HEAD_BOXLIGHTVERSION = "FindBoxlight";
    /**
     * 缓存状态空，停止缓存
     */
    public static final int CACHE_NONE = 3;
    /**
     * 按720p来缓存
     */
    public static final int CACHE_720P = 2;
    /**
     * 按1080p来缓存
     */
    public final static int CACHE_1080P = 1;
    /**
     * 成功码
     */
    public static final int CODE_MEDIA_COMPLETE = -2;
    /**
     * 错误码
     */
    public static final int CODE_MEDIA_ERROR = -1;
    /**
     * 完成码
     */
    public static final int CODE_MEDIA_FINISH = -3;
    /**
     * CANCEL continues the media series downward after -1, -2 and -3. All media codes are negative
     * and stay apart from the upload series (-100 to -105) and the general series (-200 to -205),
     * so one int can carry any of them without a clash.
     */
    public static final int CODE_MEDIA_CANCEL = -4;
    /**
     * 上传正在准备码
     */
    public static final int CODE_UPLOAD_PREPARING = -100;
    /**
     * 上传正在上传码
     */
    public static final int CODE_UPLOAD_UPLOADING = -101;
    /**
     * 上传完成码
     */
    public static final int CODE_UPLOAD_COMPLETE = -102;
    /**
     * 上传错误码
     */
    public static final int CODE_UPLOAD_ERROR = -103;
    /**
     * 上传tf卡满码
     */
    public static final int CODE_UPLOAD_SDCARD_FULL = -104;
    /**
     * 上传无效码
     */
    public static final int CODE_UPLOAD_INVALID = -105;
    /**
     * 异常码
     */
    public static final int CODE_EXCEPTION = -200;
    /**
     * 超时码
     */
    public static final int CODE_TIMEOUT = -201;
    /**
     * 未知码
     */
    public static final int CODE_UNKNOWN = -202;
    /**
     * 找不到设备码
     */
    public static final int CODE_DEVICE_NOT_FOUND = -203;
    /**
     * 参数错误码
     */

    public static final int CODE_PARAMS_INVALID = -204;
    /**
     * 结果错误码
     */
    public static final int CODE_RESULT_ERROR = -205;
    /**
     * Feature indexes run from 0 to 9 without gaps. FEATURE_MIRROR_TV shares 0 with
     * DEVICE_TYPE_ANDROID and TYPE_ANDROID, so these values must not be mixed with the type codes.
     */
    public static final int FEATURE_MIRROR_TV = 0;
    public static final int FEATURE_CAMERA = 1;
    public static final int FEATURE_ESCREEN = 2;
    public static final int FEATURE_ONLINE_TV = 3;
    public static final int FEATURE_ONLINE_FM = 4;
    public static final int FEATURE_CONTROL_WIFI = 5;
    public static final int FEATURE_PASSWORD = 6;
    public static final int FEATURE_AIRPLAY = 7;
    public static final int FEATURE_BELNENEX_PRO = 8;
    public static final int FEATURE_BELNENEX_WIN = 9;
    public static final String FLAVOR_BOXLIGHT = "boxlight";
    /**
     * 无效值
     */
    public static final int INVALID = -1000;
    /**
     * sharp 设备名称前缀
     */
    public static final String DEVICE_PRE_REPLY_SH = "SharpBox516Pro";
    /**
     * FindSharpBox and the SharpBox516Pro prefix form a third discovery pair beside the public and
     * boxlight pairs. ECloudBox516Pro begins with ECloudBox but SharpBox516Pro does not, so a
     * startsWith test on DEVICE_PRE_REPLY_PUB alone also accepts boxlight names but not sharp
     * ones.
     */
    public static final String FIND_DEVICE_HEAD_SH = "FindSharpBox";
}
