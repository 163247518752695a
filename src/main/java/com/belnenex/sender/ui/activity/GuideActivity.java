/*
 * Discovers devices on the local network, lists them, and connects to one picked from a list,
 * typed in as an address or PIN, or read from a scanned QR code. Each connect, password check,
 * password auth and hello call runs on one single-thread executor. Results come back as MSG_*
 * codes to a Handler on the main looper, which updates the UI, opens a password or failure dialog,
 * or, for pro devices, connects the host port, opens the control screen and starts a heartbeat.
 * The heartbeat's offline callback reconnects with isReconnect set, and onDestroy stops the
 * heartbeat and the executor.
 */
package com.belnenex.sender.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.belnenex.api.BelneNexAPI;
import com.belnenex.api.IDevice;
import com.belnenex.api.bean.Device;
import com.belnenex.api.callback.ConnectDeviceCallback;
import com.belnenex.api.callback.FindDeviceCallback;
import com.belnenex.api.utils.BelneNexException;
import com.belnenex.base.event.PasswordCallback;
import com.belnenex.base.util.DialogUtil;
import com.belnenex.sender.R;
import com.belnenex.sender.adapter.AvailableDeviceAdapter;
import com.belnenex.sender.adapter.DeviceAdapter;
import com.belnenex.sender.databinding.ActivityGuideListBinding;
import com.belnenex.sender.tool.DeviceComparator;
import com.belnenex.sender.tool.EventCollections;
import com.belnenex.sender.tool.HostHeartBeatThread;
import com.belnenex.sender.ui.activity.apps.OnItemClickListener;
import com.belnenex.sender.ui.model.GuideViewModel;
import com.belnenex.sender.utils.CommonUtils;
import com.belnenex.sender.utils.KeyboardUtils;
import com.belnenex.sender.utils.PermissionUtils;
import com.google.android.material.appbar.AppBarLayout;
import com.google.zxing.activity.WeChatCaptureActivity;
import com.belnenex.sender.listener.ResultListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import net.lucode.hackware.magicindicator.buildins.UIUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * onResult from ResultListener only logs; onItemClick serves both device adapters, which register
 * this activity as their listener.
 */
public class GuideActivity extends BaseActivity implements ResultListener, OnItemClickListener {

    /**
     * Codes posted to mHandler: SUCCESS finishes a pro-device connection, FAILED shows the inline
     * error under the input field, SHOW_INPUT_PASSWORD opens the password dialog and
     * CONNECT_DEVICE_FAILED opens a failure dialog.
     */
    public static final int MSG_CONNECT_SUCCESS = 1;
    public static final int MSG_CONNECT_FAILED = 2;
    public static final int MSG_SHOW_INPUT_PASSWORD = 3;
    public static final int MSG_CONNECT_DEVICE_FAILED = 4;

