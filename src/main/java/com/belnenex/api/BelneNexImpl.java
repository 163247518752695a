/*
 * Speaks to one receiver at a time over several channels: UDP discovery on its own daemon thread,
 * a command socket whose replies end with Consts.DOUBLE_ENTER, a host socket that trades
 * newline-ended JSON lines, HTTP calls to the receiver's web port for its Wi-Fi, and Android
 * network APIs for the phone's own access point. connectDevice must succeed before the command
 * calls do useful work, and connectHostPort must run before the host calls; until then they give
 * null, "" or false, or do nothing. Synchronous calls submit a task to the matching executor and
 * block in await, while fire-and-forget calls only queue one. mCurrentDevice, set by connectDevice
 * and cleared by disconnectDevice, is the shared state that most getters and the web calls read.
 */
package com.belnenex.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.net.wifi.WifiNetworkSpecifier;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.MotionEvent;

import com.belnenex.api.bean.Device;
import com.belnenex.api.bean.WifiItem;
import com.belnenex.api.callback.ConnectApCallback;
import com.belnenex.api.callback.ConnectDeviceCallback;
import com.belnenex.api.callback.FindDeviceCallback;
import com.belnenex.api.utils.BelneNexException;
import com.belnenex.api.utils.Constants;
import com.belnenex.api.utils.Consts;
import com.belnenex.api.utils.SpUtil;
import com.belnenex.logger.Log;
import com.belnenex.mirror.MirrorDisplayManager;
import com.belnenex.mirror.MirrorStatusListener;
import com.belnenex.sender.bean.MsgKey;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

/**
 * The app's client of the receiver: discovery over UDP, the command service, the host service,
 * the web port, and mirroring through MirrorDisplayManager. The wire format is in the README's
 * protocol section. Each service has one single-thread executor, so its messages keep their order
 * and no network call runs on the caller's (often main) thread.
 */
public class BelneNexImpl implements IDevice, IScreen, IMedia, IEvent, IEShare, IESBluetooth {
    private static final String TAG = "BelneNexImpl";
    public static final int COMMAND_PORT = 57394;
    public static final int HOST_PORT = 57395;
    /**
     * Default read timeout in ms for host exchanges; since hostExchange closes the host socket on
     * any IOException, an answer slower than this drops the host connection.
     */
    private static final int HEARTBEAT_TIMEOUT = 3000;
    /**
     * Where discovery requests go: the system property belnenex.discovery.address if set, else
     * Consts.BROADCAST_IP. Tests and the start command use 127.0.0.1.
     */
    private static volatile String sDiscoveryAddress = System.getProperty("belnenex.discovery.address", Consts.BROADCAST_IP);

    private final Context mContext;
    /**
     * Posts discovery, host-connection and access-point callbacks to the main thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Runs every command-socket exchange in submission order, so requests and replies never
     * interleave; mCmdSocket, mCmdIn and mCmdOut are written only from tasks on it.
     */
    private final ExecutorService mCmdExecutor = Executors.newSingleThreadExecutor();
    /**
     * Same role for the host socket: closeHost and hostExchange run only as tasks on this
     * executor.
     */
    private final ExecutorService mHostExecutor = Executors.newSingleThreadExecutor();

    /**
     * The receiver from the last successful connectDevice; volatile because getters read it on any
     * thread while executor tasks replace it.
     */
    private volatile Device mCurrentDevice;
    private Socket mCmdSocket;
    private InputStream mCmdIn;
    private OutputStream mCmdOut;
    private volatile Socket mHostSocket;
    private InputStream mHostIn;

    private FindDeviceCallback mFindCallback;
    private String mFindAction;
    private ConnectDeviceCallback mFindConnectCallback;
    /**
     * Identity token of the running discovery thread; findLoop exits once this no longer points at
     * itself, which is how stopFindDevice and a later startFindDevice end an older loop.
     */
    private volatile Thread mFindThread;

    /**
     * Pointer position of the previous mouse event, used to turn absolute positions into deltas.
     */
    private float mLastMouseX, mLastMouseY;
    /**
     * Held so cancelConnect can unbind the process and unregister the request made by connectAP.
     */
    private ConnectivityManager.NetworkCallback mApCallback;
    /**
     * Set on the main thread once the hotspot starts, and held until cancelConnect closes it.
     */
    private WifiManager.LocalOnlyHotspotReservation mApReservation;

