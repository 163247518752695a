package com.belnenex.sender.app;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.utils.Consts;
import com.belnenex.api.BelneNexAPI;
import com.belnenex.base.common.BaseApplication;
import com.belnenex.sender.database.dbnamager.BelnenexDataBase;

import java.util.Arrays;
import java.util.HashSet;

/**
 * The app's Application: registers the route tables with ARouter and starts it, opens the
 * database and the receiver client that the screens take for granted.
 */
public class NApplication extends BaseApplication {
    /** ARouter's own tables (its interceptor and autowired services) and the app's. */
    private static final String[] ROUTE_TABLES = {
            "com.alibaba.android.arouter.routes.ARouter$$Root$$arouterapi",
            "com.alibaba.android.arouter.routes.ARouter$$Providers$$arouterapi",
            "com.alibaba.android.arouter.routes.ARouter$$Root$$sender",
    };

    @Override
    public void onCreate() {
        super.onCreate();
        // The router is set up first, before the database is opened and before BelneNexAPI.init
        // runs.
        initRouter();
        BelnenexDataBase.getDatabase(this);
        BelneNexAPI.init(this);
    }

    /**
     * ARouter finds route tables by scanning the installed dex files and keeps what it found in
     * its cache for this app version. This build has no dex to scan, so the app puts its tables
     * in that cache itself, and ARouter loads them from there.
     */
    private void initRouter() {
        PackageInfo info;
        try {
            // The app looks up its own package, so NameNotFoundException is not an expected
            // outcome; if it happens, startup stops here.
            info = getPackageManager().getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
        // The stored version name and code must equal the installed ones, or ARouter treats the
        // cache as stale. commit writes synchronously, so the set is stored before ARouter.init
        // reads it.
        getSharedPreferences(Consts.AROUTER_SP_CACHE_KEY, MODE_PRIVATE).edit()
                .putStringSet(Consts.AROUTER_SP_KEY_MAP, new HashSet<>(Arrays.asList(ROUTE_TABLES)))
                .putString(Consts.LAST_VERSION_NAME, info.versionName)
                .putInt(Consts.LAST_VERSION_CODE, info.versionCode)
                .commit();
        ARouter.init(this);
    }

    /**
     * Runs only in emulated processes (never on a device), e.g. under Robolectric after each test,
     * where BaseApplication's process kill would end the whole JVM.
     */
    @Override
    public void onTerminate() {
    }

    /**
     * ARouter starts activities through the first application of the process. A process has only
     * one, but a test JVM creates one per test: hand the start to the current one.
     */
    @Override
    public void startActivity(Intent intent, Bundle options) {
        // This is an identity check: a stale instance forwards the start, and only the current one
        // goes to the framework.
        if (mApplication != this) {
            mApplication.startActivity(intent, options);
        } else {
            super.startActivity(intent, options);
        }
    }
}
