/*
 * Shows a device's screen mirror full-screen on a SurfaceView and keeps its size and orientation
 * in step with the phone. When the surface is created, PlayControl starts playback onto it and a
 * TVMirrorStart command goes out through the device API. When the surface is destroyed, playback
 * stops and TVMirrorStop is sent. The orientation sensor listener and the rotate button both go
 * through changeScreen, which requests an activity orientation and then reruns
 * onTVMirrorScreenInfo to resize the surface from the stored mirror size and the real display
 * size. The mirror listener is registered only between onResume and onPause.
 */
package com.belnenex.sender.ui.activity;

import android.content.pm.ActivityInfo;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belnenex.api.BelneNexAPI;
import com.belnenex.api.IDevice;
import com.belnenex.mirror.control.PlayControl;
import com.belnenex.mirror.control.TVMirrorListener;
import com.belnenex.sender.R;
import com.belnenex.sender.tool.MyOrientationDetector;
import com.belnenex.sender.ui.view.DragImageView;
import com.belnenex.sender.utils.NavigationBarUtil;

/**
 * 全屏镜像Activity
 */

public class MirrorViewActivity extends BaseActivity implements DragImageView.CallBack, SurfaceHolder.Callback, TVMirrorListener.TVMirrorExceptionCallback,View.OnClickListener {