    public BelneNexImpl(Context context) {
        // Keeps the application context when there is one, so holding this object does not keep an
        // activity alive.
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /**
     * Takes effect at the next startFindDevice; a running loop keeps the address it captured at
     * start.
     */
    public static void setDiscoveryAddress(String address) {
        sDiscoveryAddress = address;
    }

    /**
     * Frames a command as the name and each argument separated by Consts.ENTER and closed by
     * Consts.DOUBLE_ENTER; command("keyEvent", 4) gives "keyEvent", ENTER, "4", DOUBLE_ENTER.
     * Arguments go through String.valueOf, so a null is sent as "null" and a float as its Java
     * text.
     */
    private static String command(String name, Object... args) {
        StringBuilder sb = new StringBuilder(name);
        for (Object arg : args) {
            sb.append(Consts.ENTER).append(arg);
        }
        return sb.append(Consts.DOUBLE_ENTER).toString();
    }

    /**
     * Blocks the caller for at most SO_TIMEOUT plus CONNECTION_TIMEOUT ms. A timeout, an interrupt
     * or any exception thrown by the task all give fallback; cancel(true) drops a task still
     * queued and interrupts one that is running.
     */
    private static <T> T await(Future<T> future, T fallback) {
        try {
            return future.get(Constants.SO_TIMEOUT + Constants.CONNECTION_TIMEOUT, TimeUnit.MILLISECONDS);
        } catch (Exception e) {
            future.cancel(true);
            return fallback;
        }
    }

    /**
     * A missing field or text that is not a JSON object throws a RuntimeException, which every
     * caller catches; sbc counts as true only for the exact string "true".
     */
    private static Device parseInfo(String ip, String json) {
        JsonObject info = JsonParser.parseString(json).getAsJsonObject();
        Device device = new Device(info.get("deviceName").getAsString(), ip);
        device.setDeviceType(info.get("deviceType").getAsInt());
        device.setFeatures(info.get("features").getAsString());
        device.setFlavor(info.get("flavor").getAsString());
        device.setWebPort(info.get("serverHttpPort").getAsInt());
        device.setSBC("true".equals(info.get("sbc").getAsString()));
        return device;
    }

    // ---- discovery ----

    @Override
    public void findDevices(FindDeviceCallback callback) {
        findDevices(callback, null, null);
    }

    /**
     * Finds receivers; when one answers whose name or address equals action, connects to it with
     * connectCallback.
     */
    @Override
    public void findDevices(FindDeviceCallback callback, String action, ConnectDeviceCallback connectCallback) {
        // These three fields are read by reportRound on the discovery thread; they are set before
        // startFindDevice starts that thread, so it sees them.
        mFindCallback = callback;
        mFindAction = action;
        mFindConnectCallback = connectCallback;
        startFindDevice();
    }

    @Override
    public synchronized void startFindDevice() {
        // Ends any earlier loop first, so it stops at its next check; synchronized so two callers
        // cannot both publish a thread.
        stopFindDevice();
        final String target = sDiscoveryAddress;
        Thread thread = new Thread(() -> findLoop(target), "find-devices");
        // Daemon, so a discovery still running does not keep the process alive.
        thread.setDaemon(true);
        mFindThread = thread;
        thread.start();
    }

    /**
     * Each outer pass sends one request and listens for about a second, gathering answers into
     * round keyed by sender address: a receiver that answers twice appears once with its latest
     * info, in first-answer order. The loop ends after FIND_DEVICE_TIMEOUT ms or as soon as
     * mFindThread changes.
     */
    private void findLoop(String target) {
        Thread self = Thread.currentThread();
        long end = System.currentTimeMillis() + Constants.FIND_DEVICE_TIMEOUT;
        try (DatagramSocket socket = new DatagramSocket()) {
            socket.setBroadcast(true);
            // The 200 ms receive timeout lets the inner loop recheck the round deadline and the
            // stop token even when no packet arrives.
            socket.setSoTimeout(200);
            byte[] request = Constants.FIND_DEVICE_HEAD_PUBVERSION.getBytes(StandardCharsets.UTF_8);
            // buf is reused by every receive, so each reply is decoded into text before the next
            // receive overwrites it.
            byte[] buf = new byte[Consts.PACKET_SIZE];
            while (mFindThread == self && System.currentTimeMillis() < end) {
                socket.send(new DatagramPacket(request, request.length, InetAddress.getByName(target), Consts.BROADCAST_PORT));
                Map<String, Device> round = new LinkedHashMap<>();
                long roundEnd = System.currentTimeMillis() + 1000;
                while (System.currentTimeMillis() < roundEnd && mFindThread == self) {
                    DatagramPacket reply = new DatagramPacket(buf, buf.length);
                    try {
                        socket.receive(reply);
                    } catch (SocketTimeoutException e) {
                        continue;
                    }
                    String text = new String(reply.getData(), 0, reply.getLength(), StandardCharsets.UTF_8);
                    // Skips packets without the reply header, or without an ENTER after which the
                    // JSON could start.
                    if (!text.startsWith(Constants.DEVICE_PRE_REPLY_PUB) || !text.contains(Consts.ENTER)) {
                        continue;
                    }
                    String ip = reply.getAddress().getHostAddress();
                    try {
                        // The JSON is taken from two characters after the first ENTER and trimmed;
                        // a reply whose JSON fails to parse is logged and left out of the round
                        // instead of ending discovery.
                        round.put(ip, parseInfo(ip, text.substring(text.indexOf(Consts.ENTER) + 2).trim()));
                    } catch (RuntimeException e) {
                        Log.w(TAG, "bad discovery reply", text);
                    }
                }
                // A loop stopped during the round must not report, or a stale list would reach the
                // callback after stopFindDevice.
                if (mFindThread != self) {
                    break;
                }
                // An empty round is reported too, so the callback sees receivers that stopped
                // answering drop out.
                reportRound(round);
            }
        } catch (IOException e) {
            // Failing to open or use the socket, including an unresolvable target, ends discovery;
            // the error reaches the callback only if this loop is still the current one.
            final FindDeviceCallback callback = mFindCallback;
            if (callback != null && mFindThread == self) {
                mHandler.post(() -> callback.onError(new BelneNexException("discovery failed", e)));
            }
        }
    }

    /**
     * Runs on the discovery thread. The list goes to the callback on the main thread, but a
     * matching connect runs right here, blocking this thread up to the await limit, and its
     * callback runs on this thread too.
     */
    private void reportRound(Map<String, Device> round) {
        final List<Device> devices = new ArrayList<>(round.values());
        final FindDeviceCallback callback = mFindCallback;
        if (callback != null) {
            mHandler.post(() -> callback.onSuccess(devices));
        }
        if (mFindAction != null && mFindConnectCallback != null) {
            for (Device device : devices) {
                if (mFindAction.equals(device.getName()) || mFindAction.equals(device.getIpAddress())) {
                    ConnectDeviceCallback connectCallback = mFindConnectCallback;
                    // Cleared before connecting, so only the first matching receiver in the first
                    // round that has one gets a connect.
                    mFindAction = null;
                    connectDevice(device, null, connectCallback);
                    break;
                }
            }
        }
    }

    @Override
    public synchronized void stopFindDevice() {
        // Only clears the token; the loop notices at its next packet or 200 ms timeout.
        mFindThread = null;
    }

    /**
     * Nothing to clear: discovery keeps no list, each round reports just the receivers that
     * answered in it.
     */
    @Override
    public void clearDevices() {
    }

    // ---- command service ----

    @Override
    public void connectDevice(String ip, ConnectDeviceCallback callback) {
        connectDevice(ip, null, callback);
    }

    /**
     * Opens the command connection and reads the receiver's info. The password is not checked
     * here: checkPassword and authPassword do that.
     */
    @Override
    public void connectDevice(final String ip, String pwd, ConnectDeviceCallback callback) {
        // Blocks the caller until the task ends or the await limit passes; the callback then runs
        // on the calling thread, not the main thread.
        Device device = await(mCmdExecutor.submit(() -> {
            // Drops any earlier command connection first, so a failed connect leaves none open.
            closeCommand();
            try {
                Socket socket = new Socket();
                socket.connect(new InetSocketAddress(ip, COMMAND_PORT), Constants.CONNECTION_TIMEOUT);
                // Connecting waits up to CONNECTION_TIMEOUT; after that, each reply read waits up
                // to SO_TIMEOUT.
                socket.setSoTimeout(Constants.SO_TIMEOUT);
                mCmdSocket = socket;
                mCmdIn = new BufferedInputStream(socket.getInputStream());
                mCmdOut = socket.getOutputStream();
                // mCurrentDevice changes only when getDeviceInfo answers and parses; on failure it
                // keeps its earlier value, but isDeviceConnect reports false because the socket is
                // closed.
                mCurrentDevice = parseInfo(ip, exchange(command("getDeviceInfo")));
                return mCurrentDevice;
            } catch (IOException | RuntimeException e) {
                Log.e(TAG, "connect " + ip + " failed: " + e);
                closeCommand();
                return null;
            }
        }), null);
        // A null here also covers the await limit passing.
        if (device != null) {
            callback.onSuccess(device);
        } else {
            callback.onError(new BelneNexException("cannot connect to " + ip));
        }
    }

    @Override
    public void connectDevice(Device device, String pwd, ConnectDeviceCallback callback) {
        connectDevice(device.getIpAddress(), pwd, callback);
    }

    /**
     * Runs on the command executor: writes the command and returns the reply text.
     */
    private String exchange(String cmd) throws IOException {
        return exchange(cmd.getBytes(StandardCharsets.UTF_8), null);
    }

    /**
     * Writes cmd, then streams body in PACKET_SIZE chunks if there is one, then reads the reply
     * byte by byte until Consts.DOUBLE_ENTER and returns the text before it. matched counts how
     * many leading characters of DOUBLE_ENTER the latest bytes match; on a mismatch, a '\r'
     * restarts the count at 1 as the possible start of a new terminator. Any IOException, a read
     * timeout included, closes the command socket, so later calls fail at once with "not
     * connected" until connectDevice runs again.
     */
    private String exchange(byte[] cmd, InputStream body) throws IOException {
        if (mCmdSocket == null) {
            throw new IOException("not connected");
        }
        try {
            mCmdOut.write(cmd);
            if (body != null) {
                byte[] buf = new byte[Consts.PACKET_SIZE];
                for (int n; (n = body.read(buf)) != -1; ) {
                    mCmdOut.write(buf, 0, n);
                }
            }
            mCmdOut.flush();
            ByteArrayOutputStream reply = new ByteArrayOutputStream();
            int matched = 0;
            while (matched < 4) {
                int b = mCmdIn.read();
                if (b == -1) {
                    throw new IOException("connection closed");
                }
                reply.write(b);
                matched = b == Consts.DOUBLE_ENTER.charAt(matched) ? matched + 1 : (b == '\r' ? 1 : 0);
            }
            // Decoded only after the whole reply is in, so multi-byte UTF-8 characters are never
            // split; the last four characters are the terminator and are cut off.
            String text = reply.toString("UTF-8");
            return text.substring(0, text.length() - 4);
        } catch (IOException e) {
            closeCommand();
            throw e;
        }
    }

    /**
     * Null means no reply: not connected, connection lost, or the await limit passed.
     */
    private String call(final String cmd) {
        return await(mCmdExecutor.submit(() -> exchange(cmd)), null);
    }

    /**
     * False both for a negative answer and for no answer.
     */
    private boolean callTrue(String cmd) {
        return MsgKey.VALUE_TRUE.equals(call(cmd));
    }

    /**
     * Queued behind earlier command tasks, so sends keep their order; the reply is still read and
     * dropped, so the next exchange starts at a reply boundary.
     */
    private void post(final String cmd) {
        mCmdExecutor.execute(() -> {
            try {
                exchange(cmd);
            } catch (IOException e) {
                Log.e(TAG, "send failed: " + e);
            }
        });
    }

    /**
     * exchange checks mCmdSocket first, so nulling it is what marks the command channel closed.
     */
    private void closeCommand() {
        try {
            if (mCmdSocket != null) mCmdSocket.close();
        } catch (IOException ignored) {
        }
        mCmdSocket = null;
    }

    @Override
    public boolean isDeviceConnect() {
        // Reads the field once, so the null check and isClosed see the same socket while the
        // executor may replace it.
        Socket socket = mCmdSocket;
        return mCurrentDevice != null && socket != null && !socket.isClosed();
    }

    @Override
    public Device getCurrentDevice() {
        return mCurrentDevice;
    }

    @Override
    public boolean checkPassword() {
        return callTrue(command("checkPassword"));
    }

    @Override
    public boolean authPassword(String password) {
        return callTrue(command("authPassword", password));
    }

    /**
     * True when the receiver lets this client in without a password.
     */
    @Override
    public boolean auth() {
        // Only a VALUE_TRUE answer from checkPassword counts as needing a password; any other
        // outcome, no answer included, gives true here when a connection is live.
        return isDeviceConnect() && !checkPassword();
    }

    /**
     * Tells the receiver this client's name; the argument is that name.
     */
    @Override
    public boolean sayHello(String name) {
        return "OK".equals(call(command("sayHello", name)));
    }

    @Override
    public boolean sayByebye(String ip) {
        return "OK".equals(call(command("sayByebye")));
    }

    @Override
    public void setClientName(String clientName) {
        // Stored locally first, so getClientName and authHost use the new name even if the send
        // fails.
        SpUtil.putString(mContext, Consts.KEY_LOCAL_CLIENT_NAME, clientName);
        post(command("setClientName", clientName));
    }

    private String getClientName() {
        // Falls back to the device model when no name was ever stored.
        return SpUtil.getString(mContext, Consts.KEY_LOCAL_CLIENT_NAME, Build.MODEL);
    }

    /**
     * Leaves the connected receiver: tells it, then closes both connections. The argument is not
     * needed, since one receiver is connected at a time.
     */
    @Override
    public void disconnectDevice(String ip) {
        // The steps run in order: the command side sends its goodbye and closes, then the host
        // side closes, each waiting up to the await limit; a failed goodbye still closes.
        await(mCmdExecutor.submit(() -> {
            try {
                exchange(command(Consts.KEY_DISCONNECT));
            } catch (IOException ignored) {
            }
            closeCommand();
            return true;
        }), false);
        await(mHostExecutor.submit(() -> {
            closeHost();
            return true;
        }), false);
        // Cleared last, after both sockets are closed or their waits have expired.
        mCurrentDevice = null;
    }

    @Override
    public void release() {
        stopFindDevice();
        disconnectDevice(null);
    }

    @Override
    public boolean sendMessage(String msg) {
        // msg is written as given, without command's framing, so the caller supplies the
        // terminator; true means a reply came back, whatever it says.
        return call(msg) != null;
    }

    @Override
    public String sendReceiveMessage(String msg) {
        return call(msg);
    }

    @Override
    public String sendReceiveMessage(final String msg, final int txTimeout) {
        // The timeout change and the exchange run as one task, so no other command sees the
        // changed timeout; finally restores SO_TIMEOUT unless exchange has closed the socket. The
        // await limit still applies, so a txTimeout above SO_TIMEOUT plus CONNECTION_TIMEOUT ms
        // still yields null at that limit.
        return await(mCmdExecutor.submit(() -> {
            if (mCmdSocket == null) {
                return null;
            }
            mCmdSocket.setSoTimeout(txTimeout);
            try {
                return exchange(msg);
            } finally {
                if (mCmdSocket != null) mCmdSocket.setSoTimeout(Constants.SO_TIMEOUT);
            }
        }), null);
    }

    @Override
    public String heartBeat() {
        return call(command(MsgKey.HEARTBEAT));
    }

    @Override
    public void getDeviceName() {
        // Updates the current Device in place; a failed call, or no device, leaves it as it was.
        String name = call(command("getDeviceName"));
        Device device = mCurrentDevice;
        if (name != null && device != null) {
            device.setName(name);
        }
    }

    @Override
    public void getFeatures(String pkg) {
        String features = call(command("getFeatures", pkg));
        Device device = mCurrentDevice;
        if (features != null && device != null) {
            device.setFeatures(features);
        }
    }

    /**
     * Raw app list bytes in the layout AppManager.parseApps reads, or null on failure.
     */
    @Override
    public byte[] getAppList() {
        // The reply to getAppList is the byte count as text; exactly that many raw bytes then
        // follow on the same stream and are read inside the same task, so no other command starts
        // mid-payload. A count that is not a number throws inside the task and comes back as null;
        // a count of 0 gives an empty array.
        return await(mCmdExecutor.submit(() -> {
            int size = Integer.parseInt(exchange(command("getAppList")).trim());
            byte[] data = new byte[size];
            for (int read = 0; read < size; ) {
                // read may return fewer bytes than asked, so the loop advances by n until size
                // bytes are in.
                int n = mCmdIn.read(data, read, size - read);
                if (n == -1) {
                    closeCommand();
                    return null;
                }
                read += n;
            }
            return data;
        }), null);
    }

    @Override
    public boolean startApp(String pkg) {
        return callTrue(command("startApp", pkg));
    }

    @Override
    public boolean uninstallApp(String pkg) {
        return callTrue(command("uninstallApp", pkg));
    }

    @Override
    public void startCameraLive() {
        post(command("startCameraLive"));
    }

    @Override
    public void stopCameraLive() {
        post(command("stopCameraLive"));
    }

    @Override
    public String GetActivationInfo() {
        return call(command("getActivationInfo"));
    }

    @Override
    public String GetNetworkInfo() {
        return call(command("getNetworkInfo"));
    }

    @Override
    public int getWebPort() {
        // 0 when no receiver is connected.
        Device device = mCurrentDevice;
        return device == null ? 0 : device.getWebPort();
    }

    @Override
    public boolean isProDevice() {
        // This and the type and flavor checks below read the cached Device from the last connect
        // or refresh, not the receiver, and are false when none is connected.
        Device device = mCurrentDevice;
        return device != null && device.hasFeature(Constants.FEATURE_BELNENEX_PRO);
    }

    @Override
    public boolean isTVMirrorV2() {
        Device device = mCurrentDevice;
        return device != null && device.hasFeature(Constants.FEATURE_MIRROR_TV);
    }

    @Override
    public boolean isWindowServer() {
        Device device = mCurrentDevice;
        return device != null && device.hasFeature(Constants.FEATURE_BELNENEX_WIN);
    }

    @Override
    public boolean isSBC() {
        Device device = mCurrentDevice;
        return device != null && device.isSBC();
    }

    @Override
    public boolean isDeviceWindows() {
        Device device = mCurrentDevice;
        return device != null && device.getDeviceType() == Constants.DEVICE_TYPE_WINDOWS;
    }

    @Override
    public boolean isTVDevice() {
        Device device = mCurrentDevice;
        return device != null && device.getDeviceType() == Constants.DEVICE_TYPE_ANDROID;
    }

    @Override
    public boolean isBenqLTV() {
        Device device = mCurrentDevice;
        return device != null && "ltv".equals(device.getFlavor());
    }

    @Override
    public boolean isBenqB2B() {
        Device device = mCurrentDevice;
        return device != null && "b2b".equals(device.getFlavor());
    }

    // ---- events and media ----

    @Override
    public void sendKeyEvent(int keyCode) {
        post(command("keyEvent", keyCode));
    }

    @Override
    public void sendMouseEvent(MotionEvent event, int width, int height, float sensitivity) {
        // Deltas are scaled to the view: with width 1000, a move from x 100 to x 150 at
        // sensitivity 2 gives dx = 50 / 1000 * 2 = 0.1. ACTION_DOWN, or a zero size, sends 0 and
        // 0, so a new touch does not jump from where the last gesture ended.
        float dx = 0, dy = 0;
        if (event.getActionMasked() != MotionEvent.ACTION_DOWN && width > 0 && height > 0) {
            dx = (event.getX() - mLastMouseX) / width * sensitivity;
            dy = (event.getY() - mLastMouseY) / height * sensitivity;
        }
        // Stored for ACTION_DOWN as well, which is what starts each gesture's chain of deltas.
        mLastMouseX = event.getX();
        mLastMouseY = event.getY();
        post(command("mouseEvent", event.getActionMasked(), dx, dy));
    }

    @Override
    public void sendTouchEvent(MotionEvent event, int width, int height) {
        if (width > 0 && height > 0) {
            // Coordinates go as fractions of the view, e.g. x 540 in a 1080-wide view is 0.5;
            // nothing is sent when either size is 0, which would give infinite values.
            post(command("touchEvent", event.getActionMasked(), event.getX() / width, event.getY() / height));
        }
    }

    @Override
    public void setNoteMode(boolean isNoteMode) {
        post(command("noteMode", isNoteMode ? 1 : 0));
    }

    @Override
    public void clearNote() {
        post(command("clearNote"));
    }

    @Override
    public void setNoteStyle(int color, int width) {
        post(command("noteStyle", color, width));
    }

    @Override
    public void setVolume(int volume) {
        post(command("setVolume", volume));
    }

    @Override
    public void openFile(final File file) {
        // Header and file bytes go in one exchange on the command executor, so no other command
        // can interleave with the file body; the header carries the file's name and length.
        mCmdExecutor.execute(() -> {
            try (InputStream in = new FileInputStream(file)) {
                exchange(command("openFile", file.getName(), file.length()).getBytes(StandardCharsets.UTF_8), in);
            } catch (IOException e) {
                Log.e(TAG, "openFile failed: " + e);
            }
        });
    }

    // ---- host service ----

    @Override
    public void connectHostPort(final String ip, final ConnectDeviceCallback callback) {
        // Runs on the host executor and reports through the main thread; onSuccess gets
        // mCurrentDevice, which is null if connectDevice has not succeeded.
        mHostExecutor.execute(() -> {
            // Any earlier host connection is closed first, so a failed connect leaves none open.
            closeHost();
            try {
                Socket socket = new Socket();
                socket.connect(new InetSocketAddress(ip, HOST_PORT), Constants.CONNECTION_TIMEOUT);
                socket.setSoTimeout(HEARTBEAT_TIMEOUT);
                // mHostIn is set before mHostSocket, so a non-null socket seen by hostExchange
                // comes with its stream.
                mHostIn = new BufferedInputStream(socket.getInputStream());
                mHostSocket = socket;
                mHandler.post(() -> callback.onSuccess(mCurrentDevice));
            } catch (IOException e) {
                mHandler.post(() -> callback.onError(new BelneNexException("cannot connect host service of " + ip, e)));
            }
        });
    }

    @Override
    public Socket getHostSocket() {
        // Null before connectHostPort succeeds and after the host connection is lost or closed.
        return mHostSocket;
    }

    private void closeHost() {
        try {
            if (mHostSocket != null) mHostSocket.close();
        } catch (IOException ignored) {
        }
        mHostSocket = null;
    }

    /**
     * Runs on the host executor: writes one JSON line and returns the answer lines joined by the
     * line separator, "" when there are none or the connection is lost.
     */
    private String hostExchange(String line, int soTimeout) {
        // Reads answer lines up to an empty line, so the receiver must end each answer with a
        // blank line; "a\nb\n\n" becomes "a", the line separator, then "b". A timeout or a closed
        // stream, like any IOException, closes the host socket, so every later host call returns
        // "" until connectHostPort runs again.
        Socket socket = mHostSocket;
        if (socket == null) {
            return "";
        }
        try {
            // Each exchange sets its own timeout, so a longer one passed to sendHostReceiveMessage
            // does not carry over.
            socket.setSoTimeout(soTimeout);
            OutputStream out = socket.getOutputStream();
            out.write((line + "\n").getBytes(StandardCharsets.UTF_8));
            out.flush();
            StringBuilder answer = new StringBuilder();
            for (String l; !(l = readLine(mHostIn)).isEmpty(); ) {
                answer.append(answer.length() == 0 ? "" : System.lineSeparator()).append(l);
            }
            return answer.toString();
        } catch (IOException e) {
            Log.e(TAG, "host service lost: " + e);
            closeHost();
            return "";
        }
    }

    /**
     * The bytes up to '\n' are decoded together and trimmed, so a trailing '\r' is dropped and a
     * line of only spaces reads as empty, ending the answer.
     */
    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        for (int b; (b = in.read()) != '\n'; ) {
            if (b == -1) {
                throw new IOException("connection closed");
            }
            line.write(b);
        }
        return line.toString("UTF-8").trim();
    }

