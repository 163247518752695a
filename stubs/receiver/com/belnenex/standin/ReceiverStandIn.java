// Stand-in for the receiver device (the TV box the app casts to); see the class comment below.
package com.belnenex.standin;

import com.belnenex.api.BelneNexImpl;
import com.belnenex.api.utils.Consts;
import com.belnenex.mirror.MirrorConstants;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.jcodec.codecs.h264.H264Encoder;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

/**
 * Stands in for the receiver device (the TV box the app casts to). Plain Java, no Android. It
 * answers the protocol in the README ("The receiver protocol") on 127.0.0.1: discovery (UDP
 * Consts.BROADCAST_PORT), commands (TCP BelneNexImpl.COMMAND_PORT), host service (TCP 57395),
 * web port (HTTP WEB_PORT: /remote/screencapture), the phone's mirror stream
 * (TCP MIRROR_STREAM_H264_PORT, audio on UDP of the same number) and its own screen as H.264
 * (TCP MIRROR_RTSP_PORT, after TVMirrorStart).
 * <p>
 * Use: {@code ReceiverStandIn r = new ReceiverStandIn(); r.start(); ... r.stop();} with
 * {@code BelneNexImpl.setDiscoveryAddress("127.0.0.1")}. Before or while running, set state:
 * setName, setPeerName (a second receiver answering discovery from 127.0.0.2), setPassword (null: none), setSbc, setModes(castMode, mirrorMode, isModerator,
 * radioMode, castState, multiScreen), setClients (moderator list, sent as updateModeratorList),
 * setCastReply / setHostReply (GRANT, REFUSE, NONE), setMuteHeartbeat (empty heartbeat answers),
 * addApp. Push news to the app with the next heartbeat: inviteCast, cancelCastInvite,
 * disconnectClient, stopCast. Read what it got from the public lists: commands (every
 * command line), keys, events (mouse/touch/note/camera lines), volumes, files, startedApps,
 * clientNames, hostMessages (every host JSON line but heartbeats), mirrorPackets;
 * heartbeats counts heartbeats. await(condition, ms) waits for a record. getPin() is the PIN
 * code it shows; ScreenSource.qrPng(text, size) renders a QR code.
 */
public class ReceiverStandIn {
    public static final String HOST = "127.0.0.1";
    public static final int WEB_PORT = 57396;

    public enum Reply { GRANT, REFUSE, NONE }

    /** One entry of the moderator list. */
    public static class Client {
        public final int clientType;
        public final String clientName;
        public final String ipAddress;
        public volatile int isModerator;
        public volatile int castState;
        public volatile int mirrorState;

        public Client(int clientType, String clientName, String ipAddress, int isModerator, int castState, int mirrorState) {
            this.clientType = clientType;
            this.clientName = clientName;
            this.ipAddress = ipAddress;
            this.isModerator = isModerator;
            this.castState = castState;
            this.mirrorState = mirrorState;
        }
    }

    /** A file the app opened on the receiver. */
    public static class ReceivedFile {
        public final String name;
        public final byte[] bytes;

        ReceivedFile(String name, byte[] bytes) {
            this.name = name;
            this.bytes = bytes;
        }
    }

    /** One packet of the phone's mirror stream. */
    public static class MirrorPacket {
        public final int type;
        public final byte[] payload;

        MirrorPacket(int type, byte[] payload) {
            this.type = type;
            this.payload = payload;
        }
    }

    private volatile String mName = "Test Receiver";
    private volatile String mPeerName;
    private volatile String mPassword;
    private volatile boolean mSbc;
    private volatile int mCastMode = 1, mMirrorMode = 1, mModerator, mRadioMode = 1, mCastState, mMultiScreen;
    private volatile Reply mCastReply = Reply.GRANT, mHostReply = Reply.GRANT;
    private volatile boolean mMuteHeartbeat;
    private volatile boolean mScreenOn;
    private final List<Client> mClients = new CopyOnWriteArrayList<>();
    private final List<String[]> mApps = new CopyOnWriteArrayList<>();
    private final Map<String, byte[]> mIcons = new HashMap<>();
    private final List<Queue<String>> mHostQueues = new CopyOnWriteArrayList<>();