    /**
     * Set in onCreate and cleared in onDestroy, so getInstance returns null when no instance is
     * alive.
     */
    private static MirrorViewActivity mInstance;
    private TextView tvTitleView;
    private ImageView btn_remote_main_finish;
    private IDevice mDeviceManager;
    /**
     * Written by getScreenInfo; the rotate button reads it and chooses portrait when true,
     * landscape otherwise.
     */
    private boolean isScreenHorizontal;
    private ImageView ivMainRotate;
    private SurfaceView mSurfaceView;
    /**
     * Mirror size that changeScreen uses until onTVMirrorScreenInfo stores the size it is given.
     */
    private int mirrorWidth = 1920;
    private int mirrorHeight = 1080;
    private TVMirrorListener mTVMirrorListener;
    private MyOrientationDetector myOrientationDetector;
    /**
     * Last angle acted on; -1 means none yet, so the first valid sensor reading always calls
     * changeScreen.
     */
    private int mOrientation = -1;
    /**
     * Real display size in pixels, ordered by getScreenInfo so the longer side matches the
     * requested orientation; zero until getScreenInfo first runs.
     */
    private int screenWidth;
    private int screenHeight;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mirror_layout);
        mInstance = this;

        initData();
        initView();

    }

    private void initView() {
        // Surface callbacks arrive only after onCreate returns, so this device handle is in place
        // before sendTvMirrorStart uses it.
        mDeviceManager = BelneNexAPI.init(this).device();

        btn_remote_main_finish = findViewById(R.id.btn_remote_main_finish);
        btn_remote_main_finish.setOnClickListener(this);
        ivMainRotate = findViewById(R.id.btn_main_rotate);
        ivMainRotate.setOnClickListener(this);
        tvTitleView=findViewById(R.id.tv_title_view);
        // Starts with the fullscreen icon; onTVMirrorScreenInfo switches to the recovery icon in
        // landscape and back again in portrait.
        ivMainRotate.setBackgroundResource(R.mipmap.dark_button_fullscreen);
    }

    private void initData() {
        // The navigation bar is hidden except on products whose name contains this substring.
        if(!Build.PRODUCT.contains("811")) {
            NavigationBarUtil.hideNavigationBar(getWindow());
        }
        mSurfaceView = findViewById(R.id.belnenex_sv_preview);
        mSurfaceView.getHolder().addCallback(this);
        // Receives this activity, which implements TVMirrorExceptionCallback, as its callback
        // target.
        mTVMirrorListener = new TVMirrorListener(getApplicationContext(),this);
        myOrientationDetector = new MyOrientationDetector(this);
        myOrientationDetector.enable();
        myOrientationDetector.setDirectionChange(new MyOrientationDetector.DirectionChange() {
            @Override
            public void change(int cur) {
                // Buckets the sensor angle. Values above 50 and below 310 give 90 (up to 140), 180
                // (141 to 220) or 270 (221 to 309); anything else, including exactly 50 and 310,
                // gives 0. For example, 100 gives 90 and 330 gives 0.
                int orientation = -1;
                // A reading of -1 is ignored and leaves mOrientation unchanged.
                if (cur == -1) {
                    return;
                }
                if ((cur < 310 && cur > 50)) {
                    if (cur >= 50 && cur <= 140) {
                        orientation = 90;
                    } else if (cur > 140 && cur <= 220) {
                        orientation = 180;
                    } else {
                        orientation = 270;
                    }
                } else {
                    orientation = 0;
                }
                // Only a change of bucket calls changeScreen, so small tilts inside one bucket
                // cause no re-layout.
                if (orientation != mOrientation) {
                    mOrientation = orientation;
                    changeScreen(mOrientation);
                }
            }
        });
    }

    /**
     * 获取该类的实例
     */
    public static MirrorViewActivity getInstance() {
        return mInstance;
    }

    /**
     * A device angle of 90 requests reverse landscape and 270 requests plain landscape; 180
     * requests reverse portrait and any other value requests portrait. The surface is then resized
     * for the same angle using the stored mirror size.
     */
    private void changeScreen(int currentAngle) {
        if (currentAngle == 90) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
        } else if (currentAngle == 270) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else if (currentAngle == 180) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        onTVMirrorScreenInfo(mirrorWidth, mirrorHeight, currentAngle);
    }

    @Override
    protected void onResume() {
        // Registered before super.onResume and unregistered in onPause, so mirror events are
        // received only while the activity is in the foreground.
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
        // Stops sensor callbacks so changeScreen is not reached after the activity is gone.
        myOrientationDetector.disable();
        mInstance = null;
        super.onDestroy();
    }

    @Override
    public void show() {

    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        // Playback is started and given the new surface before TVMirrorStart is sent to the
        // device.
        PlayControl.getInstance().start();
        PlayControl.getInstance().registerSurface(surfaceHolder.getSurface());
        sendTvMirrorStart();
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int i, int i1, int i2) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        // Teardown runs setup in reverse: stop playback, register a null surface, then send
        // TVMirrorStop.
        PlayControl.getInstance().stop();
        PlayControl.getInstance().registerSurface(null);
        sendTvMirrorStop();
    }

    public boolean sendTvMirrorStart() {
        String op = "TVMirrorStart\r\n1\r\n\r\n";
        passMsgToServer(op);
        return true;
    }

    public boolean sendTvMirrorStop() {
        String op = "TVMirrorStop\r\n1\r\n\r\n";
        passMsgToServer(op);
        return true;
    }

    private void passMsgToServer(String op) {
        // Both mirror commands go through this single call on the device handle set in initView.
        mDeviceManager.sendReceiveMessage(op);
    }

    @Override
    public void onTVMirrorSuccess() {

    }

    @Override
    public void onTVMirrorTimeout() {

    }

    @Override
    public void onTVMirrorScreenInfo(int screen_width, int screen_height, int orientation) {
        // Stored so that later rotations through changeScreen reuse this size.
        mirrorWidth = screen_width;
        mirrorHeight = screen_height;
        // Display.getRealSize exists from API 17 onward; on older versions the previous
        // screenWidth and screenHeight are used, and they start at 0.
        if (Build.VERSION.SDK_INT >= 17) {
            getScreenInfo(orientation);
        }

        int width = 0;
        int height = 0;
        // Landscape fills the display height and scales the width to the mirror aspect ratio; for
        // example, a 1920x1080 mirror on a display whose short side is 1080 gets 1920x1080.
        // Portrait fills the width, so a 1080-wide display gives a height of 1080*1080/1920 = 607
        // after integer division.
        if (orientation == 90 || orientation == 270) {
            height = screenHeight;
            width = screen_width * height / screen_height;
            ivMainRotate.setBackgroundResource(R.mipmap.dark_button_recovery);
            tvTitleView.setVisibility(View.GONE);
        } else {
            // Puts the shorter side in screenWidth for portrait even when getScreenInfo did not
            // run.
            if (screenWidth > screenHeight) {
                int temp = screenWidth;
                screenWidth = screenHeight;
                screenHeight = temp;
            }
            width = screenWidth;
            height = screen_height * width / screen_width;
            ivMainRotate.setBackgroundResource(R.mipmap.dark_button_fullscreen);
            tvTitleView.setVisibility(View.VISIBLE);
        }
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(width , height);
        // Centering splits the unused space evenly on both sides of the scaled surface.
        lp.addRule(RelativeLayout.CENTER_IN_PARENT);
        mSurfaceView.setLayoutParams(lp);
    }

    @Override
    public void onTVMirrorFailed() {

    }

    /**
     * Reads the full display size including system bars. It swaps the two values so landscape
     * angles get the longer side as width and portrait angles the shorter, then records which
     * shape resulted.
     */
    public void getScreenInfo(int orientation) {
        WindowManager wm = getWindow().getWindowManager();
        Point size = new Point();
        wm.getDefaultDisplay().getRealSize(size);
        screenWidth = size.x;
        screenHeight = size.y;
        if (orientation == 90 || orientation == 270) {
            if (screenWidth < screenHeight) {
                int temp = screenWidth;
                screenWidth = screenHeight;
                screenHeight = temp;
            }
        } else {
            if (screenWidth > screenHeight) {
                int temp = screenWidth;
                screenWidth = screenHeight;
                screenHeight = temp;
            }
        }
        if (screenWidth > screenHeight) {
            isScreenHorizontal = true;
        } else {
            isScreenHorizontal = false;
        }
    }

    @Override
    public void onBackPressed() {
        finish();
        super.onBackPressed();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btn_remote_main_finish) {
            finish();
        } else if (id == R.id.btn_main_rotate) {
            // Toggles between portrait and landscape based on the last measured display shape.
            // mOrientation is not updated here, so the next sensor bucket change can request
            // another orientation.
            if(isScreenHorizontal){
                changeScreen(0);
            } else {
                changeScreen(270);
            }
        }
    }
}