    /**
     * Builds a one-key object: numbers stay JSON numbers and all else becomes a string, so
     * json("x", 3) gives {"x":3}, json("x", true) gives {"x":"true"}, and a null value is sent as
     * the string "null".
     */
    private static String json(String key, Object value) {
        JsonObject json = new JsonObject();
        if (value instanceof Number) {
            json.addProperty(key, (Number) value);
        } else {
            json.addProperty(key, String.valueOf(value));
        }
        return json.toString();
    }

    @Override
    public String sendHostReceiveMessage(String msg) {
        return sendHostReceiveMessage(msg, HEARTBEAT_TIMEOUT);
    }

    @Override
    public String sendHostReceiveMessage(final String msg, final int sotime) {
        // Blocks for at most the await limit; "" stands alike for no connection, a lost connection
        // and a timeout.
        return await(mHostExecutor.submit(() -> hostExchange(msg, sotime)), "");
    }

    private void hostPost(final String msg) {
        // Fire-and-forget: the answer lines are still read and dropped, which keeps the stream
        // aligned for the next exchange.
        mHostExecutor.execute(() -> hostExchange(msg, HEARTBEAT_TIMEOUT));
    }

    /**
     * Sends heartbeat number count; returns the receiver's lines: replyHeartbeat first, then what
     * it queued since. "" means no answer.
     */
    @Override
    public String hostHeartBeat(int count) {
        return sendHostReceiveMessage(json(MsgKey.HEARTBEAT, count));
    }

