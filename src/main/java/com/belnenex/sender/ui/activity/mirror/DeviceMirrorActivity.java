/*
 * Controls a running screen mirror session for one receiving device. It shows the device name
 * passed in the launching intent and lets the user pause, resume or stop mirroring through the
 * screen manager. It closes itself when the shared cast-state listener reports status 0. Because
 * that listener is a singleton, the activity registers as its callback during setup and
 * unregisters in onDestroy.
 */
package com.belnenex.sender.ui.activity.mirror;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.belnenex.api.BelneNexAPI;
import com.belnenex.api.IScreen;
import com.belnenex.sender.databinding.ActivityMirrorControlBinding;
import com.belnenex.sender.listener.CastStateListener;
import com.belnenex.sender.ui.activity.BaseActivity;

public class DeviceMirrorActivity extends BaseActivity implements CastStateListener.Callback {
    private ActivityMirrorControlBinding binding;
    /**
     * Read from the launching intent's "name" and "ip" extras; each is null when its extra was not
     * supplied.
     */
    private String ip, name;
    private IScreen mScreenManager;
    private CastStateListener mCastStateListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityMirrorControlBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        name = getIntent().getStringExtra("name");
        ip = getIntent().getStringExtra("ip");
        binding.title.setText(name);
        initView();
    }

    private void initView() {
        mCastStateListener = CastStateListener.getSingleton();
        mCastStateListener.initListener(this);
        mCastStateListener.registerCallback(this);
        mScreenManager = BelneNexAPI.init(this).screen();
        binding.clPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The selected state of videoStatus doubles as the paused flag. When it is
                // unselected, mirroring is running, so a tap marks both views selected and pauses.
                // When it is selected, a tap clears both and resumes.
                if (!binding.videoStatus.isSelected()) {
                    binding.btPlayMirroe.setSelected(true);
                    binding.videoStatus.setSelected(true);
                    // pause the mirror after a short delay
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            mScreenManager.pauseScreenMirror(DeviceMirrorActivity.this);
                        }
                    }, 100);
                } else {
                    binding.btPlayMirroe.setSelected(false);
                    binding.videoStatus.setSelected(false);
                    mScreenManager.continueScreenMirror(DeviceMirrorActivity.this);
                }
            }
        });
        binding.clStop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Marks the controls as paused before stopping, then closes the screen because the
                // session has ended.
                binding.btPlayMirroe.setSelected(true);
                binding.videoStatus.setSelected(true);
                mScreenManager.stopScreenMirror(DeviceMirrorActivity.this);
                finish();
            }
        });
        binding.ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mScreenManager.stopScreenMirror(DeviceMirrorActivity.this);
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes this activity from the singleton's callbacks so that later cast-state changes
        // are not delivered to a destroyed activity.
        mCastStateListener.unregisterCallback(this);
    }

    @Override
    public void onCastStateChanged(int castStatus) {
        // Only status 0 is acted on: mirroring stops and the screen closes. Any other status is
        // ignored.
        if(castStatus==0){
            mScreenManager.stopScreenMirror(this);
            finish();
        }
    }
}
