/*
 * Gates cast, mirror and host requests for the screens built on this activity, and shows cast
 * invitations. startRequest and startRequestHost record the request type in mType, show a waiting
 * dialog, arm a 10-second timeout on mHandler and send the request through the device API. The
 * reply arrives as an EventBus event, which cancels the timeout, closes the dialog and either
 * grants the request or posts a message that offers a retry. Heartbeat events copy the device's
 * modes into fields that startRequest reads to decide whether to ask at all. Subscribers and retry
 * dialogs act only while the activity is started; registration happens in onCreate and is undone
 * in onDestroy.
 */
package com.belnenex.sender.ui.activity;

import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.StrictMode;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.belnenex.api.BelneNexAPI;
import com.belnenex.api.IDevice;
import com.belnenex.base.util.AppManager;
import com.belnenex.base.util.DialogUtil;
import com.belnenex.logger.Log;
import com.belnenex.sender.R;
import com.belnenex.sender.tool.ConfirmHelper;
import com.belnenex.sender.tool.Event;
import com.belnenex.sender.tool.EventCollections;
import com.gyf.immersionbar.ImmersionBar;

import es.dmoral.toasty.Toasty;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BaseActivity extends AppCompatActivity {
    /**
     * Handler message codes: the three TIME_OUT/INVITE codes are posted with a 10 s delay, the
     * others immediately from the event subscribers.
     */
    private static final int MSG_SHOW_REQUEST_DIALOG = 1001;
    private static final int MSG_SHOW_REQUEST_TIME_OUT = 1002;
    private static final int MSG_HOST_REQUEST_TIME_OUT = 1003;
    private static final int MSG_SHOW_REQUEST_HOST_DIALOG = 1004;
    private static final int MSG_SHOW_INVITE_CAST_DIALOG = 1005;
    private static final int MSG_SHOW_ASK_HOST = 1006;

    /**
     * Static, so it is shared by every instance: each startRequest call replaces it, and
     * castRequestReceive invokes whichever callback was stored last.
     */
    public static ConfirmHelper.Callback mCallback;
    public static BaseActivity instance;
    /**
     * Waiting dialog for a cast request; it is closed by the reply, by the timeout message, or by
     * the next reply event.
     */
    private AlertDialog permissionDialog;
    private AlertDialog hostDialog;
    private AlertDialog inviteDialog;
    private IDevice mDeviceManager;
    /**
     * Filled from every HeartbeatInfo event and all 0 until the first one arrives; startRequest
     * reads castMode and mirrorMode to decide whether to grant, refuse or ask the device.
     */
    protected int castMode, mirrorMode, multiScreen, castState, hardCodeState, moderatorMode, radioMode;
    /**
     * Type of the latest request; the handler reads it when it later shows a retry dialog, so a
     * newer request changes which type a pending timeout retries.
     */
    private int mType;
    /**
     * True between onStart and onStop; replies and invitations arriving while false are dropped,
     * not queued.
     */
    protected boolean isStarted;

    /**
     * Bound to the main looper, so the dialogs and toasts below run on the UI thread whichever
     * thread sends the message.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_SHOW_REQUEST_DIALOG:
                    showAgainRequest(mType);
                    break;
                case MSG_SHOW_REQUEST_TIME_OUT:
                    // A timeout is handled like a refusal: the waiting dialog is closed, then the
                    // same retry prompt appears.
                    if (permissionDialog != null)
                        permissionDialog.dismiss();
                    showAgainRequest(mType);
                    break;
                case MSG_HOST_REQUEST_TIME_OUT:
                    if (hostDialog != null)
                        hostDialog.dismiss();
                    showAgainRequestHost(mType);
                    break;
                case MSG_SHOW_REQUEST_HOST_DIALOG:
                    showAgainRequestHost(mType);
                    break;
                case MSG_SHOW_INVITE_CAST_DIALOG:
                    // Delayed invitation timeout: it closes the invitation only if it is still
                    // open.
                    if (inviteDialog != null && inviteDialog.isShowing()) {
                        inviteDialog.dismiss();
                    }
                    break;
                case MSG_SHOW_ASK_HOST:
                    Toasty.custom(BaseActivity.this, "You're an administrator now.", null, getResources().getColor(R.color.c_666666), getResources().getColor(R.color.white), Toast.LENGTH_SHORT, false, true).show();
                    // The follow-up waits a second for the toast without blocking the main thread.
                    final int type = mType;
                    postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // The captured copy keeps the action fixed even if mType changes
                            // during the delay: 9 enters mirror control, 4 and 5 open routed
                            // screens, 11 and 6 call DeviceControlActivity; any other type does
                            // nothing.
                            if (type == 9)
                                DeviceControlActivity.getInstance().enterMirrorControl();
                            else if (type == 4)
                                ARouter.getInstance().build("/module_sender/remoteControlActivity").navigation();
                            else if (type == 5)
                                ARouter.getInstance().build("/module_sender/appListActivity").navigation();
                            else if (type == 11)
                                DeviceControlActivity.getInstance().requestScreenCap();
                            else if (type == 6)
                                DeviceControlActivity.getInstance().openCamera();
                        }
                    }, 1000);
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // permitAll turns off StrictMode thread checks for the main thread, so disk or network
        // calls made on it are not reported.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
                .permitAll()
                .build();
        StrictMode.setThreadPolicy(policy);
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .fullScreen(false)
                .navigationBarColor(R.color.browser_actions_bg_grey)
                .init();
        // One device handle per activity; every send, cancel and invitation answer below goes
        // through it.
        mDeviceManager = BelneNexAPI.init(this).device();
        AppManager.getAppManager().addActivity(this);
        EventBus.getDefault().register(this);
        // The static reference always points at the most recently created subclass instance, not
        // necessarily the visible one; it is cleared when that instance is destroyed.
        instance = this;
    }

    @Override
    public boolean moveTaskToBack(boolean nonRoot) {
        // nonRoot is ignored and true always passed, so the task moves back even when this
        // activity is not the root of its task.
        return super.moveTaskToBack(true);
    }

    /**
     * Returns null once the last created instance has been destroyed.
     */
    public static BaseActivity getInstance() {
        return instance;
    }

    @Override
    protected void onStart() {
        isStarted = true;
        super.onStart();
    }

    @Override
    protected void onStop() {
        isStarted = false;
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Undoes the registrations from onCreate, so a destroyed screen receives no further
        // events.
        AppManager.getAppManager().finishActivity(this);
        EventBus.getDefault().unregister(this);
        if (instance == this) {
            instance = null;
        }
        // A host grant's delayed follow-up and pending timeouts end with the screen.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * hostType only selects the retry and the follow-up after a grant; the request sent to the
     * device carries the constant 1.
     */
    public void startRequestHost(int hostType) {
        mType = hostType;
        hostDialog = DialogUtil.showCommonDialog(this, getResources().getString(R.string.share_dialog_content), getResources().getString(R.string.mirror_control_dialog_cancel),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Pressing cancel stops the timeout and withdraws the request on the
                        // device side.
                        mHandler.removeMessages(MSG_HOST_REQUEST_TIME_OUT);
                        mDeviceManager.cancelRequestHost();
                    }
                });
        // Dropping a pending timeout first keeps one in flight, so a repeated request restarts the
        // 10-second window instead of firing twice.
        mHandler.removeMessages(MSG_HOST_REQUEST_TIME_OUT);
        // 10秒后请求超时。
        mHandler.sendEmptyMessageDelayed(MSG_HOST_REQUEST_TIME_OUT, 10 * 1000);

        Runnable task = new Runnable() {
            @Override
            public void run() {
                if (mDeviceManager != null)
                    mDeviceManager.sendHostRequest(1);
            }
        };
        // Runs synchronously on the calling thread; the Runnable is not posted to any handler or
        // executor.
        task.run();
    }

    /**
     * Types 0–3, 6 and 7 depend on castMode; 4 and 9 depend on mirrorMode; any other type is sent
     * straight away with no dialog or timeout.
     */
    public void startRequest(int type, ConfirmHelper.Callback callback) {
        mCallback = callback;
        mType = type;
        switch (type) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 6:
            case 7:
                // castMode 1 grants at once and 0 refuses, with a toast only for types 7 and 1;
                // any other value shows the waiting dialog.
                if (castMode == 1) {
                    callback.onSuccess();
                    return;
                } else if (castMode == 0) {
                    Log.d("SHY", "castMode---->" + castMode);
                    if (type == 7)
                        Toasty.custom(BaseActivity.this, "Mirror disable", null, getResources().getColor(R.color.c_666666), getResources().getColor(R.color.white), Toast.LENGTH_SHORT, false, true).show();
                    else if (type == 1)
                        Toasty.custom(BaseActivity.this, "Share items disable", null, getResources().getColor(R.color.c_666666), getResources().getColor(R.color.white), Toast.LENGTH_SHORT, false, true).show();
                    return;
                }
                permissionDialog = DialogUtil.showCommonDialog(this, getResources().getString(R.string.share_dialog_content), getResources().getString(R.string.mirror_control_dialog_cancel),
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mHandler.removeMessages(MSG_SHOW_REQUEST_TIME_OUT);
                                mDeviceManager.cancelCastRequest();
                            }
                        });
                mHandler.removeMessages(MSG_SHOW_REQUEST_TIME_OUT);
                // 10秒后请求超时。
                mHandler.sendEmptyMessageDelayed(MSG_SHOW_REQUEST_TIME_OUT, 10 * 1000);
                break;
            case 4:
                // Example: with mirrorMode 2, type 4 returns silently while type 9 succeeds; with
                // a mode outside 0–2, both fall through and are sent without a dialog.
                if (mirrorMode == 0 || mirrorMode == 2)
                    return;
                else if (mirrorMode == 1) {
                    callback.onSuccess();
                    return;
                }
                break;
            case 9:
                if (mirrorMode == 0)
                    return;
                else if (mirrorMode == 1 || mirrorMode == 2) {
                    callback.onSuccess();
                    return;
                }
                break;
        }

        // Unlike host requests, the cast request carries the type itself.
        Runnable task = new Runnable() {
            @Override
            public void run() {
                if (mDeviceManager != null)
                    mDeviceManager.sendCastRequest(mType);
            }
        };
        task.run();
    }

    /**
     * A refusal or timeout while the screen is stopped shows nothing.
     */
    private void showAgainRequest(int type) {
        if (!isStarted)
            return;
        DialogUtil.showCommonDialog(this, getResources().getString(R.string.mirror_control_dialog_title),
                "“" + mDeviceManager.getCurrentDevice().getName() + "”" + getResources().getString(R.string.mirror_control_dialog_refused_content),
                getResources().getString(R.string.mirror_control_dialog_ok), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // OK asks again only for types 7 and 1, through DeviceControlActivity; for
                        // the other types both buttons just close the dialog.
                        if (type == 7)
                            DeviceControlActivity.getInstance().requestCast();
                        else if (type == 1)
                            DeviceControlActivity.getInstance().requestShare();
                    }
                }, getResources().getString(R.string.mirror_control_dialog_cancel), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    private void showAgainRequestHost(int type) {
        if (!isStarted)
            return;
        // For the five host types, OK repeats startRequestHost with the same type, which opens a
        // new waiting dialog and timeout.
        DialogUtil.showCommonDialog(this, getResources().getString(R.string.mirror_control_dialog_title),
                "“" + mDeviceManager.getCurrentDevice().getName() + "”" + getResources().getString(R.string.mirror_control_dialog_refused_content),
                getResources().getString(R.string.mirror_control_dialog_ok), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (type == 9)
                            startRequestHost(9);
                        else if (type == 4)
                            startRequestHost(4);
                        else if (type == 5)
                            startRequestHost(5);
                        else if (type == 11)
                            startRequestHost(11);
                        else if (type == 6)
                            startRequestHost(6);
                    }
                }, getResources().getString(R.string.mirror_control_dialog_cancel), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    /**
     * Without a threadMode, this runs on the posting thread, and every registered instance keeps
     * its own copy of the modes.
     */
    @Subscribe
    public void heartbeatInfoUpdate(EventCollections.HeartbeatInfo info) {
        // The comparison must precede the overwrite below: castMode 1 followed by a heartbeat with
        // 0 posts FINISH_CAST once, and a later heartbeat with 0 posts nothing.
        if (castMode != info.getCastMode() && info.getCastMode() == 0) {
            EventCollections.FinishActivityEvent event = new EventCollections.FinishActivityEvent();
            event.setType(EventCollections.FinishActivityEvent.FINISH_CAST);
            EventBus.getDefault().post(event);
        }
        // Likewise, FINISH_MIRROR is posted only on a change into mirror mode 0.
        if (mirrorMode != info.getMirrorMode()) {
            if (info.getMirrorMode() == 0) {
                mirrorMode = info.getMirrorMode();
                EventCollections.FinishActivityEvent event = new EventCollections.FinishActivityEvent();
                event.setType(EventCollections.FinishActivityEvent.FINISH_MIRROR);
                EventBus.getDefault().post(event);
            }
        }
        castMode = info.getCastMode();
        mirrorMode = info.getMirrorMode();
        multiScreen = info.getMultiScreen();
        castState = info.getCastState();
        hardCodeState = info.getHardCodeState();
        moderatorMode = info.getModerator();
        radioMode = info.getRadioMode();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void castRequestReceive(EventCollections.CastRequestEvent event) {
        // Every started instance receives the reply; those that never showed a waiting dialog
        // leave after cancelling the timeout.
        if (!isStarted)
            return;
        mHandler.removeMessages(MSG_SHOW_REQUEST_TIME_OUT);
        if (permissionDialog == null) return;
        permissionDialog.dismiss();
        // ret 1 runs the stored callback, ret 0 shows the retry prompt, and any other value only
        // closes the dialog.
        if (event.getRet() == 1) {
            mCallback.onSuccess();
        } else if (event.getRet() == 0) {
            mHandler.sendEmptyMessage(MSG_SHOW_REQUEST_DIALOG);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void HostRequestReceive(EventCollections.HostRequestEvent event) {
        if (!isStarted)
            return;
        mHandler.removeMessages(MSG_HOST_REQUEST_TIME_OUT);
        if (hostDialog == null) return;
        hostDialog.dismiss();
        // On a grant, the toast and the delayed follow-up for mType run through MSG_SHOW_ASK_HOST.
        if (event.getRet() == 1) {
            mHandler.sendEmptyMessage(MSG_SHOW_ASK_HOST);
        } else if (event.getRet() == 0) {
            mHandler.sendEmptyMessage(MSG_SHOW_REQUEST_HOST_DIALOG);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMain(Event event) {
        if (!isStarted)
            return;
        // Any Event closes an open invitation first, so code 1001, or an unknown code, only
        // dismisses it.
        if (inviteDialog != null && inviteDialog.isShowing()) {
            inviteDialog.dismiss();
        }
        switch (event.getMessage()) {
            case 1000:
                Log.d("SHY", "1000.......");
                // An open HostActivity is closed before the invitation appears.
                if (HostActivity.getInstance() != null) {
                    HostActivity.getInstance().finish();
                    Log.d("SHY", "finish......");
                }
                inviteDialog = DialogUtil.showCommonDialog(this, getResources().getString(R.string.mirror_control_dialog_title),
                        "“" + mDeviceManager.getCurrentDevice().getName() + "”" + getResources().getString(R.string.mirror_control_dialog_invitation_content),
                        getResources().getString(R.string.mirror_control_dialog_accept), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mHandler.removeMessages(MSG_SHOW_INVITE_CAST_DIALOG);
                                // Accepting finishes this screen unless it is
                                // DeviceControlActivity or GuideActivity, then starts mirroring if
                                // a DeviceControlActivity instance exists.
                                mDeviceManager.acceptCastInvitation(1);
                                if (!(BaseActivity.this instanceof DeviceControlActivity) && !(BaseActivity.this instanceof GuideActivity))
                                    BaseActivity.this.finish();
                                if (DeviceControlActivity.getInstance() != null)
                                    DeviceControlActivity.getInstance().startMirror();
                            }
                        }, getResources().getString(R.string.mirror_control_dialog_refuse), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mHandler.removeMessages(MSG_SHOW_INVITE_CAST_DIALOG);
                                // Refusing answers the device with 0 and leaves the screen as it
                                // is.
                                mDeviceManager.acceptCastInvitation(0);
                            }
                        });
                // The invitation closes itself after 10 s unless a button was pressed first, which
                // removes this message; an earlier invitation's timeout is dropped first.
                mHandler.removeMessages(MSG_SHOW_INVITE_CAST_DIALOG);
                mHandler.sendEmptyMessageDelayed(MSG_SHOW_INVITE_CAST_DIALOG, 10 * 1000);
                break;
            case 1001:
                if (inviteDialog != null && inviteDialog.isShowing()) {
                    inviteDialog.dismiss();
                }
                break;
        }
    }

    public void toastScreenshotSuccess() {
        // Both screenshot toasts use the same grey background and white text as the other toasts
        // here.
        Toasty.custom(this, "Screenshot have saved in your device", null, getResources().getColor(R.color.c_666666), getResources().getColor(R.color.white), Toast.LENGTH_SHORT, false, true).show();
    }

    public void toastScreenshotFailed() {
        Toasty.custom(this, "Screenshot failed!", null, getResources().getColor(R.color.c_666666), getResources().getColor(R.color.white), Toast.LENGTH_SHORT, false, true).show();
    }

}
