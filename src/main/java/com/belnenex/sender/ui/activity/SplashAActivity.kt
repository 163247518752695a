/*
 * Shows a splash screen, waits 2.5 seconds, then routes by Wi-Fi state: to the guide screen when
 * Wi-Fi is on, otherwise to the Wi-Fi error screen, and finishes itself either way. A launcher
 * start into a task that already has activities is dropped before any layout is built.
 */
package com.belnenex.sender.ui.activity

import android.content.Intent
import android.net.wifi.WifiManager
import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import com.alibaba.android.arouter.launcher.ARouter
import com.belnenex.sender.databinding.ActivitySplashBinding
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class SplashAActivity : BaseActivity() {
    private lateinit var binding: ActivitySplashBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (!isTaskRoot) { //判断该Activity是不是任务空间的源Activity
            val intent = intent
            // toString turns a null action into the text "null", so the check fails instead of
            // throwing.
            val intentAction: String = intent.action.toString()
            if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && intentAction.equals(Intent.ACTION_MAIN)) {
                finish()
                return
            }
        }
        binding = ActivitySplashBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initView()
    }

    private fun initView() {
        // Running in lifecycleScope means the delay and navigation are cancelled if the activity
        // is destroyed first.
        lifecycleScope.launch {
            delay(2500L)
            val wifiManager = applicationContext.getSystemService(WIFI_SERVICE) as WifiManager
            // isWifiEnabled reports whether the radio is on, not whether a network is connected.
            if(wifiManager.isWifiEnabled) {
                ARouter.getInstance().build("/module_sender/GuideActivity").navigation()
            }else{
                ARouter.getInstance().build("/module_sender/WifiErrorActivity").navigation()
            }
            finish()
        }
    }
}
