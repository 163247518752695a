/*
 * Shows the control screen for one connected receiver as a three-column grid of eight function
 * tiles. A click on a tile either opens the feature directly or, when moderatorMode is not 1,
 * shows a dialog that asks for host rights through startRequestHost with a code for that feature.
 * Heartbeat and client-list events store new state and post messages to mHandler on the main
 * looper, which updates the client count and closes screens the new state no longer allows.
 * Actions that need a permission run at once when it is held; otherwise onRequestPermissionsResult
 * calls the same method again once it is granted. Screenshots are fetched on a worker thread and
 * reported back through mHandler.
 */
package com.belnenex.sender.ui.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.GridLayoutManager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.belnenex.api.BelneNexAPI;
import com.belnenex.api.IDevice;
import com.belnenex.api.IScreen;
import com.belnenex.base.util.DialogUtil;
import com.belnenex.logger.Log;
import com.belnenex.mirror.MirrorConstants;
import com.belnenex.sender.R;
import com.belnenex.sender.adapter.DevicesFuncAdapter;
import com.belnenex.sender.app.NApplication;
import com.belnenex.sender.bean.ClientInfo;
import com.belnenex.sender.bean.FuncBean;
import com.belnenex.sender.database.dbnamager.BelnenexDataBase;
import com.belnenex.sender.databinding.ActivityDeviceControlBinding;
import com.belnenex.sender.tool.ConfirmHelper;
import com.belnenex.sender.tool.EventCollections;
import com.belnenex.sender.ui.activity.apps.AppsListActivity;
import com.belnenex.sender.ui.activity.live.CameraActivity;
import com.belnenex.sender.ui.activity.remote.DeviceRemoteActiviy;
import com.belnenex.sender.ui.dialog.BottomShareDialog;
import com.belnenex.sender.ui.model.ControlViewModel;
import com.belnenex.sender.utils.CaptureUtil;
import com.belnenex.sender.utils.CommonUtils;
import com.belnenex.sender.utils.Constants;
import com.belnenex.sender.utils.PermissionUtils;
import com.belnenex.sender.utils.ScreenUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 投屏管理页面。
 **/
public class DeviceControlActivity extends BaseActivity
{
    public static final int MSG_CND_REQUEST_HOST = 1;
    public static final int READ_EXTERNAL_STORAGE_REQUEST = 0x1045;
    public static final int READ_EXTERNAL_STORAGE_REQUEST1 = 0x1046;
    /**
     * What-codes for mHandler. They are 1001 and 1002, while the capture codes are 0x0101 (257)
     * and 0x0102 (258), so each code selects exactly one case in handleMessage.
     */
    private final int MSG_UPDATE_CLIENT_LIST = 1001;
    private final int MSG_SHOW_CLIENT_LIST = 1002;
    /**
     * A success message carries the saved image path in msg.obj. A failure message carries no
     * payload.
     */
    public static final int MSG_CAPTURE_SUCCESS = 0x0101;
    public static final int MSG_CAPTURE_FAILED = 0x0102;

    private BelneNexAPI mBelneNexAPI;
    private IDevice mDeviceManager;
    private IScreen mScreenManager;


    /**
     * The default 8000 is replaced in initView by mDeviceManager.getWebPort(). beginCapture later
     * uses this port with the API's IP address to fetch the screenshot over the network.
     */
    private int webPort = 8000;

    private DevicesFuncAdapter mListAdapter;
    private ArrayList<ClientInfo> mClientInfoList;
    /**
     * Both values come from the intent extras "name" and "ip" and are null when the caller omits
     * them. name labels the screen and the invitation dialog, and startMirror forwards both when
     * the cast service is already running.
     */
    private String name;
    private String ip;
    /**
     * Holds the most recent invitation dialog, so a new invitation or an accepted share request
     * can dismiss it before anything else is shown.
     */
    private AlertDialog dialog;

    private BottomShareDialog bottomShareDialog;
    BelnenexDataBase belnenexDataBase;

    private ControlViewModel viewmodel;
    private ActivityDeviceControlBinding binding;

