package com.belnenex.api;

import android.net.wifi.ScanResult;

import com.belnenex.api.bean.Device;
import com.belnenex.api.bean.WifiItem;
import com.belnenex.api.callback.ConnectApCallback;
import com.belnenex.api.callback.ConnectDeviceCallback;
import com.belnenex.api.callback.FindDeviceCallback;
import com.belnenex.api.utils.BelneNexException;

import java.net.Socket;
import java.util.List;

/**
 * 设备相关接口
 * <p>包含AP相关操作以及指定设备的连接、断开等操作。</p>
 */
public interface IDevice {
    /**
     * Device interface: access points, connecting to and leaving a device, host and cast requests,
     * and Wi-Fi setup of the device.
     */
    public void openAp() throws BelneNexException;

    /**
     * 连接指定ssid的ap.
     *
     * @param ssid wifi的ssid
     * @param pwd ap的密码
     * @param callback 连接结果回调
     */
    public void connectAP(String ssid, String pwd, ConnectApCallback callback);

    public void cancelConnect();

    public boolean sayHello(String name);

    /**
     * 连接指定设备
     * @param ip  设备IP地址
     * @param callback 连接回调
     */
    public void connectDevice(String ip, ConnectDeviceCallback callback);

    /**
     * 连接指定设备
     * @param ip 设备IP地址
     * @param pwd 密码
     * @param callback 连接回调
     */
    public void connectDevice(String ip, String pwd, ConnectDeviceCallback callback);

    /**
     * Same as the ip overloads, but starts from a Device object rather than an address.
     */
    void connectDevice(Device device, String pwd, ConnectDeviceCallback callback);

    /**
     * 连接主持者服务
     * @param ip 设备IP地址
     * @param callback 连接服务回调
     */
    public void connectHostPort(String ip, ConnectDeviceCallback callback);


    /**
     * Takes the address of the device to leave, matching the ip passed to connectDevice.
     */
    public void disconnectDevice(String ip);

    public boolean uninstallApp(String pkg);

    /**
     * Returns the raw bytes of the list; parsing them is up to the caller.
     */
    public byte[] getAppList();

    public boolean startApp(String pkg);

    public void reportInfo();

    public void getDeviceName();

    public void getFeatures(String pkg);

    public void startCameraLive();

    public void stopCameraLive();

    /**
     * These checks describe the device now connected, so they only make sense after a connection
     * succeeds.
     */
    boolean isProDevice();   //判断当前连接设备是否是 Pro 设备

     boolean isTVMirrorV2();

     boolean isWindowServer();

     boolean isSBC();  // 当前连接设备是否是 Sbc

    public void setClientName(String clientName);

    /**
     * 查找设备
     * @param callback 查找设备回调
     */
    public void findDevices(FindDeviceCallback callback);

    /**
     * 查找设备
     * @param callback 查找设备回调
     * @param action 动作标识
     * @param connectCallback 连接设备回调
     */
    void findDevices(FindDeviceCallback callback, String action, ConnectDeviceCallback connectCallback);

    /**
     * 开始查找设备
     */
    void startFindDevice();

    /**
     * 停止查找设备
     */
    void stopFindDevice();

    /**
     * 取消主持人请求
     */
    void cancelRequestHost();

    /**
     * Releases what this interface holds; calls made after it should not expect a live connection.
     */
    public void release();

    boolean isDeviceConnect();

    /**
     * Socket of the host service opened through connectHostPort, separate from the normal device
     * connection.
     */
    Socket getHostSocket();

    boolean sendMessage(String msg);

    /**
     * Sends a message and waits for the reply; the other overload takes its own timeout for that
     * wait.
     */
    String sendReceiveMessage(String msg);

    String sendReceiveMessage(String msg, int txTimeout);

     String authHost();

     void acceptHost(boolean isAccept);

     String replyModeratorList();

    String sendHostReceiveMessage(String msg);

    /**
     * Same as the one-argument form but with a read timeout for the host socket.
     */
    String sendHostReceiveMessage(String msg, int sotime);

     String replyAddModerator();

     String heartBeat();

    String hostHeartBeat(int count);

     void assignHost(String hid);

     void assignCast(String cid);

    boolean checkPassword();

    boolean authPassword(String password);

    Device getCurrentDevice();

     /**
      * The type is the kind of cast asked for; the answer comes with a later heartbeat.
      */
     void sendCastRequest(int type);

    void cancelCastRequest();

    void allowCast(boolean isAllow, String cid);

    void clearDevices();

    boolean auth();

    String getPeerClients();

    void disClientWithServer(String ip);

    String hostAssignHost(String ip);

    String hostInvokeCast(String cid);

    String hostInvokeDisconnect(String cid);

    String hostStopCast(String cid);

    boolean isBenqLTV();

    void assignFullCast(boolean show, String cid);

    String GetActivationInfo();

    String GetNetworkInfo();

    /**
     * Port of the device's web service, used to build the remote Wi-Fi URLs.
     */
    int getWebPort();

    boolean sayByebye(String ip);

    void exitFullScreen();

    void sendHostRequest(int timeout);

    void acceptCastInvitation(int accept);

     boolean isDeviceWindows();

     boolean isTVDevice();

     /**
      * The Wi-Fi methods configure the connected device's network and throw BelneNexException when
      * that fails.
      */
     void connectWifi(ScanResult sr) throws BelneNexException;

     void connectWifi(ScanResult sr, String pwd) throws BelneNexException;

     void connectWifi(String ssid, String authentication, String encryption, String password) throws BelneNexException;

     void connectWifi(String ssid, String authentication, String encryption) throws BelneNexException;

     String getCurrentWifi() throws BelneNexException;

     List<WifiItem> getWifiList() throws BelneNexException;

     boolean isBenqB2B();
}
