/*
 * Shows the clients known to the host as a list in a bottom-anchored window, and turns each row's
 * buttons into host commands on the device API. The list starts from the heartbeat thread's
 * current client list. Later lists arrive as EventBus events, replace the field and are pushed to
 * the adapter through a main-looper handler. Row clicks come back through onButtonClick with a
 * position, which picks the client whose IP address is passed to the device or screen API. The
 * static instance lets other code reach the open screen.
 */
package com.belnenex.sender.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belnenex.api.BelneNexAPI;
import com.belnenex.api.IDevice;
import com.belnenex.api.IScreen;
import com.belnenex.logger.Log;
import com.belnenex.sender.R;
import com.belnenex.sender.adapter.ClientAdapter;
import com.belnenex.sender.bean.ButtonClickListener;
import com.belnenex.sender.bean.ClientInfo;
import com.belnenex.sender.tool.EventCollections;
import com.belnenex.sender.tool.HostHeartBeatThread;
import com.belnenex.sender.utils.CommonUtils;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class HostActivity extends Activity implements View.OnClickListener, ButtonClickListener {
    private ImageView ivClose;
    private RecyclerView rlDeviceList;
    private ClientAdapter clientAdapter;
    private ArrayList<ClientInfo> mClientInfoList;
    private final int MSG_UPDATE_CLIENT_LIST = 1001;
    /**
     * Runs on the main looper, so the adapter is only touched on the UI thread even when an update
     * event is delivered on another thread. The whole data set is reset rather than diffed.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == MSG_UPDATE_CLIENT_LIST) {
                clientAdapter.setClientData(mClientInfoList);
                clientAdapter.notifyDataSetChanged();
            }
        }
    };
    private IDevice device;
    private IScreen screen;
    private static HostActivity instance;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_host);
        // The static instance is set here and cleared in onDestroy.
        instance = this;
        // The window is full width and pinned to the bottom. Touches outside it do not close it,
        // so the close icon or a command that calls finish ends the screen.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.gravity = Gravity.BOTTOM;
        getWindow().setAttributes(params);
        this.setFinishOnTouchOutside(false);
        initView();
        initData();
        // Registration comes last, once the adapter exists, and is undone in onDestroy.
        EventBus.getDefault().register(this);
    }
    public static HostActivity getInstance() {
        return instance;
    }
    private void initView() {
        ivClose = findViewById(R.id.iv_close);
        ivClose.setOnClickListener(this);
        rlDeviceList = findViewById(R.id.rl_device_list);
    }

    private void initData() {
        device = BelneNexAPI.init(this).device();
        screen = BelneNexAPI.init(this).screen();
        // Seeds the list from the heartbeat thread's client list. The event handler later swaps
        // this reference for each new list.
        mClientInfoList = HostHeartBeatThread.getInstance().getClientList();
        clientAdapter = new ClientAdapter(this);
        clientAdapter.setButtonClickListener(this);
        rlDeviceList.setLayoutManager(new LinearLayoutManager(this));
        clientAdapter.setClientData(mClientInfoList);
        rlDeviceList.setAdapter(clientAdapter);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.iv_close) {
            finish();
        }
    }

    /**
     * EventBus calls this with each new client list. Only the reference is swapped here, and the
     * adapter refresh is posted to the main-thread handler.
     */
    @Subscribe
    public void ModeratorClientUpdate(EventCollections.ModeratorClientEvent event) {
        mClientInfoList = event.getClientList();
        mHandler.sendEmptyMessage(MSG_UPDATE_CLIENT_LIST);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (instance == this) {
            instance = null;
        }
    }

    @Override
    public void onButtonClick(View view, int position) {
        ClientInfo clientInfo = null;
        // A click can refer to a row that a newer, shorter list has since removed; such positions
        // are logged and ignored. The list is read once, as an update may swap the field.
        ArrayList<ClientInfo> clientInfoList = mClientInfoList;
        if (position >= clientInfoList.size()) {
            Log.w("SHY", "onButtonClick", position, clientInfoList);
            return;
        } else {
            clientInfo = clientInfoList.get(position);
        }
        // Each button id maps to a host command addressed by the client's IP: hand over the host
        // role, disconnect, or toggle casting.
        switch (view.getId()) {
            case R.id.ib_client_moderator:
                device.hostAssignHost(clientInfo.getIpAddress());
                break;
            case R.id.ib_client_disconnect:
                device.hostInvokeDisconnect(clientInfo.getIpAddress());
                break;
            case R.id.ib_client_casting:
                // The casting button compares the row's IP with this device's own IP. For this
                // device, mirroring is stopped or started locally, and starting hands over to the
                // device-control screen and closes this one. For any other device, the host asks
                // it to stop or start casting.
                String localIp = CommonUtils.getIpAddress(this);
                if (clientInfo.isCasting()) {
                    if (localIp.equals(clientInfo.getIpAddress())) {
                        screen.stopScreenMirror(this);
                    } else {
                        device.hostStopCast(clientInfo.getIpAddress());
                    }
                } else {
                    Log.d("SHY", "device.hostInvokeCast:" + clientInfo.getIpAddress());
                    if (localIp.equals(clientInfo.getIpAddress())) {
                        DeviceControlActivity.getInstance().startMirror();
                        finish();
                    } else {
                        device.hostInvokeCast(clientInfo.getIpAddress());
                    }
                }

                break;
        }
    }
}
