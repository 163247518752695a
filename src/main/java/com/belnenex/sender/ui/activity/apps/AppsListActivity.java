/*
 * Shows the device's installed apps in a three-column grid and launches the tapped one on the
 * device. On creation it registers itself as AppManager's callback and calls listApps. Each
 * onAppList delivery replaces the adapter with a new one over the given list. A tap starts the app
 * by package name on a background thread, then navigates to the remote-control screen through
 * ARouter.
 */
package com.belnenex.sender.ui.activity.apps;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.belnenex.api.BelneNexAPI;
import com.belnenex.api.IDevice;
import com.belnenex.sender.databinding.ActivityAppsListBinding;
import com.belnenex.sender.ui.activity.BaseActivity;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class AppsListActivity extends BaseActivity implements AppManager.Callback, OnItemClickListener {

    private static AppsListActivity mInstance;
    private ProgramAdapter programAdapter;
    private ExecutorService mExecutorService;
    private IDevice mDeviceManager;
    private AppManager mAppManager;
    private ProgramAdapter mProgramAdapter;
    private ActivityAppsListBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityAppsListBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // Static reference returned by getInstance; nothing here clears it, so it points at the
        // most recently created instance.
        mInstance = this;
        initView();
    }

    public static AppsListActivity getInstance() {
        return mInstance;
    }

    private void initView() {
        mExecutorService = Executors.newSingleThreadExecutor();
        mDeviceManager = BelneNexAPI.init(this).device();
        mAppManager = AppManager.getSingleton();
        mAppManager.setAppCallback(this);
        // AppManager may decode cached bytes first and fresh ones afterwards, so onAppList can
        // arrive twice.
        mAppManager.listApps(this);
        binding.ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onAppList(boolean result, List<AppItem> list) {
        // result is not checked; the adapter wraps whatever list is passed, which on success is
        // AppManager's shared list.
        mProgramAdapter = new ProgramAdapter(this, list, true);
        mProgramAdapter.setOnItemClickListener(this);
        binding.recyclerFunc.setLayoutManager(new GridLayoutManager(this, 3));
        binding.recyclerFunc.setAdapter(mProgramAdapter);
    }

    @Override
    public void onItemClick(RecyclerView.Adapter adapter, int position) {
        // Only clicks from the current adapter act, so an adapter already replaced by a later
        // onAppList is ignored.
        if (adapter == mProgramAdapter) {
            mExecutorService.execute(new Runnable() {
                @Override
                public void run() {
                    // Runs off the main thread, using the layout position captured at click time.
                    mDeviceManager.startApp(mProgramAdapter.getAppItem(position).getPackageName());
                    ARouter.getInstance().build("/module_sender/remoteControlActivity").navigation();
                }
            });

        }
    }
}