    public final List<String> commands = new CopyOnWriteArrayList<>();
    public final List<Integer> keys = new CopyOnWriteArrayList<>();
    public final List<String> events = new CopyOnWriteArrayList<>();
    public final List<Integer> volumes = new CopyOnWriteArrayList<>();
    public final List<ReceivedFile> files = new CopyOnWriteArrayList<>();
    public final List<String> startedApps = new CopyOnWriteArrayList<>();
    public final List<String> clientNames = new CopyOnWriteArrayList<>();
    public final List<String> hostMessages = new CopyOnWriteArrayList<>();
    public final List<MirrorPacket> mirrorPackets = new CopyOnWriteArrayList<>();
    public volatile int heartbeats;

    private final List<Closeable> mOpen = new CopyOnWriteArrayList<>();
    private HttpServer mWeb;
    private volatile boolean mRunning;

    public static void main(String[] args) throws Exception {
        ReceiverStandIn r = new ReceiverStandIn();
        r.start();
        System.out.println("Receiver stand-in on " + HOST + ", PIN " + r.getPin() + "; Ctrl-C to stop");
        Thread.currentThread().join();
    }

    public void setName(String name) { mName = name; }
    /** A second receiver of this name that answers discovery too, from 127.0.0.2 (listing only). */
    public void setPeerName(String name) { mPeerName = name; }
    public void setPassword(String password) { mPassword = password; }
    public void setSbc(boolean sbc) { mSbc = sbc; }
    public void setCastReply(Reply reply) { mCastReply = reply; }
    public void setHostReply(Reply reply) { mHostReply = reply; }
    public void setMuteHeartbeat(boolean mute) { mMuteHeartbeat = mute; }
    public String getPin() { return pin(HOST); }
    public boolean isScreenStreaming() { return mScreenOn; }

    public void setModes(int castMode, int mirrorMode, int isModerator, int radioMode, int castState, int multiScreen) {
        mCastMode = castMode;
        mMirrorMode = mirrorMode;
        mModerator = isModerator;
        mRadioMode = radioMode;
        mCastState = castState;
        mMultiScreen = multiScreen;
    }

    public void setClients(List<Client> clients) {
        mClients.clear();
        mClients.addAll(clients);
        push(moderatorList());
    }

    public void addApp(String name, String pkg, String versionName, int versionCode, byte[] icon) {
        mApps.add(new String[]{name, pkg, versionName, String.valueOf(versionCode)});
        mIcons.put(pkg, icon);
    }

    public void inviteCast() { push(line("inviteCast", mName)); }
    public void cancelCastInvite() { push(line("cancelCastInvite", 1)); }
    public void disconnectClient() { push(line("disconnectClient", 1)); }
    public void stopCast() { push(line("stopCast", 1)); }