    /**
     * Registers this client with the host service.
     */
    @Override
    public String authHost() {
        // All fields go in one JSON line; the client IP is the host socket's local address, or ""
        // before connectHostPort.
        JsonObject info = new JsonObject();
        info.addProperty(Consts.KEY_REPORT_CLIENT_INFO, 1);
        info.addProperty(Consts.KEY_CLIENT_NAME, getClientName());
        info.addProperty(Consts.KEY_CLIENT_OS_TYPE, Consts.OS_ANDROID);
        Socket socket = mHostSocket;
        info.addProperty(Consts.KEY_CLIENT_IP, socket == null ? "" : socket.getLocalAddress().getHostAddress());
        // The version fields are left out when the package lookup fails; registration still goes
        // ahead.
        try {
            PackageInfo pi = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0);
            info.addProperty(Consts.KEY_CLIENT_VERSIONNAME, pi.versionName);
            info.addProperty(Consts.KEY_CLIENT_VERSION_CODE, pi.versionCode);
        } catch (Exception e) {
            Log.w(TAG, "no package info", e);
        }
        info.addProperty(Consts.KEY_CLIENT_IS_TOUCHABLE, "true");
        return sendHostReceiveMessage(info.toString());
    }

    /**
     * Acknowledges a moderator list update.
     */
    @Override
    public String replyModeratorList() {
        return sendHostReceiveMessage(json(Consts.CMD_REPLY_MODERATOR_LIST, 1));
    }

    @Override
    public String replyAddModerator() {
        return sendHostReceiveMessage(json(Consts.CMD_ACCEPT_HOST, 1));
    }

    /**
     * Acknowledges the receiver's reportInfo and refreshes the device's name and features.
     */
    @Override
    public void reportInfo() {
        // The acknowledgement and the refresh run on different executors, so neither waits for the
        // other and their order is not fixed; only name and features are copied into the existing
        // Device, so other holders of it see the change.
        hostPost(json(Consts.CMD_REPORT_INFO, 1));
        mCmdExecutor.execute(() -> {
            try {
                Device device = mCurrentDevice;
                if (device != null) {
                    Device info = parseInfo(device.getIpAddress(), exchange(command("getDeviceInfo")));
                    device.setName(info.getName());
                    device.setFeatures(info.getFeatures());
                }
            } catch (IOException | RuntimeException e) {
                Log.e(TAG, "refresh info failed: " + e);
            }
        });
    }

    @Override
    public void acceptHost(boolean isAccept) {
        hostPost(json(Consts.CMD_ACCEPT_HOST, isAccept ? 1 : 0));
    }

    /**
     * Asks to cast; type is the request type. The answer (replyCastRequest) comes with a later
     * heartbeat.
     */
    @Override
    public void sendCastRequest(int type) {
        hostPost(json(Consts.CMD_CAST_REQUEST, type));
    }

    @Override
    public void cancelCastRequest() {
        hostPost(json(Consts.CMD_CANCEL_CAST_REQUEST, 1));
    }

    /**
     * Asks for moderator rights. The answer (replyHostRequest) comes with a later heartbeat.
     */
    @Override
    public void sendHostRequest(int timeout) {
        hostPost(json(Consts.CMD_HOST_REQUEST, timeout));
    }

    @Override
    public void cancelRequestHost() {
        hostPost(json(Consts.CMD_CANCEL_HOST_REQUEST, 1));
    }

    /**
     * Answers a cast invitation: 1 accept, 0 refuse (Constants.REPORT_*_CAST_INVITE).
     */
    @Override
    public void acceptCastInvitation(int accept) {
        hostPost(json(Consts.CMD_ACCEPT_CAST_INVITATION, accept));
    }

    @Override
    public void assignHost(String hid) {
        hostPost(json(Consts.CMD_ASSIGN_HOST, hid));
    }

    @Override
    public void assignCast(String cid) {
        hostPost(json(Consts.CMD_ASSIGN_CAST, cid));
    }

    @Override
    public void allowCast(boolean isAllow, String cid) {
        // Two keys in one object: the cast id under CMD_ALLOW_CAST and the flag as 1 or 0 under
        // "allow".
        JsonObject json = new JsonObject();
        json.addProperty(Consts.CMD_ALLOW_CAST, cid);
        json.addProperty("allow", isAllow ? 1 : 0);
        hostPost(json.toString());
    }

    @Override
    public void assignFullCast(boolean show, String cid) {
        JsonObject json = new JsonObject();
        // Same shape as allowCast, with the flag under "show".
        json.addProperty(Consts.CMD_ASSIGN_FULLCAST, cid);
        json.addProperty("show", show ? 1 : 0);
        hostPost(json.toString());
    }

    @Override
    public void exitFullScreen() {
        hostPost(json(Consts.CMD_EXIT_FULLSCREEN, 1));
    }

    @Override
    public String getPeerClients() {
        return sendHostReceiveMessage(json(Consts.CMD_GET_PEER_CLIENT, 1));
    }

    @Override
    public void disClientWithServer(String ip) {
        hostPost(json(Consts.CMD_DISCON_WITH_SERVER, ip));
    }

    @Override
    public String hostAssignHost(String ip) {
        return sendHostReceiveMessage(json(Consts.CMD_ASSIGN_HOST, ip));
    }

    @Override
    public String hostInvokeCast(String cid) {
        return sendHostReceiveMessage(json(Consts.CMD_ASSIGN_CAST, cid));
    }

    @Override
    public String hostInvokeDisconnect(String cid) {
        return sendHostReceiveMessage(json(Consts.CMD_DISCON_WITH_SERVER, cid));
    }

    @Override
    public String hostStopCast(String cid) {
        return sendHostReceiveMessage(json(MsgKey.STOP_CAST, cid));
    }

    // ---- the receiver's Wi-Fi, through its web port ----

    private String web(String uri, String query) throws BelneNexException {
        // Runs on the calling thread, not an executor, so callers must keep it off the main
        // thread.
        Device device = mCurrentDevice;
        if (device == null) {
            throw new BelneNexException("no device connected");
        }
        try {
            String host = device.getIpAddress() + ":" + device.getWebPort();
            // uri is a format string whose placeholder takes the receiver's address and web port;
            // query is appended as is, already encoded by the caller.
            HttpURLConnection connection = (HttpURLConnection) new URL(String.format(uri, host) + query).openConnection();
            connection.setConnectTimeout(Constants.CONNECTION_TIMEOUT);
            connection.setReadTimeout(Constants.SO_TIMEOUT);
            // Any status other than 200 is an error, raised before the body is read.
            if (connection.getResponseCode() != 200) {
                throw new BelneNexException("web port answered " + connection.getResponseCode());
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                byte[] buf = new byte[1024];
                for (int n; (n = in.read(buf)) != -1; ) {
                    body.write(buf, 0, n);
                }
                return body.toString("UTF-8");
            }
        } catch (IOException e) {
            throw new BelneNexException("web port failed", e);
        }
    }

    @Override
    public String getCurrentWifi() throws BelneNexException {
        return web(Consts.URI_GET_CURRENT_WIFI, "");
    }

    @Override
    public List<WifiItem> getWifiList() throws BelneNexException {
        // A missing field or a body that is not an array throws inside the try and is rethrown as
        // BelneNexException, so the caller never gets a partial list.
        List<WifiItem> list = new ArrayList<>();
        try {
            JsonArray array = JsonParser.parseString(web(Consts.URI_GET_WIFI_LIST, "")).getAsJsonArray();
            for (JsonElement el : array) {
                JsonObject o = el.getAsJsonObject();
                list.add(new WifiItem(o.get("ssid").getAsString(), o.get("authentication").getAsString(),
                        o.get("encryption").getAsString(), o.get("level").getAsInt()));
            }
        } catch (RuntimeException e) {
            throw new BelneNexException("bad Wi-Fi list", e);
        }
        return list;
    }

    @Override
    public void connectWifi(String ssid, String authentication, String encryption, String password) throws BelneNexException {
        try {
            // Every value is URL-encoded as UTF-8; the receiver must answer VALUE_TRUE,
            // surrounding whitespace ignored, or this throws.
            String query = "?ssid=" + URLEncoder.encode(ssid, "UTF-8") + "&authentication=" + URLEncoder.encode(authentication, "UTF-8")
                    + "&encryption=" + URLEncoder.encode(encryption, "UTF-8") + "&password=" + URLEncoder.encode(password, "UTF-8");
            if (!MsgKey.VALUE_TRUE.equals(web(Consts.URI_WIFI_CONTROL, query).trim())) {
                throw new BelneNexException("receiver could not join " + ssid);
            }
        } catch (IOException e) {
            throw new BelneNexException("bad Wi-Fi parameters", e);
        }
    }

    @Override
    public void connectWifi(String ssid, String authentication, String encryption) throws BelneNexException {
        connectWifi(ssid, authentication, encryption, "");
    }

    @Override
    public void connectWifi(ScanResult sr) throws BelneNexException {
        connectWifi(sr, "");
    }

    /**
     * Reads authentication (OPEN, SHARED, WPAPSK, WPA2PSK) and encryption (NONE, WEP, TKIP, AES)
     * from the scan result's capabilities, e.g. "[WPA2-PSK-CCMP]" gives WPA2PSK and AES.
     */
    @Override
    public void connectWifi(ScanResult sr, String pwd) throws BelneNexException {
        // WPA2 is checked before WPA because "WPA2" contains "WPA": "[WPA-PSK-TKIP]" gives WPAPSK
        // and TKIP, "[WEP]" gives SHARED and WEP, and empty or null capabilities give OPEN and
        // NONE.
        String caps = sr.capabilities == null ? "" : sr.capabilities;
        String auth = caps.contains("WPA2") ? "WPA2PSK" : caps.contains("WPA") ? "WPAPSK" : caps.contains("WEP") ? "SHARED" : "OPEN";
        String enc = caps.contains("CCMP") ? "AES" : caps.contains("TKIP") ? "TKIP" : caps.contains("WEP") ? "WEP" : "NONE";
        connectWifi(sr.SSID, auth, enc, pwd);
    }

    // ---- the phone's own access point ----

    /**
     * Starts a local-only hotspot on the phone, for a receiver to join.
     */
    @Override
    public void openAp() throws BelneNexException {
        // Returns before the hotspot exists; the reservation arrives later on the main thread and
        // is kept for cancelConnect.
        WifiManager wifi = (WifiManager) mContext.getSystemService(Context.WIFI_SERVICE);
        try {
            wifi.startLocalOnlyHotspot(new WifiManager.LocalOnlyHotspotCallback() {
                @Override
                public void onStarted(WifiManager.LocalOnlyHotspotReservation reservation) {
                    mApReservation = reservation;
                }
            }, mHandler);
        } catch (RuntimeException e) {
            throw new BelneNexException("cannot open an access point", e);
        }
    }

    /**
     * Joins the phone to the access point ssid (for example the receiver's own) and binds the
     * app to it, so discovery and connections go over it.
     */
    @Override
    public void connectAP(String ssid, String pwd, final ConnectApCallback callback) {
        // Clears any earlier request, process binding and hotspot first, so only one network
        // request is active.
        cancelConnect();
        WifiNetworkSpecifier.Builder spec = new WifiNetworkSpecifier.Builder().setSsid(ssid);
        // An empty or null password requests an open network.
        if (!TextUtils.isEmpty(pwd)) {
            spec.setWpa2Passphrase(pwd);
        }
        NetworkRequest request = new NetworkRequest.Builder().addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
                .setNetworkSpecifier(spec.build()).build();
        // Both callbacks run on the main thread, since requestNetwork is given mHandler.
        mApCallback = new ConnectivityManager.NetworkCallback() {
            @Override
            public void onAvailable(Network network) {
                ((ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE)).bindProcessToNetwork(network);
                // The process is bound before onSuccess runs, so sockets the caller opens from
                // then on go over the joined network.
                callback.onSuccess();
            }

            @Override
            public void onUnavailable() {
                callback.onError(new BelneNexException("cannot join " + ssid));
            }
        };
        ((ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE)).requestNetwork(request, mApCallback, mHandler);
    }

    /**
     * Unbinds and drops the network connectAP asked for and closes the hotspot openAp opened.
     */
    @Override
    public void cancelConnect() {
        if (mApCallback != null) {
            ConnectivityManager cm = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
            // Restores the default network for the process before the request is dropped.
            cm.bindProcessToNetwork(null);
            cm.unregisterNetworkCallback(mApCallback);
            mApCallback = null;
        }
        if (mApReservation != null) {
            mApReservation.close();
            mApReservation = null;
        }
    }

    // ---- mirroring: MirrorDisplayManager does the work ----

    @Override
    public void startScreenMirror(Activity activity, boolean isAudio) {
        // Each mirroring call hands straight to the MirrorDisplayManager singleton; this class
        // keeps no mirroring state of its own.
        MirrorDisplayManager.getInstance().startScreenMirror(activity, isAudio);
    }

    @Override
    public boolean setScreenMirrorData(Activity activity, int requestCode, int resultCode, Intent data, MirrorStatusListener listener) {
        return MirrorDisplayManager.getInstance().setScreenMirrorData(activity, requestCode, resultCode, data, listener);
    }

    @Override
    public void pauseScreenMirror(Context context) {
        MirrorDisplayManager.getInstance().pauseScreenMirror(context);
    }

    @Override
    public void continueScreenMirror(Context context) {
        MirrorDisplayManager.getInstance().continueScreenMirror(context);
    }

    @Override
    public void stopScreenMirror(Context context) {
        MirrorDisplayManager.getInstance().stopScreenMirror(context);
    }

}
