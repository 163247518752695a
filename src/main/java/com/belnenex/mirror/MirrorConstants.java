/*
 * Static values shared across the mirroring code: broadcast action strings, H.264 video encoder
 * settings, message header type codes, status and error codes, a request code and port numbers.
 */
package com.belnenex.mirror;

public class MirrorConstants {

  public static final String ACTION_BUTTON = "com.belnenex.mirror.ButtonClick";
  public static final String ACTION_MIRROR_ON = "com.belnenex.mirror.startmirror";
  public static final String ACTION_MIRROR_OFF = "com.belnenex.mirror.stopmirror";

  public static final String ACTION_MIRROR_PAUSE = "com.belnenex.mirror.pausemirror";
  public static final String ACTION_MIRROR_RESUME = "com.belnenex.mirror.resumemirror";
  public static final String ACTION_MIRROR_FAILED = "com.belnenex.action.mirror.faild";
  public static final String ACTION_MIRROR_CONNECTED = "com.belnenex.action.mirror.connected";
  public static final String ACTION_MIRROR_DISCONNECTED = "com.belnenex.action.mirror.disconnected";


  /**
   * MIME type for H.264/AVC video.
   */
  public static final String VIDEO_FORMAT = "video/avc";
  public static final int VIDEO_I_FRAME_INTERVAL = 86400;
  public static final int VIDEO_FRAME_PER_SECOND = 20;
  public static final int VIDEO_KEYFRAME_INTERVAL_TIME = 5000;
  /**
   * 4096 * 1024 = 4,194,304.
   */
  public static final int VIDEO_BITRATE =  4096 * 1024;

  /**
   * Header type codes run consecutively from 256 to 259.
   */
  public static final int HEADER_TYPE_SPS_PPS = 256;
  public static final int HEADER_TYPE_RAW_H264 = 257;
  public static final int HEADER_TYPE_STARTMIRROR = 258;
  public static final int HEADER_TYPE_STOPMIRROR = 259;


  public static final int STATUS_AUDIO_CAST_STOP  = 12;
  public static final int STATUS_AUDIO_CAST_START = 11;

  /**
   * Unlike the other fields this one is not final, so any code can change it at run time and every
   * reader sees the new value.
   */
  public static int CAST_WITH_BLUETOOTH  = 0;

  public static final int REQUEST_MEDIA_PROJECTION = 100;

  public static final int MIRROR_RTSP_PORT = 51040;
  public static final int MIRROR_STREAM_H264_PORT = 51030;

  /**
   * Error codes 0x100 to 0x104 (256 to 260) share numbers with the header types, so the two sets
   * can't be told apart by value alone.
   */
  public static final int STATUS_ERROR_RTSP_CONNECT        =  0x100;
  public static final int STATUS_ERROR_RTSP_SETUP          =  0x101;
  public static final int STATUS_ERROR_RTSP_OPTIONS        =  0x102;

  public static final int STATUS_ERROR_STREAM_H264         =  0x103;
  public static final int STATUS_ERROR_STREAM_H264_CONNECT =  0x104;

  /**
   * Connection status is 0 when connected and 1 when disconnected.
   */
  public static final int STATUS_MIRROR_CONNECTED    = 0;

  public static final int STATUS_MIRROR_DISCONNECTED = 1;

  public static final int RECONNECT_COUNT = 6;
}
