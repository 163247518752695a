/*
 * Turns the phone into a remote for a receiving device. D-pad and system-key buttons send key
 * codes through the event manager, the touchpad area forwards raw motion events, and the seek bar
 * sets volume through the media manager. The Apps key opens an app list screen by route, and the
 * Screenshot key starts a capture on DeviceControlActivity once storage permission is in place.
 * Key sends run on a background thread pool, while mouse and volume calls run on the calling
 * thread.
 */
package com.belnenex.sender.ui.activity.remote;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;

import com.alibaba.android.arouter.launcher.ARouter;
import com.belnenex.api.BelneNexAPI;
import com.belnenex.api.IEvent;
import com.belnenex.api.IMedia;
import com.belnenex.sender.R;
import com.belnenex.sender.databinding.ActivityRemoteControlBinding;
import com.belnenex.sender.ui.activity.BaseActivity;
import com.belnenex.sender.ui.activity.DeviceControlActivity;
import com.belnenex.sender.utils.PermissionUtils;
import com.gyf.immersionbar.ImmersionBar;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class DeviceRemoteActiviy extends BaseActivity {
    /**
     * Set in onCreate and returned by getInstance, so other code can reach the most recently
     * created remote screen; it is not cleared anywhere in this class.
     */
    private static DeviceRemoteActiviy mInstance;
    private ActivityRemoteControlBinding binding;
    private IEvent mEventManager;
    private IMedia mMedia;
    /**
     * A cached thread pool created in initView and used only by sendKeyEvent, so key sends run off
     * the UI thread that delivers the touches and clicks.
     */
    private ExecutorService mExecutorService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityRemoteControlBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        ImmersionBar.with(this).statusBarDarkFont(false).init();
        mInstance=this;
        initView();
    }

    public static DeviceRemoteActiviy getInstance(){
        return mInstance;
    }

    private void initView() {
        mExecutorService = Executors.newCachedThreadPool();
        mEventManager = BelneNexAPI.init(this).event();
        mMedia = BelneNexAPI.init(this).media();

        // Returning true consumes the whole gesture, so move and up events keep arriving here.
        // Each event is passed with the pad's current measured width and height, so the receiver
        // gets the position relative to the pad's size.
        binding.frameTest.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                sendMouseEvent(motionEvent, binding.frameTest.getMeasuredWidth(), binding.frameTest.getMeasuredHeight());
                return true;
            }
        });
        // Every D-pad button follows the same pattern. Each event asks the parent not to
        // intercept, so a scrolling container cannot take over the gesture. ACTION_DOWN swaps the
        // shared clPlay background to the matching pressed image and sends exactly one key, so
        // holding the button sends no repeats. ACTION_UP restores the normal image and lets the
        // parent intercept again.
        binding.btBottom.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                v.getParent().requestDisallowInterceptTouchEvent(true);
                int action = event.getAction();
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        binding.clPlay.setBackground(getResources().getDrawable(R.mipmap.button_down_press));
                        sendKeyEvent(KeyEvent.KEYCODE_DPAD_DOWN);
                        break;
                    case MotionEvent.ACTION_UP:
                        binding.clPlay.setBackground(getResources().getDrawable(R.mipmap.button_ok_nor));
                        v.getParent().requestDisallowInterceptTouchEvent(false);
                        break;
                }
                return true;
            }
        });

        binding.btTop.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                v.getParent().requestDisallowInterceptTouchEvent(true);
                int action = event.getAction();
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        binding.clPlay.setBackground(getResources().getDrawable(R.mipmap.button_up_press));
                        sendKeyEvent(KeyEvent.KEYCODE_DPAD_UP);
                        break;
                    case MotionEvent.ACTION_UP:
                        binding.clPlay.setBackground(getResources().getDrawable(R.mipmap.button_ok_nor));
                        v.getParent().requestDisallowInterceptTouchEvent(false);
                        break;
                }
                return true;
            }
        });
        binding.btRight.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                v.getParent().requestDisallowInterceptTouchEvent(true);
                int action = event.getAction();
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        binding.clPlay.setBackground(getResources().getDrawable(R.mipmap.button_oright_press));
                        sendKeyEvent(KeyEvent.KEYCODE_DPAD_RIGHT);
                        break;
                    case MotionEvent.ACTION_UP:
                        binding.clPlay.setBackground(getResources().getDrawable(R.mipmap.button_ok_nor));
                        v.getParent().requestDisallowInterceptTouchEvent(false);
                        break;
                }
                return true;
            }
        });
        binding.btLeft.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                v.getParent().requestDisallowInterceptTouchEvent(true);
                int action = event.getAction();
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        binding.clPlay.setBackground(getResources().getDrawable(R.mipmap.button_left_press));
                        sendKeyEvent(KeyEvent.KEYCODE_DPAD_LEFT);
                        break;
                    case MotionEvent.ACTION_UP:
                        binding.clPlay.setBackground(getResources().getDrawable(R.mipmap.button_ok_nor));
                        v.getParent().requestDisallowInterceptTouchEvent(false);
                        break;
                }
                return true;
            }
        });
        // The centre button sends KEYCODE_ENTER and uses the ok pressed image, following the same
        // pattern as the arrow buttons.
        binding.btCenter.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                v.getParent().requestDisallowInterceptTouchEvent(true);
                int action = event.getAction();
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        binding.clPlay.setBackground(getResources().getDrawable(R.mipmap.button_ok_press));
                        sendKeyEvent(KeyEvent.KEYCODE_ENTER);
                        break;
                    case MotionEvent.ACTION_UP:
                        binding.clPlay.setBackground(getResources().getDrawable(R.mipmap.button_ok_nor));
                        v.getParent().requestDisallowInterceptTouchEvent(false);
                        break;
                }
                return true;
            }
        });

        binding.bottomBackKey.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears all four bottom keys first, so only the key just tapped stays highlighted
                // in blue.
                setAllKeyToDefault();
                binding.ivReback.setSelected(true);
                binding.tvReback.setTextColor(getResources().getColor(R.color.belnenex_1890FF));
                sendKeyEvent(KeyEvent.KEYCODE_BACK);
            }
        });

        binding.bottomHomeKey.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setAllKeyToDefault();
                binding.ivHome.setSelected(true);
                binding.tvHome.setTextColor(getResources().getColor(R.color.belnenex_1890FF));
                sendKeyEvent(KeyEvent.KEYCODE_HOME);
            }
        });

        binding.bottomAppsKey.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setAllKeyToDefault();
                binding.ivApps.setSelected(true);
                binding.tvApps.setTextColor(getResources().getColor(R.color.belnenex_1890FF));
                // Sends no key code; it opens the app list screen through an ARouter path string,
                // which must match the route registered for that screen.
                ARouter.getInstance().build("/module_sender/appListActivity").navigation();
            }
        });

        binding.bottomScreenshotKey.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setAllKeyToDefault();
                binding.ivScreenshot.setSelected(true);
                binding.tvScreenshot.setTextColor(getResources().getColor(R.color.belnenex_1890FF));
                // The capture starts at once only when requestStoragePermissions returns true. It
                // runs on DeviceControlActivity's static instance, so that activity must already
                // have been created.
                if(PermissionUtils.requestStoragePermissions(DeviceRemoteActiviy.this,PermissionUtils.REQUEST_MANAGE_MIRROR_SCREENCAP)){
                    DeviceControlActivity.getInstance().beginCapture();
                }
            }
        });
        binding.ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The icon starts at mute until the first progress change replaces it.
        binding.ivSoundTag.setBackground(getResources().getDrawable(R.mipmap.icon_sound_mute));

        binding.soundSeekbar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only stops the parent from intercepting; returning false lets the SeekBar handle
                // the drag itself.
                v.getParent().requestDisallowInterceptTouchEvent(true);
                return false;
            }
        });
        binding.soundSeekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Progress maps to an icon: 0 is mute, 1–10 small, 11–20 middle and 21–30 loud.
                // For example, progress 15 matches only the 11–20 branch and shows the middle
                // icon. A value above 30 matches no branch and keeps the previous icon. fromUser
                // is not checked, so every progress change is also sent as the volume.
                if (progress == 0) {
                    binding.ivSoundTag.setBackground(getResources().getDrawable(R.mipmap.icon_sound_mute));
                }
                if (progress <= 10 && progress >= 1) {
                    binding.ivSoundTag.setBackground(getResources().getDrawable(R.mipmap.icon_sound_small));
                }
                if (progress >= 11 && progress <= 20) {
                    binding.ivSoundTag.setBackground(getResources().getDrawable(R.mipmap.icon_sound_middle));
                }
                if (progress >= 21 && progress <= 30) {
                    binding.ivSoundTag.setBackground(getResources().getDrawable(R.mipmap.icon_sound_loud));
                }
                sendVolume(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        binding.ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Returns the four bottom keys to their resting look: icons unselected and labels white.
     */
    private void setAllKeyToDefault() {
        binding.ivReback.setSelected(false);
        binding.ivHome.setSelected(false);
        binding.ivApps.setSelected(false);
        binding.ivScreenshot.setSelected(false);
        binding.tvReback.setTextColor(getResources().getColor(R.color.white));
        binding.tvHome.setTextColor(getResources().getColor(R.color.white));
        binding.tvApps.setTextColor(getResources().getColor(R.color.white));
        binding.tvScreenshot.setTextColor(getResources().getColor(R.color.white));
    }

    public void sendKeyEvent(final int keyCode) {
        // A cached pool may run consecutive tasks on different threads, so two quick key presses
        // are not guaranteed to be sent in the order they were tapped.
        mExecutorService.execute(new Runnable() {
            @Override
            public void run() {
                mEventManager.sendKeyEvent(keyCode);
            }
        });

    }

    public void sendVolume(final int volume) {
        // Runs directly on the caller's thread; from the seek bar listener this is the UI thread,
        // once for every progress step.
        mMedia.setVolume(volume);
    }


    public void sendMouseEvent(final MotionEvent event, final int width, final int height) {
        // Unlike key events, this is called on the touch listener's thread with no pool, once for
        // every motion event the touchpad receives.
        mEventManager.sendMouseEvent(event, width, height, 1.5f);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Resumes the screenshot request started by the screenshot key, using the same request
        // code 5157, once the permission was granted.
        if(requestCode==PermissionUtils.REQUEST_MANAGE_MIRROR_SCREENCAP && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED){
            DeviceControlActivity.getInstance().beginCapture();
        }
    }
}
