/*
 * Displays a remote screen mirror on a SurfaceView and acts as its remote control. Touches on the
 * surface and home/back presses are sent through the event API. A pen overlay draws notes, with
 * note mode on the event API switched in step, and a capture button saves a screenshot fetched
 * over the network. The surface lifecycle drives playback: once the surface exists, PlayControl
 * renders into it and a start message goes out, and when the surface goes away both are undone.
 * The mirror listener, active only while resumed, reports the remote screen size, which resizes
 * the surface and overlay.
 */
package com.belnenex.sender.ui.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.belnenex.api.BelneNexAPI;
import com.belnenex.api.IDevice;
import com.belnenex.api.IEvent;
import com.belnenex.mirror.control.PlayControl;
import com.belnenex.mirror.control.TVMirrorListener;
import com.belnenex.sender.R;
import com.belnenex.sender.ui.view.DragImageView;
import com.belnenex.sender.ui.view.NoteView;
import com.belnenex.sender.utils.CaptureUtil;
import com.belnenex.sender.utils.NavigationBarUtil;
import com.belnenex.sender.utils.PermissionUtils;
import com.belnenex.sender.utils.ScreenUtil;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class MirrorControlActivity extends BaseActivity
        implements DragImageView.CallBack, SurfaceHolder.Callback,
        TVMirrorListener.TVMirrorExceptionCallback, View.OnClickListener {
    private SurfaceView mSurfaceView;
    private BelneNexAPI mBelneNexAPI;
    private IDevice mDeviceManager;
    /**
     * Assumed mirror size until onTVMirrorScreenInfo reports the real one.
     */
    private int mirrorWidth = 1920;
    private int mirrorHeight = 1080;
    private RelativeLayout rlRootView;
    /**
     * Static handle to the live screen. onDestroy clears it only if it still points at this
     * instance, so a newer instance keeps its handle.
     */
    public static MirrorControlActivity activity;
    private DragImageView ivMin;
    private NoteView paintview;
    private ImageView btn_home_pro;
    private ImageView btn_back_pro;
    private ImageView btn_touch;
    private ImageView btn_pen;
    private ImageView btn_min;
    private ImageView btn_screen_capture;
    private ImageView btn_main_finish;
    public static final int MSG_CAPTURE_SUCCESS = 0x0101;
    public static final int MSG_CAPTURE_FAILED = 0x0102;
    private TVMirrorListener mTVMirrorListener;
    private IEvent mEventManager;
    private LinearLayout llRightPanel;
    private LinearLayout llRight;
    private ImageView ivButtonClear;
    private Dialog penDialog;
    /**
     * Holds the inflated tool panel and is set back to null together with the instance handle in
     * onDestroy.
     */
    private static View mToolsView;
    private AnimationSet toolsInAnim;
    private AnimationSet toolsOutAnim;
    /**
     * Real display size filled by getScreenInfo; screenHeight is the target height when the mirror
     * is scaled.
     */
    private int screenHeight;
    private int screenWidth;
    private int webPort;
    private ExecutorService mExecutorService;
    /**
     * True while the pen overlay is shown; it guards addPaintView and removePaintView from
     * repeating their work.
     */
    public boolean isPaintView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_control_mirror);
        activity = this;
        initView();
        initData();
    }

    public static MirrorControlActivity getInstance() {
        return activity;
    }

    private void initView() {
        mBelneNexAPI = BelneNexAPI.init(this);
        mDeviceManager = mBelneNexAPI.device();
        mEventManager = mBelneNexAPI.event();
        // The web port is read once; beginCapture uses it with the device IP to fetch screenshots.
        webPort = mDeviceManager.getWebPort();
        // A single worker sends key events one at a time, in click order and off the main thread.
        // It is shut down in onDestroy.
        mExecutorService = Executors.newSingleThreadExecutor();
        rlRootView = findViewById(R.id.belnenex_rl_tv_mirror);
        paintview = findViewById(R.id.paintView);
        btn_main_finish = findViewById(R.id.btn_main_finish);
        btn_main_finish.setOnClickListener(this);
        mSurfaceView = findViewById(R.id.belnenex_sv_preview_control);
        ivMin = findViewById(R.id.iv_min);
        llRightPanel = findViewById(R.id.ll_right_panel);
        // The pen settings dialog sits at the right edge, vertically centred and shifted inward by
        // the dimension resource, and touching outside closes it. Its clear button shares this
        // activity's click handler.
        penDialog = new Dialog(this, R.style.Dialog);
        penDialog.setContentView(R.layout.dialog_penset);
        ivButtonClear = penDialog.findViewById(R.id.iv_button_clear);
        ivButtonClear.setOnClickListener(this);
        Window window = penDialog.getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams.gravity = Gravity.CENTER_VERTICAL| Gravity.RIGHT;
        layoutParams.x = getResources().getDimensionPixelSize(R.dimen.dialog_penset_x);
        if(!Build.PRODUCT.contains("811")){
            NavigationBarUtil.hideNavigationBar(window);
            NavigationBarUtil.setNotFocusable(window);
            NavigationBarUtil.clearNotFocusable(window);
        }
        window.setAttributes(layoutParams);
        penDialog.setCanceledOnTouchOutside(true);
        // Order matters here. initRightTools assigns the tool buttons and initAnim builds the
        // animations, and rightToolsOutAnim needs both, so the panel starts shown.
        initRightTools();
        ivMin.setOnClickImage(this);
        initAnim();
        rightToolsOutAnim(llRight);
    }

    private void initData() {
        mBelneNexAPI = BelneNexAPI.init(this);
        if (!Build.PRODUCT.contains("811")) {
            NavigationBarUtil.hideNavigationBar(getWindow());
        }
        mSurfaceView = findViewById(R.id.belnenex_sv_preview_control);
        // The surface callbacks drive playback, so the callback is added before the surface is
        // created.
        mSurfaceView.getHolder().addCallback(this);
        mTVMirrorListener = new TVMirrorListener(getApplicationContext(), this);
        // Every touch on the surface is consumed and forwarded together with the view's current
        // width and height. Returning true keeps the rest of each gesture coming to this listener.
        mSurfaceView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                mBelneNexAPI.event().sendTouchEvent(motionEvent, view.getWidth(), view.getHeight());
                return true;
            }
        });
    }

    /**
     * Despite the names, toolsInAnim hides: it fades from opaque to clear while sliding right by
     * the view's own width. toolsOutAnim runs the reverse and brings the panel back. Both last 50
     * ms and keep their end state through fill-after.
     */
    private void initAnim() {
        toolsInAnim = new AnimationSet(false);
        toolsOutAnim = new AnimationSet(false);
        AlphaAnimation alphaAnimation1 = new AlphaAnimation(1, 0);
        TranslateAnimation translateAnimation1 = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0);
        AlphaAnimation alphaAnimation2 = new AlphaAnimation(0, 1);
        TranslateAnimation translateAnimation2 = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0);
        toolsInAnim.addAnimation(alphaAnimation1);
        toolsInAnim.addAnimation(translateAnimation1);
        toolsOutAnim.addAnimation(alphaAnimation2);
        toolsOutAnim.addAnimation(translateAnimation2);
        toolsInAnim.setDuration(50);
        toolsOutAnim.setDuration(50);
        toolsInAnim.setFillBefore(true);
        toolsOutAnim.setFillBefore(true);
        toolsInAnim.setFillAfter(true);
        toolsOutAnim.setFillAfter(true);
    }

    /**
     * Hides the tools by playing the hiding animation on the panel and setting each button to
     * GONE, so hidden buttons take no clicks.
     */
    private void rightToolsInAnim(View view) {
        view.startAnimation(toolsInAnim);
        btn_home_pro.setVisibility(View.GONE);
        btn_back_pro.setVisibility(View.GONE);
        btn_touch.setVisibility(View.GONE);
        btn_pen.setVisibility(View.GONE);
        btn_min.setVisibility(View.GONE);
        btn_screen_capture.setVisibility(View.GONE);
    }

    /**
     * Shows the tools again with the reverse animation and makes every button visible.
     */
    private void rightToolsOutAnim(View view) {
        view.startAnimation(toolsOutAnim);
        btn_home_pro.setVisibility(View.VISIBLE);
        btn_back_pro.setVisibility(View.VISIBLE);
        btn_touch.setVisibility(View.VISIBLE);
        btn_pen.setVisibility(View.VISIBLE);
        btn_min.setVisibility(View.VISIBLE);
        btn_screen_capture.setVisibility(View.VISIBLE);
    }

    private void initRightTools() {
        llRight = findViewById(R.id.ll_right_panel);
        // Centres the draggable icon vertically. For example, a 1080 px display and a 96 px icon
        // give a top margin of 540 - 48 = 492. The icon is measured unconstrained first because it
        // has no laid-out height yet.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ivMin.getLayoutParams();
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        // This local shadows the field and comes from getMetrics, not from the real size later
        // read in getScreenInfo.
        int screenHeight = outMetrics.heightPixels;
        int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        ivMin.measure(w, h);
        int height = ivMin.getMeasuredHeight();
        layoutParams.topMargin = screenHeight / 2 - height / 2;
        ivMin.setLayoutParams(layoutParams);
        mToolsView = LayoutInflater.from(this).inflate(R.layout.paint_tools, null);
        llRight.addView(mToolsView);
        btn_home_pro = mToolsView.findViewById(R.id.btn_home_pro);
        btn_home_pro.setOnClickListener(this);
        btn_back_pro = mToolsView.findViewById(R.id.btn_back_pro);
        btn_back_pro.setOnClickListener(this);
        btn_touch = mToolsView.findViewById(R.id.btn_touch);
        btn_touch.setOnClickListener(this);
        btn_pen = mToolsView.findViewById(R.id.btn_pen);
        btn_pen.setOnClickListener(this);
        btn_min = mToolsView.findViewById(R.id.btn_min);
        btn_min.setOnClickListener(this);
        btn_screen_capture = mToolsView.findViewById(R.id.btn_screen_capture);
        btn_screen_capture.setOnClickListener(this);
        // Touch mode is the starting selection.
        btn_touch.setSelected(true);
    }

    @Override
    protected void onResume() {
        // The mirror listener is registered only between onResume and onPause.
        mTVMirrorListener.register();
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onPause() {
        mTVMirrorListener.unregister();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // shutdown lets an already queued key event run but rejects new ones.
        mExecutorService.shutdown();
        if (activity == this) {
            activity = null;
            mToolsView = null;
        }
    }

    /**
     * DragImageView callback: hides the icon and slides the tool panel back in.
     */
    @Override
    public void show() {
        ivMin.setVisibility(View.GONE);
        rightToolsOutAnim(llRight);
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        // Playback is started and bound to the new surface before the start message is sent.
        // surfaceDestroyed undoes these three steps.
        PlayControl.getInstance().start();
        PlayControl.getInstance().registerSurface(surfaceHolder.getSurface());
        sendTvMirrorStart();
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int i, int i1, int i2) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        PlayControl.getInstance().stop();
        PlayControl.getInstance().registerSurface(null);
        sendTvMirrorStop();
    }

    public boolean sendTvMirrorStart() {
        // Each control message is three CRLF-terminated lines: the command, the value 1 and an
        // empty line that ends it. The start and stop messages differ only in the command.
        String op = "TVMirrorStart" + "\r\n" + "1" + "\r\n" + "\r\n";
        passMsgToServer(op);
        return true;
    }

    public boolean sendTvMirrorStop() {
        String op = "TVMirrorStop" + "\r\n" + "1" + "\r\n" + "\r\n";
        passMsgToServer(op);
        return true;
    }

    private void passMsgToServer(String op) {
        mDeviceManager.sendReceiveMessage(op);
    }

    @Override
    public void onTVMirrorFailed() {

    }

    @Override
    public void onTVMirrorSuccess() {

    }

    @Override
    public void onTVMirrorTimeout() {

    }

    @Override
    public void onTVMirrorScreenInfo(int screenWidth, int screenHeight,
                                     int screenOrientation) {
        mirrorWidth = screenWidth;
        mirrorHeight = screenHeight;
            // getRealSize needs API level 17; below that, the screenHeight field keeps its earlier
            // value.
            if (Build.VERSION.SDK_INT >=17 ){
            getScreenInfo();
        }
        // Scale the mirror to the full display height, keeping its aspect ratio
        int displayHeight = this.screenHeight;
        // For example, a 1920 x 1080 mirror on a 1200 px tall display gives 1920 * 1200 / 1080 =
        // 2133 px wide, since integer division drops the fraction. The surface and the pen overlay
        // get the same centred size, so strokes line up with the image.
        int rateX = screenWidth * displayHeight / screenHeight;
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(rateX, displayHeight);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        mSurfaceView.setLayoutParams(layoutParams);
        RelativeLayout.LayoutParams paintViewParams = new RelativeLayout.LayoutParams(rateX, displayHeight);
        paintViewParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        paintview.setLayoutParams(paintViewParams);
    }
    public void getScreenInfo(){
        Window window = getWindow();
        WindowManager wm = window.getWindowManager();
        Point screenSize = new Point();
        wm.getDefaultDisplay().getRealSize(screenSize);
        screenWidth = screenSize.x;
        screenHeight = screenSize.y;
    }

    @Override
    public void onBackPressed() {
        finish();
        super.onBackPressed();
    }

    @Override
    public void onClick(View view) {
        // Clicks from the main screen, the tool panel and the pen dialog's clear button all arrive
        // here, told apart by view id.
        switch (view.getId()) {
            case R.id.btn_main_finish:
                finish();
                break;
            case R.id.btn_home_pro:
                sendKeyEvent(KeyEvent.KEYCODE_HOME);
                break;
            case R.id.btn_back_pro:
                sendKeyEvent(KeyEvent.KEYCODE_BACK);
                break;
            // Minimising hides the panel and shows the draggable icon; the icon's show callback
            // reverses this.
            case R.id.btn_min:
                rightToolsInAnim(llRight);
                ivMin.setVisibility(View.VISIBLE);
                break;
            case R.id.btn_touch:
                // Touch mode turns note mode off, hides the overlay, and clears both the local
                // strokes and the remote notes.
                btn_touch.setSelected(true);
                btn_pen.setSelected(false);
                mEventManager.setNoteMode(false);
                removePaintView();
                paintview.clear();
                mEventManager.clearNote();
                break;
            case R.id.btn_pen:
                btn_touch.setSelected(false);
                btn_pen.setSelected(true);
                // A tap on the pen while the overlay is visible opens the pen settings instead.
                // Note mode is switched on either way.
                if (paintview != null && paintview.getVisibility()==View.VISIBLE){
                    showPenSet();
                } else {
                    addPaintView();
                }
                mEventManager.setNoteMode(true);
                break;
            case R.id.btn_screen_capture:
                // Capture starts here only when the call returns true. With the same request code,
                // onRequestPermissionsResult starts it after a grant.
                if(PermissionUtils.requestStoragePermissions(this, PermissionUtils.REQUEST_MANAGE_MIRROR_SCREENCAP)){
                    beginCapture();
                }
                break;
            case R.id.iv_button_clear:
                paintview.clear();
                mEventManager.clearNote();
                break;
        }

    }

    public void addPaintView() {
        // The flag keeps a repeated call from resetting strokes already drawn.
        if (!isPaintView) {
                paintview.setVisibility(View.VISIBLE);
            paintview.reset();
            isPaintView = true;
            btn_pen.setSelected(true);
            btn_touch.setSelected(false);
        }
    }

    public void removePaintView() {
        if (isPaintView) {
            paintview.setVisibility(View.GONE);
            isPaintView = false;
            // Selection changes only when the pen button is no longer selected. The overlay is
            // hidden and the flag cleared either way.
            if (btn_pen.isSelected()) {
                return;
            }
            btn_pen.setSelected(false);
            btn_touch.setSelected(true);
        }
    }
    public void sendKeyEvent(final int keyId){

        // Runs on the single worker so the event API call stays off the UI thread and keys go out
        // in click order.
        mExecutorService.execute(new Runnable() {
            @Override
            public void run() {
                mEventManager.sendKeyEvent(keyId);
            }
        });
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case PermissionUtils.REQUEST_MANAGE_MIRROR_SCREENCAP:
                // Capture starts only when the storage permission was granted.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    beginCapture();
                }
                break;
        }

    }
    public void beginCapture() {
        // The network fetch runs on a new thread and its outcome goes to the main-thread handler;
        // an empty or null path counts as failure.
        new Thread(new Runnable() {
            @Override
            public void run() {
                String imagePath = CaptureUtil.getImageFromNet(mBelneNexAPI.getIpAddress(), webPort);
                if (TextUtils.isEmpty(imagePath)) {
                    mHandler.sendEmptyMessage(MSG_CAPTURE_FAILED);
                    return;
                }
                Message message = new Message();
                message.what = MSG_CAPTURE_SUCCESS;
                message.obj = imagePath;
                mHandler.sendMessage(message);
            }
        }).start();
    }

    /**
     * Runs on the main looper, so the toasts and the media scan of the saved file happen on the UI
     * thread. The success message carries the file path in obj.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_CAPTURE_SUCCESS:
                    toastScreenshotSuccess();
                    ScreenUtil.scanFile(MirrorControlActivity.this, new File((String) (msg.obj)));
                    break;
                case MSG_CAPTURE_FAILED:
                    toastScreenshotFailed();
                    break;
            }
            super.handleMessage(msg);
        }
    };
    private void showPenSet(){
        penDialog.show();
    }
    /**
     * Picking a size closes the pen dialog and applies the size to the overlay; setPenColor does
     * the same for the colour.
     */
    public void setPenSize(int size){
        if(penDialog!=null){
            penDialog.cancel();
        }
        if(paintview!=null){
            paintview.setPenSize(size);
        }
    }
    public void setPenColor(int color){
        if(penDialog!=null){
            penDialog.cancel();
        }
        paintview.setPenColor(color);
    }
}
