/*
 * Starts the scanner only once camera permission is held, either at once in onCreate or later from
 * the permission result, and closes the screen if permission is refused. The scanner's answer
 * arrives in onActivityResult, which parses the text with CommonUtils.resolveQRInfo. For a Wi-Fi
 * code it asks the device API to join that SSID with its password. The join result comes back
 * through a callback and is moved onto the main thread by mHandler, which closes the screen on
 * success or shows a toast on failure.
 */
package com.belnenex.sender.ui.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.belnenex.api.BelneNexAPI;
import com.belnenex.api.IDevice;
import com.belnenex.api.callback.ConnectApCallback;
import com.belnenex.api.utils.BelneNexException;
import com.belnenex.sender.R;
import com.belnenex.sender.listener.ResultListener;
import com.belnenex.sender.utils.CommonUtils;
import com.belnenex.sender.utils.Constants;
import com.belnenex.sender.utils.PermissionUtils;
import com.google.zxing.activity.WeChatCaptureActivity;

import java.util.Map;

/**
 * Scan screen opened from the Wi-Fi error screen: a receiver QR code with Wi-Fi data joins that
 * network and then closes this screen, and the error screen's own check opens the guide.
 * Cancelling the scanner closes this screen.
 */
@Route(path = "/module_sender/QRcodeScanActivity")
public class QRcodeScanActivity extends BaseActivity implements ResultListener {
    private static final int MSG_AP_CONNECTED = 1;
    private static final int MSG_AP_FAILED = 2;

    private IDevice mDeviceManager;

    /**
     * Bound to the main looper, so handleMessage can close the screen and show toasts whichever
     * thread the join callback posts from.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_AP_CONNECTED:
                    finish();
                    break;
                case MSG_AP_FAILED:
                    // A failed join leaves the screen open without a new scan; the back and cancel
                    // buttons still close it.
                    Toast.makeText(QRcodeScanActivity.this, "Could not join the network", Toast.LENGTH_SHORT).show();
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qrcode_scan);
        mDeviceManager = BelneNexAPI.init(this).device();
        View.OnClickListener close = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        };
        findViewById(R.id.iv_back).setOnClickListener(close);
        findViewById(R.id.cancel_scan).setOnClickListener(close);
        // When this returns false, the scan waits for onRequestPermissionsResult instead.
        if (PermissionUtils.requestCameraPermissions(this)) {
            startScan();
        }
    }

    private void startScan() {
        WeChatCaptureActivity.init(this, this, getString(R.string.scan_qrcode_title));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == PermissionUtils.REQUEST_CAMERA_PERMISSIONS) {
            // Only the first result is checked; an empty array, which Android passes when the
            // request is interrupted, counts as a refusal and closes the screen.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startScan();
            } else {
                finish();
            }
        }
    }

    /**
     * The scanned text is read in onActivityResult.
     */
    @Override
    public void onResult(String result) {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results for other request codes are passed to the base class and nothing more.
        if (requestCode == WeChatCaptureActivity.REQUEST_CODE) {
            // No data means the scanner was cancelled.
            if (data == null || data.getStringExtra("result") == null) {
                finish();
                return;
            }
            qrConnectAp(data.getStringExtra("result"));
        }
    }

    private void qrConnectAp(String qrInfo) {
        Map<String, Object> map = CommonUtils.resolveQRInfo(qrInfo, this);
        // The type is compared as a boxed Integer, so the map must hold an Integer equal to
        // TYPE_QR_WITH_WIFI; any other value shows a toast and closes the screen.
        if (!Integer.valueOf(Constants.TYPE_QR_WITH_WIFI).equals(map.get(Constants.KEY_QR_TYPE))) {
            Toast.makeText(this, "Not a receiver Wi-Fi code", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        // The SSID and password are cast from the map and passed on unchanged.
        mDeviceManager.connectAP((String) map.get(Constants.KEY_QR_SSID), (String) map.get(Constants.KEY_QR_WIFI_PSW),
                new ConnectApCallback() {
                    @Override
                    public void onSuccess() {
                        mHandler.sendEmptyMessage(MSG_AP_CONNECTED);
                    }

                    @Override
                    public void onError(BelneNexException e) {
                        mHandler.sendEmptyMessage(MSG_AP_FAILED);
                    }
                });
    }
}
