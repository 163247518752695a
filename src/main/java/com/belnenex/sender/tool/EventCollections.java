package com.belnenex.sender.tool;

import com.belnenex.sender.bean.ClientInfo;

import java.util.ArrayList;

/**
 * EventBus events posted by HostHeartBeatThread and the screens from what the receiver's host
 * service reports.
 */
public class EventCollections {

    /** One heartbeat reply; a field the reply does not carry stays 0. */
    public static class HeartbeatInfo {
        private int castMode;
        private int mirrorMode;
        private int moderator;
        private int radioMode;
        private int hardCodeState;
        private int multiScreen;
        private int castState;

        public int getCastMode() {
            return castMode;
        }

        public void setCastMode(int castMode) {
            this.castMode = castMode;
        }

        public int getMirrorMode() {
            return mirrorMode;
        }

        public void setMirrorMode(int mirrorMode) {
            this.mirrorMode = mirrorMode;
        }

        public int getModerator() {
            return moderator;
        }

        public void setModerator(int moderator) {
            this.moderator = moderator;
        }

        public int getRadioMode() {
            return radioMode;
        }

        public void setRadioMode(int radioMode) {
            this.radioMode = radioMode;
        }

        public int getHardCodeState() {
            return hardCodeState;
        }

        public void setHardCodeState(int hardCodeState) {
            this.hardCodeState = hardCodeState;
        }

        public int getMultiScreen() {
            return multiScreen;
        }

        public void setMultiScreen(int multiScreen) {
            this.multiScreen = multiScreen;
        }

        public int getCastState() {
            return castState;
        }

        public void setCastState(int castState) {
            this.castState = castState;
        }
    }

    /** Asks open screens to close: on disconnect, when casting or mirroring is taken away. */
    public static class FinishActivityEvent {
        public static final int FINISH_DEFAULT = 0;
        public static final int FINISH_CAST = 1;
        public static final int FINISH_MIRROR = 2;

        /**
         * Stays FINISH_DEFAULT when setType is never called.
         */
        private int mType = FINISH_DEFAULT;

        public int getType() {
            return mType;
        }

        public void setType(int type) {
            mType = type;
        }
    }

    /** The receiver's answer to a cast request: 1 granted, 0 refused. */
    public static class CastRequestEvent {
        /**
         * Set once in the constructor; a posted answer cannot change afterwards.
         */
        private final int mRet;

        public CastRequestEvent(int ret) {
            mRet = ret;
        }

        public int getRet() {
            return mRet;
        }
    }

    /** The receiver's answer to a host (moderator) request: 1 granted, 0 refused. */
    public static class HostRequestEvent {
        /**
         * Same rule as CastRequestEvent: fixed at construction.
         */
        private final int mRet;

        public HostRequestEvent(int ret) {
            mRet = ret;
        }

        public int getRet() {
            return mRet;
        }
    }

    /** The receiver's current list of clients. */
    public static class ModeratorClientEvent {
        /**
         * Null until setClientList. The list is stored as given, not copied, so later changes by
         * the poster show through to subscribers.
         */
        private ArrayList<ClientInfo> mClientList;

        public ArrayList<ClientInfo> getClientList() {
            return mClientList;
        }

        public void setClientList(ArrayList<ClientInfo> clientList) {
            mClientList = clientList;
        }
    }

    /** The receiver reported a new name, features or rotation. */
    public static class ServerInfoChangedEvent {
        /**
         * Unset fields stay null for the strings and 0 for the rotation.
         */
        private String mDeviceName;
        private String mFeature;
        private int mRotation;

        public void setDeviceName(String deviceName) {
            mDeviceName = deviceName;
        }

        public void setFeature(String feature) {
            mFeature = feature;
        }

        public void setRotation(int rotation) {
            mRotation = rotation;
        }
    }
}
