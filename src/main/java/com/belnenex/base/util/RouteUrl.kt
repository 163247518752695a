/*
 * Holds the ARouter path strings for the screens under module_sender as compile-time constants
 * grouped under Main. Each path starts with the group segment and then the screen name, and
 * ARouter groups routes by that first segment, so all of these share one group. A path here must
 * match the target Activity's route annotation exactly, including case; note the mixed capitals,
 * such as GuideActivity next to cameraShareActivity.
 */
package com.belnenex.base.util

object RouteUrl {
    /**
     * Because these are const val, they can be used inside annotation arguments as well as in
     * navigation calls.
     */
    object Main {
        const val  deviceControlActivity="/module_sender/DeviceControlActivity"
        const val  guideActivity="/module_sender/GuideActivity"
        const val  mainActivity="/module_sender/MainActivity"
        const val  qrcodeScanActivity="/module_sender/QRcodeScanActivity"
        const val  albumListActivity="/module_sender/AlbumListActivity"
        const val  cameraShareActivity="/module_sender/cameraShareActivity"
        const val  cameraShareCheckActivity="/module_sender/cameraShareCheckActivity"
        const val  appListActivity="/module_sender/appListActivity"
        const val  liveControlActivity="/module_sender/liveControlActivity"
        const val  mirrorControlActivity="/module_sender/mirrorControlActivity"
        const val  showImageActivity="/module_sender/showImageActivity"
        const val  showVideoActivity="/module_sender/showVideoActivity"
        const val  settingActivity="/module_sender/settingActivity"
        const val  settingAboutActivity="/module_sender/settingAboutActivity"
        const val  settingRenameActivity="/module_sender/settingRenameActivity"
        const val  wifiErrorActivity="/module_sender/WifiErrorActivity"
        const val  remoteControlActivity="/module_sender/remoteControlActivity"
        const val  fileListActivity="/module_sender/fileListActivity"
    }
}
