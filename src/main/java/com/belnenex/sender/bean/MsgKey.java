/*
 * Collects the string constants used as JSON message keys and values. ClientInfo uses several of
 * them as Gson field names, so the same string serves as both a message key and a field name on
 * the wire.
 */
package com.belnenex.sender.bean;

/**
 * json消息中常用的key
 */
public interface MsgKey {
    /**
     * Boolean-like values carried as strings, not as JSON booleans.
     */
    String VALUE_TRUE = "true";
    String VALUE_FALSE = "false";
    String VALUE_NULL = "N";
    /**
     * Most message names come in request and reply pairs, such as requestCast with
     * replyCastRequest and inviteCast with replyCastInvite.
     */
    String REQUEST_EXCLUSIVE_CAST = "requestExclusiveScreen";
    String REPLY_EXCLUSIVE_CAST = "replyExclusiveScreenRequest";
    String CANCEL_CAST_REQUEST = "cancelCastRequest";
    String REQUEST_CAST = "requestCast";
    String REPLY_CAST_REQUEST = "replyCastRequest";
    String REPLY_INFO = "replyInfo";
    String REPLY_UNKNOWN = "replyUnknown";
    String INVITE_CAST = "inviteCast";
    String REPLY_CAST_INVITE = "replyCastInvite";
    String CANCEL_CAST_INVITE = "cancelCastInvite";
    String STOP_CAST = "stopCast";
    String REPORT_CLIENT_INFO = "reportClientInfo";
    String REPLY_CLIENT_INFO = "replyClientInfo";
    String IMAGE_CONTROL = "imageControl";
    String PLATFORM = "platform";
    String VERSION_CODE = "versionCode";
    String VERSION_NAME = "versionName";
    String ROTATION = "rotation";
    String DISCONNECT = "disconnect";
    String CHECK_ONLINE = "checkOnline";
    String REPLY_ONLINE = "replyOnline";
    String REPLY_HEARTBEAT = "replyHeartbeat";
    /**
     * Also the Gson name of ClientInfo's moderator field.
     */
    String IS_MODERATOR = "isModerator";
    /**
     * ClientInfo does not serialize its touch flag under this key, because that field is
     * transient.
     */
    String IS_TOUCHABLE = "isTouchable";
    String GET_MODERATOR_LIST = "getModeratorList";
    String REPLY_MODERATOR_LIST = "replyModeratorList";
    String ADD_MODERATOR = "addModerator";
    String REMOVE_MODERATOR = "removeModerator";
    String REPLY_MODERATOR_ADD = "replyModeratorAdd";
    String REPLY_MODERATOR_REMOVE = "replyModeratorRemove";
    String UPDATE_MODERATOR_LIST = "updateModeratorList";
    String STOP_GROUPS = "stopGroups";
    String MULTI_SCREEN = "multiScreen";
    /**
     * IP_ADDRESS, CLIENT_TYPE and CLIENT_NAME are the Gson names of ClientInfo fields, so renaming
     * one changes the key Gson reads and writes for that field.
     */
    String IP_ADDRESS = "ipAddress";
    String MAC_ADDRESS = "macAddress";
    String CLIENT_TYPE = "clientType";
    String CLIENT_NAME = "clientName";
    String HTTP_SERVER_PORT = "serverHttpPort";
    String REQUEST_CHANGE_PERIPHERAL = "requestChangePeripheralState";
    String REQUEST_CHANGE_PERIPHERAL_EXPECT = "expectedState";
    String HARDCODESTATE ="hardCodeState";
    String PIN_MODE ="pinMode";
    String CAST_MODE ="castMode";
    String DEVICE_NAME = "deviceName";
    String DEVICE_TYPE = "deviceType";
    String FLAVOR = "flavor";
    /**
     * CAST_STATE and MIRROR_STATE are also ClientInfo Gson names.
     */
    String CAST_STATE ="castState";
    /**
     * These three constant names do not match their strings; for example, the speaker-named
     * constant holds "microphoneState". Trace these keys by their string values.
     */
    String H3CUNDOCOUNT = "remainUndoAnnotationCount";
    String H3CCAMERASTATE = "cameraState";
    String H3CSPEAKERSTATE = "microphoneState";
    String AUDIO_CONTROL = "audioControl";
    String VIDEO_CONTROL = "videoControl";
    String MIRROR_MODE = "mirrorMode";
    String CAPTURE_TO_BOARD = "captureToBoard";
    String BOARD_EXISTS = "boardExists";
    String HEARTBEAT = "heartbeat";
    String MIRROR_STATE = "mirrorState";
    String DISCONNECT_CLIENT = "disconnectClient";
    String EXIT_FULLSCREEN = "exitFullscreen";
    String REPLY_EXIT_FULLSCREEN = "replyExitFullscreen";
    String SUPPORT_MIRROR = "supportMirror";
    String FEATURES = "features";
}
