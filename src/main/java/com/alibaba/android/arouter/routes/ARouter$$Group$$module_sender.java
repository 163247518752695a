/*
 * Lists the routes of one ARouter group. The root class maps "module_sender" to this class, and
 * loadInto then puts fourteen activity destinations into the atlas, each keyed by a RouteUrl.Main
 * path. A lookup by one of those paths then finds the activity class to start.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.belnenex.base.util.RouteUrl;
import com.belnenex.sender.ui.activity.DeviceControlActivity;
import com.belnenex.sender.ui.activity.GuideActivity;
import com.belnenex.sender.ui.activity.MainActivity;
import com.belnenex.sender.ui.activity.QRcodeScanActivity;
import com.belnenex.sender.ui.activity.WifiConnectErrorActivity;
import com.belnenex.sender.ui.activity.apps.AppsListActivity;
import com.belnenex.sender.ui.activity.live.CameraActivity;
import com.belnenex.sender.ui.activity.mirror.DeviceMirrorActivity;
import com.belnenex.sender.ui.activity.remote.DeviceRemoteActiviy;
import com.belnenex.sender.ui.activity.setting.SettingAboutActivity;
import com.belnenex.sender.ui.activity.setting.SettingActivity;
import com.belnenex.sender.ui.activity.setting.SettingRenameActivity;
import com.belnenex.sender.ui.activity.share.AlbumListActivity;
import com.belnenex.sender.ui.activity.share.FileListActivity;

import java.util.Map;

/**
 * The routes of group "module_sender" (the paths of RouteUrl.Main), in the form ARouter's
 * annotation compiler writes for {@code @Route}.
 */
public class ARouter$$Group$$module_sender implements IRouteGroup {
    /**
     * Keys must be distinct: a second put with an equal path overwrites the earlier entry, so two
     * RouteUrl.Main constants with the same value would leave only the later activity reachable.
     */
    @Override
    public void loadInto(Map<String, RouteMeta> atlas) {
        put(atlas, RouteUrl.Main.guideActivity, GuideActivity.class);
        put(atlas, RouteUrl.Main.wifiErrorActivity, WifiConnectErrorActivity.class);
        put(atlas, RouteUrl.Main.deviceControlActivity, DeviceControlActivity.class);
        put(atlas, RouteUrl.Main.mainActivity, MainActivity.class);
        put(atlas, RouteUrl.Main.mirrorControlActivity, DeviceMirrorActivity.class);
        put(atlas, RouteUrl.Main.remoteControlActivity, DeviceRemoteActiviy.class);
        put(atlas, RouteUrl.Main.appListActivity, AppsListActivity.class);
        put(atlas, RouteUrl.Main.liveControlActivity, CameraActivity.class);
        put(atlas, RouteUrl.Main.albumListActivity, AlbumListActivity.class);
        put(atlas, RouteUrl.Main.fileListActivity, FileListActivity.class);
        put(atlas, RouteUrl.Main.settingActivity, SettingActivity.class);
        put(atlas, RouteUrl.Main.settingRenameActivity, SettingRenameActivity.class);
        put(atlas, RouteUrl.Main.settingAboutActivity, SettingAboutActivity.class);
        put(atlas, RouteUrl.Main.qrcodeScanActivity, QRcodeScanActivity.class);
    }

    private static void put(Map<String, RouteMeta> atlas, String path, Class<?> activity) {
        atlas.put(path, RouteMeta.build(RouteType.ACTIVITY, activity, path, "module_sender", null, -1, Integer.MIN_VALUE));
    }
}
