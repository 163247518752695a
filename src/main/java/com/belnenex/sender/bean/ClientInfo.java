/*
 * Holds one client's description as it travels in JSON through Gson, with each serialized field
 * named by a MsgKey constant so the JSON keys match the message keys. The index and touch flag are
 * transient, so Gson skips them and they stay local. Getters and setters are plain, while
 * getClientIcon, isCasting and isModerator derive an icon and yes/no answers from the stored
 * integer codes.
 */
package com.belnenex.sender.bean;

import com.belnenex.sender.R;
import com.google.gson.annotations.SerializedName;

public class ClientInfo {
    /**
     * Int flags for isTouchable, which is kept as an int rather than a boolean.
     */
    public static final int FALSE = 0;
    public static final int TRUE = 1;
    private transient int clientIndex;
    @SerializedName(MsgKey.CLIENT_TYPE)
    private int clientType = -1;
    @SerializedName(MsgKey.CLIENT_NAME)
    private String clientName;
    @SerializedName(MsgKey.IP_ADDRESS)
    private String ipAddress;
    @SerializedName(MsgKey.IS_MODERATOR)
    private int isModerator;
    /**
     * Starts as TRUE and, being transient, is never written to or read from JSON.
     */
    private transient int isTouchable = TRUE;
    @SerializedName(MsgKey.CAST_STATE)
    private int castState;
    @SerializedName(MsgKey.MIRROR_STATE)
    private int mirrorState;

    public int getClientIndex() {
        return clientIndex;
    }

    public void setClientIndex(int clientIndex) {
        this.clientIndex = clientIndex;
    }

    public int getClientType() {
        return this.clientType;
    }

    public void setClientType(int clientType) {
        this.clientType = clientType;
    }

    public String getClientName() {
        return this.clientName;
    }

    public void setClientName(String clientName) {
        this.clientName = clientName;
    }

    public String getIpAddress() {
        return this.ipAddress;
    }

    public void setIpAddress(String ipAddress) {
        this.ipAddress = ipAddress;
    }

    public int getIsModerator() {
        return this.isModerator;
    }

    public void setIsModerator(int isModerator) {
        this.isModerator = isModerator;
    }

    public int getIsTouchable() {
        return this.isTouchable;
    }

    public void setIsTouchable(int isTouchable) {
        this.isTouchable = isTouchable;
    }

    public int getCastState() {
        return this.castState;
    }

    public void setCastState(int castState) {
        this.castState = castState;
    }

    public int getMirrorState() {
        return this.mirrorState;
    }

    public void setMirrorState(int mirrorState) {
        this.mirrorState = mirrorState;
    }

    /**
     * Android, iOS and AirPlay get the phone icon; every other type, including -1, gets the
     * computer icon.
     */
    public int getClientIcon() {
        return (clientType == ClientType.ANDROID  || clientType == ClientType.IOS || clientType == ClientType.AIRPLAY)
                ? R.mipmap.icon_phone : R.mipmap.icon_computer;
    }

    /**
     * FULLSCREEN_EXCLUDE (3) and NORMAL (0) are not counted as casting.
     */
    public boolean isCasting() {
        return castState == CastState.CASTING || castState == CastState.FULLSCREEN;
    }

    /**
     * Compares with ModeratorState.MODERATOR (1), so any other stored value, not only 0, reads as
     * not a moderator.
     */
    public boolean isModerator() {
        return isModerator == ModeratorState.MODERATOR;
    }
}
