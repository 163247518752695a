/*
 * Runs a background loop that sends a numbered heartbeat through IDevice about once a second and
 * reads each non-empty reply as newline-separated JSON commands. dealResult sends each command, by
 * its first matching key, to a handler that posts an EventBus event, sends an Android broadcast,
 * or calls IDevice or HostCallback. Ten empty replies in a row report the device offline. Cast
 * state, multi-screen state, the moderator list and two debounce timestamps carry over between
 * replies, and the most recently constructed thread is exposed through a static instance.
 */
package com.belnenex.sender.tool;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.belnenex.api.IDevice;
import com.belnenex.mirror.MirrorConstants;
import com.belnenex.sender.bean.ClientInfo;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;

import java.io.UnsupportedEncodingException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class HostHeartBeatThread extends Thread {

    private final Context mContext;
    /**
     * 心跳的周期 ms
     */
    public static final long HEART_BEAT_PERIOD = 1000;
    /**
     * 判断设备下线时的心跳丢失次数
     */
    public static final int OFFLINE_COUNT = 10;

    private final IDevice mDeviceManager;
    private final HostCallback mCallback;
    /**
     * Volatile so the loop in run sees the false that stopRunning writes from another thread.
     */
    private volatile boolean isRunning;

    /**
     * Each constructor call overwrites this, so getInstance returns the latest thread built, or
     * null before any is built.
     */
    private static HostHeartBeatThread instance;
    public long mLastDisconnectTime;
    //限时时间
    public long THRESHOLD = 350;
    public long mLastCastInviteTime;

    public static HostHeartBeatThread getInstance() {
        return instance;
    }

    /**
     * Last castState and multiScreen values seen in a heartbeat reply; starting at -2 makes a
     * first report of any other value count as a change.
     */
    private int lastCastStatus = -2;
    private int multiScreenStatus = -2;
    private int hostHeartbeatCount = 0; //普通心跳
    /**
     * Each moderator list update clears and refills this one object, which getClientList returns
     * as is.
     */
    private ArrayList<ClientInfo> mClientList = new ArrayList<>();

    public ArrayList<ClientInfo> getClientList() {
        return mClientList;
    }

    public HostHeartBeatThread(IDevice deviceManager, HostCallback callback, Context context) {
        this.mContext = context;
        this.mDeviceManager = deviceManager;
        this.mCallback = callback;
        instance = this;
    }

    public interface HostCallback {
        void castStatusChanged(int castState);

        void onDeviceOffline();
    }

    /**
     * Returns false when Gson throws while parsing and true otherwise, so any JSON value passes,
     * not only an object.
     */
    public static boolean isJSON(String json) {
        boolean isOK = false;
        try {
            JsonParser.parseString(json);
            isOK = true;
        } catch (Exception ignored) {
        }
        return isOK;
    }

    public void startRunning() {
        // The flag is set before start so the loop's first check does not end the thread; a Thread
        // can be started only once, so a second call throws IllegalThreadStateException.
        this.isRunning = true;
        this.start();
    }

    public void stopRunning() {
        this.isRunning = false;
        // The interrupt cuts short the 100 ms sleep; run catches it, loops back and exits on the
        // cleared flag.
        this.interrupt();
    }

    @Override
    public void run() {
        // A start value of 0 makes the first pass send a beat at once.
        long beatStart = 0L;
        int offlineCount = 0;
        while (isRunning) {
            // Checks every 100 ms until a full period has passed since the last beat, so beats
            // start at least 1000 ms apart.
            if (System.currentTimeMillis() - beatStart < HEART_BEAT_PERIOD) {
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                continue;
            }
            beatStart = System.currentTimeMillis();
            // Wraps instead of overflowing: after MAX_VALUE is sent, the next beat sends 0, then
            // 1, and so on.
            if (hostHeartbeatCount < Integer.MAX_VALUE) {
                hostHeartbeatCount++;
            } else {
                hostHeartbeatCount = 0;
            }
            String result = mDeviceManager.hostHeartBeat(hostHeartbeatCount);

            // TextUtils.isEmpty treats null like an empty reply, so both count as a missed beat.
            if (!TextUtils.isEmpty(result)) {
                // 收到回复，重新计算丢失次数
                offlineCount = 0;
                try {
                    dealResult(result);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                } catch (RuntimeException e) {
                    // A malformed line ends this reply's handling, not the heartbeat.
                    e.printStackTrace();
                }
            } else {
                offlineCount++;
                // Equality fires the callback once per outage, at the 10th consecutive miss (at
                // least 10 s) and not at the 11th or later; only a non-empty reply resets the
                // count and re-arms it.
                if (offlineCount == OFFLINE_COUNT) {
                    if (mCallback != null) {
                        mCallback.onDeviceOffline();
                    }
                }
            }
        }
    }

    private void dealResult(String result) throws UnsupportedEncodingException, JsonSyntaxException {
        String receiveString = new String(result.getBytes(StandardCharsets.UTF_8), StandardCharsets.UTF_8);
        // Each line of the reply is one command. A line that is not a JSON object throws, and the
        // lines after it are dropped.
        String[] cmds = receiveString.split(System.lineSeparator());
        for (String cmd : cmds) {
            cmd = cmd.trim();
            JsonParser p = new JsonParser();
            JsonElement el = p.parse(cmd);
            JsonObject json = el.getAsJsonObject();
            // Keys are tested in this order and only the first match is handled, so a line with
            // several keys triggers one action.
            if (json.has("replyHeartbeat")) {    //心跳
                heartBeatResolve(json);
            } else if (json.has("updateModeratorList")) { //主持人列表更新
                // The acknowledgement goes out before the list is parsed, so it is sent even if
                // parsing then throws.
                mDeviceManager.replyModeratorList();
                moderatorListResolve(json);
            } else if (json.has("disconnectClient") || cmd.contains("disconnectClient")) { //断开连接，需防抖
                long nowTime = System.currentTimeMillis();
                // Example: handled at 1000 ms; another at 1200 ms gives 200 < 350 and is dropped;
                // one at 1400 ms gives 400 and is handled. The return also skips every later line
                // of this reply.
                if (nowTime - mLastDisconnectTime < THRESHOLD) { //限制时间
                    return;
                }
                disconnectResolve();
            } else if (json.has("stopCast")) {     //停止投屏
                Intent intent = new Intent(MirrorConstants.ACTION_MIRROR_DISCONNECTED);
                mContext.sendBroadcast(intent);
            } else if (json.has("replyCastRequest")) { // 申请投屏的回调
                int request = json.get("replyCastRequest").getAsInt();

                EventCollections.CastRequestEvent castRequestEvent = new EventCollections.CastRequestEvent(request);
                EventBus.getDefault().post(castRequestEvent);// 发送申请投屏的结果
            } else if (json.has("replyHostRequest")) { // 申请转接的回调
                int request = json.get("replyHostRequest").getAsInt();

                EventCollections.HostRequestEvent castRequestEvent = new EventCollections.HostRequestEvent(request);
                EventBus.getDefault().post(castRequestEvent);// 发送申请转接的结果
            } else if (json.has("imageControl")) {    //画面质量更新
                MessageEvent messageEvent = new MessageEvent(1);
                EventBus.getDefault().post(messageEvent);
            } else if (json.has("inviteCast")) { // 邀请投屏
                // 防抖
                long nowTime = System.currentTimeMillis();
                // As with disconnectClient, the return skips the rest of the reply; the timestamp
                // is updated only after the finish event is posted.
                if (nowTime - mLastCastInviteTime < THRESHOLD) { //限制时间
                    return;
                }
                Log.d("HostHeartBeat","s...........");
                // 先关闭投屏
                EventCollections.FinishActivityEvent event = new EventCollections.FinishActivityEvent();
                event.setType(EventCollections.FinishActivityEvent.FINISH_MIRROR);
                EventBus.getDefault().post(event);
                mLastCastInviteTime = System.currentTimeMillis();
                // 主动投屏
                Event inviteCast = new Event(1000, json.get("inviteCast").getAsString());
                EventBus.getDefault().post(inviteCast);
            } else if (json.has("cancelCastInvite")) { // 取消邀请投屏
                // 关闭投屏页面
                Event cancelCastInvite = new Event(1001, null);
                EventBus.getDefault().post(cancelCastInvite);
            } else if (json.has("reportInfo")) { // 服务端信息变化(名称、方向)
                EventCollections.ServerInfoChangedEvent serverInfoChangedEvent = new EventCollections.ServerInfoChangedEvent();
                // Only the keys present are set on the event; it is posted before
                // mDeviceManager.reportInfo is called.
                if (json.has("deviceName")) {
                    serverInfoChangedEvent.setDeviceName(json.get("deviceName").getAsString());
                }
                if (json.has("features")) {
                    serverInfoChangedEvent.setFeature(json.get("features").getAsString());
                }
                if (json.has("rotation")) {
                    serverInfoChangedEvent.setRotation(json.get("rotation").getAsInt());
                }
                EventBus.getDefault().post(serverInfoChangedEvent);
                mDeviceManager.reportInfo();
            }
        }
    }

    private void moderatorListResolve(JsonObject json) {
        // Cleared first, so if an entry throws part-way the list keeps only the entries before it
        // and no event is posted.
        mClientList.clear();
        EventCollections.ModeratorClientEvent moderatorClientEvent = new EventCollections.ModeratorClientEvent();

        JsonArray clientList = json.get("updateModeratorList").getAsJsonArray();
        for (int i = 0; i < clientList.size(); i++) {
            ClientInfo clientInfo = new ClientInfo();

            JsonElement client = clientList.get(i);
            // Every client entry must have all six fields; a missing one throws a
            // NullPointerException, which run catches, dropping the rest of that reply.
            int type = client.getAsJsonObject().get("clientType").getAsInt();
            String name = client.getAsJsonObject().get("clientName").getAsString();
            String ip = client.getAsJsonObject().get("ipAddress").getAsString();
            int isModerator = client.getAsJsonObject().get("isModerator").getAsInt();
            int cast = client.getAsJsonObject().get("castState").getAsInt();
            int mirror = client.getAsJsonObject().get("mirrorState").getAsInt();

            clientInfo.setClientType(type);
            clientInfo.setClientName(name);
            clientInfo.setIpAddress(ip);
            clientInfo.setIsModerator(isModerator);
            clientInfo.setCastState(cast);
            clientInfo.setMirrorState(mirror);

            mClientList.add(clientInfo);
        }
        // Passes mClientList itself, the same object getClientList returns.
        moderatorClientEvent.setClientList(mClientList);

        EventBus.getDefault().post(moderatorClientEvent);
    }

    private void heartBeatResolve(JsonObject json) {
        // Only keys present in the reply are set; the event is posted even when none are.
        EventCollections.HeartbeatInfo heartbeatInfo = new EventCollections.HeartbeatInfo();

        if (json.has("castMode")) {
            int castMode = json.get("castMode").getAsInt();
            heartbeatInfo.setCastMode(castMode);
        }
        if (json.has("mirrorMode")) {
            int mirrorMode = json.get("mirrorMode").getAsInt();
            heartbeatInfo.setMirrorMode(mirrorMode);
        }
        if (json.has("isModerator")) {
            int isModerator = json.get("isModerator").getAsInt();
            heartbeatInfo.setModerator(isModerator);
        }
        if (json.has("radioMode")) {
            int radioMode = json.get("radioMode").getAsInt();
            heartbeatInfo.setRadioMode(radioMode);
        }
        if (json.has("hardCodeState")) {
            int codeState = json.get("hardCodeState").getAsInt();
            heartbeatInfo.setHardCodeState(codeState);
        }

        boolean multiScreenChanged = false;
        if (json.has("multiScreen")) {
            int multiScreen = json.get("multiScreen").getAsInt();

            // Computed before castState is checked so a multiScreen change forces the callback
            // even when castState is unchanged. Example: last castState 1, multiScreen goes from 0
            // to 1 with castState still 1, and the callback fires with 1. Without a castState key
            // the change is recorded but no callback fires.
            multiScreenChanged = multiScreenStatus != multiScreen;

            multiScreenStatus = multiScreen;
            heartbeatInfo.setMultiScreen(multiScreen);
        }
        if (json.has("castState")) {
            int castState = json.get("castState").getAsInt();
            // Only changes are passed on; the first heartbeat always triggers the callback because
            // lastCastStatus starts at -2. mCallback is not null-checked here, unlike in run.
            if (lastCastStatus != castState || multiScreenChanged) {
                lastCastStatus = castState;
                mCallback.castStatusChanged(lastCastStatus);
            }
            heartbeatInfo.setCastState(castState);
        }
        EventBus.getDefault().post(heartbeatInfo);
    }

    private void disconnectResolve() {
        // The time is recorded here, not at the check, so only handled disconnects restart the 350
        // ms window.
        mLastDisconnectTime = System.currentTimeMillis();
        EventCollections.FinishActivityEvent event = new EventCollections.FinishActivityEvent();
        event.setType(EventCollections.FinishActivityEvent.FINISH_DEFAULT);
        EventBus.getDefault().post(event);
    }
}