    /**
     * The constructor runs before the activity has a base context, so the database is opened with
     * the application object. onResume later hands it to the view model.
     */
    public DeviceControlActivity() {
        belnenexDataBase = BelnenexDataBase.getDatabase(NApplication.mApplication);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding must be inflated before setContentView uses its root. The view model comes
        // from a provider scoped to this activity, so the same instance is returned while the
        // activity stays alive.
        binding = ActivityDeviceControlBinding.inflate(getLayoutInflater());
        viewmodel = ViewModelProviders.of(this).get(ControlViewModel.class);
        setContentView(binding.getRoot());
        name = getIntent().getStringExtra("name");
        ip = getIntent().getStringExtra("ip");
        binding.deviceName.setText(name);
        // Set before initView because the dialogs built there and requestShare's success callback
        // use this static field as their context and fragment manager.
        activity = this;
        initView();
    }

    /**
     * Static handle so other screens can reach this activity through getInstance. It is set in
     * onCreate and cleared in onDestroy.
     */
    private static DeviceControlActivity activity;

    public static DeviceControlActivity getInstance() {
        return activity;
    }

    private void initView() {
        // init is called three times. mBelneNexAPI supplies the IP address used for screen
        // capture, device() supplies the manager for connections and ports, and screen() supplies
        // the manager for mirroring.
        mBelneNexAPI = BelneNexAPI.init(this);
        mDeviceManager = BelneNexAPI.init(this).device();
        mScreenManager = BelneNexAPI.init(this).screen();

        // The port is read once per onCreate, so a later change on the device side is not seen
        // until the activity is recreated.
        webPort = mDeviceManager.getWebPort();

        binding.ivSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ARouter.getInstance()
                        .build("/module_sender/settingActivity")
                        .navigation();
            }
        });

        // Exit disconnects the device and then finishes, which is the same order finishSelf uses
        // for the FINISH_DEFAULT event.
        binding.isExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mDeviceManager.disconnectDevice("ESare-test");
                finish();
            }
        });

        binding.ivAdminList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(DeviceControlActivity.this, HostActivity.class);
                startActivity(intent);
            }
        });

        // Any nonzero value replaces the previous invitation dialog with one that names this
        // device. Accept opens mirror control with the current device's IP and name, taken from
        // mDeviceManager rather than from the intent fields. The refuse listener does nothing
        // here.
        viewmodel.isRequest().observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                if (integer != 0) {
                    if (dialog != null) {
                        dialog.dismiss();
                    }

                    dialog = DialogUtil.showCommonDialog(
                            activity,
                            getResources().getString(R.string.mirror_control_dialog_title),
                            "“" + name + "”" + getResources().getString(R.string.mirror_control_dialog_invitation_content),
                            getResources().getString(R.string.mirror_control_dialog_accept),
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    ARouter.getInstance()
                                            .build("/module_sender/mirrorControlActivity")
                                            .withString("ip", mDeviceManager.getCurrentDevice().getIpAddress())
                                            .withString("name", mDeviceManager.getCurrentDevice().getName())
                                            .navigation();
                                }
                            },
                            getResources().getString(R.string.mirror_control_dialog_refuse),
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                }
                            });
                }
            }
        });

        // When the value is 1, the open invitation dialog is closed and the value is reset to 0
        // with postValue. The reset is delivered later on the main thread, and this observer then
        // ignores it, so one share request closes the dialog only once.
        viewmodel.isShareRequest().observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                if (integer == 1) {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    viewmodel.isShareRequest().postValue(0);
                }
            }
        });

        //菜单连接
        mListAdapter = new DevicesFuncAdapter(getFunList());
        // Three columns fit the eight tiles from getFunList into rows of 3, 3 and 2.
        GridLayoutManager manager = new GridLayoutManager(this, 3);
        binding.recyclerFunc.setLayoutManager(manager);
        binding.recyclerFunc.setAdapter(mListAdapter);

        // 菜单点击事件
        mListAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only clicks on the rl_item child view react. Other child views that the adapter
                // registers are ignored.
                if (view.getId() == R.id.rl_item) {
                    Random random = new Random();
                    random.nextInt(2);
                    // Each case matches a value string from getFunList exactly. A value with no
                    // matching case does nothing.
                    switch (mListAdapter.getItem(position).getValue()) {
                        case "apps":
                            // With moderatorMode 1 the app list opens directly. Any other value
                            // shows the host-request dialog, and OK sends startRequestHost(5).
                            if (moderatorMode == 1) {
                                ARouter.getInstance()
                                        .build("/module_sender/appListActivity")
                                        .navigation();
                            } else {
                                DialogUtil.showCommonDialog(
                                        activity,
                                        getResources().getString(R.string.mirror_control_dialog_title),
                                        getResources().getString(R.string.mirror_control_dialog_content),
                                        getResources().getString(R.string.mirror_control_dialog_ok),
                                        new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                startRequestHost(5);
                                            }
                                        },
                                        getResources().getString(R.string.mirror_control_dialog_cancel),
                                        new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                            }
                                        });
                            }
                            break;
                        case "remote":
                            // Remote control follows the same pattern as apps, with host request
                            // code 4.
                            if (moderatorMode == 1) {
                                ARouter.getInstance()
                                        .build("/module_sender/remoteControlActivity")
                                        .navigation();
                            } else {
                                DialogUtil.showCommonDialog(
                                        activity,
                                        getResources().getString(R.string.mirror_control_dialog_title),
                                        getResources().getString(R.string.mirror_control_dialog_content),
                                        getResources().getString(R.string.mirror_control_dialog_ok),
                                        new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                startRequestHost(4);
                                            }
                                        },
                                        getResources().getString(R.string.mirror_control_dialog_cancel),
                                        new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                            }
                                        });
                            }
                            break;
                        case "share_item":
                            // Share and mirror do not check moderatorMode. They go through
                            // startRequest with codes 1 and 7, and each continues only in its
                            // success callback.
                            requestShare();//分享
                            break;
                        case "view":
                            // View is allowed only when radioMode is 1. For example, with
                            // radioMode 0 or 2 the tile shows a toast instead of opening the
                            // viewer.
                            if (radioMode == 1){
                                //跳转到view界面
                                Intent intent = new Intent(DeviceControlActivity.this, MirrorViewActivity.class);
                                // MirrorViewActivity receives the IP under this extra key, not
                                // under the plain "ip" key used for ARouter routes.
                                intent.putExtra("com.ecloud.belnenex.lib.extra.IP_ADDRESS", mDeviceManager.getCurrentDevice().getIpAddress());
                                startActivity(intent);
                                // The zoom transition is applied right after startActivity so that
                                // it replaces the default animation for this launch.
                                overridePendingTransition(R.anim.belnenex_zoom_enter, R.anim.belnenex_zoom_exit);

                            }else {
                                Toast.makeText(DeviceControlActivity.this, getString(R.string.view_control_toast), Toast.LENGTH_SHORT).show();
                            }

                            break;
                        case "live":
                            // Live opens the camera directly for a moderator. Otherwise it asks
                            // for host rights with code 6.
                            if (moderatorMode == 1) {
                                openCamera();
                            } else {
                                DialogUtil.showCommonDialog(
                                        activity,
                                        getResources().getString(R.string.mirror_control_dialog_title),
                                        getResources().getString(R.string.mirror_control_dialog_content),
                                        getResources().getString(R.string.mirror_control_dialog_ok),
                                        new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                startRequestHost(6);
                                            }
                                        },
                                        getResources().getString(R.string.mirror_control_dialog_cancel),
                                        new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                            }
                                        });
                            }
                            break;
                        case "screen_short":
                            // Screenshot capture asks for storage permission first when
                            // moderatorMode is 1. Otherwise it asks for host rights with code 11.
                            if (moderatorMode == 1) {
                                requestScreenCap();
                            } else {
                                DialogUtil.showCommonDialog(
                                        activity,
                                        getResources().getString(R.string.mirror_control_dialog_title),
                                        getResources().getString(R.string.mirror_control_dialog_content),
                                        getResources().getString(R.string.mirror_control_dialog_ok),
                                        new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                startRequestHost(11);
                                            }
                                        },
                                        getResources().getString(R.string.mirror_control_dialog_cancel),
                                        new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                            }
                                        });
                            }
                            break;
                        case "mirror_control":
                            // Mirror control opens directly for a moderator. Otherwise it asks for
                            // host rights with code 9.
                            if (moderatorMode == 1) {
                                enterMirrorControl();
                            } else {
                                DialogUtil.showCommonDialog(
                                        activity,
                                        getResources().getString(R.string.mirror_control_dialog_title),
                                        getResources().getString(R.string.mirror_control_dialog_content),
                                        getResources().getString(R.string.mirror_control_dialog_ok),
                                        new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                startRequestHost(9);
                                            }
                                        },
                                        getResources().getString(R.string.mirror_control_dialog_cancel),
                                        new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                            }
                                        });
                            }
                            break;
                        case "mirror":
                            requestCast();
                            break;
                    }
                }
            }
        });
    }

    /**
     * Opens the camera screen only when permission is already granted. Otherwise the request
     * result comes back through onRequestPermissionsResult (case 1001) and this method runs again
     * once it is granted.
     */
    public void openCamera() {
        if (PermissionUtils.requestCameraPermissions(DeviceControlActivity.this)) {
            startActivity(new Intent(DeviceControlActivity.this, CameraActivity.class));
        }
    }

    public void requestScreenCap() {
        // A true result means storage permission is already held and capture starts at once.
        // Otherwise the result arrives with REQUEST_MANAGE_MIRROR_SCREENCAP, and beginCapture runs
        // from onRequestPermissionsResult when the permission is granted.
        if (PermissionUtils.requestStoragePermissions(DeviceControlActivity.this,
                PermissionUtils.REQUEST_MANAGE_MIRROR_SCREENCAP)) {
            beginCapture();
        }
    }
    public void enterMirrorControl() {
        // Uses the current device's IP from mDeviceManager, not the ip field taken from the
        // intent.
        Intent intent = new Intent(this, MirrorControlActivity.class);
        intent.putExtra("com.ecloud.belnenex.lib.extra.IP_ADDRESS", mDeviceManager.getCurrentDevice().getIpAddress());
        startActivity(intent);
        overridePendingTransition(R.anim.belnenex_zoom_enter, R.anim.belnenex_zoom_exit);
    }
    public void requestShare(){
        // Code 1 goes to startRequest. On success the bottom sheet is shown through the static
        // activity field, so that field must still point to a live instance. This is the only
        // place bottomShareDialog is created.
        startRequest(1, new ConfirmHelper.Callback() {
            @Override
            public void onSuccess() {
                bottomShareDialog = new BottomShareDialog();
                bottomShareDialog.show(activity.getSupportFragmentManager(), "BottomShareDialog");
            }
        });
    }
    public void requestCast(){
        // Code 7 goes to startRequest. On success the mirror starts if the speaker permission is
        // held; otherwise it is requested, and the REQUEST_SPEAKER_PERMISSIONS result calls
        // startMirror again.
        startRequest(7, new ConfirmHelper.Callback() {
            @Override
            public void onSuccess() {
                if (PermissionUtils.isSpeakerPermissions(DeviceControlActivity.this)) {
                    startMirror();
                } else {
                    PermissionUtils.requestSpeakerPermissions(DeviceControlActivity.this);
                }
            }
        });
    }
    public void startMirror() {
        // Screen mirroring uses the MediaProjection API, which needs API 21. Older devices return
        // here without any message.
        if (Build.VERSION.SDK_INT < 21) {
            return;
        }
        // The overlay permission must already be granted. Without it the method returns and the
        // user must tap the tile again.
        if (!PermissionUtils.checkDrawOverlays(this)) {
            return;
        }
        // Android 10 以上同时需要判断录音权限 requestSpeakerPermissions
        if (Build.VERSION.SDK_INT >= 29 && !PermissionUtils.requestSpeakerPermissions(this)) {
            return;
        }
        Log.d("SHY", "startMirror.");
        // If the cast service is already running, mirroring resumes and the control screen opens
        // with the intent's ip and name. Otherwise a new mirror session starts, and
        // onActivityResult handles the REQUEST_MEDIA_PROJECTION result.
        if (CommonUtils.isServiceRunning(this, Constants.CAST_SERVICE_NAME)) {
            mScreenManager.continueScreenMirror(this);
            ARouter.getInstance()
                    .build("/module_sender/mirrorControlActivity")
                    .withString("ip",ip )
                    .withString("name",name)
                    .navigation();
        } else {
            mScreenManager.startScreenMirror(this, false);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The static field is cleared only while it still points to this instance. A newer
        // instance that already replaced it in its own onCreate keeps its reference.
        if (activity == this) {
            activity = null;
        }
    }

    /**
     * 默认的功能菜单数据集合
     */
    private List<FuncBean> getFunList() {
        // The order of the entries sets the order of the tiles. The third argument of each entry
        // is the key the click switch matches on.
        List<FuncBean> funcBeans = new ArrayList<>();
        funcBeans.add(new FuncBean(this.getResources().getDrawable(R.mipmap.launcher_logo), getResources().getString(R.string.func1), "mirror"));
        funcBeans.add(new FuncBean(this.getResources().getDrawable(R.mipmap.icon_view), getResources().getString(R.string.func2), "view"));
        funcBeans.add(new FuncBean(this.getResources().getDrawable(R.mipmap.icon_mirror_control), getResources().getString(R.string.func3), "mirror_control"));
        funcBeans.add(new FuncBean(this.getResources().getDrawable(R.mipmap.icon_share_items), getResources().getString(R.string.func4), "share_item"));
        funcBeans.add(new FuncBean(this.getResources().getDrawable(R.mipmap.icon_remote_control), getResources().getString(R.string.func5), "remote"));
        funcBeans.add(new FuncBean(this.getResources().getDrawable(R.mipmap.icon_apps), getResources().getString(R.string.func6), "apps"));
        funcBeans.add(new FuncBean(this.getResources().getDrawable(R.mipmap.icon_live), getResources().getString(R.string.func7), "live"));
        funcBeans.add(new FuncBean(this.getResources().getDrawable(R.mipmap.icon_screenshot), getResources().getString(R.string.func8), "screen_short"));
        return funcBeans;
    }

    /**
     * Code 2 opens live control. 0x1045 and 0x1046 come from the share sheet and always dismiss
     * it, granted or not. bottomShareDialog is only created in requestShare, so these two codes
     * assume it already exists. Codes 5157, 1010 and 1001 re-run their action only when the
     * permission was granted.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 2:
                // grantResults can be empty when the request is interrupted, so the length is
                // checked before the first result is read. Only the first permission's result
                // decides.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    ARouter.getInstance()
                            .build("/module_sender/liveControlActivity")
                            .navigation();
                }
                break;
            case READ_EXTERNAL_STORAGE_REQUEST: //相册
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    ARouter.getInstance()
                            .build("/module_sender/AlbumListActivity")
                            .navigation();
                    bottomShareDialog.dismiss();
                } else {
                    //没有权限
                    bottomShareDialog.dismiss();
                }
                break;
            case READ_EXTERNAL_STORAGE_REQUEST1://文件
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    ARouter.getInstance()
                            .build("/module_sender/fileListActivity")
                            .navigation();
                    bottomShareDialog.dismiss();
                } else {
                    //没有权限
                    bottomShareDialog.dismiss();
                }
                break;
            // These three codes each call the method that made the request again, and only when
            // the permission was granted. A denial leaves the user on this screen with no message.
            case PermissionUtils.REQUEST_MANAGE_MIRROR_SCREENCAP:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    beginCapture();
                }
                break;
            case PermissionUtils.REQUEST_SPEAKER_PERMISSIONS:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startMirror();
                }
                break;
            case PermissionUtils.REQUEST_CAMERA_PERMISSIONS:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    openCamera();
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only media projection results are handled. When setScreenMirrorData returns true, mirror
        // control opens with the current device's IP and name; a false result leaves the user
        // here.
        if (requestCode == MirrorConstants.REQUEST_MEDIA_PROJECTION) {
            if (mScreenManager.setScreenMirrorData(this, requestCode, resultCode, data, null)) {
                ARouter.getInstance()
                        .build("/module_sender/mirrorControlActivity")
                        .withString("ip", mDeviceManager.getCurrentDevice().getIpAddress())
                        .withString("name", mDeviceManager.getCurrentDevice().getName())
                        .navigation();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The list is reloaded on every resume, so changes made in other screens appear on return.
        viewmodel.listViewData(belnenexDataBase);
    }

    /**
     * MAIN mode makes the finish calls run on the UI thread. Only FINISH_DEFAULT is handled: it
     * disconnects, closes HostActivity if one is open, and then finishes this screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void finishSelf(EventCollections.FinishActivityEvent event) {
        if (event.getType() == EventCollections.FinishActivityEvent.FINISH_DEFAULT) {
            mDeviceManager.disconnectDevice("ESare-test");
            if(HostActivity.getInstance()!=null){
                HostActivity.getInstance().finish();
            }
            finish();
        }
    }


    public void beginCapture() {
        // The network fetch runs off the main thread. The result goes back to mHandler, so the
        // toasts and the file handling run on the UI thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // TextUtils.isEmpty treats both null and "" as failure, so either one sends
                // MSG_CAPTURE_FAILED without a payload.
                String imagePath = CaptureUtil.getImageFromNet(mBelneNexAPI.getIpAddress(), webPort);
                if (TextUtils.isEmpty(imagePath)) {
                    // 截图失败
                    mHandler.sendEmptyMessage(MSG_CAPTURE_FAILED);
                } else {
                    Message message = new Message();
                    message.what = MSG_CAPTURE_SUCCESS;
                    message.obj = imagePath;
                    mHandler.sendMessage(message);
                }
            }
        }).start();
    }


    /**
     * The handler is bound to the main looper, so messages from the capture thread and from
     * event-bus subscribers on any thread update views on the UI thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_CAPTURE_SUCCESS:
                    toastScreenshotSuccess();
                    // The path in msg.obj is wrapped in a File and passed to ScreenUtil.scanFile
                    // after the success toast.
                    ScreenUtil.scanFile(DeviceControlActivity.this, new File((String) msg.obj));
                    break;
                case MSG_CAPTURE_FAILED:
                    toastScreenshotFailed();
                    break;
                case MSG_UPDATE_CLIENT_LIST:
                    // By the time this runs, the subscriber that sent the message has already
                    // assigned mClientInfoList, so the count shows that list's size.
                    binding.tvListnumber.setText(String.valueOf(mClientInfoList.size()));
                    break;
                case MSG_SHOW_CLIENT_LIST:
                    // The admin list button is shown only for moderatorMode 1 and is otherwise
                    // removed from the layout (GONE).
                    binding.ivAdminList.setVisibility( (moderatorMode == 1)?
                            View.VISIBLE:View.GONE);
                    // Losing moderator rights closes every open screen that needs them. Each one
                    // is reached through its static getInstance, and the null checks skip screens
                    // that are not open.
                    if(moderatorMode!=1){
                        if(HostActivity.getInstance()!=null){
                           HostActivity.getInstance().finish();
                        }
                        if (MirrorControlActivity.getInstance() != null) {
                            MirrorControlActivity.getInstance().finish();
                        }
                        if (DeviceRemoteActiviy.getInstance() != null) {
                            DeviceRemoteActiviy.getInstance().finish();
                        }
                        if (AppsListActivity.getInstance() != null) {
                            AppsListActivity.getInstance().finish();
                        }
                        if (CameraActivity.getInstance() != null) {
                            CameraActivity.getInstance().finish();
                        }
                    }
                    // Only radioMode 0 closes the viewer. For example, radioMode 2 leaves an open
                    // MirrorViewActivity in place, while the view tile still shows the toast
                    // because the value is not 1.
                    if(radioMode==0) {
                        if (MirrorViewActivity.getInstance() != null) {
                            Log.d("SHY", "finish..........");
                            MirrorViewActivity.getInstance().finish();
                        }
                    }

                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    };

    /**
     * No thread mode is given, so this may run on the poster's thread. It only stores the list and
     * hands the text update to mHandler. mClientInfoList is null until the first event arrives,
     * and MSG_UPDATE_CLIENT_LIST is only sent after it is set.
     */
    @Subscribe
    public void ModeratorClientUpdate(EventCollections.ModeratorClientEvent event) {
        mClientInfoList = event.getClientList();
        mHandler.sendEmptyMessage(MSG_UPDATE_CLIENT_LIST);
    }

    /**
     * Heartbeat state decides what the menu allows: moderatorMode 1 unlocks the direct paths for
     * apps, remote, live, screenshot and mirror control, and radioMode 1 unlocks view. The fields
     * are written here, and the screens that depend on them are closed on the main thread through
     * MSG_SHOW_CLIENT_LIST.
     */
    @Subscribe
    @Override
    public void heartbeatInfoUpdate(EventCollections.HeartbeatInfo event) {
        moderatorMode = event.getModerator();
        castMode = event.getCastMode();
        radioMode = event.getRadioMode();
        mHandler.sendEmptyMessage(MSG_SHOW_CLIENT_LIST);
    }
}