    public boolean await(BooleanSupplier condition, long ms) throws InterruptedException {
        long end = System.currentTimeMillis() + ms;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                return false;
            }
            Thread.sleep(20);
        }
        return true;
    }

    public synchronized void start() throws IOException {
        mRunning = true;
        DatagramSocket discovery = new DatagramSocket(new InetSocketAddress(HOST, Consts.BROADCAST_PORT));
        mOpen.add(discovery);
        DatagramSocket peer = mPeerName == null ? null : new DatagramSocket(new InetSocketAddress("127.0.0.2", 0));
        if (peer != null) {
            mOpen.add(peer);
        }
        thread(() -> discoveryLoop(discovery, peer));
        DatagramSocket audio = new DatagramSocket(new InetSocketAddress(HOST, MirrorConstants.MIRROR_STREAM_H264_PORT));
        mOpen.add(audio);
        thread(() -> audioLoop(audio));
        serve(BelneNexImpl.COMMAND_PORT, this::commandLoop);
        serve(BelneNexImpl.HOST_PORT, this::hostLoop);
        serve(MirrorConstants.MIRROR_STREAM_H264_PORT, this::mirrorInLoop);
        serve(MirrorConstants.MIRROR_RTSP_PORT, this::screenOutLoop);
        mWeb = HttpServer.create(new InetSocketAddress(HOST, WEB_PORT), 0);
        mWeb.createContext("/remote/", this::web);
        mWeb.start();
    }

    public synchronized void stop() {
        mRunning = false;
        mScreenOn = false;
        for (Closeable c : mOpen) {
            try {
                c.close();
            } catch (IOException ignored) {
            }
        }
        mOpen.clear();
        mHostQueues.clear();
        if (mWeb != null) {
            mWeb.stop(0);
            mWeb = null;
        }
    }

    private interface Conn {
        void run(Socket socket) throws IOException;
    }

    private void thread(Runnable r) {
        Thread t = new Thread(r, "receiver-stand-in");
        t.setDaemon(true);
        t.start();
    }

    private void serve(int port, Conn conn) throws IOException {
        ServerSocket server = new ServerSocket();
        server.setReuseAddress(true);
        server.bind(new InetSocketAddress(HOST, port));
        mOpen.add(server);
        thread(() -> {
            while (mRunning) {
                try {
                    Socket socket = server.accept();
                    mOpen.add(socket);
                    thread(() -> {
                        try {
                            conn.run(socket);
                        } catch (IOException ignored) {
                        } finally {
                            close(socket);
                        }
                    });
                } catch (IOException e) {
                    return;
                }
            }
        });
    }

    private void close(Closeable c) {
        try {
            c.close();
        } catch (IOException ignored) {
        }
        mOpen.remove(c);
    }

    private String features() {
        // Indexes as Constants.FEATURE_*: mirror TV, camera, e-screen, -, -, Wi-Fi
        // control, password, -, pro, Windows.
        return "111001" + (mPassword != null ? 1 : 0) + "010";
    }

    private String info() {
        return info(mName);
    }

    private String info(String name) {
        JsonObject json = new JsonObject();
        json.addProperty("deviceName", name);
        json.addProperty("deviceType", 0);
        json.addProperty("features", features());
        json.addProperty("flavor", "");
        json.addProperty("serverHttpPort", WEB_PORT);
        json.addProperty("sbc", String.valueOf(mSbc));
        return json.toString();
    }

    private void discoveryLoop(DatagramSocket socket, DatagramSocket peer) {
        byte[] buf = new byte[Consts.PACKET_SIZE];
        while (mRunning) {
            try {
                DatagramPacket p = new DatagramPacket(buf, buf.length);
                socket.receive(p);
                if (new String(p.getData(), 0, p.getLength(), StandardCharsets.UTF_8).trim().equals("FindECloudBox")) {
                    byte[] reply = ("ECloudBox" + Consts.ENTER + info()).getBytes(StandardCharsets.UTF_8);
                    socket.send(new DatagramPacket(reply, reply.length, p.getSocketAddress()));
                    if (peer != null) {
                        byte[] other = ("ECloudBox" + Consts.ENTER + info(mPeerName)).getBytes(StandardCharsets.UTF_8);
                        peer.send(new DatagramPacket(other, other.length, p.getSocketAddress()));
                    }
                }
            } catch (IOException e) {
                return;
            }
        }
    }

    /** Takes the phone's mirror audio datagrams; a stand-in has no speaker to play them on. */
    private void audioLoop(DatagramSocket socket) {
        byte[] buf = new byte[65536];
        while (mRunning) {
            try {
                DatagramPacket p = new DatagramPacket(buf, buf.length);
                socket.receive(p);
            } catch (IOException e) {
                return;
            }
        }
    }

    // ---- command service ----

    private static String readCommand(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int matched = 0;
        while (matched < 4) {
            int b = in.read();
            if (b == -1) {
                return null;
            }
            if (out.size() == 0 && (b == '\r' || b == '\n')) {
                // the line end left by an empty last argument (authPassword with no password)
                continue;
            }
            out.write(b);
            matched = b == Consts.DOUBLE_ENTER.charAt(matched) ? matched + 1 : (b == '\r' ? 1 : 0);
        }
        String text = out.toString("UTF-8");
        return text.substring(0, text.length() - 4);
    }

    private void commandLoop(Socket socket) throws IOException {
        InputStream in = new BufferedInputStream(socket.getInputStream());
        OutputStream out = socket.getOutputStream();
        for (String cmd; (cmd = readCommand(in)) != null; ) {
            String[] a = cmd.split(Consts.ENTER, -1);
            commands.add(String.join(" ", a));
            String reply = "OK";
            byte[] body = null;
            switch (a[0]) {
                case "getDeviceInfo":
                    reply = info();
                    break;
                case "checkPassword":
                    reply = String.valueOf(mPassword != null);
                    break;
                case "authPassword":
                    // An empty password arrives as the command alone.
                    reply = String.valueOf(mPassword == null || a.length > 1 && (a[1].equals(mPassword) || a[1].equals(getPin())));
                    break;
                case "disconnect":
                    out.write(("OK" + Consts.DOUBLE_ENTER).getBytes(StandardCharsets.UTF_8));
                    return;
                default:
                    Object result = run(a, in);
                    body = result instanceof byte[] ? (byte[]) result : null;
                    reply = body == null ? (String) result : String.valueOf(body.length);
            }
            out.write((reply + Consts.DOUBLE_ENTER).getBytes(StandardCharsets.UTF_8));
            if (body != null) {
                out.write(body);
            }
            out.flush();
        }
    }

    /**
     * Runs a command; returns the reply text, or bytes for a binary reply.
     */
    private Object run(String[] a, InputStream in) throws IOException {
        String reply = "OK";
        switch (a[0]) {
            case "sayHello":
            case "setClientName":
                clientNames.add(a[1]);
                break;
            case "getDeviceName":
                reply = mName;
                break;
            case "getFeatures":
                reply = features();
                break;
            case "keyEvent":
                keys.add(Integer.parseInt(a[1]));
                break;
            case "mouseEvent":
            case "touchEvent":
            case "noteMode":
            case "clearNote":
            case "noteStyle":
            case "startCameraLive":
            case "stopCameraLive":
                events.add(String.join(" ", a));
                break;
            case "setVolume":
                volumes.add(Integer.parseInt(a[1]));
                break;
            case "getAppList":
                return appList();
            case "startApp":
                boolean found = false;
                for (String[] app : mApps) {
                    found |= app[1].equals(a[1]);
                }
                if (found) {
                    startedApps.add(a[1]);
                }
                reply = String.valueOf(found);
                break;
            case "openFile":
                files.add(new ReceivedFile(a[1], readFully(in, Integer.parseInt(a[2]))));
                reply = "true";
                break;
            case "TVMirrorStart":
                mScreenOn = true;
                break;
            case "TVMirrorStop":
                mScreenOn = false;
                break;
            case "heartbeat":
            case "sayByebye":
                break;
            default:
                reply = "unknown";
        }
        return reply;
    }

    private static byte[] readFully(InputStream in, int size) throws IOException {
        byte[] data = new byte[size];
        new DataInputStream(in).readFully(data);
        return data;
    }

    /**
     * The layout AppManager.parseApps reads: little-endian total length, then per app five
     * length-prefixed fields (name, package, version name, version code as an int, icon).
     */
    private byte[] appList() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        writeLE(out, 0);
        for (String[] app : mApps) {
            for (int i = 0; i < 3; i++) {
                byte[] b = app[i].getBytes(StandardCharsets.UTF_8);
                writeLE(out, b.length);
                out.write(b, 0, b.length);
            }
            writeLE(out, 4);
            writeLE(out, Integer.parseInt(app[3]));
            byte[] icon = mIcons.get(app[1]);
            writeLE(out, icon.length);
            out.write(icon, 0, icon.length);
        }
        byte[] data = out.toByteArray();
        data[0] = (byte) data.length;
        data[1] = (byte) (data.length >> 8);
        data[2] = (byte) (data.length >> 16);
        data[3] = (byte) (data.length >> 24);
        return data;
    }

    private static void writeLE(ByteArrayOutputStream out, int v) {
        out.write(v);
        out.write(v >> 8);
        out.write(v >> 16);
        out.write(v >> 24);
    }

    // ---- host service ----

    private static String line(String key, Object value) {
        JsonObject json = new JsonObject();
        if (value instanceof Number) {
            json.addProperty(key, (Number) value);
        } else {
            json.addProperty(key, String.valueOf(value));
        }
        return json.toString();
    }

    private void push(String line) {
        for (Queue<String> q : mHostQueues) {
            q.add(line);
        }
    }

    private String moderatorList() {
        JsonArray list = new JsonArray();
        for (Client c : mClients) {
            JsonObject o = new JsonObject();
            o.addProperty("clientType", c.clientType);
            o.addProperty("clientName", c.clientName);
            o.addProperty("ipAddress", c.ipAddress);
            o.addProperty("isModerator", c.isModerator);
            o.addProperty("castState", c.castState);
            o.addProperty("mirrorState", c.mirrorState);
            list.add(o);
        }
        JsonObject json = new JsonObject();
        json.add("updateModeratorList", list);
        return json.toString();
    }

    private Client client(String ip) {
        for (Client c : mClients) {
            if (c.ipAddress.equals(ip)) {
                return c;
            }
        }
        return null;
    }

    private void hostLoop(Socket socket) throws IOException {
        Queue<String> queue = new ConcurrentLinkedQueue<>();
        mHostQueues.add(queue);
        String me = socket.getInetAddress().getHostAddress();
        BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
        OutputStream out = socket.getOutputStream();
        try {
            for (String text; (text = in.readLine()) != null; ) {
                JsonObject json = JsonParser.parseString(text).getAsJsonObject();
                List<String> answer = new ArrayList<>();
                if (json.has("heartbeat")) {
                    heartbeats++;
                    if (!mMuteHeartbeat) {
                        JsonObject hb = new JsonObject();
                        hb.addProperty("replyHeartbeat", json.get("heartbeat").getAsInt());
                        hb.addProperty("castMode", mCastMode);
                        hb.addProperty("mirrorMode", mMirrorMode);
                        hb.addProperty("isModerator", mModerator);
                        hb.addProperty("radioMode", mRadioMode);
                        hb.addProperty("castState", mCastState);
                        hb.addProperty("multiScreen", mMultiScreen);
                        hb.addProperty("hardCodeState", 1);
                        answer.add(hb.toString());
                        for (String l; (l = queue.poll()) != null; ) {
                            answer.add(l);
                        }
                    }
                } else {
                    hostMessages.add(text);
                    host(json, me, queue, answer);
                }
                StringBuilder sb = new StringBuilder();
                for (String l : answer) {
                    sb.append(l).append('\n');
                }
                out.write(sb.append('\n').toString().getBytes(StandardCharsets.UTF_8));
                out.flush();
            }
        } finally {
            mHostQueues.remove(queue);
        }
    }

    private void host(JsonObject json, String me, Queue<String> queue, List<String> answer) {
        if (json.has("reportClientInfo")) {
            String ip = json.has("clientIP") ? json.get("clientIP").getAsString() : me;
            if (client(ip) == null) {
                mClients.add(new Client(1, json.get("clientName").getAsString(), ip, mModerator, mCastState, 0));
                push(moderatorList());
            }
            answer.add(line("replyClientInfo", 1));
        } else if (json.has("requestCast") && mCastReply != Reply.NONE) {
            queue.add(line("replyCastRequest", mCastReply == Reply.GRANT ? 1 : 0));
        } else if (json.has("requestHost") && mHostReply != Reply.NONE) {
            if (mHostReply == Reply.GRANT) {
                mModerator = 1;
            }
            queue.add(line("replyHostRequest", mHostReply == Reply.GRANT ? 1 : 0));
        } else if (json.has("assignHost")) {
            String ip = json.get("assignHost").getAsString();
            for (Client c : mClients) {
                c.isModerator = c.ipAddress.equals(ip) ? 1 : 0;
            }
            mModerator = ip.equals(me) ? 1 : 0;
            push(moderatorList());
        } else if (json.has("assignClientCast") || json.has("stopCast")) {
            boolean cast = json.has("assignClientCast");
            Client c = client(json.get(cast ? "assignClientCast" : "stopCast").getAsString());
            if (c != null) {
                c.castState = cast ? 1 : 0;
                c.mirrorState = cast ? c.mirrorState : 0;
                push(moderatorList());
            }
        } else if (json.has("disconnectWithServer")) {
            Client c = client(json.get("disconnectWithServer").getAsString());
            if (c != null) {
                mClients.remove(c);
                push(moderatorList());
            }
        }
    }

    // ---- mirror streams ----

    private void mirrorInLoop(Socket socket) throws IOException {
        DataInputStream in = new DataInputStream(new BufferedInputStream(socket.getInputStream()));
        while (true) {
            int type = in.readInt();
            byte[] payload = readFully(in, in.readInt());
            mirrorPackets.add(new MirrorPacket(type, payload));
            if (type == MirrorConstants.HEADER_TYPE_STOPMIRROR) {
                return;
            }
        }
    }

    private static void packet(DataOutputStream out, int type, byte[] payload) throws IOException {
        out.writeInt(type);
        out.writeInt(payload.length);
        out.write(payload);
        out.flush();
    }

    /**
     * Streams this receiver's screen to a viewer while TVMirrorStart is in force.
     */
    private void screenOutLoop(Socket socket) throws IOException {
        DataOutputStream out = new DataOutputStream(socket.getOutputStream());
        try {
            while (!mScreenOn) {
                if (!mRunning) {
                    return;
                }
                Thread.sleep(50);
            }
            packet(out, MirrorConstants.HEADER_TYPE_STARTMIRROR, new byte[]{0, 0, (byte) (ScreenSource.WIDTH >> 8), (byte) ScreenSource.WIDTH,
                    0, 0, (byte) (ScreenSource.HEIGHT >> 8), (byte) ScreenSource.HEIGHT});
            H264Encoder encoder = H264Encoder.createH264Encoder();
            for (int n = 0; mScreenOn && mRunning; n++) {
                ByteArrayOutputStream params = new ByteArrayOutputStream();
                ByteArrayOutputStream frame = new ByteArrayOutputStream();
                for (byte[] nal : ScreenSource.encode(encoder, ScreenSource.draw(mName, getPin(), n))) {
                    int nalType = nal[0] & 0x1F;
                    ByteArrayOutputStream to = nalType == 7 || nalType == 8 ? params : frame;
                    to.write(new byte[]{0, 0, 0, 1});
                    to.write(nal);
                }
                if (params.size() > 0) {
                    packet(out, MirrorConstants.HEADER_TYPE_SPS_PPS, params.toByteArray());
                }
                packet(out, MirrorConstants.HEADER_TYPE_RAW_H264, frame.toByteArray());
                Thread.sleep(1000 / 10);
            }
            packet(out, MirrorConstants.HEADER_TYPE_STOPMIRROR, new byte[0]);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    // ---- web port ----

    private void web(HttpExchange ex) throws IOException {
        if (!ex.getRequestURI().getPath().equals("/remote/screencapture")) {
            ex.sendResponseHeaders(404, -1);
            ex.close();
            return;
        }
        byte[] body = ScreenSource.png(ScreenSource.draw(mName, getPin(), 0));
        ex.getResponseHeaders().set("Content-Type", "image/png");
        ex.sendResponseHeaders(200, body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }

    /**
     * The PIN code a receiver shows: its IPv4 address as 12 digits, each byte as three decimal
     * digits (192.168.1.5 gives 192168001005), as com.belnenex.api.utils.PinCode decodes it.
     */
    private static String pin(String ip) {
        StringBuilder pin = new StringBuilder();
        for (String part : ip.split("\\.")) {
            pin.append(String.format("%03d", Integer.parseInt(part)));
        }
        return pin.toString();
    }
}
