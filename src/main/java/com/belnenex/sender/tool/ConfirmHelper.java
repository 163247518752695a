/*
 * Sends a cast request to a device off the main thread and handles the outcome back on it.
 * startRequest stores the device, request type and callback, then posts to a main-looper Handler.
 * That Handler starts a worker thread, which calls sendCastRequest with the type. Messages of kind
 * MSG_CANCEL_REQUEST_LOADING carry an Integer result code; handling one dismisses any showing
 * progress dialog and calls the callback only for RESULT_ALLOW. cancelRequest interrupts the
 * worker and posts RESULT_CANCEL through that same path.
 */
package com.belnenex.sender.tool;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.belnenex.api.IDevice;
import com.google.gson.Gson;

public class ConfirmHelper {

    public static final String CMD_START_REQUEST = "requestCast";
    public static final String CMD_CANCEL_REQUEST = "cancelCast";

    public static final String MESSAGE_ALLOW = "allowed";
    public static final String MESSAGE_DENY = "Denyed";
    public static final String MESSAGE_TIMEOUT = "timeout";

    public static final int MSG_SHOW_REQUEST_LOADING = 1;
    public static final int MSG_CANCEL_REQUEST_LOADING = 2;

    public static final int RESULT_ALLOW = 1;
    public static final int RESULT_DENY = 2;
    public static final int RESULT_TIMEOUT = 3;
    public static final int RESULT_CANCEL = 4;
    public static final int RESULT_ERROR = 5;

    public static final int REQUEST_TIMEOUT = 12 * 1000;

    public static final int READ_BYTE_COUNT = 1024;

    /**
     * Request kinds passed as the type argument of startRequest and forwarded unchanged to
     * sendCastRequest.
     */
    public interface Type {
        int DOCUMENT = 0;
        int PHOTO = 1;
        int AUDIO = 2;
        int VIDEO = 3;
        int CONTROL = 4;
        int PACKAGE = 5;
        int CAMERA = 6;
        int CAST = 7;
        int FULLCAST = 8;
        int MIRROR = 9;
        int FULLCASTCANCEL = 10;
        int SCREENCAP = 11;
    }

    public interface Callback {
        void onSuccess();
    }

    private Callback mCallback;

    private Context mContext;
    private Gson mGson;
    private ProgressDialog mConfirmDialog;

    private IDevice mDeviceManager;

    /**
     * Holds Type.CAST until startRequest replaces it.
     */
    private int mType = Type.CAST;

    public ConfirmHelper(Context context) {
        mContext = context;

        mGson = new Gson();
    }

    public void startRequest(IDevice deviceManager, int type, Callback callback) {
        this.mDeviceManager = deviceManager;
        this.mType = type;
        this.mCallback = callback;


        mHandler.sendEmptyMessage(MSG_SHOW_REQUEST_LOADING);
    }

    /**
     * Bound to the main looper, so handleMessage runs on the UI thread whichever thread posted the
     * message, which the dialog calls require.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_SHOW_REQUEST_LOADING:

                    // A Thread can be started only once, so each later request gets a new one.
                    if (mRequestThread.getState() != Thread.State.NEW) {
                        mRequestThread = new Thread(mRequestTask, "[RequestThread]");
                    }
                    mRequestThread.start();
                    break;
                case MSG_CANCEL_REQUEST_LOADING:
                    cancelConfirmDialog();

                    // obj must hold an Integer result code; a null would throw on unboxing.
                    int result = (int) msg.obj;
                    switch (result) {
                        case RESULT_ALLOW:
                            if (mCallback != null) {
                                // Only RESULT_ALLOW reaches the callback; every other code ends
                                // after the dialog is dismissed.
                                mCallback.onSuccess();
                            }
                            break;
                        case RESULT_ERROR:
                            break;
                        case RESULT_DENY:
                            break;
                        case RESULT_TIMEOUT:
                            break;

                        default:
                            break;
                    }
                    break;
                default:
                    break;
            }
        }
    };


    private final Runnable mRequestTask = new Runnable() {
        public void run() {
            LOG_V("threadBegin");
            // obtainMessage takes a pooled Message already aimed at mHandler with its what field
            // set; it is sent only when obj is non-null.
            Message message = mHandler.obtainMessage(MSG_CANCEL_REQUEST_LOADING);

            if (mDeviceManager != null) {
                mDeviceManager.sendCastRequest(mType);
            }
            if (message.obj != null) {
                mHandler.sendMessage(message);
            }
            LOG_V("threadEnd");
        }
    };

    /**
     * Declared after mRequestTask because field initialisers run in textual order; placed above
     * it, this thread would capture a null Runnable.
     */
    private Thread mRequestThread = new Thread(mRequestTask, "[RequestThread]");

    private void cancelRequest() {
        LOG_V("cancelBegin");
        // The interrupt affects sendCastRequest only if that call checks the flag or blocks
        // interruptibly; RESULT_CANCEL is posted either way.
        mRequestThread.interrupt();
        Message message = mHandler.obtainMessage(MSG_CANCEL_REQUEST_LOADING);
        message.obj = RESULT_CANCEL;
        mHandler.sendMessage(message);
        LOG_V("cancelEnd");
    }

    /**
     * Returns false when it cancels a showing dialog and clears the reference; returns true when
     * there is no dialog or it is not showing, leaving a hidden dialog referenced.
     */
    private boolean cancelConfirmDialog() {
        if (mConfirmDialog != null) {
            if (mConfirmDialog.isShowing()) {
                mConfirmDialog.cancel();
                mConfirmDialog = null;
                return false;
            }
        }
        return true;
    }

    private static void LOG_V(Object... objects) {
    }

    private static void LOG_D(Object... objects) {
    }

    private static void LOG_W(Object... objects) {
    }

    private static void LOG_E(Object... objects) {
    }

}