    private BelneNexAPI mBelneNexAPI;
    private IDevice mDeviceManager;
    /**
     * Holds a sorted copy of the last discovery result; the adapters receive the list passed to
     * notifyUpdate rather than this field.
     */
    private ArrayList mDevices;
    /**
     * A single thread runs the submitted tasks one at a time in submission order, so authHost
     * always finishes before sayHello, and a password check always runs after the connect task
     * that queued it.
     */
    private ExecutorService mExecutorService;
    private DeviceAdapter mDeviceAdapter;
    private AvailableDeviceAdapter mAvailableDeviceAdapter;
    /**
     * Set by resolveIP only when the typed text decodes as a PIN, and read after a successful
     * connect to authenticate with that same text.
     */
    private String pinCode;
    /**
     * Lets anonymous listeners and the Handler pass the activity where `this` would mean the inner
     * object.
     */
    private GuideActivity activity;
    private ActivityGuideListBinding binding;
    private GuideViewModel viewmodel;
    /**
     * Null whenever no heartbeat runs; only the synchronized start and stop methods replace it.
     */
    private HostHeartBeatThread mHostHeartBeatThread;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityGuideListBinding.inflate(getLayoutInflater());
        viewmodel = ViewModelProviders.of(this).get(GuideViewModel.class);
        activity = this;
        setContentView(binding.getRoot());
        // initView must run first, because initData starts discovery and its callback feeds the
        // adapters and binding views created in initView.
        initView();
        initData();
        Log.d("SHY", "GuideActivity onCreate....");
    }

    /**
     * The heartbeat and the connect executor belong to this screen and end with it.
     */
    @Override
    protected void onDestroy() {
        stopHostHeartBeatCheck();
        // After shutdown, queued tasks still run but any later execute call is rejected with
        // RejectedExecutionException.
        mExecutorService.shutdown();
        super.onDestroy();
    }

    private void initData() {
        mDevices = new ArrayList();
        // Every method that submits work depends on this executor, so none of them may be called
        // before initData.
        mExecutorService = Executors.newSingleThreadExecutor();
        mBelneNexAPI = BelneNexAPI.init(this);
        // Both calls go through BelneNexAPI.init with this activity; the device manager comes from
        // the second call.
        mDeviceManager = BelneNexAPI.init(this).device();
        // Discovery starts as soon as the screen is created, with no user action.
        findDevices();
    }

    private void initView() {
        binding.appbar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
                // The offset i is zero when the bar is expanded and grows negative as it
                // collapses. With 80dp equal to 160px at density 2, an offset of -160 or beyond
                // hides the welcome block, and nothing here shows it again.
                int alphaheight = UIUtil.dip2px(activity, 80);
                int abs = Math.abs(i);
                int alpha = (abs * 255) / alphaheight;
                if (abs >= alphaheight) {
                    binding.clWelcome.setVisibility(View.GONE);
                }
            }
        });
        binding.qrCodeScan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The scanner opens here only when this call returns true; otherwise the
                // REQUEST_CAMERA_PERMISSIONS branch of onRequestPermissionsResult opens it.
                if (PermissionUtils.requestCameraPermissions(GuideActivity.this)) {
                    // 扫描二维码/条码
                    WeChatCaptureActivity.init(GuideActivity.this, GuideActivity.this, "二维码扫描");
                }
            }
        });
        binding.btConnect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The trimmed text may be an address or a PIN; resolveIP decides which.
                String usrInput = binding.etInputIp.getText().toString().trim();
                resolveIP(usrInput);
            }
        });
        binding.etInputIp.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                // Gaining focus strips the search icon and hint. Losing focus puts them back only
                // if the field is empty, so a field with text stays bare.
                if (b) {
                    binding.etInputIp.setFocusable(true);
                    binding.etInputIp.setCompoundDrawables(null, null, null, null);
                    binding.etInputIp.setHint(null);
                } else if (binding.etInputIp.getText().toString().trim().length() == 0) {
                    Drawable drawable = getDrawable(R.mipmap.icon_search);
                    binding.etInputIp.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                    binding.etInputIp.setHint(getString(R.string.guide_edit_hint));
                }
            }
        });
        binding.etInputIp.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Any edit clears the error banner and the selected state that MSG_CONNECT_FAILED
                // sets.
                binding.clConnectError.setVisibility(View.GONE);
                binding.etInputIp.setSelected(false);
                // Spacing widens to 0.1em when the first character appears and resets at zero
                // characters; other lengths leave the current spacing as it is.
                if (binding.etInputIp.getText().toString().trim().length() == 1) {
                    binding.etInputIp.setFocusable(true);
                    binding.etInputIp.setLetterSpacing((float) 0.1);
                }
                if (binding.etInputIp.getText().toString().trim().length() == 0) {
                    binding.etInputIp.setSelected(false);
                    binding.etInputIp.setLetterSpacing((float) 0.0);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
        binding.ivSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ARouter.getInstance().build("/module_sender/settingActivity").navigation();
            }
        });
        // Sets the starting state to match an isConnecting value of 0 before the observer fires.
        binding.btConnect.setVisibility(View.VISIBLE);
        binding.btConnect1.setVisibility(View.GONE);
        binding.aviConnect.setVisibility(View.GONE);
        viewmodel.isConnecting().observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                // A value of 0 shows the normal connect button; any other value swaps in the
                // second button and the progress view. A null value would throw on unboxing.
                if (integer == 0) {
                    binding.btConnect.setVisibility(View.VISIBLE);
                    binding.btConnect1.setVisibility(View.GONE);
                    binding.aviConnect.setVisibility(View.GONE);
                } else {
                    binding.btConnect.setVisibility(View.GONE);
                    binding.btConnect1.setVisibility(View.VISIBLE);
                    binding.aviConnect.setVisibility(View.VISIBLE);
                }
            }
        });
        viewmodel.isMyConnecting().observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
            }
        });
        mAvailableDeviceAdapter = new AvailableDeviceAdapter(this);
        mAvailableDeviceAdapter.setOnItemClickListener(this);
        // A grid with span count 1 lays items out as a single column.
        GridLayoutManager availableDeviceLayoutManager = new GridLayoutManager(this, 1);
        binding.recyclerView.setLayoutManager(availableDeviceLayoutManager);
        binding.recyclerView.setAdapter(mAvailableDeviceAdapter);
        mDeviceAdapter = new DeviceAdapter(this);
        mDeviceAdapter.setOnItemClickListener(this);
        GridLayoutManager mydeviceLayoutManager = new GridLayoutManager(this, 1);
        binding.recyclerMydevice.setLayoutManager(mydeviceLayoutManager);
        binding.recyclerMydevice.setAdapter(mDeviceAdapter);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On ACTION_DOWN outside the focused EditText, focus is cleared and the keyboard hidden
        // before normal dispatch. Other actions go straight to the window and then onTouchEvent,
        // which matches Activity's own dispatch, since onUserInteraction is only called on
        // ACTION_DOWN.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            if (isShouldHideInput(this.getCurrentFocus(), ev)) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    binding.etInputIp.clearFocus();
                    KeyboardUtils.hideKeyboard(this);
                }
            }
            return super.dispatchTouchEvent(ev);
        }
        return getWindow().superDispatchTouchEvent(ev) || onTouchEvent(ev);
    }

    /**
     * Returns true only when v is an EditText and the touch lies outside its window rectangle. The
     * strict comparisons make edges count as outside: for a field with left 40 and width 200, x
     * values of 40 and 240 are outside.
     */
    public boolean isShouldHideInput(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            return !(event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom);
        }
        return false;
    }

    /**
     * Returns null when Wi-Fi is off or the SSID is empty. As a side effect it rewrites the
     * warning text: with an SSID, the two joined strings are colored from their first '.' to the
     * end. For a '.' at index 12 in a 30-character text, characters 12–29 are colored. The SSID
     * itself is not put into the text. Android reports a non-empty placeholder SSID when location
     * access is missing, so the colored form can still appear.
     */
    public String getCurrentSsid(Context context) {
        String ssid = null;
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        if (wifiManager.isWifiEnabled()) {
            WifiInfo connectionInfo = wifiManager.getConnectionInfo();
            if (connectionInfo != null && !TextUtils.isEmpty(connectionInfo.getSSID())) {
                ssid = connectionInfo.getSSID();
            }
        }
        if (ssid != null && !TextUtils.isEmpty(ssid)) {
            String warningText = getString(R.string.guide_warning) + getString(R.string.guide_current_ssid);
            SpannableStringBuilder spannableBuilder = new SpannableStringBuilder();
            int dotIndex = warningText.indexOf(".");
            spannableBuilder.append(warningText);
            if (dotIndex >= 0) {
                spannableBuilder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_1890FF)), dotIndex, warningText.length(), 0);
            }
            binding.tvWarningText.setText(spannableBuilder, TextView.BufferType.SPANNABLE);
        } else {
            binding.tvWarningText.setText(getString(R.string.guide_warning));
        }
        return ssid;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 1000:
                // Granted or not, request 1000 reads the SSID, which refreshes the warning text,
                // and then falls into the camera case to open the scanner.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    String currentWifiSsid = getCurrentSsid(this);
                    Log.i("GPS", "已授权定位权限");
                    Log.e("测试", "网络信息: " + currentWifiSsid);
                } else {
                    Log.i("GPS", "未授权定位权限");
                    Log.e("测试", "网络信息: " + getCurrentSsid(this));
                }
                // fall through
            case PermissionUtils.REQUEST_CAMERA_PERMISSIONS:
                // 扫描二维码/条码
                WeChatCaptureActivity.init(GuideActivity.this, GuideActivity.this, "二维码扫描");
                break;

            default:
                break;
        }
    }

    @Override
    public void onResult(String result) {
        Log.e("onResult", "onResult: " + result);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The decoded text arrives in the "result" extra and goes to qrConnectDevice; an exception
        // from parsing it is logged and the screen stays as it was.
        if (requestCode == WeChatCaptureActivity.REQUEST_CODE) {
            //处理扫描结果
            if (null != data) {
                try {
                    String resultString = data.getStringExtra("result");
                    qrConnectDevice(resultString);
                } catch (Exception e) {
                    e.printStackTrace();
                    String exceptionStr = e.getMessage();
                    Log.e("main", exceptionStr.toString());
                }
            }
            try {
                Bundle bundle = data.getExtras();
                if (bundle != null) {
                    Bitmap bmp = bundle.getParcelable("bitmap");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    // MSG_CONNECT_SUCCESS        1
    // MSG_CONNECT_FAILED         2
    // MSG_SHOW_INPUT_PASSWORD    3
    // MSG_CONNECT_DEVICE_FAILED  4
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // Runs on the main looper, so views can be touched here even though messages are sent
            // from executor tasks.
            switch (msg.what) {
                case MSG_CONNECT_SUCCESS:
                    // Only pro devices act on success here. The host port is connected at the
                    // API's address; on success sayHello is queued, the control screen opens with
                    // the current device's name and ip, and the heartbeat starts. A host-port
                    // failure turns into MSG_CONNECT_DEVICE_FAILED. For other devices this message
                    // does nothing.
                    if (mDeviceManager.isProDevice()) {
                        mDeviceManager.connectHostPort(mBelneNexAPI.getIpAddress(), new ConnectDeviceCallback() {
                            @Override
                            public void onSuccess(Device device) {
                                Log.d("SHY", "57395 success......");
                                sayHello();
                                ARouter.getInstance().build("/module_sender/DeviceControlActivity")
                                        .withString("name", mDeviceManager.getCurrentDevice().getName())
                                        .withString("ip", mDeviceManager.getCurrentDevice().getIpAddress())
                                        .navigation();
                                startHostHeartBeatCheck();
                            }

                            @Override
                            public void onError(BelneNexException e) {
                                Log.d("SHY", "57395 faild......" + e.getMessage());
                                mHandler.sendEmptyMessage(MSG_CONNECT_DEVICE_FAILED);
                            }
                        });
                    }
                    break;
                case MSG_CONNECT_FAILED:
                    // The banner and selected state stay until the next text change clears them.
                    binding.clConnectError.setVisibility(View.VISIBLE);
                    binding.etInputIp.setSelected(true);
                    break;
                case MSG_SHOW_INPUT_PASSWORD:
                    // The dialog is titled with the current device's name. The entered password
                    // goes to authPassword with isPin false, so a wrong password brings up the
                    // failure dialog, not the inline error.
                    DialogUtil.showCommonDialog(activity, mDeviceManager.getCurrentDevice().getName(), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Log.d("SHY", "check password........");
                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                        }
                    }, new PasswordCallback() {
                        @Override
                        public void getPassword(String password) {
                            authPassword(password, false);
                        }
                    });
                    break;
                case MSG_CONNECT_DEVICE_FAILED:
                    DialogUtil.showCommonDialog(activity, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        }
                    });
                    break;
            }
            super.handleMessage(msg);
        }
    };

    /**
     * 查找设备
     */
    private void findDevices() {
        // When discovery reports an error, nothing changes and the lists keep their previous
        // contents.
        mDeviceManager.findDevices(new FindDeviceCallback() {
            @Override
            public void onSuccess(List<Device> devices) {
                if (devices.isEmpty()) {
                    mDevices.clear();
                }
                // Sorts the callback's own list in place, so mDevices and both adapters see
                // DeviceComparator order.
                Collections.sort(devices, new DeviceComparator());
                mDevices.clear();
                mDevices.addAll(devices);
                notifyUpdate(devices);
            }

            @Override
            public void onError(BelneNexException e) {
            }
        });
    }

    private void notifyUpdate(List<Device> devices) {
        // An empty result hides the available-device list and resets the warning text; a later
        // non-empty result shows the list again.
        binding.recyclerView.setVisibility(devices.isEmpty() ? View.GONE : View.VISIBLE);
        // An empty result leaves only the plain warning, dropping any SSID coloring set by
        // getCurrentSsid.
        if (devices.isEmpty()) {
            binding.tvWarningText.setText(getString(R.string.guide_warning));
        }
        mAvailableDeviceAdapter.setDevices(devices);
        // Both adapters get the same list object, so a position means the same device in either
        // one.
        mDeviceAdapter.setDevices(devices);
    }

    /**
     * The flags choose the path. After a connect, a scan goes straight to MSG_CONNECT_SUCCESS with
     * no password step, a typed PIN is authenticated with pinCode, and a list tap or typed address
     * goes through checkPassword. On error, a reconnect posts a finish event only if the control
     * screen instance exists; otherwise a PIN attempt shows the inline error and anything else
     * shows the dialog.
     */
    public void connectDeviceWithIP(final String ipAddress, final boolean isPin, final boolean isScan, final boolean isReconnect) {
        mExecutorService.execute(new Runnable() {
            @Override
            public void run() {
                mDeviceManager.connectDevice(ipAddress, "123", new ConnectDeviceCallback() {
                    @Override
                    public void onSuccess(Device device) {
                        if (isScan) {
                            mHandler.sendEmptyMessage(MSG_CONNECT_SUCCESS);
                        } else {
                            if (isPin) {
                                authPassword(pinCode, isPin);
                            } else {
                                checkPassword();
                            }
                        }
                    }

                    @Override
                    public void onError(BelneNexException e) {
                        if (isReconnect) {
                            if (DeviceControlActivity.getInstance() != null) {
                                disconnectResolve();
                            }
                        } else {
                            if (isPin) {
                                mHandler.sendEmptyMessage(MSG_CONNECT_FAILED);
                            } else {
                                mHandler.sendEmptyMessage(MSG_CONNECT_DEVICE_FAILED);
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * Posts a FINISH_DEFAULT FinishActivityEvent on the default EventBus for whatever screens
     * subscribe to it.
     */
    private void disconnectResolve() {
        EventCollections.FinishActivityEvent event = new EventCollections.FinishActivityEvent();
        event.setType(EventCollections.FinishActivityEvent.FINISH_DEFAULT);
        EventBus.getDefault().post(event);
    }

    /**
     * Queued behind the connect task. If the device is not connected, no message is posted and the
     * UI stays in its current state. A password requirement opens the dialog; otherwise the flow
     * goes on as a success.
     */
    private void checkPassword() {
        mExecutorService.execute(new Runnable() {
            @Override
            public void run() {
                if (mDeviceManager.isDeviceConnect()) {
                    if (mDeviceManager.checkPassword()) {
                        mHandler.sendEmptyMessage(MSG_SHOW_INPUT_PASSWORD);
                    } else {
                        mHandler.sendEmptyMessage(MSG_CONNECT_SUCCESS);
                    }
                }
            }
        });
    }

    /**
     * isPin only chooses how a failure is shown: the inline field error for a PIN, or the dialog
     * for a password typed into the dialog.
     */
    private void authPassword(String string, boolean isPin) {
        mExecutorService.execute(new Runnable() {
            @Override
            public void run() {
                if (mDeviceManager.authPassword(string)) {
                    mHandler.sendEmptyMessage(MSG_CONNECT_SUCCESS);
                } else {
                    if (isPin) {
                        mHandler.sendEmptyMessage(MSG_CONNECT_FAILED);
                    } else {
                        mHandler.sendEmptyMessage(MSG_CONNECT_DEVICE_FAILED);
                    }
                }
            }
        });
    }

    public void sayHello() {
        mExecutorService.execute(new Runnable() {
            @Override
            public void run() {
                // authHost is queued in the same task before the hello, so a pro device is
                // authorized first.
                if (mDeviceManager.isProDevice()) {
                    mDeviceManager.authHost();
                }
                mDeviceManager.sayHello("BelneNex-test");
            }
        });
    }

    private void resolveIP(final String usrInput) {
        // The returned map must hold a Boolean under key_decode_is_pin whenever key_decode_ip is
        // non-empty; otherwise the unboxing throws. For example, a typed PIN that decodes to an
        // address stores the raw text as pinCode and connects with isPin true, so authPassword
        // later uses that text.
        Map<String, Object> map = CommonUtils.getIpFromUserInput(GuideActivity.this, usrInput);
        final String calIP = (String) map.get("key_decode_ip");
        if (!TextUtils.isEmpty(calIP)) {
            final boolean isPin = (boolean) map.get("key_decode_is_pin");
            if (isPin) {
                pinCode = usrInput;
            }
            // Called from a click listener on the UI thread, so this runs at once;
            // connectDeviceWithIP only queues work.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    connectDeviceWithIP(calIP, isPin, false, false);
                }
            });
        } else {
            // An input that decodes to no address gives the same inline error as a wrong PIN.
            mHandler.sendEmptyMessage(MSG_CONNECT_FAILED);
        }
    }

    public synchronized void startHostHeartBeatCheck() {
        // Stopping first keeps at most one heartbeat; for non-pro devices the old one is stopped
        // and none is started.
        stopHostHeartBeatCheck();
        if (!mDeviceManager.isProDevice()) {
            return;
        }
        mHostHeartBeatThread = new HostHeartBeatThread(mDeviceManager,
                new HostHeartBeatThread.HostCallback() {
                    @Override
                    public void onDeviceOffline() {
                        Log.d("SHY", "onDeviceOffline.");
                        String ip = mBelneNexAPI.getIpAddress();
                        // Reconnects to the API's stored address with isReconnect set, so a
                        // failure finishes screens through disconnectResolve instead of showing
                        // dialogs here.
                        connectDeviceWithIP(ip, false, false, true);
                    }

                    @Override
                    public void castStatusChanged(final int castState) {
                    }
                }, activity);
        mHostHeartBeatThread.startRunning();
    }

    private synchronized void stopHostHeartBeatCheck() {
        // Safe to call repeatedly; it does nothing once the field is null.
        if (mHostHeartBeatThread != null) {
            mHostHeartBeatThread.stopRunning();
            mHostHeartBeatThread = null;
        }
    }

    public void qrConnectDevice(final String qrInfo) {
        Map<String, Object> map = CommonUtils.resolveQRInfo(qrInfo, GuideActivity.this);
        int qrInfoType = 0;
        // The type stays 0 when the key is missing or the cast fails, since a null unboxing is
        // caught. Then no case matches and the scan is ignored.
        try {
            qrInfoType = (int) map.get("key_qr_type");
        } catch (Exception e) {
            e.printStackTrace();
        }
        switch (qrInfoType) {
            // Types 1, 2 and 3 take the same path: the key_qr_ip address is connected as a scan,
            // which skips the password check.
            case 1:
                String ipAddress1 = (String) map.get("key_qr_ip");
                connectDeviceWithIP(ipAddress1, false, true, false);
                break;

            case 2:
                String ipAddress2 = (String) map.get("key_qr_ip");
                connectDeviceWithIP(ipAddress2, false, true, false);
                break;

            case 3:
                String ipAddress3 = (String) map.get("key_qr_ip");
                connectDeviceWithIP(ipAddress3, false, true, false);
                break;
        }
    }

    @Override
    public void onItemClick(RecyclerView.Adapter adapter, int position) {
        if (adapter == mAvailableDeviceAdapter || adapter == mDeviceAdapter) {
            // The item is always read from mAvailableDeviceAdapter; since notifyUpdate gives both
            // adapters the same list, a position from either adapter names the same device.
            Device device = mAvailableDeviceAdapter.getItem(position);
            connectDeviceWithIP(device.getIpAddress(), false, false, false);
        }
    }

}
